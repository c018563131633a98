/*
 * Connects RQJGTabFragment's fields and click handler to views inside the given source view. The
 * constructor finds each required view, fails on a missing view or a wrong type, and stores it on
 * the target. It gives the button and both date rows listeners that forward to target.onClick,
 * where the view id decides the action. unbind nulls the fields, detaches the listeners and may
 * run only once.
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

public class RQJGTabFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and a null value means the bindings are already cleared.
     */
    public RQJGTabFragment target;

    /**
     * Holds the bt_rqjg view so its listener can be removed in unbind.
     */
    public View view7f0900b2;
    /**
     * Holds the rl_rqjg_ks row, which has a listener but no fragment field.
     */
    public View view7f090105;
    /**
     * Holds the rl_rqjg_js row, which also has a listener but no field.
     */
    public View view7f090106;

    public RQJGTabFragment_ViewBinding(final RQJGTabFragment target, View source) {
        this.target = target;

        View view;
        target.tv_rqjg_ks = Utils.findRequiredViewAsType(source, R.id.tv_rqjg_ks, "field 'tv_rqjg_ks'", TextView.class);
        target.tv_rqjg_js = Utils.findRequiredViewAsType(source, R.id.tv_rqjg_js, "field 'tv_rqjg_js'", TextView.class);
        view = source;
        // Required view check only; the layout is not kept
        Utils.findRequiredViewAsType(view, R.id.ll_rqjg_view_1, "field 'll_rqjg_view_1'", LinearLayout.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.iv_rqjg_ks = Utils.findRequiredViewAsType(source, R.id.iv_rqjg_ks, "field 'iv_rqjg_ks'", ImageView.class);
        target.iv_rqjg_js = Utils.findRequiredViewAsType(source, R.id.iv_rqjg_js, "field 'iv_rqjg_js'", ImageView.class);
        // This one lookup feeds both the bt_rqjg field and its click listener.
        view = Utils.findRequiredView(source, R.id.bt_rqjg, "field 'bt_rqjg' and method 'onClick'");
        target.bt_rqjg = Utils.castView(view, R.id.bt_rqjg, "field 'bt_rqjg'", Button.class);
        view7f0900b2 = view;
        // Passes the clicked view to onClick, whose switch on its id picks the branch.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // The start row is found only to attach a listener. Its clicks go to the same onClick,
        // which sets dateType to "begin".
        view = Utils.findRequiredView(source, R.id.rl_rqjg_ks, "method 'onClick'");
        view7f090105 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // The end row is handled in the same way, and the onClick branch for it sets dateType to
        // "end".
        view = Utils.findRequiredView(source, R.id.rl_rqjg_js, "method 'onClick'");
        view7f090106 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RQJGTabFragment target = this.target;
        // Clearing target first makes a repeated call fail here instead of working on released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_rqjg_ks = null;
        target.tv_rqjg_js = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.iv_rqjg_ks = null;
        target.iv_rqjg_js = null;
        target.bt_rqjg = null;

        // The listeners are removed so the three views no longer call into the fragment.
        this.view7f0900b2.setOnClickListener(null);
        this.view7f0900b2 = null;
        this.view7f090105.setOnClickListener(null);
        this.view7f090105 = null;
        this.view7f090106.setOnClickListener(null);
        this.view7f090106 = null;
    }
}
