// Stand-in for the listener SwipeBackLayout's SwipeBackActivityHelper puts on the layout, under the library's
// named listener of that kind, me.imid.swipebacklayout.lib.app.SwipeBackListenerActivityAdapter (the helper's own
// is anonymous; this one is built from the helper rather than the activity): when a swipe starts at the edge it
// makes the activity's window translucent, so the screen below shows through while the content slides away, and
// opaque again when the content settles back.
package me.imid.swipebacklayout.lib.app;

import android.os.Build;

import androidx.customview.widget.ViewDragHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackListenerActivityAdapter implements SwipeBackLayout.SwipeListener {

    public final SwipeBackActivityHelper helper;

    public SwipeBackListenerActivityAdapter(SwipeBackActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            helper.mActivity.setTranslucent(true);
        }
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        if (state == ViewDragHelper.STATE_IDLE && scrollPercent == 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            helper.mActivity.setTranslucent(false);
        }
    }
}
