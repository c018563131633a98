/*
 * When the dialog closes, copies the tm_scid, ex_scid and gs_scid progress into
 * detailBgChangeEvent, passes each value to PayResultActivity.a.V under a detail key, then redraws
 * the detail background.
 */
package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class DetailBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public DetailBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The event is filled first because the V calls below read their values back through its
        // getters.
        activity.detailBgChangeEvent.setTrans(activity.tm_scid.getProgress());
        activity.detailBgChangeEvent.setCover(activity.ex_scid.getProgress());
        activity.detailBgChangeEvent.setBlur(activity.gs_scid.getProgress());
        // Trans now holds the raw tm_scid progress, so V receives its complement: a progress of 30
        // is passed as 70.
        PayResultActivity.a.V("detailBgTrans", 100 - activity.detailBgChangeEvent.getTrans());
        PayResultActivity.a.V("detailBgCover", activity.detailBgChangeEvent.getCover());
        PayResultActivity.a.V("detailBgBlur", activity.detailBgChangeEvent.getBlur());
        activity.setDetailImageBackground(activity.detailBitmap, activity.detailBgChangeEvent);
    }
}
