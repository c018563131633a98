package app.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends BaseActivity {



    public k.a.a.a.g.b swipeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeHelper = new k.a.a.a.g.b(this);
        Activity activity = swipeHelper.a;
        // With a transparent window and no decor background, nothing opaque is drawn behind the
        // content.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // The layout is inflated with a null parent, so it takes no layout params from a
        // container.
        swipeHelper.b =
                (SwipeBackLayout)
                        LayoutInflater.from(swipeHelper.a).inflate(k.a.a.a.c_2.swipeback_layout, null);
        // register the swipe listener on the layout, creating its listener list if needed
        k.a.a.a.g.a listener = new k.a.a.a.g.a(swipeHelper);
        if (swipeHelper.b.j == null) {
            swipeHelper.b.j = new ArrayList<>();
        }
        swipeHelper.b.j.add(listener);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        k.a.a.a.g.b helper = swipeHelper;
        // This waits for onPostCreate, which runs only after onCreate of this class and any
        // subclass has finished.
        helper.b.a(helper.a);
    }

}
