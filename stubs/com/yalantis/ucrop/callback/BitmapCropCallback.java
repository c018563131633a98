// Stand-in for uCrop's com.yalantis.ucrop.callback.BitmapCropCallback (no registry serves uCrop): told when
// the cropped bitmap has been written (its Uri, its offset in the source image and its size) or why it failed.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
