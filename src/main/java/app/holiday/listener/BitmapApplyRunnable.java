/*
 * Applies the images loaded by HolidayImageLoadListener to the holiday detail screen, and runs
 * through ThreadUtils.runOnUiThread so that the view calls happen on the UI thread.
 */
package app.holiday.listener;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.reminder.AppUtils;

public class BitmapApplyRunnable implements Runnable {

    public final HolidayImageLoadListener listener;
    public final Bitmap bitmap;

    public BitmapApplyRunnable(HolidayImageLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.activity.niv_small_bg.setImageBitmap(listener.activity.background);
        listener.activity.iv_big_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(0.5f, Color.parseColor("#000000"))));
        // A null bitmap still sets the small image and the tint, and the big view keeps whatever
        // image it already shows.
        if (bitmap != null)
            listener.activity.iv_big_bg.setImageBitmap(bitmap);
    }
}
