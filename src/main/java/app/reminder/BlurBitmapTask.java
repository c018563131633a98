/*
 * Finishes a remote background on the UI thread. It stores the loaded bitmap into the helper's
 * shared background field, passes it through PayResultActivity.a.X when the entity's blur is
 * non-zero, and applies the same alpha and black tint as the local-file path. Any exception is
 * reported and hides the view.
 */
package app.reminder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alipay.sdk.app.PayResultActivity;
import app.base.Snippets;

/**
 * 图片背景虚化
 */
public class BlurBitmapTask implements Runnable {
    public final Drawable drawable;
    public final BackgroundImageHelper.BgLoadCallback callback;
    public BlurBitmapTask(BackgroundImageHelper.BgLoadCallback callback,Drawable drawable){
        this.callback = callback;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        try {
            // A drawable that is not a BitmapDrawable throws ClassCastException here, landing in
            // the catch below.
            BitmapDrawable drawable1 = (BitmapDrawable) drawable;
            callback.outer.background = drawable1.getBitmap();
            if (null != callback.outer.background){
                if (0 != callback.entity.getBlur()){
                    Bitmap blurResult = PayResultActivity.a.X(callback.outer.background, callback.entity.getBlur());
                    if (blurResult != null) {
                        callback.imageView.setImageBitmap(blurResult);
                    } else {
                        callback.imageView.setVisibility(View.GONE);
                    }
                } else {
                    callback.imageView.setImageBitmap(callback.outer.background);
                }
                // trans and cover are percentages, e.g. 50 becomes 0.5.
                callback.imageView.setAlpha((float)(callback.entity.getTrans())/100f);
                callback.imageView.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float)(callback.entity.getCover())/100f, Color.parseColor("#000000"))));
            }
        }catch (Exception e){
            Snippets.reportError(e, e);
            callback.imageView.setVisibility(View.GONE);
        }
    }
}
