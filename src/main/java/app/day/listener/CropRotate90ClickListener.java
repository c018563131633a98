/*
 * Rotates the crop image a further 90 degrees on each click, then calls setImageToWrapCropBounds
 * to re-fit it to the crop area.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.UCropActivity;

public class CropRotate90ClickListener implements
        View.OnClickListener {

    public final UCropActivity activity;

    public CropRotate90ClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImageView.postRotate(90);
        activity.cropImageView.setImageToWrapCropBounds();
    }
}
