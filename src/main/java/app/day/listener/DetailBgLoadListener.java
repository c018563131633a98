/*
 * Glide listener for the detail background image. A loaded BitmapDrawable's bitmap goes into
 * activity.detailBgBitmap and sets detailBgEvent's flag to 1, while failures set the flag to 0.
 * After a load, with or without an error in the cast, refreshBgView redraws the background.
 */
package app.day.listener;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.base.DaysApp;

import com.umeng.analytics.MobclickAgent;

public class DetailBgLoadListener implements com.bumptech.glide.request.RequestListener {

    public final DayDetailActivity activity;

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource){
        activity.bigBgBitmap = null;
        activity.detailBgEvent.setIsDetailBg(0);
        // Returning false leaves Glide's default failure handling in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource){
        Drawable tempDrawable = (Drawable) resource;
        try {
            // Any drawable that isn't a BitmapDrawable throws here and takes the error branch,
            // which also reports the exception.
            BitmapDrawable loadedIcon = (BitmapDrawable) tempDrawable;
            activity.detailBgBitmap = loadedIcon.getBitmap();
            activity.detailBgEvent.setIsDetailBg(1);
        } catch (Exception e1){
            activity.bigBgBitmap = null;
            activity.detailBgEvent.setIsDetailBg(0);
            e1.printStackTrace();
            MobclickAgent.reportError(DaysApp.getInstance(), e1);
        }

        DayDetailActivity.refreshBgView(activity);

        // false lets Glide still hand the resource to its target.
        return false;
    }

    public DetailBgLoadListener(DayDetailActivity activity) {
        this.activity = activity;
    }
}
