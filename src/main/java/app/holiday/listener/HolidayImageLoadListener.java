package app.holiday.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.holiday.HolidayDetailActivity;

import com.alipay.sdk.app.PayResultActivity;

public class HolidayImageLoadListener implements g.g.a.t.g_2 {

    public final HolidayDetailActivity activity;

    public HolidayImageLoadListener(HolidayDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a BitmapDrawable is handled. Any other drawable throws ClassCastException, which the
     * catch passes to H, and then no bitmap is applied.
     */
    @Override
    public boolean e(Object o, Object o2, g.g.a.t.l.i_2 target, g.g.a.p.a dataSource, boolean b) {
        Drawable drawable = (Drawable) o;
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Copied before the bitmap goes through X, so background keeps the loaded image.
            activity.background = HolidayDetailActivity.copyBitmap(activity, bitmap);
            bitmap = PayResultActivity.a.X(bitmap, 20);
            Bitmap finalBitmap = bitmap;
            g.f.a.d.q.a(new BitmapApplyRunnable(this, finalBitmap));
        } catch (Exception e) {
            g.e.a.a.a.H(e, e);
        }
        return false;
    }

    /**
     * On load failure the stored background is cleared so a stale image is not reused.
     */
    @Override
    public boolean k(g.g.a.p.u.r e, Object o, g.g.a.t.l.i_2 target, boolean b) {
        activity.background = null;
        return false;
    }

}
