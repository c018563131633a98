/*
 * Connects SafeLockActivity's seven @BindView fields to views found inside a source view, and
 * clears them again. ButterKnife.bind(this) in SafeLockActivity creates this binding, and unbind
 * undoes the constructor's assignments.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkSwirlView;

import com.andrognito.patternlockview.PatternLockView;

import butterknife.internal.Utils;

public class SafeLockActivity_ViewBinding implements Unbinder {
    public SafeLockActivity target;

    /**
     * findRequiredViewAsType looks up each id in source and casts it to the given class. It fails
     * with the quoted field name in its message when a view is missing or has another type.
     */
    public SafeLockActivity_ViewBinding(SafeLockActivity target, View source) {
        this.target = target;
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.zw_swirl = Utils.findRequiredViewAsType(source, R.id.zw_swirl, "field 'zw_swirl'", OkSwirlView.class);
        target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    }

    @Override
    public void unbind() {
        SafeLockActivity safeLockActivity = this.target;
        // A second unbind finds target already null and throws, so the fields are cleared at most
        // once.
        if (safeLockActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        safeLockActivity.iv_logo = null;
        safeLockActivity.mPatternLockView = null;
        safeLockActivity.im_back = null;
        safeLockActivity.iv_content_bg = null;
        safeLockActivity.tv_tip = null;
        safeLockActivity.zw_swirl = null;
        safeLockActivity.tv_url = null;
    }
}
