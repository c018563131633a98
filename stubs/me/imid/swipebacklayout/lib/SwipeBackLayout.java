// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.SwipeBackLayout (no registry serves the library):
// wraps an activity's content (attachToActivity); a drag from the left edge slides the content
// to the right, and a release past a third of the width (or a fling) slides it out and finishes the activity.
// mListeners = the listeners told of the edge touch and the slide.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.List;

/**
 * Only the left edge is tracked and nothing is drawn beside the sliding content. The library's
 * layout can also track the right and bottom edges, and it draws a shadow and a scrim.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);
    }

    public static final float SCROLL_THRESHOLD = 0.3f;

    public List<SwipeListener> mListeners;
    public Activity activity;
    public View contentView;
    private final ViewDragHelper dragHelper;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                boolean edge = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
                if (edge && mListeners != null) {
                    for (SwipeListener listener : mListeners) {
                        listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                    }
                }
                return edge && child == contentView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, child.getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                scrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
                if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Here any release past the threshold slides out, even with a leftward fling. The
                // library uses the threshold only when the horizontal speed is zero.
                int left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? releasedChild.getWidth() : 0;
                dragHelper.settleCapturedViewAt(left, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (mListeners != null) {
                    for (SwipeListener listener : mListeners) {
                        listener.onScrollStateChange(state, scrollPercent);
                    }
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content into this layout and this layout into the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The library also puts the theme's window background on the moved content view, which
        // this stub does not.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
