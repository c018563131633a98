// Stand-in for magicasakurax's widgets.TintFrameLayout (the library is served by no registry): a FrameLayout whose
// android:background is read through the theme (TintHelper), so it takes the current theme's variant.
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TintFrameLayout extends FrameLayout {

    public TintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintHelper.background(this, attrs);
    }
}
