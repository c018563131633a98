/*
 * Glide request listener that turns a loaded image into the safe-box edit screen's background. A
 * ready resource is cast to BitmapDrawable and its bitmap is stored on the activity. Depending on
 * the value returned for "safeLockBgBlur", either that bitmap or the result of X on it goes into
 * iv_content_bg, followed by an alpha and a black tint. A null bitmap or a null X result falls
 * back to applyDefaultTheme, while any exception or a failed load calls refreshTheme.
 */
package app.list.actions;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.set.database.SafeEditActivity;
import cn.valnetec.days.base.DaysApp;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import app.reminder.AppUtils;

public class SafeEditBackgroundListener implements com.bumptech.glide.request.RequestListener {

    public final SafeEditActivity activity;

    public SafeEditBackgroundListener(SafeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap;
        Drawable drawable = (Drawable) resource;
        try {
            // A resource that is not a BitmapDrawable throws ClassCastException here, and the
            // catch below handles it.
            BitmapDrawable alphaDrawable = (BitmapDrawable) drawable;
            activity.backgroundBitmap = alphaDrawable.getBitmap();
            if (activity.backgroundBitmap != null) {
                if (PayResultActivity.a.P("safeLockBgBlur", 0) != 0) {
                    //模糊
                    bitmap = PayResultActivity.a.X(activity.backgroundBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                    if (bitmap != null) {
                        activity.iv_content_bg.setImageBitmap(bitmap);
                    } else {
                        activity.applyDefaultTheme();
                    }
                } else {
                    activity.iv_content_bg.setImageBitmap(activity.backgroundBitmap);
                }
                // Alpha is 100 minus the safeLockBgTrans value, over 100; a value of 30 gives 0.7,
                // and the default 0 leaves the image fully opaque.
                activity.iv_content_bg.setAlpha((100 - PayResultActivity.a.P("safeLockBgTrans", 0)) / 100f);  //透明度
                activity.iv_content_bg.setImageTintList(
                        ColorStateList.valueOf(AppUtils.getInstance().withAlpha((PayResultActivity.a.P("safeLockBgCover", 30)) / 100f,
                                Color.parseColor("#000000"))));
            } else {
                activity.applyDefaultTheme();
            }
        } catch (Exception e) {
            SafeEditActivity.refreshTheme(activity);
            e.printStackTrace();
            MobclickAgent.reportError(DaysApp.getInstance(), e);
        }
        // Returning false lets Glide go on to deliver the resource to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        SafeEditActivity.refreshTheme(activity);
        return false;
    }
}
