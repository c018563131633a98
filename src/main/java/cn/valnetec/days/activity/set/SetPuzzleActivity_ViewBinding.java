/*
 * Binds SetPuzzleActivity's views from a source view: twelve view fields on the activity are
 * filled by id, and eighteen clickable views get a DebouncedClickListener that forwards the tapped
 * view to the activity's onClick. Several settings have their switch or text and their click
 * target under separate ids, such as sc_today_anim and view_today_anim, so a tap reaches onClick
 * with the row view, not the switch. unbind clears the twelve fields, removes the eighteen
 * listeners, and may run only once.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkNiceImageView;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SetPuzzleActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null target means the bindings were already cleared.
     */
    public SetPuzzleActivity target;

    /**
     * One field per click target, kept only so unbind can detach its listener; the order matches
     * the constructor and unbind.
     */
    public View imBackView;
    public View colorView;
    public View nightView;
    public View uiEditView;
    public View fontView;
    public View pullView;
    public View baseColorView;
    public View todayAnimView;
    public View hideTipView;
    public View homePageView;
    public View todayNewsView;
    public View imageBgView;
    public View weekStartView;
    public View yiJiView;
    public View layoutView;
    public View notificationView;
    public View showUnitView;
    public View themeModView;

    /**
     * All lookups run here, in order. If the layout lacks any of the twenty-nine ids, binding ends
     * with an exception and leaves the activity partly bound.
     */
    public SetPuzzleActivity_ViewBinding(final SetPuzzleActivity target, View source) {
        this.target = target;

        View view;
        // im_back is looked up once and used both as a field and as a click target;
        // findRequiredView throws IllegalStateException when an id is missing.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType also throws when a view has an unexpected type, for example if
        // sc_today_anim were not a SwitchCompat.
        target.niv_set_theme_color = Utils.findRequiredViewAsType(source, R.id.niv_set_theme_color, "field 'niv_set_theme_color'", OkNiceImageView.class);
        target.sc_open_notification = Utils.findRequiredViewAsType(source, R.id.sc_open_notification, "field 'sc_open_notification'", SwitchCompat.class);
        target.sc_today_anim = Utils.findRequiredViewAsType(source, R.id.sc_today_anim, "field 'sc_today_anim'", SwitchCompat.class);
        target.sc_today_news = Utils.findRequiredViewAsType(source, R.id.sc_today_news, "field 'sc_today_news'", SwitchCompat.class);
        target.sc_hide_tip = Utils.findRequiredViewAsType(source, R.id.sc_hide_tip, "field 'sc_hide_tip'", SwitchCompat.class);
        target.sc_yi_ji = Utils.findRequiredViewAsType(source, R.id.sc_yi_ji, "field 'sc_yi_ji'", SwitchCompat.class);
        // Five TextViews are bound here; taps on their rows are registered below under different
        // view_* ids.
        target.tv_set_night = Utils.findRequiredViewAsType(source, R.id.tv_set_night, "field 'tv_set_night'", TextView.class);
        target.tv_theme_mod = Utils.findRequiredViewAsType(source, R.id.tv_theme_mod, "field 'tv_theme_mod'", TextView.class);
        target.tv_home_page = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tv_home_page'", TextView.class);
        target.tv_show_unit = Utils.findRequiredViewAsType(source, R.id.tv_show_unit, "field 'tv_show_unit'", TextView.class);
        target.tv_week_start = Utils.findRequiredViewAsType(source, R.id.tv_week_start, "field 'tv_week_start'", TextView.class);
        // Each listener from here on forwards p0, the tapped view, so onClick must branch on
        // getId().
        colorView = view = Utils.findRequiredView(source, R.id.view_set_color, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        nightView = view = Utils.findRequiredView(source, R.id.view_set_night, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // view_set_ui_edit, view_set_font and view_set_pull have no field on the activity, so it
        // reaches them only through onClick's argument.
        uiEditView = view = Utils.findRequiredView(source, R.id.view_set_ui_edit, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        fontView = view = Utils.findRequiredView(source, R.id.view_set_font, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        pullView = view = Utils.findRequiredView(source, R.id.view_set_pull, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        baseColorView = view = Utils.findRequiredView(source, R.id.view_base_color, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // view_today_anim is a different view from sc_today_anim, so a tap on that row reaches
        // onClick as the row, not the switch. The same holds for view_hide_tip, view_today_news,
        // view_yi_ji and view_open_notification against their bound switches.
        todayAnimView = view = Utils.findRequiredView(source, R.id.view_today_anim, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        hideTipView = view = Utils.findRequiredView(source, R.id.view_hide_tip, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        homePageView = view = Utils.findRequiredView(source, R.id.view_home_page, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        todayNewsView = view = Utils.findRequiredView(source, R.id.view_today_news, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // view_image_bg, like view_base_color and view_set_layout, has no field on the activity.
        imageBgView = view = Utils.findRequiredView(source, R.id.view_image_bg, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        weekStartView = view = Utils.findRequiredView(source, R.id.view_week_start, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        yiJiView = view = Utils.findRequiredView(source, R.id.view_yi_ji, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        layoutView = view = Utils.findRequiredView(source, R.id.view_set_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        notificationView = view = Utils.findRequiredView(source, R.id.view_open_notification, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        showUnitView = view = Utils.findRequiredView(source, R.id.view_show_unit, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // themeModView is the last of the eighteen. A listener added here must also get a field
        // and a line in unbind, or unbind will leave it attached.
        themeModView = view = Utils.findRequiredView(source, R.id.view_theme_mod, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the binding; a second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void unbind() {
        SetPuzzleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so a repeated call fails at the check above, before touching the
        // nulled View fields.
        this.target = null;

        // All twelve fields assigned in the constructor are nulled, leaving the activity without
        // these view references after unbind.
        target.im_back = null;
        target.niv_set_theme_color = null;
        target.sc_open_notification = null;
        target.sc_today_anim = null;
        target.sc_today_news = null;
        target.sc_hide_tip = null;
        target.sc_yi_ji = null;
        target.tv_set_night = null;
        target.tv_theme_mod = null;
        target.tv_home_page = null;
        target.tv_show_unit = null;
        target.tv_week_start = null;

        // Each view's listener is removed before its field is dropped. The anonymous listeners
        // capture target, so this ends the views' hold on the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        colorView.setOnClickListener(null);
        colorView = null;
        nightView.setOnClickListener(null);
        nightView = null;
        uiEditView.setOnClickListener(null);
        uiEditView = null;
        fontView.setOnClickListener(null);
        fontView = null;
        pullView.setOnClickListener(null);
        pullView = null;
        baseColorView.setOnClickListener(null);
        baseColorView = null;
        todayAnimView.setOnClickListener(null);
        todayAnimView = null;
        hideTipView.setOnClickListener(null);
        hideTipView = null;
        homePageView.setOnClickListener(null);
        homePageView = null;
        todayNewsView.setOnClickListener(null);
        todayNewsView = null;
        imageBgView.setOnClickListener(null);
        imageBgView = null;
        weekStartView.setOnClickListener(null);
        weekStartView = null;
        yiJiView.setOnClickListener(null);
        yiJiView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        showUnitView.setOnClickListener(null);
        showUnitView = null;
        themeModView.setOnClickListener(null);
        themeModView = null;
    }
}
