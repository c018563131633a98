package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class DetailBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public DetailBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    /**
     * When the dialog closes, the seek bars' final positions overwrite what the live listeners
     * set. Trans is passed inverted: progress 30 becomes 70 for "detailBgTrans".
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.detailBgEvent.setTrans(activity.transSeekBar.getProgress());
        activity.detailBgEvent.setCover(activity.coverSeekBar.getProgress());
        activity.detailBgEvent.setBlur(activity.blurSeekBar.getProgress());
        PayResultActivity.a.V("detailBgTrans", 100 - activity.detailBgEvent.getTrans());
        PayResultActivity.a.V("detailBgCover", activity.detailBgEvent.getCover());
        PayResultActivity.a.V("detailBgBlur", activity.detailBgEvent.getBlur());
        activity.applyDetailBg(activity.detailBgBitmap, activity.detailBgEvent);
    }
}
