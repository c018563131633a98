// Stand-in for SwipeBackLayout's app.SwipeBackActivityHelper, under its shrunk name k.a.a.a.g.b: a = the
// activity, b = the SwipeBackLayout the activity's content goes into.
package k.a.a.a.g;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class b {

    public final Activity a;
    public SwipeBackLayout b;

    public b(Activity activity) {
        this.a = activity;
    }
}
