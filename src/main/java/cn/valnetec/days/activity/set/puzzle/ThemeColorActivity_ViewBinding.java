/*
 * Binds ThemeColorActivity's back button and list from a source view, and sends back-button clicks
 * to target.click through a DebouncedClickListener. The back view is also kept here so unbind can
 * remove its listener.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class ThemeColorActivity_ViewBinding implements Unbinder {
    public ThemeColorActivity target;

    public View backView;

    public ThemeColorActivity_ViewBinding(ThemeColorActivity target, View source) {
        this.target = target;

        // im_back is both a field and a click target, so it is looked up once and then cast to
        // ImageView.
        View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'click'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.click(v);
            }
        });
        // The tv_title result is discarded; the call only requires that the layout contains a
        // TextView with that id.
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThemeColorActivity target = this.target;
        // Unbinding twice throws, because target has already been cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.rv_main = null;

        // Removing the listener stops the back view from calling into the released activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
