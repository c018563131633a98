package app.background.settings;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import app.base.Snippets;

public class MainBgLoadListener implements com.bumptech.glide.request.RequestListener {

    public final ImageSetActivity activity;

    public MainBgLoadListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    /**
     * If the drawable is not a BitmapDrawable, the cast fails, the flag drops to 0 and
     * mainBgBitmap keeps its earlier value, possibly null. The background is applied either way,
     * and true is returned, so the loader does not put the unblurred drawable into the view.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            activity.mainBitmap = bitmapDrawable.getBitmap();
            activity.mainBgChangeEvent.setIsMainBg(1);
        }catch (Exception e){
            Snippets.reportError(e,e);
            activity.mainBgChangeEvent.setIsMainBg(0);
        }
        activity.setMainImageBackground(true, activity.mainBitmap, activity.mainBgChangeEvent);
        return true;
    }

    /**
     * On a failed load the flag is 0 and any earlier bitmap is passed on unchanged.
     */
    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        activity.mainBgChangeEvent.setIsMainBg(0);
        activity.setMainImageBackground(true, activity.mainBitmap, activity.mainBgChangeEvent);
        return false;
    }
}
