// Stand-in for magicasakurax's widgets.TintRelativeLayout (the library is served by no registry): a RelativeLayout whose
// android:background is read through the theme (TintHelper), so it takes the current theme's variant.
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TintRelativeLayout extends RelativeLayout {

    public TintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintHelper.background(this, attrs);
    }
}
