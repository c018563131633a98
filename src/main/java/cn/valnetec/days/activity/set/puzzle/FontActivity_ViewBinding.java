/*
 * Binds FontActivity's six view fields from a source view by id and type, and nulls them again on
 * unbind. The layout id im_action is bound to the field im_edit_save. No click listeners are set
 * here; FontActivity registers its own in onCreate.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class FontActivity_ViewBinding implements Unbinder {
    public FontActivity target;

    public FontActivity_ViewBinding(FontActivity target, View source) {
        // Kept so unbind can reach the activity; clearing it to null also marks the binding as
        // already released.
        this.target = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.ll_add_font = Utils.findRequiredViewAsType(source, R.id.ll_add_font, "field 'll_add_font'", RelativeLayout.class);
        target.bt_add_font = Utils.findRequiredViewAsType(source, R.id.bt_add_font, "field 'bt_add_font'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FontActivity target = this.target;
        // Unbinding twice throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the activity no longer holds the layout's views once
        // unbound.
        target.im_back = null;
        target.tv_title = null;
        target.im_edit_save = null;
        target.rv_main = null;
        target.ll_add_font = null;
        target.bt_add_font = null;
    }
}
