// Stand-in for magicasakurax's widgets.TintEditText (the library is served by no registry): an EditText whose
// android:textColor, when it names a colour resource, is read through the theme (TintHelper).
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TintEditText extends AppCompatEditText {

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Integer color = TintHelper.color(context, attrs, "textColor");
        if (color != null) {
            setTextColor(color);
        }
    }
}
