// Stand-in for SwipeBackLayout's resource class (me.imid.swipebacklayout.lib.R.layout): swipeback_layout is the
// layout holding one SwipeBackLayout, kept in the app's resources.
package me.imid.swipebacklayout.lib;

public final class R {

    public static final class layout {

        public static final int swipeback_layout = cn.valnetec.days.R.layout.swipeback_layout;
    }
}
