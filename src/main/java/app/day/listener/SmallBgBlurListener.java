/*
 * Stores the small-background blur value from a seek bar on release and redraws the shared preview
 * image from the activity's small-background bitmap, as BigBgBlurListener does for the big one.
 */
package app.day.listener;

import android.graphics.Bitmap;
import android.view.View;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SmallBgBlurListener implements OnSeekChangeListener {
    public final DayEditActivity activity;

    public SmallBgBlurListener(DayEditActivity activity) {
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
        // The value is saved through setSmallBgBlur first, so it sticks even with no small bitmap
        // loaded. The preview changes only when a bitmap exists.
        activity.remindBean.setSmallBgBlur(seekBar.getProgress());
        if (activity.smallBgBitmap != null) {
            Bitmap newBitmap = null;
            // At 0 the plain bitmap is shown. Otherwise the output of PayResultActivity.a.X is
            // shown, and a null output hides the preview and returns before it is made visible.
            if (activity.remindBean.getSmallBgBlur() != 0) {
                newBitmap = PayResultActivity.a.X(activity.smallBgBitmap, activity.remindBean.getSmallBgBlur());
                if (newBitmap == null) {
                    activity.bgPreviewImage.setVisibility(View.GONE);
                    return;
                }
                activity.bgPreviewImage.setImageBitmap(newBitmap);
            } else {
                activity.bgPreviewImage.setImageBitmap(activity.smallBgBitmap);
            }
            activity.bgPreviewImage.setVisibility(View.VISIBLE);
        }
    }
}
