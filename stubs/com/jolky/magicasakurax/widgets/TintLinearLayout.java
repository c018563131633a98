// Stand-in for magicasakurax's widgets.TintLinearLayout (the library is served by no registry): a LinearLayout whose
// android:background is read through the theme (TintHelper), so it takes the current theme's variant.
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TintLinearLayout extends LinearLayout {

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintHelper.background(this, attrs);
    }
}
