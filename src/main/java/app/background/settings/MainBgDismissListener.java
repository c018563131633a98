package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class MainBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public MainBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    /**
     * When the dialog closes, the seek bars' final positions overwrite what the live listeners
     * set. Trans is passed inverted: progress 30 becomes 70 for "mainBgTrans".
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mainBgEvent.setTrans(activity.transSeekBar.getProgress());
        activity.mainBgEvent.setCover(activity.coverSeekBar.getProgress());
        activity.mainBgEvent.setBlur(activity.blurSeekBar.getProgress());
        PayResultActivity.a.V("mainBgTrans", 100 - activity.mainBgEvent.getTrans());
        PayResultActivity.a.V("mainBgCover", activity.mainBgEvent.getCover());
        PayResultActivity.a.V("mainBgBlur", activity.mainBgEvent.getBlur());
        activity.applyMainBg(false, activity.mainBgBitmap, activity.mainBgEvent);
    }
}
