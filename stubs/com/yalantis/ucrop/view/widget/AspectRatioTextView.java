// Stand-in for uCrop's view.widget.AspectRatioTextView (no registry serves uCrop): a label for one crop ratio
// x:y (0:0 = the picture's own). getAspectRatio(toggle) gives x/y; with toggle it first turns the ratio
// round (x:y becomes y:x), which is what tapping an already chosen ratio does.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AspectRatioTextView extends AppCompatTextView {

    private String title;
    private float ratioX;
    private float ratioY;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAspectRatio(String title, float x, float y) {
        this.title = title;
        this.ratioX = x;
        this.ratioY = y;
        showText();
    }

    private void showText() {
        setText(title != null ? title : (int) ratioX + ":" + (int) ratioY);
    }

    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio && ratioX != 0 && ratioY != 0) {
            float x = ratioX;
            ratioX = ratioY;
            ratioY = x;
            title = null;
            showText();
        }
        return ratioX == 0 || ratioY == 0 ? 0f : ratioX / ratioY;
    }
}
