/*
 * Binds ImageSetActivity's back button and four background image views, and routes clicks on the
 * back button and four theme-image views to target.onClick through DebouncedClickListener
 * instances. The clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners and drop the references after releasing the activity's fields.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class ImageSetActivity_ViewBinding implements Unbinder {
    public ImageSetActivity target;

    /**
     * These five references exist only so unbind can remove the click listeners; the four theme
     * views are not stored on the activity.
     */
    public View backView;
    public View homeThemeView;
    public View detailThemeView;
    public View lockThemeView;
    public View safeThemeView;

    public ImageSetActivity_ViewBinding(ImageSetActivity target, View source) {
        this.target = target;

        // im_back is both a field and a click target, so it is looked up once with
        // findRequiredView and then cast, rather than looked up twice.
        View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        backView = view;
        // Each listener passes the clicked view on, so the activity's onClick must tell the five
        // views apart by id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        // The four background images are bound as fields only and get no click listener here.
        target.iv_main_bg_home = Utils.findRequiredViewAsType(source, R.id.iv_main_bg_home, "field 'iv_main_bg_home'", ImageView.class);
        target.iv_main_bg_detail = Utils.findRequiredViewAsType(source, R.id.iv_main_bg_detail, "field 'iv_main_bg_detail'", ImageView.class);
        target.iv_main_bg_lock = Utils.findRequiredViewAsType(source, R.id.iv_main_bg_lock, "field 'iv_main_bg_lock'", ImageView.class);
        target.iv_main_bg_safe = Utils.findRequiredViewAsType(source, R.id.iv_main_bg_safe, "field 'iv_main_bg_safe'", ImageView.class);
        // The variable view is reused for each theme view; storing it in a field first keeps the
        // reference unbind needs.
        view = Utils.findRequiredView(source, R.id.view_theme_image_home, "method 'onClick'");
        homeThemeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_theme_image_detail, "method 'onClick'");
        detailThemeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_theme_image_lock, "method 'onClick'");
        lockThemeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_theme_image_safe, "method 'onClick'");
        safeThemeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImageSetActivity target = this.target;
        // A second unbind throws, because target has already been cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.iv_main_bg_home = null;
        target.iv_main_bg_detail = null;
        target.iv_main_bg_lock = null;
        target.iv_main_bg_safe = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the released activity.
        backView.setOnClickListener(null);
        backView = null;
        homeThemeView.setOnClickListener(null);
        homeThemeView = null;
        detailThemeView.setOnClickListener(null);
        detailThemeView = null;
        lockThemeView.setOnClickListener(null);
        lockThemeView = null;
        safeThemeView.setOnClickListener(null);
        safeThemeView = null;
    }
}
