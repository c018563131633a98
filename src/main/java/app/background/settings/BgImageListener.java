package app.background.settings;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

public class BgImageListener implements g.g.a.t.g_2 {

    public final ImageSetActivity activity;

    public BgImageListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean e(Object resource, Object model, g.g.a.t.l.i_2 target, g.g.a.p.a dataSource, boolean isFirstResource) {

        Drawable safeBgDrawable = (Drawable)resource;
        try {
            // The cast throws if the resource is not a BitmapDrawable, and the catch marks the
            // background unusable instead of failing the load.
            BitmapDrawable drawable = (BitmapDrawable) safeBgDrawable;
            activity.safeBgBitmap = drawable.getBitmap();
            activity.safeBgEvent.setIsSafeBg(1);
        } catch (Exception e) {
            g.e.a.a.a.H(e, e);
            activity.safeBgEvent.setIsSafeBg(0);
        }
        // This runs on both paths, so after a failed cast the bitmap stored earlier is passed
        // along, flagged 0.
        activity.applySafeBg(activity.safeBgBitmap, activity.safeBgEvent);
        return false;
    }

    @Override
    public boolean k(g.g.a.p.u.r e, Object model, g.g.a.t.l.i_2 target, boolean isFirstResource) {
        // On a load failure the stored bitmap is kept but flagged unusable.
        activity.safeBgEvent.setIsSafeBg(0);
        activity.applySafeBg(activity.safeBgBitmap, activity.safeBgEvent);
        return false;
    }
}
