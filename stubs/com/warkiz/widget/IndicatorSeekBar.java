// Stand-in for IndicatorSeekBar's com.warkiz.widget.IndicatorSeekBar (no registry serves the library): a
// horizontal seek bar between min and max, dragged with a finger, with a bubble over the thumb showing the
// progress through setIndicatorTextFormat's "${PROGRESS}" and the min and max written under the track.
// Built from a Builder (with) or from XML (isb_min, isb_max, isb_progress). Its OnSeekChangeListener hears
// the start of a touch, every change of progress and the end of the touch.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps one float progress clamped to the Builder's min and max. A touch maps its x along the
 * padded track to a value, and setProgressInternal stores it, redraws and calls onSeeking,
 * skipping a drag whose rounded value does not change.
 */
public class IndicatorSeekBar extends View {

    public final Builder builder;
    private float progress;
    private String indicatorFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndicatorSeekBar(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.density = getResources().getDisplayMetrics().density;
        this.progress = clamp(builder.progress);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.builder = new Builder(context);
        this.density = getResources().getDisplayMetrics().density;
        // Only isb_min, isb_max and isb_progress are read here, unlike the library, which also
        // reads its other isb_ attributes such as the colours; this stub leaves those at the
        // Builder's defaults.
        for (int index = 0; attrs != null && index < attrs.getAttributeCount(); index++) {
            String name = attrs.getAttributeName(index);
            if ("isb_min".equals(name)) {
                builder.min = attrs.getAttributeFloatValue(index, 0f);
            } else if ("isb_max".equals(name)) {
                builder.max = attrs.getAttributeFloatValue(index, 100f);
            } else if ("isb_progress".equals(name)) {
                builder.progress = attrs.getAttributeFloatValue(index, 0f);
            }
        }
        this.progress = clamp(builder.progress);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getMin() {
        return builder.min;
    }

    public float getMax() {
        return builder.max;
    }

    public void setProgress(float value) {
        setProgressInternal(value, false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextFormat(String format) {
        this.indicatorFormat = format;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(builder.min, Math.min(builder.max, value));
    }

    private void setProgressInternal(float value, boolean fromUser) {
        float clamped = clamp(value);
        if (clamped == progress && fromUser) {
            return;
        }
        int before = getProgress();
        progress = clamped;
        invalidate();
        if (listener != null && (getProgress() != before || !fromUser)) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float dp(float value) {
        return value * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(12);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float trackY() {
        return getPaddingTop() + dp(34);
    }

    private float thumbX() {
        float range = builder.max - builder.min;
        float fraction = range <= 0 ? 0 : (progress - builder.min) / range;
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (dp(64)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = trackY();
        float thumbX = thumbX();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dp(3));
        paint.setColor(builder.trackBackgroundColor);
        paint.setAlpha(80);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(builder.trackProgressColor);
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);
        paint.setColor(builder.thumbColor);
        canvas.drawCircle(thumbX, y, dp(8), paint);

        paint.setTypeface(builder.tickTextsTypeFace);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        if (builder.showThumbText) {
            String text = indicatorFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
            float half = paint.measureText(text) / 2 + dp(6);
            RectF bubble = new RectF(thumbX - half, y - dp(32), thumbX + half, y - dp(12));
            paint.setColor(builder.thumbTextColor);
            canvas.drawRoundRect(bubble, dp(4), dp(4), paint);
            paint.setColor(0xffffffff);
            canvas.drawText(text, thumbX, bubble.bottom - dp(6), paint);
        }
        paint.setColor(builder.indicatorColor);
        canvas.drawText(String.valueOf(Math.round(builder.min)), trackLeft(), y + dp(24), paint);
        canvas.drawText(String.valueOf(Math.round(builder.max)), trackRight(), y + dp(24), paint);
    }

    private float progressAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return builder.min + (builder.max - builder.min) * Math.max(0, Math.min(1, fraction));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressInternal(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressInternal(progressAt(event.getX()), true);
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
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
