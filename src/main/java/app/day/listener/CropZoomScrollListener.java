/*
 * Turns drags on a horizontal wheel into zoom on the crop image. It follows the same cancel,
 * adjust and re-fit sequence as rotation, but changes the scale instead of the angle.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.UCropActivity;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class CropZoomScrollListener implements
        HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public CropZoomScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // The step per unit of delta is one 15000th of the scale range. For example, with min 1
        // and max 10, a delta of 150 adds 0.09 to the current scale.
        if (delta > 0) {
            activity.cropImageView
                    .zoomInImage(activity.cropImageView
                            .getCurrentScale()
                            + delta
                            * ((activity.cropImageView.getMaxScale() - activity.cropImageView
                                    .getMinScale()) / 15000.0F));
        } else {
            // A zero or negative delta goes through zoomOutImage; a zero delta passes the current
            // scale unchanged.
            activity.cropImageView.zoomOutImage(activity.cropImageView
                    .getCurrentScale()
                    + delta
                    * ((activity.cropImageView.getMaxScale() - activity.cropImageView
                            .getMinScale()) / 15000.0F));
        }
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
