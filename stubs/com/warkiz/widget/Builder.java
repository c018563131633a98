// Stand-in for IndicatorSeekBar's com.warkiz.widget.Builder under its real name; the settings are the fields of
// the shrunk-name class g.t.a.a.
package com.warkiz.widget;

import android.content.Context;

public class Builder extends g.t.a.a {

    public Builder(Context context) {
        super(context);
    }
}
