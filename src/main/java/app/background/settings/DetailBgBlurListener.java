/*
 * Acts on the detail-background blur seek bar only when the finger lifts: the final progress goes
 * to PayResultActivity.a.V under "detailBgBlur", and if the activity holds a detail bitmap,
 * mainBgImageView is redrawn from it.
 */
package app.background.settings;

import android.graphics.Bitmap;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class DetailBgBlurListener implements OnSeekChangeListener {

    public final ImageSetActivity activity;

    public DetailBgBlurListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        PayResultActivity.a.V("detailBgBlur", seekBar.getProgress());
        if(activity.detailBitmap != null) {
            // The count comes back through PayResultActivity.a.P for the same key, with 0 as the
            // second argument, not straight from the seek bar.
            int blurCount = PayResultActivity.a.P("detailBgBlur", 0);
            Bitmap blurBitmap = null;
            // A count of zero skips PayResultActivity.a.X, so blurBitmap stays null and the
            // unmodified detailBitmap is shown.
            if(blurCount != 0) {
                blurBitmap = PayResultActivity.a.X(activity.detailBitmap, blurCount);
            }
            // A null result from X also shows the unmodified bitmap, so the view always gets one
            // of the two.
            if(blurBitmap != null){
                activity.mainBgImageView.setImageBitmap(blurBitmap);
            }else {
                activity.mainBgImageView.setImageBitmap(activity.detailBitmap);
            }
        }
    }
}
