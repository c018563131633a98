/*
 * Checks an entered pattern against the saved lockKey to unlock the safe box. A key shorter than
 * four characters, or a mismatch, marks the pattern wrong, schedules resetRunnable after delay,
 * shows a tip, animates and vibrates. A match opens the safe-box list and finishes this screen.
 * onStarted and onProgress only change the tip text.
 */
package app.list.actions;

import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.SafeLockActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class SafeLockPatternListener implements com.andrognito.patternlockview.listener.PatternLockViewListener {

    public final SafeLockActivity activity;

    public SafeLockPatternListener(SafeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_info));
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        String localLockKey = PayResultActivity.a.U(activity.mPatternLockView, pattern);
        // An empty key is not caught here and goes on to the comparison with lockKey.
        if (!TextUtils.isEmpty(localLockKey) && localLockKey.length() < 4) {
            // show the entered pattern as wrong
            activity.mPatternLockView.setViewMode(2);
            com.blankj.utilcode.util.ThreadUtils.getMainHandler().postDelayed(activity.resetRunnable, activity.delay);
            activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_min_four));
            activity.animator.start();
            activity.vibrate2();
        } else {
            // lockKey must be non-null here, since equals is called on it.
            if (activity.lockKey.equals(PayResultActivity.a.U(activity.mPatternLockView, pattern))) {
                activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_rignt));
                // The success branch posts no resetRunnable; the screen closes right after opening
                // the list.
                com.blankj.utilcode.util.ActivityUtils.startActivity(SafeboxListActivity.class);
                activity.finish();
            } else {
                activity.vibrate2();
                activity.mPatternLockView.setViewMode(2);
                com.blankj.utilcode.util.ThreadUtils.getMainHandler().postDelayed(activity.resetRunnable, activity.delay);
                activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_error));
                activity.animator.start();
            }
        }


    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {
        activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_running));
    }

    @Override
    public void onCleared() {

    }
}
