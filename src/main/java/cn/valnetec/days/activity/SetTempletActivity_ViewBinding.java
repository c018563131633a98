/*
 * Generated ButterKnife binding that fills the eight view fields of SetTempletActivity from the
 * inflated layout and clears them again on unbind.
 */
package cn.valnetec.days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class SetTempletActivity_ViewBinding implements Unbinder {
    public SetTempletActivity target;

    /**
     * Each lookup throws, naming the field, when the id is missing or the view has another type,
     * so the layout must contain all eight ids with these classes.
     */
    public SetTempletActivity_ViewBinding(SetTempletActivity target, View source) {
        this.target = target;

        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_year = Utils.findRequiredViewAsType(source, R.id.iv_year, "field 'iv_year'", ImageView.class);
        target.im_today = Utils.findRequiredViewAsType(source, R.id.im_today, "field 'im_today'", ImageView.class);
        target.im_holiday = Utils.findRequiredViewAsType(source, R.id.im_holiday, "field 'im_holiday'", ImageView.class);
        target.im_list_big_small = Utils.findRequiredViewAsType(source, R.id.im_list_big_small, "field 'im_list_big_small'", ImageView.class);
        target.im_holiday_set = Utils.findRequiredViewAsType(source, R.id.im_holiday_set, "field 'im_holiday_set'", ImageView.class);
    }

    @Override
    public void unbind() {
        SetTempletActivity target = this.target;
        // Guards against a second unbind. target is cleared before the fields are, so the binding
        // cannot be used again after this call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.im_back = null;
        target.ll_title = null;
        target.tv_title = null;
        target.iv_year = null;
        target.im_today = null;
        target.im_holiday = null;
        target.im_list_big_small = null;
        target.im_holiday_set = null;
    }
}
