/*
 * Receives the result of a Glide image load for the image settings screen and passes it to the
 * activity. A bitmap result is stored in activity.safeBitmap and the event flag is set to 1. A
 * non-bitmap result or a failed load sets the flag to 0. Both paths end by calling
 * setSafeImageBackground with the activity's current bitmap and event, so that method always sees
 * the updated flag.
 */
package app.background.settings;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import app.base.Snippets;

public class BgImageListener implements com.bumptech.glide.request.RequestListener {

    public final ImageSetActivity activity;

    public BgImageListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

        Drawable safeBgDrawable = (Drawable)resource;
        try {
            // If the resource is a Drawable but not a BitmapDrawable, this cast throws. The catch
            // then sets the flag to 0 and safeBitmap keeps its earlier value.
            BitmapDrawable drawable = (BitmapDrawable) safeBgDrawable;
            activity.safeBitmap = drawable.getBitmap();
            activity.safeBgChangeEvent.setIsSafeBg(1);
        } catch (Exception e) {
            Snippets.reportError(e, e);
            activity.safeBgChangeEvent.setIsSafeBg(0);
        }
        activity.setSafeImageBackground(activity.safeBitmap, activity.safeBgChangeEvent);
        // Returning true tells Glide the resource was handled here, so the target does not apply
        // it itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        activity.safeBgChangeEvent.setIsSafeBg(0);
        activity.setSafeImageBackground(activity.safeBitmap, activity.safeBgChangeEvent);
        // Returning false lets Glide go on to notify the target of the failure.
        return false;
    }
}
