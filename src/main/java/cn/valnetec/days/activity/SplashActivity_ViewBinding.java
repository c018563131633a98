/*
 * Connects rl_main_view to SplashActivity.onClick through a DebouncedClickListener when
 * constructed, keeping the target and view so unbind can detach the listener and drop both
 * references. A second unbind throws IllegalStateException.
 */
package cn.valnetec.days.activity;

import android.view.View;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;
    public View view;

    public SplashActivity_ViewBinding(final SplashActivity target, View view) {
        this.target = target;
        // findRequiredView fails if the layout lacks rl_main_view; the description names the
        // onClick method being bound.
        view = Utils.findRequiredView(view, R.id.rl_main_view, "method 'onClick'");
        this.view = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            this.view.setOnClickListener(null);
            this.view = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
