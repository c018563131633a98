/*
 * Connects SettingTabFragment to its layout: the constructor looks up every required view, stores
 * eight of them in the fragment's fields and sends clicks from twelve views to the fragment's
 * onClick through DebouncedClickListener wrappers. The clickable views are also kept here so
 * unbind can take their listeners off again. ButterKnife.bind in the fragment yields this object
 * as the Unbinder, and onDestroyView calls unbind on it. Once unbind has run, the instance can't
 * be reused; a second call throws.
 */
package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SettingTabFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; its null state is what marks the bindings as
     * cleared.
     */
    public SettingTabFragment target;

    /**
     * Held only so unbind can remove the click listener from each of these twelve views.
     */
    public View agreementView;
    public View privacyView;
    public View loginView;
    public View vipView;
    public View databaseView;
    public View puzzleView;
    public View widgetView;
    public View clockView;
    public View passView;
    public View labView;
    public View otherView;
    public View aboutView;

    public SettingTabFragment_ViewBinding(SettingTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // text given is the description used in that error.
        target.tv_open_vip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tv_open_vip'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_edit = Utils.findRequiredViewAsType(source, R.id.tv_user_edit, "field 'tv_user_edit'", TextView.class);
        target.tv_vp_end = Utils.findRequiredViewAsType(source, R.id.tv_vp_end, "field 'tv_vp_end'", TextView.class);
        // The agreement and privacy labels are both fields and click sources, so they are looked
        // up once, cast for the field and then wired for clicks.
        View view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
        target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        agreementView = view;
        // Each wrapper routes to the single onClick, which tells the sources apart by view id, so
        // every id wired here needs a case there.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'onClick'");
        target.tv_privacy = Utils.castView(view2, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
        privacyView = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        target.rl_set_other = Utils.findRequiredViewAsType(source, R.id.rl_set_other, "field 'rl_set_other'", RelativeLayout.class);
        // The remaining ten views are click sources only and have no field on the fragment.
        View view3 = Utils.findRequiredView(source, R.id.rl_login, "method 'onClick'");
        loginView = view3;
        view3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.view_set_vip, "method 'onClick'");
        vipView = view4;
        view4.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.view_set_database, "method 'onClick'");
        databaseView = view5;
        view5.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.view_set_puzzle, "method 'onClick'");
        puzzleView = view6;
        view6.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.view_set_widget, "method 'onClick'");
        widgetView = view7;
        view7.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.view_set_clock, "method 'onClick'");
        clockView = view8;
        view8.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.view_set_pass, "method 'onClick'");
        passView = view9;
        view9.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.view_set_lab, "method 'onClick'");
        labView = view10;
        view10.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.view_set_other, "method 'onClick'");
        otherView = view11;
        view11.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.view_set_about, "method 'onClick'");
        aboutView = view12;
        view12.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first means a repeat call sees null and throws,
        // rather than clearing twice.
        SettingTabFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's onEvent checks for through tv_user_name.
        target.tv_open_vip = null;
        target.iv_head = null;
        target.tv_user_name = null;
        target.tv_user_edit = null;
        target.tv_vp_end = null;
        target.tv_agreement = null;
        target.tv_privacy = null;
        target.rl_set_other = null;


        // Removing the listeners drops the wrappers that hold the fragment, so a view outliving
        // this binding no longer routes clicks to it.
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        databaseView.setOnClickListener(null);
        databaseView = null;
        puzzleView.setOnClickListener(null);
        puzzleView = null;
        widgetView.setOnClickListener(null);
        widgetView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        passView.setOnClickListener(null);
        passView = null;
        labView.setOnClickListener(null);
        labView = null;
        otherView.setOnClickListener(null);
        otherView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
