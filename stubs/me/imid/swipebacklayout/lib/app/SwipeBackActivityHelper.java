// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper: mActivity = the
// activity, mSwipeBackLayout = the SwipeBackLayout the activity's content goes into.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {

    public final Activity mActivity;
    public SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.mActivity = activity;
    }
}
