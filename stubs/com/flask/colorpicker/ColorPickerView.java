// Stand-in for QuadFlask colorpicker's com.flask.colorpicker.ColorPickerView (no registry serves the library):
// a colour wheel (hue round the circle, saturation from the centre out) that a tap or drag picks from, with
// an optional LightnessSlider and AlphaSlider, and an EditText that shows the picked colour as #AARRGGBB and
// takes a typed one. setColor(color, callListeners) sets the colour; getSelectedColor() returns it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerView extends View {

    private final float[] hsv = {0f, 0f, 1f};
    private float alpha = 1f;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private boolean updatingEdit;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    /** The picked hue and saturation at full lightness (the far end of the lightness bar). */
    public int getFullLightnessColor() {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
    }

    /**
     * callListeners is ignored because this stub has no colour-change listeners, while the
     * library's view notifies its OnColorChangedListeners when it is true.
     */
    public void setColor(int color, boolean callListeners) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
        if (lightnessSlider != null) {
            lightnessSlider.setValue(hsv[2]);
        }
        if (alphaSlider != null) {
            alphaSlider.setValue(alpha);
        }
        changed(true);
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        changed(true);
    }

    public void setAlphaValue(float value) {
        alpha = value;
        changed(true);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        this.lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setValue(hsv[2]);
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        this.alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setValue(alpha);
        }
    }

    public void setColorEdit(EditText edit) {
        this.colorEdit = edit;
        if (edit == null) {
            return;
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updatingEdit) {
                    return;
                }
                String text = s.toString().trim();
                if (!text.startsWith("#")) {
                    text = "#" + text;
                }
                if (text.length() == 7 || text.length() == 9) {
                    try {
                        int color = Color.parseColor(text);
                        Color.colorToHSV(color, hsv);
                        alpha = Color.alpha(color) / 255f;
                        if (lightnessSlider != null) {
                            lightnessSlider.setValue(hsv[2]);
                        }
                        if (alphaSlider != null) {
                            alphaSlider.setValue(alpha);
                        }
                        changed(false);
                    } catch (IllegalArgumentException notAColour) {
                        // the text is not a colour yet; keep the picked one
                    }
                }
            }
        });
        changed(true);
    }

    public void setColorEditTextColor(int color) {
        if (colorEdit != null) {
            colorEdit.setTextColor(color);
        }
    }

    private void changed(boolean updateEdit) {
        if (updateEdit && colorEdit != null) {
            updatingEdit = true;
            colorEdit.setText(String.format("#%08X", getSelectedColor()));
            updatingEdit = false;
        }
        if (lightnessSlider != null) {
            lightnessSlider.invalidate();
        }
        if (alphaSlider != null) {
            alphaSlider.invalidate();
        }
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    /**
     * Draws one smooth gradient disc, where the library's view draws its wheel as many small
     * circles through a wheel renderer.
     */
    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int index = 0; index < 7; index++) {
            hues[index] = Color.HSVToColor(new float[]{(360 - index * 60) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader radial = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        if (hsv[2] < 1f) {
            paint.setColor(Color.argb(Math.round((1f - hsv[2]) * 255), 0, 0, 0));
            canvas.drawCircle(cx, cy, radius, paint);
        }
        double angle = Math.toRadians(-hsv[0]);
        float x = cx + (float) (Math.cos(angle) * hsv[1] * radius);
        float y = cy + (float) (Math.sin(angle) * hsv[1] * radius);
        float dot = 7 * getResources().getDisplayMetrics().density;
        paint.setColor(getSelectedColor() | 0xff000000);
        canvas.drawCircle(x, y, dot, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float radius = radius();
                double hue = Math.toDegrees(Math.atan2(-dy, dx));
                hsv[0] = (float) ((hue + 360) % 360);
                hsv[1] = radius <= 0 ? 0 : Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                changed(true);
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
