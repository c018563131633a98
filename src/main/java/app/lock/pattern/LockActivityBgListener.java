/*
 * Handles a Glide image load for the LockActivity background. The loaded drawable's bitmap is kept
 * on the activity. When the "lockBgBlur" value from PayResultActivity.a.O is nonzero, the bitmap
 * is passed through PayResultActivity.a.X. The result is shown in iv_content_bg with an alpha and
 * a black tint worked out from further keyed values. A null bitmap or a null result from X falls
 * back to applyDefaultTheme, while an exception or a failed load calls LockActivity.resetTheme
 * instead.
 */
package app.lock.pattern;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import app.reminder.AppUtils;

import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.base.DaysApp;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// 手势解锁界面 - 背景图加载监听器
public class LockActivityBgListener implements RequestListener {
    public final LockActivity lockActivity;

    public LockActivityBgListener(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        try {
            // The cast throws if Glide delivers any other drawable type, and the catch block then
            // resets the theme.
            BitmapDrawable drawable = (BitmapDrawable) resource;
            lockActivity.bitmap = drawable.getBitmap();
            if (lockActivity.bitmap != null) {
                if (PayResultActivity.a.O("lockBgBlur")!=0) {
                    Bitmap bitmap = PayResultActivity.a.X(lockActivity.bitmap, PayResultActivity.a.O("lockBgBlur"));
                    if (bitmap != null) {
                        lockActivity.iv_content_bg.setImageBitmap(bitmap);
                    } else {
                        lockActivity.applyDefaultTheme();
                    }
                } else {
                    lockActivity.iv_content_bg.setImageBitmap(lockActivity.bitmap);
                }
                // Alpha falls as the "lockBgTrans" value rises: a value of 20 gives (100 - 20) /
                // 100 = 0.8, and 0 leaves the image fully opaque.
                float alpha = (100 - PayResultActivity.a.O("lockBgTrans"))/ 100.f;
                lockActivity.iv_content_bg.setAlpha(alpha);
                // The tint is black, with an alpha equal to the "lockBgCover" value divided by
                // 100, so a value of 30 gives a black overlay at alpha 0.3.
                lockActivity.iv_content_bg.setImageTintList(
                        ColorStateList.valueOf(AppUtils.getInstance().withAlpha(
                                PayResultActivity.a.P("lockBgCover", 30)/100.f,
                                Color.parseColor("#000000"))));
            } else {
                lockActivity.applyDefaultTheme();
            }
        } catch (Exception e) {
            LockActivity.resetTheme(lockActivity);
            e.printStackTrace();
            MobclickAgent.reportError(DaysApp.getInstance(), e);
        }
        // Returning false lets Glide go on to hand the resource to its target as usual.
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        // Returning false here also leaves Glide's normal failure handling in place after the
        // theme reset.
        LockActivity.resetTheme(lockActivity);
        return false;
    }
}
