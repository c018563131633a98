// Stand-in for magicasakurax's widgets.TintTextView (the library is served by no registry): a TextView whose
// android:textColor, when it names a colour resource, is read through the theme (TintHelper), so the text
// takes the current theme's variant of that colour.
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Integer color = TintHelper.color(context, attrs, "textColor");
        if (color != null) {
            setTextColor(color);
        }
    }
}
