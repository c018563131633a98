/*
 * Glide listener for the holiday detail image. On success it keeps a copy of the loaded bitmap in
 * activity.background, passes the original to PayResultActivity.a.X with 20, and posts a
 * BitmapApplyRunnable to show both images; on failure it clears activity.background.
 */
package app.holiday.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.holiday.HolidayDetailActivity;

import com.alipay.sdk.app.PayResultActivity;
import app.base.Snippets;

public class HolidayImageLoadListener implements com.bumptech.glide.request.RequestListener {

    public final HolidayDetailActivity activity;

    public HolidayImageLoadListener(HolidayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object o, Object o2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean b) {
        Drawable drawable = (Drawable) o;
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The copy is taken before the variable is reassigned, so background holds the image
            // as Glide delivered it.
            activity.background = HolidayDetailActivity.copyBitmap(activity, bitmap);
            bitmap = PayResultActivity.a.X(bitmap, 20);
            Bitmap finalBitmap = bitmap;
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new BitmapApplyRunnable(this, finalBitmap));
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }
        // Returning false lets Glide go on to deliver the resource to its target as usual; the
        // same holds for the failure path.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object o, com.bumptech.glide.request.target.Target target, boolean b) {
        activity.background = null;
        return false;
    }

}
