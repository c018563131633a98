package cn.valnetec.days.activity.set.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkSwirlView;

import com.andrognito.patternlockview.PatternLockView;

import ui.click.c_2;

public class LockActivity_ViewBinding implements Unbinder {
  public LockActivity target;

  /**
   * Binds the seven views that onLoadData, applyDefaultTheme and updateFingerprint touch. The
   * fingerprint callbacks switch between zw_swirl and iv_logo, so both must be present in the
   * layout.
   */
  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    target.iv_logo = c_2.c(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.mPatternLockView = c_2.c(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.im_back = c_2.c(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.iv_content_bg = c_2.c(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    target.tv_tip = c_2.c(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.zw_swirl = c_2.c(source, R.id.zw_swirl, "field 'zw_swirl'", OkSwirlView.class);
    target.tv_url = c_2.c(source, R.id.tv_url, "field 'tv_url'", TextView.class);
  }

  @Override
  public void a() {
    // A second unbind throws. After unbinding every view field is null, so callbacks that touch
    // these views must not run after this point.
    LockActivity target = this.target;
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
