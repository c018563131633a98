// Stand-in for QuadFlask colorpicker's slider.AbsCustomSlider (no registry serves the library): a horizontal
// bar with a handle the finger drags; value runs 0..1 and goes to the ColorPickerView it is attached to.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public abstract class AbsCustomSlider extends View {

    public float value = 1f;
    public ColorPickerView colorPicker;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public AbsCustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /** Draws the bar's colours from the picker's current colour. */
    public abstract void drawBar(Canvas canvas, float left, float top, float right, float bottom);

    /** The value at the handle, handed to the picker. */
    public abstract void onValueChanged(float value);

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    private float inset() {
        return 10 * density;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float left = inset();
        float right = getWidth() - inset();
        float middle = getHeight() / 2f;
        drawBar(canvas, left, middle - 4 * density, right, middle + 4 * density);
        float x = left + (right - left) * value;
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        // The handle is always a white disc with a grey ring here, whereas in the library each
        // slider draws its own handle through drawHandle.
        paint.setColor(0xffffffff);
        canvas.drawCircle(x, middle, 8 * density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xff888888);
        canvas.drawCircle(x, middle, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - 2 * inset();
                setValue(width <= 0 ? 0 : (event.getX() - inset()) / width);
                onValueChanged(value);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    performClick();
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
