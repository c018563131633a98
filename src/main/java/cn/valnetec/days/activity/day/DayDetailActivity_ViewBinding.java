/*
 * Finds DayDetailActivity's views by id inside the given source view and assigns them to the
 * activity's fields, and unbind sets those same fields back to null. Each lookup requires the view
 * to exist with the stated type, so a layout lacking one of these ids stops the binding with an
 * error that names the field. Thirty-two fields are assigned here and all thirty-two are cleared
 * in unbind, which must stay in step whenever a binding is added or removed. Two lookups,
 * tv_app_name and iv_qrcode, are held only in locals and never stored on the activity, so unbind
 * has nothing to clear for them. One field name differs from its id: rl_detail is bound to
 * R.id.ll_detail.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.FlakeStarAnimView;
import cn.valnetec.days.view.OkNiceImageView;

import butterknife.internal.Utils;

public class DayDetailActivity_ViewBinding implements Unbinder {
  public DayDetailActivity target;

  public DayDetailActivity_ViewBinding(DayDetailActivity target, View source) {
    this.target = target;

    // The lookups run in constructor order. The first failing one stops the constructor, leaving
    // the remaining fields unassigned.
    target.rl_main_view = Utils.findRequiredViewAsType(source, R.id.rl_main_view, "field 'rl_main_view'", FrameLayout.class);
    target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
    target.iv_icon_1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_1, "field 'iv_icon_1'", ImageView.class);
    target.iv_icon_2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_2, "field 'iv_icon_2'", ImageView.class);
    target.iv_icon_3 = Utils.findRequiredViewAsType(source, R.id.iv_icon_3, "field 'iv_icon_3'", ImageView.class);
    target.iv_icon_4 = Utils.findRequiredViewAsType(source, R.id.iv_icon_4, "field 'iv_icon_4'", ImageView.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    target.tv_end_repeat = Utils.findRequiredViewAsType(source, R.id.tv_end_repeat, "field 'tv_end_repeat'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_animal = Utils.findRequiredViewAsType(source, R.id.tv_animal, "field 'tv_animal'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.tv_zn = Utils.findRequiredViewAsType(source, R.id.tv_zn, "field 'tv_zn'", TextView.class);
    // The field is named rl_detail but is found by the id ll_detail as a LinearLayout, so renaming
    // either side must keep this pairing.
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'rl_detail'", LinearLayout.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.im_flip = Utils.findRequiredViewAsType(source, R.id.im_flip, "field 'im_flip'", ImageView.class);
    target.ib_edit = Utils.findRequiredViewAsType(source, R.id.ib_edit, "field 'ib_edit'", ImageView.class);
    target.ib_list = Utils.findRequiredViewAsType(source, R.id.ib_list, "field 'ib_list'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sy_yg = Utils.findRequiredViewAsType(source, R.id.tv_sy_yg, "field 'tv_sy_yg'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time_next = Utils.findRequiredViewAsType(source, R.id.tv_time_next, "field 'tv_time_next'", TextView.class);
    target.tv_time_other_next = Utils.findRequiredViewAsType(source, R.id.tv_time_other_next, "field 'tv_time_other_next'", TextView.class);
    target.tv_time_bz = Utils.findRequiredViewAsType(source, R.id.tv_time_bz, "field 'tv_time_bz'", TextView.class);
    // These two views are only checked for presence and type. Their locals go out of scope when
    // the constructor ends.
    TextView tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    ImageView ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.rl_remind_share = Utils.findRequiredViewAsType(source, R.id.rl_remind_share, "field 'rl_remind_share'", FrameLayout.class);
    target.rl_remind_detail = Utils.findRequiredViewAsType(source, R.id.rl_remind_detail, "field 'rl_remind_detail'", FrameLayout.class);
    // These views are the project's own FlakeStarAnimView and OkNiceImageView types, so the layout
    // must declare exactly these classes for the type check to pass.
    target.flake_view = Utils.findRequiredViewAsType(source, R.id.flake_view, "field 'flake_view'", FlakeStarAnimView.class);
    target.niv_small_bg = Utils.findRequiredViewAsType(source, R.id.niv_small_bg, "field 'niv_small_bg'", OkNiceImageView.class);
    target.ll_share_logo = Utils.findRequiredViewAsType(source, R.id.ll_share_logo, "field 'll_share_logo'", LinearLayout.class);
    target.iv_big_bg = Utils.findRequiredViewAsType(source, R.id.iv_big_bg, "field 'iv_big_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayDetailActivity target = this.target;
    // After the first unbind, target is null, and any further call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which drops the activity's references to
    // these views.
    target.rl_main_view = null;
    target.fl_detail = null;
    target.iv_icon_1 = null;
    target.iv_icon_2 = null;
    target.iv_icon_3 = null;
    target.iv_icon_4 = null;
    target.tv_repeat = null;
    target.tv_end_repeat = null;
    target.tv_age = null;
    target.tv_animal = null;
    target.tv_star = null;
    target.tv_zn = null;
    target.rl_detail = null;
    target.im_back = null;
    target.tv_top_title = null;
    target.im_flip = null;
    target.ib_edit = null;
    target.ib_list = null;
    target.ib_share = null;
    target.tv_title = null;
    target.tv_sy_yg = null;
    target.tv_week = null;
    target.tv_num = null;
    target.tv_time_next = null;
    target.tv_time_other_next = null;
    target.tv_time_bz = null;
    target.rl_remind_share = null;
    target.rl_remind_detail = null;
    target.flake_view = null;
    target.niv_small_bg = null;
    target.ll_share_logo = null;
    target.iv_big_bg = null;
  }
}
