/*
 * Fills VipActivity's view fields from a root view and clears them again, without attaching any
 * listeners; VipActivity sets up its own clicks in onCreate. The constructor must find every id.
 * unbind works only once, because a second call finds target already null and throws.
 */
package cn.valnetec.days.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a mismatched layout fails at bind time.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.im_red_bag = Utils.findRequiredViewAsType(source, R.id.im_red_bag, "field 'im_red_bag'", ImageView.class);

    target.tv_cdkey = Utils.findRequiredViewAsType(source, R.id.tv_cdkey, "field 'tv_cdkey'", TextView.class);
    target.bt_flash = Utils.findRequiredViewAsType(source, R.id.bt_flash, "field 'bt_flash'", Button.class);
    target.bt_open_vip = Utils.findRequiredViewAsType(source, R.id.bt_open_vip, "field 'bt_open_vip'", Button.class);

    target.iv_qgg = Utils.findRequiredViewAsType(source, R.id.iv_qgg, "field 'iv_qgg'", ImageView.class);
    target.iv_zws = Utils.findRequiredViewAsType(source, R.id.iv_zws, "field 'iv_zws'", ImageView.class);

    target.iv_ybf = Utils.findRequiredViewAsType(source, R.id.iv_ybf, "field 'iv_ybf'", ImageView.class);

    target.iv_zdtb = Utils.findRequiredViewAsType(source, R.id.iv_zdtb, "field 'iv_zdtb'", ImageView.class);
    target.iv_zdytx = Utils.findRequiredViewAsType(source, R.id.iv_zdytx, "field 'iv_zdytx'", ImageView.class);

   target.iv_hyzt = Utils.findRequiredViewAsType(source, R.id.iv_hyzt, "field 'iv_hyzt'", ImageView.class);
    target.iv_zcwm = Utils.findRequiredViewAsType(source, R.id.iv_zcwm, "field 'iv_zcwm'", ImageView.class);


  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    // Only the view references are released here; no listeners need removing, because this binding
    // never set any.
    target.im_back = null;
    target.rv_main = null;
    target.im_red_bag = null;

    target.tv_cdkey = null;
    target.bt_flash = null;
    target.bt_open_vip = null;

    target.iv_qgg = null;
    target.iv_zws = null;

    target.iv_ybf = null;

    target.iv_zdtb = null;
    target.iv_zdytx = null;

    target.iv_hyzt = null;
    target.iv_zcwm = null;


  }
}
