/*
 * On dismissal, copies the tm_scid, ex_scid and gs_scid progress into mainBgChangeEvent, passes
 * the values to PayResultActivity.a.V under the main keys, then redraws the main background with
 * false as the first argument.
 */
package app.background.settings;

import android.content.DialogInterface;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;

public class MainBgDismissListener implements DialogInterface.OnDismissListener {

    public final ImageSetActivity activity;

    public MainBgDismissListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The event is filled before the V calls because those calls read its getters.
        activity.mainBgChangeEvent.setTrans(activity.tm_scid.getProgress());
        activity.mainBgChangeEvent.setCover(activity.ex_scid.getProgress());
        activity.mainBgChangeEvent.setBlur(activity.gs_scid.getProgress());
        // Trans is the raw tm_scid progress here, so V gets the complement: 10 is passed as 90.
        PayResultActivity.a.V("mainBgTrans", 100 - activity.mainBgChangeEvent.getTrans());
        PayResultActivity.a.V("mainBgCover", activity.mainBgChangeEvent.getCover());
        PayResultActivity.a.V("mainBgBlur", activity.mainBgChangeEvent.getBlur());
        activity.setMainImageBackground(false, activity.mainBitmap, activity.mainBgChangeEvent);
    }
}
