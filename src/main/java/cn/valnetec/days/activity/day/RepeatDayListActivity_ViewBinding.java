/*
 * Binds RepeatDayListActivity's back icon, title and list fields to views found in the given
 * source view, and clears them again in unbind. findRequiredViewAsType fails when a view is
 * missing or has another type, so a layout change must keep these ids and types.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class RepeatDayListActivity_ViewBinding implements Unbinder {
    public RepeatDayListActivity target;

    public RepeatDayListActivity_ViewBinding(RepeatDayListActivity target, View source) {
        this.target = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RepeatDayListActivity target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.im_back = null;
        target.tv_title = null;
        target.rv_main = null;
    }
}
