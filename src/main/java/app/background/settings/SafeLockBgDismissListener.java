/*
 * On dismissal, copies the tm_scid, ex_scid and gs_scid progress into safeBgChangeEvent, passes
 * the values to PayResultActivity.a.V under the safe-lock keys, then redraws the safe background
 * from safeBitmap.
 */
package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class SafeLockBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public SafeLockBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The event is filled before the V calls because those calls read through its getters.
        activity.safeBgChangeEvent.setTrans(activity.tm_scid.getProgress());
        activity.safeBgChangeEvent.setCover(activity.ex_scid.getProgress());
        activity.safeBgChangeEvent.setBlur(activity.gs_scid.getProgress());
        // Trans is the raw tm_scid progress here, so V gets the complement: 40 is passed as 60.
        PayResultActivity.a.V("safeLockBgTrans", 100 - activity.safeBgChangeEvent.getTrans());
        PayResultActivity.a.V("safeLockBgCover", activity.safeBgChangeEvent.getCover());
        PayResultActivity.a.V("safeLockBgBlur", activity.safeBgChangeEvent.getBlur());
        activity.setSafeImageBackground(activity.safeBitmap, activity.safeBgChangeEvent);
    }
}
