/*
 * Drives the tip text and the outcome of pattern entry on the lock screen. Starting and extending
 * a pattern each show a fixed tip. On completion, the activity finishes if the entered value
 * equals lockKey; otherwise the entry is rejected. Each rejection sets view mode 2, starts
 * animator, vibrates and posts mResetPatternAction on the main handler after DELAY, so the pattern
 * is reset later rather than cleared at once.
 */
package app.lock.pattern;

import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ToastUtils;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

// 手势解锁界面 - 手势输入监听器
public class LockActivityPatternListener implements PatternLockViewListener {
    public final LockActivity lockActivity;

    public LockActivityPatternListener(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onStarted() {
        //当手指接触到图案视图时，首先调用此方法。
        lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_info));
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
        // Only non-empty values under 4 characters get the minimum-length tip, so a 3-character
        // value is rejected here, while an empty value falls through to the lockKey comparison.
        if (!TextUtils.isEmpty(input)
                && input.length() < 4) {
            lockActivity.mPatternLockView.setViewMode(2);
            ThreadUtils.getMainHandler().postDelayed(lockActivity.mResetPatternAction, lockActivity.DELAY);
            lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_edit_min_four));
            lockActivity.animator.start();
            lockActivity.vibrate2();
        } else {
            if (lockActivity.lockKey.equals(PayResultActivity.a.U(lockActivity.mPatternLockView, pattern))) {
                lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_rignt));
                ToastUtils.showShort(lockActivity.getResources().getText(R.string.lock_rignt));
                // No reset is posted on a match, because the activity is finishing.
                lockActivity.finish();
            } else {
                lockActivity.vibrate2();
                lockActivity.mPatternLockView.setViewMode(2);
                ThreadUtils.getMainHandler().postDelayed(lockActivity.mResetPatternAction, lockActivity.DELAY);
                lockActivity.tv_tip.setText(lockActivity.getResources().getText(R.string.lock_error));
                lockActivity.animator.start();
            }
        }
    }

    @Override
    public void onCleared() {
    }
}
