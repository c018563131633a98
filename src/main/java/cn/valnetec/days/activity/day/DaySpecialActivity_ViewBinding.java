/*
 * Binds DaySpecialActivity's seven annotated fields to views of its layout and clears them on
 * unbind. Unlike the edit screen's binding it attaches no listeners, because the activity sets its
 * own clicks in onCreate, so unbind has only fields to null.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class DaySpecialActivity_ViewBinding implements Unbinder {
    public DaySpecialActivity activity;

    public DaySpecialActivity_ViewBinding(DaySpecialActivity target, View source) {
        this.activity = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        // The field im_edit_save is filled from the view whose id is im_action, so the field and
        // id names differ here.
        target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.view_no_special = Utils.findRequiredView(source, R.id.view_no_special, "field 'view_no_special'");
        target.sc_no_special = Utils.findRequiredViewAsType(source, R.id.sc_no_special, "field 'sc_no_special'", SwitchCompat.class);
        target.ll_no_special_show = Utils.findRequiredViewAsType(source, R.id.ll_no_special_show, "field 'll_no_special_show'", LinearLayout.class);
        target.view_customize = Utils.findRequiredView(source, R.id.view_customize, "field 'view_customize'");
        // The customize title and icon go into locals that are never used again. Their only effect
        // is that binding throws if either view is absent or of another type.
        TextView tvCustomizeView;
        tvCustomizeView = Utils.findRequiredViewAsType(source, R.id.tv_customize_title, "field 'tv_customize_title'", TextView.class);
        ImageView imCustomizeView;
        imCustomizeView = Utils.findRequiredViewAsType(source, R.id.im_customize, "field 'im_customize'", ImageView.class);
    }

    @Override
    public void unbind() {
        DaySpecialActivity target = activity;

        // A second unbind throws here, because the first one already set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        activity = null;

        target.im_back = null;
        target.im_edit_save = null;
        target.rv_main = null;
        target.view_no_special = null;
        target.sc_no_special = null;
        target.ll_no_special_show = null;
        target.view_customize = null;

    }
}
