/*
 * Binds the seven views of the lock screen layout to LockActivity's fields by ID, failing if any
 * is missing or of the wrong type, and nulls them on unbind. It sets no click listeners;
 * LockActivity attaches its own in onCreate after binding.
 */
package cn.valnetec.days.activity.set.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkSwirlView;

import com.andrognito.patternlockview.PatternLockView;

import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
  public LockActivity target;

  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // zw_swirl must be an OkSwirlView, the custom view whose state updateFingerprint switches.
    target.zw_swirl = Utils.findRequiredViewAsType(source, R.id.zw_swirl, "field 'zw_swirl'", OkSwirlView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_logo = null;
    target.mPatternLockView = null;
    target.im_back = null;
    target.iv_content_bg = null;
    target.tv_tip = null;
    target.zw_swirl = null;
    target.tv_url = null;
  }
}
