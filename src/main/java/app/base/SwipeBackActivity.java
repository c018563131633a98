/*
 * Adds the swipe-back gesture to a BaseActivity, wiring the SwipeBackLayout library's helper,
 * layout and listener directly through their fields. onCreate builds the helper, clears the window
 * backgrounds, inflates the layout and registers a listener adapter on it. onPostCreate then
 * attaches that layout to the activity, so it depends on the state onCreate left in swipeHelper.
 */
package app.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends BaseActivity {



    /**
     * Null until onCreate runs; onPostCreate dereferences it without a check.
     */
    public me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper swipeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeHelper = new me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper(this);
        Activity activity = swipeHelper.mActivity;
        // Leaves neither the window nor the decor view with an opaque background, so content
        // behind the window can show where the layout is moved aside.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with a null root, so the layout has no parent until attachToActivity places it.
        swipeHelper.mSwipeBackLayout =
                (SwipeBackLayout)
                        LayoutInflater.from(swipeHelper.mActivity).inflate(me.imid.swipebacklayout.lib.R.layout.swipeback_layout, null);
        // register the swipe listener on the layout, creating its listener list if needed
        me.imid.swipebacklayout.lib.app.SwipeBackListenerActivityAdapter listener = new me.imid.swipebacklayout.lib.app.SwipeBackListenerActivityAdapter(swipeHelper);
        if (swipeHelper.mSwipeBackLayout.mListeners == null) {
            swipeHelper.mSwipeBackLayout.mListeners = new ArrayList<>();
        }
        swipeHelper.mSwipeBackLayout.mListeners.add(listener);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper helper = swipeHelper;
        // Runs after onCreate has returned, so any content view a subclass set there already
        // exists when the layout is attached.
        helper.mSwipeBackLayout.attachToActivity(helper.mActivity);
    }

}
