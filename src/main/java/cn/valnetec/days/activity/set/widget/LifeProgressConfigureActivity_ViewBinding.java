/*
 * Connects LifeProgressConfigureActivity's view fields to the views in its layout, and clears them
 * again. ButterKnife.bind(this) in the activity's onCreate leads to this constructor, which looks
 * up each view by id and assigns it, as ImageView, LinearLayout, ProgressBar, TextView or plain
 * View. Each lookup is required, so a missing id fails at bind time with the quoted field name,
 * not later as a null view. unbind nulls the same fields and drops target, so a second unbind
 * throws IllegalStateException.
 */
package cn.valnetec.days.activity.set.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class LifeProgressConfigureActivity_ViewBinding implements Unbinder {
  public LifeProgressConfigureActivity target;

  public LifeProgressConfigureActivity_ViewBinding(LifeProgressConfigureActivity target,
      View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.im_info = Utils.findRequiredViewAsType(source, R.id.im_info, "field 'im_info'", ImageView.class);
    target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
    target.ll_life = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    target.pb_life_day = Utils.findRequiredViewAsType(source, R.id.pb_life_day, "field 'pb_life_day'", ProgressBar.class);
    target.tv_life_day = Utils.findRequiredViewAsType(source, R.id.tv_life_day, "field 'tv_life_day'", TextView.class);
    target.pb_life_week = Utils.findRequiredViewAsType(source, R.id.pb_life_week, "field 'pb_life_week'", ProgressBar.class);
    target.tv_life_week = Utils.findRequiredViewAsType(source, R.id.tv_life_week, "field 'tv_life_week'", TextView.class);
    target.pb_life_month = Utils.findRequiredViewAsType(source, R.id.pb_life_month, "field 'pb_life_month'", ProgressBar.class);
    target.tv_life_month = Utils.findRequiredViewAsType(source, R.id.tv_life_month, "field 'tv_life_month'", TextView.class);
    target.pb_life_year = Utils.findRequiredViewAsType(source, R.id.pb_life_year, "field 'pb_life_year'", ProgressBar.class);
    target.tv_life_year = Utils.findRequiredViewAsType(source, R.id.tv_life_year, "field 'tv_life_year'", TextView.class);
    target.pb_life_all = Utils.findRequiredViewAsType(source, R.id.pb_life_all, "field 'pb_life_all'", ProgressBar.class);
    target.tv_life_all = Utils.findRequiredViewAsType(source, R.id.tv_life_all, "field 'tv_life_all'", TextView.class);
    LinearLayout transLayout = Utils.findRequiredViewAsType(source, R.id.ll_trans, "field 'll_trans'", LinearLayout.class);
    // The row views are assigned as plain View because the activity only needs them as click
    // targets.
    target.view_set_birth = Utils.findRequiredView(source, R.id.view_set_birth, "field 'view_set_birth'");
    target.view_set_flash = Utils.findRequiredView(source, R.id.view_set_flash, "field 'view_set_flash'");
    target.tv_flash = Utils.findRequiredViewAsType(source, R.id.tv_flash, "field 'tv_flash'", TextView.class);
    target.tv_set_birth = Utils.findRequiredViewAsType(source, R.id.tv_set_birth, "field 'tv_set_birth'", TextView.class);
    target.view_set_age = Utils.findRequiredView(source, R.id.view_set_age, "field 'view_set_age'");
    target.tv_set_age = Utils.findRequiredViewAsType(source, R.id.tv_set_age, "field 'tv_set_age'", TextView.class);
  }

  /**
   * Sets target to null before clearing the fields, which is what makes any later call fail the
   * check above.
   */
  @Override
  public void unbind() {
    LifeProgressConfigureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.im_info = null;
    target.im_edit_save = null;
    target.ll_life = null;
    target.pb_life_day = null;
    target.tv_life_day = null;
    target.pb_life_week = null;
    target.tv_life_week = null;
    target.pb_life_month = null;
    target.tv_life_month = null;
    target.pb_life_year = null;
    target.tv_life_year = null;
    target.pb_life_all = null;
    target.tv_life_all = null;
    target.view_set_birth = null;
    target.view_set_flash = null;
    target.tv_flash = null;
    target.tv_set_birth = null;
    target.view_set_age = null;
    target.tv_set_age = null;
  }
}
