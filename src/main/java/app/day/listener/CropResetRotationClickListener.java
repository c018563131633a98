/*
 * Undoes all rotation by rotating the crop image by the negative of its current angle, then
 * re-fits it to the crop bounds.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.UCropActivity;

public class CropResetRotationClickListener implements
        View.OnClickListener {

    public final UCropActivity activity;

    public CropResetRotationClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImageView.postRotate(-activity.cropImageView
                .getCurrentAngle());
        activity.cropImageView.setImageToWrapCropBounds();
    }
}
