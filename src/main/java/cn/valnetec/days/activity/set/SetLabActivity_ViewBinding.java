/*
 * View binding for SetLabActivity. The constructor finds the required views in source, assigns
 * im_back on the target, and gives each of the seven clickable views a DebouncedClickListener that
 * forwards the clicked view to target.onClick. Each clickable view is kept in a field so that
 * unbind can remove its listener and drop the reference. Calling unbind a second time throws
 * IllegalStateException, because target is already null.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SetLabActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public SetLabActivity target;

    public View viewImBack;
    public View viewSetSync;
    public View viewSetDelete;
    public View viewOpenNotification;
    public View viewSetSystem;
    public View viewSaveElectricity;
    public View viewHideTask;

    public SetLabActivity_ViewBinding(SetLabActivity target, View source) {
        this.target = target;

        View view;
        // im_back is looked up once and used both as the bound field and as a click source. The
        // description string names the field and method in the error Utils raises if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        viewImBack = view;
        // The anonymous listener captures the target activity. Its onViewClicked hands the view to
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        // Each further row is click-only: it is found, kept in its field for unbind, and forwarded
        // to onClick.
        view = Utils.findRequiredView(source, R.id.view_set_sync, "method 'onClick'");
        viewSetSync = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_delete, "method 'onClick'");
        viewSetDelete = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_open_notification, "method 'onClick'");
        viewOpenNotification = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_set_system, "method 'onClick'");
        viewSetSystem = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_save_electricity, "method 'onClick'");
        viewSaveElectricity = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_hide_task, "method 'onClick'");
        viewHideTask = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SetLabActivity target = this.target;
        // The guard stops a second unbind. Copying target into a local first lets its field be
        // nulled after this.target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;

        // Removing each listener drops the views' reference to the captured activity before the
        // view fields are cleared.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewSetSync.setOnClickListener(null);
        viewSetSync = null;
        viewSetDelete.setOnClickListener(null);
        viewSetDelete = null;
        viewOpenNotification.setOnClickListener(null);
        viewOpenNotification = null;
        viewSetSystem.setOnClickListener(null);
        viewSetSystem = null;
        viewSaveElectricity.setOnClickListener(null);
        viewSaveElectricity = null;
        viewHideTask.setOnClickListener(null);
        viewHideTask = null;
    }
}
