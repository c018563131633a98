// Stand-in for the listener SwipeBackLayout's SwipeBackActivityHelper puts on the layout, under its shrunk name
// k.a.a.a.g.a: when a swipe starts at the edge it makes the activity's window translucent, so the screen
// below shows through while the content slides away, and opaque again when the content settles back.
package k.a.a.a.g;

import android.os.Build;

import androidx.customview.widget.ViewDragHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class a implements SwipeBackLayout.SwipeListener {

    public final b helper;

    public a(b helper) {
        this.helper = helper;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            helper.a.setTranslucent(true);
        }
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        if (state == ViewDragHelper.STATE_IDLE && scrollPercent == 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            helper.a.setTranslucent(false);
        }
    }
}
