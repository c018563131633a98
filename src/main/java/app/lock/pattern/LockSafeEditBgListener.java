/*
 * Handles a Glide image load for the LockSafeEditActivity background, using the "safeLock" family
 * of keys rather than the pattern lock's. The bitmap is stored in bgBitmap. When the
 * "safeLockBgBlur" value is nonzero, the bitmap is replaced by the result of
 * PayResultActivity.a.X. The image is shown in iv_content_bg with alpha from "safeLockBgTrans" and
 * a black tint from "safeLockBgCover". A null bitmap or null X result calls resetToDefaultTheme,
 * while an exception or a failed load calls the static LockSafeEditActivity.applyDefaultTheme.
 */
package app.lock.pattern;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import app.reminder.AppUtils;

import cn.valnetec.days.activity.set.lock.LockSafeEditActivity;
import cn.valnetec.days.base.DaysApp;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// 安全锁编辑界面 - 背景图加载监听器
public class LockSafeEditBgListener implements RequestListener {
    public final LockSafeEditActivity lockActivity;

    public LockSafeEditBgListener(LockSafeEditActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        try {
            // Any drawable that is not a BitmapDrawable throws here and is handled by the catch
            // block below.
            BitmapDrawable drawable = (BitmapDrawable) resource;
            lockActivity.bgBitmap = drawable.getBitmap();
            if (lockActivity.bgBitmap != null) {
                if (PayResultActivity.a.P("safeLockBgBlur", 0) != 0) {
                    Bitmap bitmap = PayResultActivity.a.X(lockActivity.bgBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                    if (bitmap != null) {
                        lockActivity.iv_content_bg.setImageBitmap(bitmap);
                    } else {
                        lockActivity.resetToDefaultTheme();
                    }
                } else {
                    lockActivity.iv_content_bg.setImageBitmap(lockActivity.bgBitmap);
                }
                // With a "safeLockBgTrans" value of 25, alpha is (100 - 25) / 100 = 0.75; the
                // division uses a float literal, so the result is not truncated to 0.
                float alpha = (100 - PayResultActivity.a.P("safeLockBgTrans", 0))/ 100.f;
                lockActivity.iv_content_bg.setAlpha(alpha);
                // Black tint alpha is the "safeLockBgCover" value over 100, for example 30 / 100 =
                // 0.3.
                lockActivity.iv_content_bg.setImageTintList(
                        ColorStateList.valueOf(AppUtils.getInstance().withAlpha(
                                PayResultActivity.a.P("safeLockBgCover", 30)/100.f,
                                Color.parseColor("#000000"))));
            } else {
                lockActivity.resetToDefaultTheme();
            }
        } catch (Exception e) {
            LockSafeEditActivity.applyDefaultTheme(lockActivity);
            e.printStackTrace();
            MobclickAgent.reportError(DaysApp.getInstance(), e);
        }
        // Returning false means Glide still delivers the resource to its target.
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        // Returning false after applying the default theme leaves Glide's usual failure handling
        // running.
        LockSafeEditActivity.applyDefaultTheme(lockActivity);
        return false;
    }
}
