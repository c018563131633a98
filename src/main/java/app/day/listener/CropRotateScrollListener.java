/*
 * Turns drags on a horizontal wheel into rotation of the crop image. Running animations are
 * cancelled when scrolling starts, each scroll delta is applied as rotation, and the image is
 * re-fit when scrolling ends.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.UCropActivity;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class CropRotateScrollListener implements
        HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public CropRotateScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Each delta is divided by 42, so a delta of 84 rotates by 2 degrees.
        activity.cropImageView.postRotate(delta
                / 42.0F);
    }

    @Override
    public void onScrollEnd() {
        activity.cropImageView.setImageToWrapCropBounds();
    }

    @Override
    public void onScrollStart() {
        activity.cropImageView.cancelAllAnimations();
    }
}
