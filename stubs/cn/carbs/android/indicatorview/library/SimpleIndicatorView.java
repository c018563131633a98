// Stand-in for carbs' cn.carbs.android.indicatorview.library.SimpleIndicatorView (no registry serves the
// library): a thin track split into equal parts with the selected part filled; setIndex slides the fill.
// InterpolatedTimeCallback is the callback of the slide's animation (ui.indicator.anim implements it).
package cn.carbs.android.indicatorview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SimpleIndicatorView extends View {

    /** Listens to the fill's slide. */
    public interface InterpolatedTimeCallback {
    }

    private int count = 2;
    private float position;
    private int color = 0xff3d8ce8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = Math.max(1, count);
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setIndex(int index) {
        ValueAnimator animator = ValueAnimator.ofFloat(position, index);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float part = (float) getWidth() / count;
        paint.setColor(color);
        paint.setAlpha(60);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setAlpha(255);
        canvas.drawRect(part * position, 0, part * (position + 1), getHeight(), paint);
    }
}
