// Stand-in for SwipeBackLayout's layout resource class (me.imid.swipebacklayout.lib.R.layout), under its shrunk
// name k.a.a.a.c_2: swipeback_layout is the layout holding one SwipeBackLayout, kept in the app's resources.
package k.a.a.a;

import cn.valnetec.days.R;

public class c_2 {

    public static final int swipeback_layout = R.layout.swipeback_layout;
}
