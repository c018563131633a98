/*
 * Keeps a line segment as a midpoint plus an offset from it to each end, with an anti-aliased
 * stroke paint in the given color and width. The paint's alpha is faded while the animation runs.
 * applyTransformation blends linearly from fromAlpha to toAlpha, and startFade sets both bounds
 * before starting.
 */
package app.calendar.animation;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class FadingStrokeAnimation extends Animation {
    public PointF endOffset;
    public float fromAlpha = 1.0F;
    public final Paint paint = new Paint();
    public PointF midPoint;
    public float offset;

    public float toAlpha = 0.4F;
    public PointF startOffset;

    public FadingStrokeAnimation(int mode, PointF start, PointF end, int color, int strokeWidth) {
        this.midPoint = new PointF((start.x + end.x) / 2.0F, (start.y + end.y) / 2.0F);
        PointF startMid = this.midPoint;
        this.startOffset = new PointF(start.x - startMid.x, start.y - startMid.y);
        PointF endMid = this.midPoint;
        this.endOffset = new PointF(end.x - endMid.x, end.y - endMid.y);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    // Picks a random offset in (0, range]
    public void randomizeOffset(int range) {
        // nextInt(range) yields 0..range-1, so range 5 gives 1..5; range must be positive or
        // nextInt throws.
        this.offset = -new Random().nextInt(range) + range;
    }

    public void applyAlpha(float alpha) {
        // Scales a 0..1 alpha to 0..255 and truncates, so 0.4 becomes 102.
        this.paint.setAlpha((int) (alpha * 255.0F));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        float from = this.fromAlpha;
        // With the defaults 1.0 and 0.4, time 0.5 gives 1.0 + (-0.6 × 0.5) = 0.7.
        applyAlpha(((this.toAlpha - from) * interpolatedTime) + from);
    }

    public void startFade(float from, float to) {
        this.fromAlpha = from;
        this.toAlpha = to;
        super.start();
    }
}
