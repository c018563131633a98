/*
 * Binds the activity's annotated view fields. The constructor looks up each view by id inside the
 * given source view and assigns it to the target's field, and a required view that is missing
 * makes the lookup fail. A few title texts and icons are looked up only as required views and kept
 * in locals, never stored. unbind nulls every stored field and clears the target, so a second
 * unbind throws.
 */
package cn.valnetec.days.activity.set.ring;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class SetRingTimeActivity_ViewBinding implements Unbinder {
    /**
     * Null marks the bindings as cleared, which unbind checks before doing anything.
     */
    public SetRingTimeActivity target;

    public SetRingTimeActivity_ViewBinding(SetRingTimeActivity target, View source) {
        this.target = target;
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        // The im_action view is bound to the field im_edit_save, so the id and the field name
        // differ.
        target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        target.view_no_remind = Utils.findRequiredView(source, R.id.view_no_remind, "field 'view_no_remind'");
        target.sc_no_remind = Utils.findRequiredViewAsType(source, R.id.sc_no_remind, "field 'sc_no_remind'", SwitchCompat.class);
        target.ll_no_remind_show = Utils.findRequiredViewAsType(source, R.id.ll_no_remind_show, "field 'll_no_remind_show'", LinearLayout.class);
        target.view_continuity = Utils.findRequiredView(source, R.id.view_continuity, "field 'view_continuity'");
        target.sc_continuity = Utils.findRequiredViewAsType(source, R.id.sc_continuity, "field 'sc_continuity'", SwitchCompat.class);
        target.ll_customize_show = Utils.findRequiredViewAsType(source, R.id.ll_customize_show, "field 'll_customize_show'", LinearLayout.class);
        target.ll_continuity_show = Utils.findRequiredViewAsType(source, R.id.ll_continuity_show, "field 'll_continuity_show'", LinearLayout.class);
        target.view_time_set = Utils.findRequiredView(source, R.id.view_time_set, "field 'view_time_set'");
        target.view_customize = Utils.findRequiredView(source, R.id.view_customize, "field 'view_customize'");
        // These four views are found only to require that they exist with the right type; the
        // results are dropped when the constructor returns.
        TextView tv_customize_title = Utils.findRequiredViewAsType(source, R.id.tv_customize_title, "field 'tv_customize_title'", TextView.class);
        TextView tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        ImageView im_customize = Utils.findRequiredViewAsType(source, R.id.im_customize, "field 'im_customize'", ImageView.class);
        ImageView im_time = Utils.findRequiredViewAsType(source, R.id.im_time, "field 'im_time'", ImageView.class);
        target.view_advance = Utils.findRequiredView(source, R.id.view_advance, "field 'view_advance'");
        target.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
    }

    @Override
    public void unbind() {
        SetRingTimeActivity target = this.target;
        // Calling unbind twice throws here rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the fields set in the constructor are nulled; the views found into locals were
        // never stored and need no clearing.
        target.im_back = null;
        target.im_edit_save = null;
        target.rv_main = null;
        target.view_no_remind = null;
        target.sc_no_remind = null;
        target.ll_no_remind_show = null;
        target.view_continuity = null;
        target.sc_continuity = null;
        target.ll_customize_show = null;
        target.ll_continuity_show = null;
        target.view_time_set = null;
        target.view_customize = null;
        target.tv_time = null;
        target.view_advance = null;
        target.tv_advance = null;
    }
}
