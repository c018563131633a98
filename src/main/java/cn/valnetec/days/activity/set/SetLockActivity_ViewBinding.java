/*
 * Binds SetLockActivity's views from a source view by id: it fills seven of the activity's view
 * fields and gives six clickable views a DebouncedClickListener whose onViewClicked forwards to
 * the activity's onClick. ButterKnife.bind in the activity's onCreate creates it, and unbind later
 * clears the fields and detaches the listeners; unbind may run only once.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SetLockActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public SetLockActivity target;

    /**
     * Each clickable view is kept only so unbind can remove its listener.
     */
    public View imBackView;
    public View screenView;
    public View gestureView;
    public View fingerView;
    public View timerView;
    public View safeboxPassView;

    public SetLockActivity_ViewBinding(final SetLockActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source, with
        // the description string in its message. im_back is both a field and a click target, so it
        // is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        // Every listener passes the clicked view p0 through, so the activity tells the rows apart
        // by getId(). The anonymous listeners capture target.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.sc_set_screen = Utils.findRequiredViewAsType(source, R.id.sc_set_screen, "field 'sc_set_screen'", SwitchCompat.class);
        target.sc_set_gesture = Utils.findRequiredViewAsType(source, R.id.sc_set_gesture, "field 'sc_set_gesture'", SwitchCompat.class);
        target.ll_open_gesture = Utils.findRequiredViewAsType(source, R.id.ll_open_gesture, "field 'll_open_gesture'", LinearLayout.class);
        // the layout must contain ll_finger, though no field keeps it
        Utils.findRequiredViewAsType(source, R.id.ll_finger, "field 'll_finger'", LinearLayout.class);
        target.sc_set_finger = Utils.findRequiredViewAsType(source, R.id.sc_set_finger, "field 'sc_set_finger'", SwitchCompat.class);
        target.tv_set_timer = Utils.findRequiredViewAsType(source, R.id.tv_set_timer, "field 'tv_set_timer'", TextView.class);
        target.sc_set_safebox = Utils.findRequiredViewAsType(source, R.id.sc_set_safebox, "field 'sc_set_safebox'", SwitchCompat.class);
        // The chained assignment keeps the view both for this setOnClickListener call and for
        // unbind.
        screenView = view = Utils.findRequiredView(source, R.id.view_set_screen, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        gestureView = view = Utils.findRequiredView(source, R.id.view_set_gesture, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        fingerView = view = Utils.findRequiredView(source, R.id.view_set_finger, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        timerView = view = Utils.findRequiredView(source, R.id.view_set_timer, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        safeboxPassView = view = Utils.findRequiredView(source, R.id.view_set_safebox_pass, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetLockActivity target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven fields set in the constructor are cleared; ll_finger had no field.
        target.im_back = null;
        target.sc_set_screen = null;
        target.sc_set_gesture = null;
        target.ll_open_gesture = null;
        target.sc_set_finger = null;
        target.tv_set_timer = null;
        target.sc_set_safebox = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // target.
        imBackView.setOnClickListener(null);
        imBackView = null;
        screenView.setOnClickListener(null);
        screenView = null;
        gestureView.setOnClickListener(null);
        gestureView = null;
        fingerView.setOnClickListener(null);
        fingerView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        safeboxPassView.setOnClickListener(null);
        safeboxPassView = null;
    }
}
