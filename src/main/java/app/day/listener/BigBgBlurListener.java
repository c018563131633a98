/*
 * Stores the big-background blur value from a seek bar when the user lets go, then redraws the
 * shared preview image from the activity's big-background bitmap. Moving the thumb changes nothing
 * until the release callback runs.
 */
package app.day.listener;

import android.graphics.Bitmap;
import android.view.View;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class BigBgBlurListener implements OnSeekChangeListener {
    public final DayEditActivity activity;

    public BigBgBlurListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        // The value is saved before the bitmap check, so it is kept even when no big background
        // has been loaded.
        activity.remindBean.setBigBgBlur(seekBar.getProgress());
        if (activity.bigBgBitmap != null) {
            Bitmap newBitmap = null;
            // At level 0 the call is skipped and the unchanged bitmap is shown. Any other level
            // goes through PayResultActivity.a.X, and a null result hides the preview instead.
            if (activity.remindBean.getBigBgBlur() != 0) {
                newBitmap = PayResultActivity.a.X(activity.bigBgBitmap, activity.remindBean.getBigBgBlur());
                if (newBitmap == null) {
                    activity.bgPreviewImage.setVisibility(View.GONE);
                    return;
                }
                activity.bgPreviewImage.setImageBitmap(newBitmap);
            } else {
                activity.bgPreviewImage.setImageBitmap(activity.bigBgBitmap);
            }
            activity.bgPreviewImage.setVisibility(View.VISIBLE);
        }

    }
}
