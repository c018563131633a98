/*
 * Binds twelve views of AccountBindActivity by id into its fields, and clears the same twelve in
 * unbind. Email, QQ and WeChat each get a label, a plain View and a TextView-typed button, plus
 * the back arrow, the close-account Button and the user-id label. No click listeners are attached
 * here, so any click handling must be wired by AccountBindActivity itself. unbind works once per
 * binding and throws on a repeat call.
 */
package cn.valnetec.days.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class AccountBindActivity_ViewBinding implements Unbinder {
  public AccountBindActivity target;

  public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is missing from the inflated layout. A layout change
    // that drops any of these ids therefore fails at bind time.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // The three view_bind_* fields are fetched untyped, so any View subclass in the layout fits
    // them.
    target.view_bind_email = Utils.findRequiredView(source, R.id.view_bind_email, "field 'view_bind_email'");
    target.bt_bind_email = Utils.findRequiredViewAsType(source, R.id.bt_bind_email, "field 'bt_bind_email'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.view_bind_qq = Utils.findRequiredView(source, R.id.view_bind_qq, "field 'view_bind_qq'");
    target.bt_bind_qq = Utils.findRequiredViewAsType(source, R.id.bt_bind_qq, "field 'bt_bind_qq'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.view_bind_wx = Utils.findRequiredView(source, R.id.view_bind_wx, "field 'view_bind_wx'");
    target.bt_bind_wx = Utils.findRequiredViewAsType(source, R.id.bt_bind_wx, "field 'bt_bind_wx'", TextView.class);
    target.bt_close_account = Utils.findRequiredViewAsType(source, R.id.bt_close_account, "field 'bt_close_account'", Button.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding must be added to both
    // places.
    target.im_back = null;
    target.tv_email = null;
    target.view_bind_email = null;
    target.bt_bind_email = null;
    target.tv_qq = null;
    target.view_bind_qq = null;
    target.bt_bind_qq = null;
    target.tv_wx = null;
    target.view_bind_wx = null;
    target.bt_bind_wx = null;
    target.bt_close_account = null;
    target.tv_user_id = null;
  }
}
