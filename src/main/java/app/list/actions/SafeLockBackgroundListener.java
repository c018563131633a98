/*
 * Glide request listener that sets the lock screen's background from a loaded image. The resource
 * is cast to BitmapDrawable and its bitmap is stored on the activity. Either that bitmap or the
 * result of X on it, chosen by the value O returns for "safeLockBgBlur", is shown in iv_content_bg
 * with an alpha and a black tint. A null bitmap or a null X result calls applyThemeFromSettings;
 * an exception or a failed load calls refreshTheme instead.
 */
package app.list.actions;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.set.database.SafeLockActivity;
import cn.valnetec.days.base.DaysApp;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import app.reminder.AppUtils;

public class SafeLockBackgroundListener implements com.bumptech.glide.request.RequestListener {

    public final SafeLockActivity activity;

    public SafeLockBackgroundListener(SafeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap;
        Drawable drawable = (Drawable) resource;
        try {
            BitmapDrawable alphaDrawable = (BitmapDrawable) drawable;
            activity.backgroundBitmap = alphaDrawable.getBitmap();
            if (activity.backgroundBitmap != null) {
                if (PayResultActivity.a.O("safeLockBgBlur") != 0) {
                    //模糊
                    bitmap = PayResultActivity.a.X(activity.backgroundBitmap, PayResultActivity.a.O("safeLockBgBlur"));
                    if (bitmap != null) {
                        activity.iv_content_bg.setImageBitmap(bitmap);
                    } else {
                        activity.applyThemeFromSettings();
                    }
                } else {
                    activity.iv_content_bg.setImageBitmap(activity.backgroundBitmap);
                }
                // Alpha is 100 minus the safeLockBgTrans value, over 100; 25 gives 0.75, and 100
                // gives 0, which hides the image.
                activity.iv_content_bg.setAlpha((100 - PayResultActivity.a.O("safeLockBgTrans")) / 100f);  //透明度
                // The tint passes the safeLockBgCover value over 100 to withAlpha along with
                // black; the default 30 gives 0.3.
                activity.iv_content_bg.setImageTintList(
                        ColorStateList.valueOf(AppUtils.getInstance().withAlpha((PayResultActivity.a.P("safeLockBgCover", 30)) / 100f,
                                Color.parseColor("#000000"))));
            } else {
                activity.applyThemeFromSettings();
            }
        } catch (Exception e) {
            SafeLockActivity.refreshTheme(activity);
            e.printStackTrace();
            MobclickAgent.reportError(DaysApp.getInstance(), e);
        }
        // Returning false leaves Glide to deliver the resource to its target as well.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        SafeLockActivity.refreshTheme(activity);
        return false;
    }
}
