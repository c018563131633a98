/*
 * Connects GNLHSTabFragment's fields and click handler to views inside the given source view. The
 * constructor looks up each required view, fails if one is missing or has the wrong type, and
 * stores it on the target. It then attaches listeners to the button and the date row that forward
 * to target.onClick. unbind clears the fields and listeners again and works only once per
 * instance.
 */
package cn.valnetec.days.fragment.calculate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class GNLHSTabFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    public GNLHSTabFragment target;

    /**
     * Holds the bt_gnlhs view so unbind can remove its listener.
     */
    public View view7f0900ac;
    /**
     * Holds the rl_gnlhs view, which has a click listener but no field on the fragment.
     */
    public View view7f090101;

    public GNLHSTabFragment_ViewBinding(final GNLHSTabFragment target, View source) {
        this.target = target;

        View view;
        target.tv_gnlhs = Utils.findRequiredViewAsType(source, R.id.tv_gnlhs, "field 'tv_gnlhs'", TextView.class);
        view = source;
        // Required view check only; the layout is not kept
        Utils.findRequiredViewAsType(view, R.id.ll_gnlhs_view_1, "field 'll_gnlhs_view_1'", LinearLayout.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.iv_gnlhs = Utils.findRequiredViewAsType(source, R.id.iv_gnlhs, "field 'iv_gnlhs'", ImageView.class);
        // The button is looked up once, and that single view is cast for the field and also given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.bt_gnlhs, "field 'bt_gnlhs' and method 'onClick'");
        target.bt_gnlhs = Utils.castView(view, R.id.bt_gnlhs, "field 'bt_gnlhs'", Button.class);
        view7f0900ac = view;
        // Passes the clicked view on to onClick, whose switch on the view id picks the branch.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gnlhs, "method 'onClick'");
        view7f090101 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GNLHSTabFragment target = this.target;
        // Because target is cleared before anything else, a repeated call fails here instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_gnlhs = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.iv_gnlhs = null;
        target.bt_gnlhs = null;

        // Removing the listeners stops the views from calling into the fragment after unbind.
        this.view7f0900ac.setOnClickListener(null);
        this.view7f0900ac = null;
        this.view7f090101.setOnClickListener(null);
        this.view7f090101 = null;
    }
}
