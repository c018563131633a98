package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class LockBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public LockBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    /**
     * When the dialog closes, the seek bars' final positions overwrite what the live listeners
     * set. Trans is passed inverted: progress 30 becomes 70 for "lockBgTrans".
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.lockBgEvent.setTrans(activity.transSeekBar.getProgress());
        activity.lockBgEvent.setCover(activity.coverSeekBar.getProgress());
        activity.lockBgEvent.setBlur(activity.blurSeekBar.getProgress());
        PayResultActivity.a.V("lockBgTrans", 100 - activity.lockBgEvent.getTrans());
        PayResultActivity.a.V("lockBgCover", activity.lockBgEvent.getCover());
        PayResultActivity.a.V("lockBgBlur", activity.lockBgEvent.getBlur());
        activity.applyLockBg(activity.lockBgBitmap, activity.lockBgEvent);
    }
}
