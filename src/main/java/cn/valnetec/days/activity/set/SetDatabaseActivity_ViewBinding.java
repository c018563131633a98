/*
 * View binding for SetDatabaseActivity. The constructor looks up required views in source, assigns
 * the three annotated fields on the target, and gives each of the eight clickable views a
 * DebouncedClickListener that forwards to target.onClick. Each clickable view is kept in its own
 * field so unbind can detach its listener later. unbind clears the target's fields, removes every
 * listener and drops the references. A second call finds target null and throws
 * IllegalStateException.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SetDatabaseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live. unbind sets it to null, and that is the check against
     * clearing twice.
     */
    public SetDatabaseActivity target;

    public View viewImBack;
    public View viewSetSort;
    public View viewSetSortZdy;
    public View viewSetData;
    public View viewSetRes;
    public View viewSetInbox;
    public View viewSetRecycler;
    public View viewSetSafebox;

    public SetDatabaseActivity_ViewBinding(SetDatabaseActivity target, View source) {
        this.target = target;

        View view;
        // im_back is both a field and a click source, so one lookup serves both. The description
        // string goes into the error that Utils raises when the view is absent or of another type.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        viewImBack = view;
        // Each listener passes the clicked view to onClick, whose switch on the view id picks the
        // action.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        // These two are bound as fields only and get no listener, so no View field keeps them for
        // unbind.
        target.tv_set_sort = Utils.findRequiredViewAsType(source, R.id.tv_set_sort, "field 'tv_set_sort'", TextView.class);
        target.ll_set_zdy = Utils.findRequiredViewAsType(source, R.id.ll_set_zdy, "field 'll_set_zdy'", LinearLayout.class);
        // The remaining rows are click-only: each is found, stored for unbind, and forwarded to
        // onClick.
        view = Utils.findRequiredView(source, R.id.view_set_sort, "method 'onClick'");
        viewSetSort = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_sort_zdy, "method 'onClick'");
        viewSetSortZdy = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_data, "method 'onClick'");
        viewSetData = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_res, "method 'onClick'");
        viewSetRes = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_inbox, "method 'onClick'");
        viewSetInbox = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_recycler, "method 'onClick'");
        viewSetRecycler = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_safebox, "method 'onClick'");
        viewSetSafebox = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SetDatabaseActivity target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.tv_set_sort = null;
        target.ll_set_zdy = null;

        // Each anonymous listener captured the target activity. Removing it means the views no
        // longer reference the activity once unbound.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewSetSort.setOnClickListener(null);
        viewSetSort = null;
        viewSetSortZdy.setOnClickListener(null);
        viewSetSortZdy = null;
        viewSetData.setOnClickListener(null);
        viewSetData = null;
        viewSetRes.setOnClickListener(null);
        viewSetRes = null;
        viewSetInbox.setOnClickListener(null);
        viewSetInbox = null;
        viewSetRecycler.setOnClickListener(null);
        viewSetRecycler = null;
        viewSetSafebox.setOnClickListener(null);
        viewSetSafebox = null;
    }
}
