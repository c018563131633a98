/*
 * Runs pattern entry on the screen that turns the pattern lock on or off, choosing the flow by
 * lockActivity.lockState. In the "open" state, entry takes two steps: the first accepted input is
 * held in lockTemp, and the second must equal it. On a match, the value is passed to
 * PayResultActivity.a.W under "lockKey" and the activity finishes; a mismatch empties lockTemp so
 * the flow restarts. In any other state, the input must equal lockKey, and a match passes an empty
 * string under "lockKey" before finishing. onStarted reads the same lockState and lockTemp, so its
 * tip matches the step onComplete expects.
 */
package app.lock.pattern;

import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockEditActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

// 手势解锁编辑界面 - 手势输入监听器
public class LockEditPatternListener implements PatternLockViewListener {
    public final LockEditActivity lockActivity;

    public LockEditPatternListener(LockEditActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onStarted() {
        //当手指接触到图案视图时，首先调用此方法。
        if ("open".equals(lockActivity.lockState)) {
            // An empty lockTemp means the first entry is expected; a non-empty one means the
            // confirming entry is.
            if (TextUtils.isEmpty(lockActivity.lockTemp)) {
                lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_create));
            } else {
                lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_ensure));
            }
        } else {
            lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_old));
        }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {
        //  每次将新点添加到图案中时，都会调用此方法。
        lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_running));
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // 用户完成了图案输入后被调用。
        String input = PayResultActivity.a.U(lockActivity.mPatternLockView, pattern);
        // Non-empty values shorter than 4 characters are rejected without touching lockTemp, so a
        // too-short confirming entry keeps the first entry held.
        if (!TextUtils.isEmpty(input)
                && input.length() < 4) {
            lockActivity.mPatternLockView.setViewMode(2);
            lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_min_four));
            lockActivity.tipAnimator.start();
            lockActivity.vibrate2();
        } else {
            if ("open".equals(lockActivity.lockState)) {
                if (TextUtils.isEmpty(lockActivity.lockTemp)) {
                    // Only this branch fills lockTemp, and it runs only when lockTemp was empty,
                    // so a held first entry is never overwritten by a later one.
                    lockActivity.lockTemp = PayResultActivity.a.U(lockActivity.mPatternLockView, pattern);
                    lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_ensure));
                } else {
                    if (lockActivity.lockTemp.equals(PayResultActivity.a.U(lockActivity.mPatternLockView, pattern))) {
                        lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_open_success));
                        lockActivity.showToast(lockActivity.getResources().getString(R.string.lock_edit_open_success));
                        PayResultActivity.a.W("lockKey", lockActivity.lockTemp);
                        lockActivity.finish();
                    } else {
                        lockActivity.mPatternLockView.setViewMode(2);
                        lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_not_same));
                        // Emptying lockTemp sends the next attempt back to the first step, which
                        // is why onStarted then shows the create tip again.
                        lockActivity.lockTemp = "";
                        lockActivity.tipAnimator.start();
                        lockActivity.vibrate2();
                    }
                }
            } else {
                // Outside the "open" state, lockTemp is never read or written; only the stored
                // lockKey decides the outcome.
                if (lockActivity.lockKey.equals(PayResultActivity.a.U(lockActivity.mPatternLockView, pattern))) {
                    lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_close_success));
                    lockActivity.showToast(lockActivity.getResources().getString(R.string.lock_edit_close_success));
                    PayResultActivity.a.W("lockKey", "");
                    lockActivity.finish();
                } else {
                    lockActivity.mPatternLockView.setViewMode(2);
                    lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_error));
                    lockActivity.tipAnimator.start();
                    lockActivity.vibrate2();
                }
            }
        }
        // This is posted after every branch, including those that call finish, so
        // resetPatternRunnable runs closeDelayMillis later whatever the outcome.
        ThreadUtils.getMainHandler().postDelayed(lockActivity.resetPatternRunnable, lockActivity.closeDelayMillis);
    }

    @Override
    public void onCleared() {
    }

}
