/*
 * Drives the pattern screen that turns the safe-box lock on or off. When lockMode is "open", the
 * first complete pattern is kept in lockExtra, and a second pattern must match it before the key
 * is stored under "safeLockKey" and the list screen opens. In any other mode the pattern must
 * equal lockKey, after which the stored key is set to an empty string. Patterns whose key has
 * fewer than four characters are rejected first. Every completion, good or bad, schedules
 * clearPatternRunnable after closeDelayMillis.
 */
package app.list.actions;

import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.SafeEditActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class SafeEditPatternListener implements com.andrognito.patternlockview.listener.PatternLockViewListener {

    public final SafeEditActivity activity;

    public SafeEditPatternListener(SafeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        // The tip depends on the step: creating a first pattern, confirming it, or entering the
        // old one to turn the lock off.
        if ("open".equals(activity.lockMode)) {
            if (TextUtils.isEmpty(activity.lockExtra)) {
                activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_create));
            } else {
                activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_ensure));
            }
        } else {
            activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_old));
        }
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        String localLockKey = PayResultActivity.a.U(activity.mPatternLockView, pattern);
        // An empty key skips this check and goes on to the mode branches; a key of length 3 is
        // rejected here, while length 4 passes.
        if (!TextUtils.isEmpty(localLockKey) && localLockKey.length() < 4) {
            // show the entered pattern as wrong
            activity.mPatternLockView.setViewMode(2);
            activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_min_four));
            activity.tipAnimator.start();
            activity.vibrate2();
        } else if ("open".equals(activity.lockMode)) {
            if (TextUtils.isEmpty(activity.lockExtra)) {
                // lockExtra doubles as the first entry, and its emptiness is what tells the next
                // completion that this is the confirm step.
                activity.lockExtra = PayResultActivity.a.U(activity.mPatternLockView, pattern);
                activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_ensure));
            } else {
                if (activity.lockExtra.equals(PayResultActivity.a.U(activity.mPatternLockView, pattern))) {
                    activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_open_success));
                    activity.showToast(activity.getResources().getString(R.string.safe_lock_edit_open_success));
                    PayResultActivity.a.W("safeLockKey", activity.lockExtra);
                    com.blankj.utilcode.util.ActivityUtils.startActivity(SafeboxListActivity.class);
                    activity.finish();
                } else {
                    activity.mPatternLockView.setViewMode(2);
                    activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_not_same));
                    // Clearing lockExtra sends the user back to the create step on the next
                    // attempt.
                    activity.lockExtra = "";
                    activity.tipAnimator.start();
                    activity.vibrate2();
                }
            }
        } else if (activity.lockKey.equals(PayResultActivity.a.U(activity.mPatternLockView, pattern))) {
            activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_edit_close_success));
            activity.showToast(activity.getResources().getString(R.string.safe_lock_edit_close_success));
            PayResultActivity.a.W("safeLockKey", "");
            activity.finish();
        } else {
            activity.mPatternLockView.setViewMode(2);
            activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_error));
            activity.tipAnimator.start();
            activity.vibrate2();
        }
        // Runs after every branch, including after finish(), so the delayed clear is posted even
        // when the screen is closing.
        com.blankj.utilcode.util.ThreadUtils.getMainHandler().postDelayed(activity.clearPatternRunnable, activity.closeDelayMillis);
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {
        activity.tv_tip.setText(activity.getResources().getText(R.string.safe_lock_running));
    }

    @Override
    public void onCleared() {

    }
}
