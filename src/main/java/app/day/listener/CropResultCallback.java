/*
 * Receives the outcome of a bitmap crop and closes the crop activity. On success it returns
 * RESULT_OK with the output Uri, target aspect ratio, image size and offsets as Intent extras. On
 * failure it passes the error to the activity.
 */
package app.day.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import cn.valnetec.days.activity.day.UCropActivity;

import com.yalantis.ucrop.callback.BitmapCropCallback;

public class CropResultCallback implements BitmapCropCallback {

    public final UCropActivity activity;

    public CropResultCallback(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The ratio is read from the crop view when the callback runs, because the crop callback
        // does not supply it.
        float ratio = activity.cropImageView.getTargetAspectRatio();
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", resultUri)
                        .putExtra("com.yalantis.ucrop.CropAspectRatio", ratio)
                        .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                        .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                        .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                        .putExtra("com.yalantis.ucrop.OffsetY", offsetY));
        activity.finish();
    }

    @Override
    public void onCropFailure(@NonNull Throwable t) {
        // The error result is set before finish so that it is delivered when the activity closes.
        activity.setResultError(t);
        activity.finish();
    }
}
