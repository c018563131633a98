/*
 * Connects a BindEmailActivity to its five views by id and clears those fields again in unbind. No
 * click listeners are added here, because the activity sets its own in onCreate. A second unbind
 * throws, since target is already null by then.
 */
package cn.valnetec.days.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class BindEmailActivity_ViewBinding implements Unbinder {
  public BindEmailActivity target;

  public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or when the view is not of the given
    // class.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.tv_get_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.et_email = null;
    target.et_yzm = null;
    target.tv_get_yzm = null;
    target.bt_login = null;
  }
}
