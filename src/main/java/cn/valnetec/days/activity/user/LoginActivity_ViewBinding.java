/*
 * Finds LoginActivity's views inside a root view, stores five of them in the activity's fields and
 * sends clicks from six views to the activity's single onClick(View). The constructor does all the
 * wiring at once. unbind detaches the listeners and clears the fields, and it works once only: a
 * second call throws.
 */
package cn.valnetec.days.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still reach views
   * like tv_login_qq that have no field on the activity.
   */
  public View viewImBack;

  public View viewTvGetYzm;

  public View viewBtLogin;

  public View viewTvLoginQq;

  public View viewTvLoginWx;

  public View viewTvAgreement;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent from source, so a layout without im_back fails at bind time.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    viewImBack = view;
    // The debouncing listener ignores further clicks until the main thread next runs its queued
    // work, so a rapid double tap gives a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_yzm, "field 'tv_get_yzm' and method 'onClick'");
    target.tv_get_yzm = Utils.castView(view, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    viewTvGetYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only needs a click handler, so it is looked up without a cast and stored only in
    // viewTvLoginQq.
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "method 'onClick'");
    viewTvLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "method 'onClick'");
    viewTvLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.et_email = null;
    target.et_yzm = null;
    target.tv_get_yzm = null;
    target.bt_login = null;

    // Each listener holds the activity through its captured target, so clearing it stops these
    // views from keeping the activity reachable.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvGetYzm.setOnClickListener(null);
    viewTvGetYzm = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvLoginQq.setOnClickListener(null);
    viewTvLoginQq = null;
    viewTvLoginWx.setOnClickListener(null);
    viewTvLoginWx = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
