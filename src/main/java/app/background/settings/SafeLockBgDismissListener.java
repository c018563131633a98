package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class SafeLockBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public SafeLockBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    /**
     * When the dialog closes, the seek bars' final positions overwrite what the live listeners
     * set. Trans is passed inverted: progress 30 becomes 70 for "safeLockBgTrans".
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.safeBgEvent.setTrans(activity.transSeekBar.getProgress());
        activity.safeBgEvent.setCover(activity.coverSeekBar.getProgress());
        activity.safeBgEvent.setBlur(activity.blurSeekBar.getProgress());
        PayResultActivity.a.V("safeLockBgTrans", 100 - activity.safeBgEvent.getTrans());
        PayResultActivity.a.V("safeLockBgCover", activity.safeBgEvent.getCover());
        PayResultActivity.a.V("safeLockBgBlur", activity.safeBgEvent.getBlur());
        activity.applySafeBg(activity.safeBgBitmap, activity.safeBgEvent);
    }
}
