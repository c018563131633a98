// Stand-in for QuadFlask colorpicker's slider.AlphaSlider: the bar from transparent to the picked colour; the
// handle sets the picked colour's alpha.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class AlphaSlider extends AbsCustomSlider {

    public AlphaSlider(Context context) {
        this(context, null);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        int opaque = colorPicker == null ? Color.BLACK : (colorPicker.getSelectedColor() | 0xff000000);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        // Unlike the library's alpha slider, no checkered backdrop is drawn behind the gradient.
        paint.setShader(new LinearGradient(left, 0, right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value);
        }
    }
}
