/*
 * On dismissal, copies the tm_scid, ex_scid and gs_scid progress into lockBgChangeEvent, passes
 * the values to PayResultActivity.a.V under the lock keys, then redraws the lock background from
 * lockBitmap.
 */
package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class LockBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public LockBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The event is filled before the V calls because those calls read through its getters.
        activity.lockBgChangeEvent.setTrans(activity.tm_scid.getProgress());
        activity.lockBgChangeEvent.setCover(activity.ex_scid.getProgress());
        activity.lockBgChangeEvent.setBlur(activity.gs_scid.getProgress());
        // Trans holds the raw tm_scid progress here, so V gets the complement: 25 is passed as 75.
        PayResultActivity.a.V("lockBgTrans", 100 - activity.lockBgChangeEvent.getTrans());
        PayResultActivity.a.V("lockBgCover", activity.lockBgChangeEvent.getCover());
        PayResultActivity.a.V("lockBgBlur", activity.lockBgChangeEvent.getBlur());
        activity.setLockImageBackground(activity.lockBitmap, activity.lockBgChangeEvent);
    }
}
