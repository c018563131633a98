// Stand-in for uCrop's view.widget.HorizontalProgressWheelView (no registry serves uCrop): a row of ticks that
// follows a horizontal drag like a wheel; its ScrollingListener hears the start, every step (delta and total
// distance in pixels) and the end of a drag.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private ScrollingListener listener;
    private float lastX;
    private float totalDistance;
    private int middleLineColor = 0xffff6633;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    public void setMiddleLineColor(int color) {
        middleLineColor = color;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float gap = 10 * density;
        float offset = totalDistance % gap;
        float middle = getHeight() / 2f;
        paint.setColor(0xffcccccc);
        for (float x = offset; x < getWidth(); x += gap) {
            float fade = 1f - Math.abs(x - getWidth() / 2f) / (getWidth() / 2f);
            paint.setAlpha((int) (255 * Math.max(0.15f, fade)));
            canvas.drawLine(x, middle - 8 * density, x, middle + 8 * density, paint);
        }
        paint.setAlpha(255);
        paint.setColor(middleLineColor);
        canvas.drawLine(getWidth() / 2f, middle - 12 * density, getWidth() / 2f, middle + 12 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // The start is reported on the touch itself, even when the finger never moves.
                    // uCrop's wheel reports it only on the first move with a nonzero delta.
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                if (delta != 0) {
                    lastX = event.getX();
                    totalDistance += delta;
                    invalidate();
                    if (listener != null) {
                        listener.onScroll(delta, totalDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
