// Stand-in for QuadFlask colorpicker's slider.LightnessSlider: the bar from black to the picked colour; the
// handle sets the picked colour's lightness.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class LightnessSlider extends AbsCustomSlider {

    public LightnessSlider(Context context) {
        this(context, null);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        int full = colorPicker == null ? Color.WHITE : colorPicker.getFullLightnessColor();
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setShader(new LinearGradient(left, 0, right, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setLightness(value);
        }
    }
}
