/*
 * Finds each of the activity's views by id in source, stores them in its fields and sends im_back
 * clicks to LockEditActivity.OnClick through a DebouncedClickListener; unbind undoes all of it,
 * once.
 */
package cn.valnetec.days.activity.set.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkSwirlView;

import com.andrognito.patternlockview.PatternLockView;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class LockEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  public LockEditActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's im_back field is
   * cleared.
   */
  public View imBackView;

  public LockEditActivity_ViewBinding(final LockEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired or castView call throws if the id is absent from source or has another
    // type, so a layout missing one of these views fails here.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.zw_swirl = Utils.findRequiredViewAsType(source, R.id.zw_swirl, "field 'zw_swirl'", OkSwirlView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'OnClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
  }

  @Override
  public void unbind() {
    LockEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared after target is nulled; the null checks on mPatternLockView in
    // LockEditActivity cover this state.
    this.target = null;

    target.iv_logo = null;
    target.zw_swirl = null;
    target.mPatternLockView = null;
    target.im_back = null;
    target.iv_content_bg = null;
    target.tv_tip = null;
    target.tv_url = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
