/*
 * Connects DayEditActivity to the views of its inflated layout. The constructor looks up each
 * required view by id and stores most of them in the activity's public fields. It also attaches a
 * click listener to 23 views, and every one forwards the click to the activity's single onClick
 * method. The binding keeps its own reference to each clickable view, so unbind can detach those
 * listeners without relying on the activity's fields. The activity field stays non-null until
 * unbind, which marks whether the binding is still live and allows only one unbind.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkFlowLayout;
import cn.valnetec.days.view.OkNiceImageView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object releases the bound views through
 * unbind.
 */
public class DayEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind reads it to find whose fields to clear, then
     * sets it to null so that a second call throws.
     */
    public DayEditActivity activity;

    /**
     * Each field below holds one clickable view as it was found, and exists only so unbind can
     * remove its listener. Several of these views, such as dayUnitLayout, dayRemindTimeLayout and
     * bzLayout, have no matching field on the activity, so this is the binding's only reference to
     * them.
     */
    public View backButton;
    public View saveButton;
    public View previewButton;
    public View dayRqLayout;
    public View dayUnitLayout;
    public View dayDqgdLayout;
    public View dayRepeatLayout;
    public View dayEndRepeatLayout;
    public View dayRemindTimeLayout;
    public View textColorLayout;
    public View fontLayout;
    public View baseColorLayout;
    public View bgSmallLayout;
    public View bgBigLayout;
    public View bzLayout;
    /**
     * The last eight views, from dqgdContainer to tstsContainer, are bound only for their click,
     * and the activity has no field for any of them.
     */
    public View dqgdContainer;
    public View specialLayout;
    public View remindContainer;
    public View customizeLayout;
    public View notifyLayout;
    public View tagsLayout;
    public View bjsContainer;
    public View tstsContainer;

    /**
     * Every lookup goes through ButterKnife's Utils, which throws IllegalStateException quoting
     * the description string when an id is absent from source or the view is not of the requested
     * class. A layout that lacks any of these views therefore fails here, during binding, instead
     * of later through a null field. The activity's fields are written directly, so they must be
     * reachable from this package.
     */
    public DayEditActivity_ViewBinding(DayEditActivity target, View source) {
        this.activity = target;

        // The quoted description strings only feed those exception messages and have no effect on
        // the lookup itself.
        target.sv_main = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'sv_main'", ScrollView.class);
        // Looked up only to verify the view exists; the activity keeps no field for it
        Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
        // One local is reused for each clickable view. The view is found once with
        // findRequiredView, cast for the activity's typed field where there is one, and then kept
        // untyped in the matching binding field.
        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        backButton = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind replaces the listener with null.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                // All 23 listeners call the same onClick and pass the clicked view along, so that
                // view is the only thing that differs between them.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_save, "field 'im_save' and method 'onClick'");
        target.im_save = Utils.castView(view, R.id.im_save, "field 'im_save'", ImageView.class);
        saveButton = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_preview, "field 'im_preview' and method 'onClick'");
        target.im_preview = Utils.castView(view, R.id.im_preview, "field 'im_preview'", ImageView.class);
        previewButton = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no listener use findRequiredViewAsType, which does the lookup and the type
        // check in one call.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.nv_top = Utils.findRequiredViewAsType(source, R.id.nv_top, "field 'nv_top'", BottomNavigationViewEx.class);
        target.ed_day = Utils.findRequiredViewAsType(source, R.id.ed_day, "field 'ed_day'", EditText.class);
        target.tv_day_tags = Utils.findRequiredViewAsType(source, R.id.tv_day_tags, "field 'tv_day_tags'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_rq, "field 'rl_day_rq' and method 'onClick'");
        target.rl_day_rq = Utils.castView(view, R.id.rl_day_rq, "field 'rl_day_rq'", RelativeLayout.class);
        dayRqLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_rq = Utils.findRequiredViewAsType(source, R.id.tv_day_rq, "field 'tv_day_rq'", TextView.class);
        target.mfl_tags = Utils.findRequiredViewAsType(source, R.id.mfl_tags, "field 'mfl_tags'", OkFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_day_unit, "field 'rl_day_unit' and method 'onClick'");
        // The cast result is discarded because the activity keeps no field for rl_day_unit, so
        // this call only confirms the view is a RelativeLayout. The same pattern recurs for
        // rl_day_remind_time and rl_day_bz.
        Utils.castView(view, R.id.rl_day_unit, "field 'rl_day_unit'", RelativeLayout.class);
        dayUnitLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_unit = Utils.findRequiredViewAsType(source, R.id.tv_day_unit, "field 'tv_day_unit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_dqgd, "field 'rl_day_dqgd' and method 'onClick'");
        target.rl_day_dqgd = Utils.castView(view, R.id.rl_day_dqgd, "field 'rl_day_dqgd'", RelativeLayout.class);
        dayDqgdLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // The switch is fetched apart from its row rl_day_dqgd. Only the row gets a listener here,
        // and the switch itself gets none from this binding.
        target.sc_day_dqgd = Utils.findRequiredViewAsType(source, R.id.sc_day_dqgd, "field 'sc_day_dqgd'", SwitchCompat.class);
        target.rl_sr_show = Utils.findRequiredViewAsType(source, R.id.rl_sr_show, "field 'rl_sr_show'", RelativeLayout.class);
        target.rl_jnr_show = Utils.findRequiredViewAsType(source, R.id.rl_jnr_show, "field 'rl_jnr_show'", RelativeLayout.class);
        target.cb_sr_animal = Utils.findRequiredViewAsType(source, R.id.cb_sr_animal, "field 'cb_sr_animal'", AppCompatCheckBox.class);
        target.cb_sr_age = Utils.findRequiredViewAsType(source, R.id.cb_sr_age, "field 'cb_sr_age'", AppCompatCheckBox.class);
        target.cb_sr_star = Utils.findRequiredViewAsType(source, R.id.cb_sr_star, "field 'cb_sr_star'", AppCompatCheckBox.class);
        target.cb_jnr_anniversary = Utils.findRequiredViewAsType(source, R.id.cb_jnr_anniversary, "field 'cb_jnr_anniversary'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_day_repeat, "field 'rl_day_repeat' and method 'onClick'");
        target.rl_day_repeat = Utils.castView(view, R.id.rl_day_repeat, "field 'rl_day_repeat'", RelativeLayout.class);
        dayRepeatLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_repeat_name = Utils.findRequiredViewAsType(source, R.id.tv_day_repeat_name, "field 'tv_day_repeat_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_end_repeat, "field 'rl_day_end_repeat' and method 'onClick'");
        target.rl_day_end_repeat = Utils.castView(view, R.id.rl_day_end_repeat, "field 'rl_day_end_repeat'", RelativeLayout.class);
        dayEndRepeatLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_end_repeat_name = Utils.findRequiredViewAsType(source, R.id.tv_day_end_repeat_name, "field 'tv_day_end_repeat_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_remind_time, "field 'rl_day_remind_time' and method 'onClick'");
        Utils.castView(view, R.id.rl_day_remind_time, "field 'rl_day_remind_time'", RelativeLayout.class);
        dayRemindTimeLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_remind_time_name = Utils.findRequiredViewAsType(source, R.id.tv_day_remind_time_name, "field 'tv_day_remind_time_name'", TextView.class);
        target.tv_day_special_name = Utils.findRequiredViewAsType(source, R.id.tv_day_special_name, "field 'tv_day_special_name'", TextView.class);
        target.sc_day_customize = Utils.findRequiredViewAsType(source, R.id.sc_day_customize, "field 'sc_day_customize'", SwitchCompat.class);
        target.sc_day_notify = Utils.findRequiredViewAsType(source, R.id.sc_day_notify, "field 'sc_day_notify'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.rl_day_text_color, "field 'rl_day_text_color' and method 'onClick'");
        target.rl_day_text_color = Utils.castView(view, R.id.rl_day_text_color, "field 'rl_day_text_color'", RelativeLayout.class);
        textColorLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.niv_day_text_color = Utils.findRequiredViewAsType(source, R.id.niv_day_text_color, "field 'niv_day_text_color'", OkNiceImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_font, "field 'rl_day_font' and method 'onClick'");
        target.rl_day_font = Utils.castView(view, R.id.rl_day_font, "field 'rl_day_font'", RelativeLayout.class);
        fontLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_font = Utils.findRequiredViewAsType(source, R.id.tv_day_font, "field 'tv_day_font'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_base_color, "field 'rl_base_color' and method 'onClick'");
        target.rl_base_color = Utils.castView(view, R.id.rl_base_color, "field 'rl_base_color'", RelativeLayout.class);
        baseColorLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.sc_base_color = Utils.findRequiredViewAsType(source, R.id.sc_base_color, "field 'sc_base_color'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.rl_day_bg_small, "field 'rl_day_bg_small' and method 'onClick'");
        target.rl_day_bg_small = Utils.castView(view, R.id.rl_day_bg_small, "field 'rl_day_bg_small'", RelativeLayout.class);
        bgSmallLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.niv_day_bg_small = Utils.findRequiredViewAsType(source, R.id.niv_day_bg_small, "field 'niv_day_bg_small'", OkNiceImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_bg_big, "field 'rl_day_bg_big' and method 'onClick'");
        target.rl_day_bg_big = Utils.castView(view, R.id.rl_day_bg_big, "field 'rl_day_bg_big'", RelativeLayout.class);
        bgBigLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.niv_day_bg_big = Utils.findRequiredViewAsType(source, R.id.niv_day_bg_big, "field 'niv_day_bg_big'", OkNiceImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_day_bz, "field 'rl_day_bz' and method 'onClick'");
        Utils.castView(view, R.id.rl_day_bz, "field 'rl_day_bz'", RelativeLayout.class);
        bzLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_day_bz_info = Utils.findRequiredViewAsType(source, R.id.tv_day_bz_info, "field 'tv_day_bz_info'", TextView.class);
        // The description names only the method, because nothing typed is stored for ll_dqgd. No
        // cast is made, and a missing view is reported as needed for the click binding.
        view = Utils.findRequiredView(source, R.id.ll_dqgd, "method 'onClick'");
        dqgdContainer = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day_special, "method 'onClick'");
        specialLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day_remind, "method 'onClick'");
        remindContainer = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day_customize, "method 'onClick'");
        customizeLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day_notify, "method 'onClick'");
        notifyLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day_tags, "method 'onClick'");
        tagsLayout = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // Like the other click-only views, ll_bjs and ll_tsts are reachable only through this
        // binding, so their listeners can be removed only through bjsContainer and tstsContainer.
        view = Utils.findRequiredView(source, R.id.ll_bjs, "method 'onClick'");
        bjsContainer = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tsts, "method 'onClick'");
        tstsContainer = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set, in two passes: first the activity's typed fields,
     * then the listeners on the binding's own view references.
     */
    @Override
    public void unbind() {
        DayEditActivity target = activity;

        // Calling unbind a second time ends here, because the first call already set activity to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before any other step, so if a later line throws, the binding still counts as
        // released and cannot be unbound again.
        activity = null;

        // Only the fields the constructor assigned are nulled. The click-only views, the cast-only
        // rows and ll_main_view have no activity field to clear.
        target.sv_main = null;
        target.im_back = null;
        target.im_save = null;
        target.im_preview = null;
        target.tv_title = null;
        target.ll_top = null;
        target.nv_top = null;
        target.ed_day = null;
        target.tv_day_tags = null;
        target.rl_day_rq = null;
        target.tv_day_rq = null;
        target.mfl_tags = null;
        target.tv_day_unit = null;
        target.rl_day_dqgd = null;
        target.sc_day_dqgd = null;
        target.rl_sr_show = null;
        target.rl_jnr_show = null;
        target.cb_sr_animal = null;
        target.cb_sr_age = null;
        target.cb_sr_star = null;
        target.cb_jnr_anniversary = null;
        target.rl_day_repeat = null;
        target.tv_day_repeat_name = null;
        target.rl_day_end_repeat = null;
        target.tv_day_end_repeat_name = null;
        target.tv_day_remind_time_name = null;
        target.tv_day_special_name = null;
        target.sc_day_customize = null;
        target.sc_day_notify = null;
        target.rl_day_text_color = null;
        target.niv_day_text_color = null;
        target.rl_day_font = null;
        target.tv_day_font = null;
        target.rl_base_color = null;
        target.sc_base_color = null;
        target.rl_day_bg_small = null;
        target.niv_day_bg_small = null;
        target.rl_day_bg_big = null;
        target.niv_day_bg_big = null;
        target.tv_day_bz_info = null;

        // Listeners are removed through the binding's own references, which still point at the
        // views although the activity's copies were just set to null. Nulling each reference
        // afterwards drops this binding's hold on the view as well. Every one of these fields was
        // assigned before the constructor could finish, so none is null here on a first unbind.
        backButton.setOnClickListener(null);
        backButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
        previewButton.setOnClickListener(null);
        previewButton = null;
        dayRqLayout.setOnClickListener(null);
        dayRqLayout = null;
        dayUnitLayout.setOnClickListener(null);
        dayUnitLayout = null;
        dayDqgdLayout.setOnClickListener(null);
        dayDqgdLayout = null;
        dayRepeatLayout.setOnClickListener(null);
        dayRepeatLayout = null;
        dayEndRepeatLayout.setOnClickListener(null);
        dayEndRepeatLayout = null;
        dayRemindTimeLayout.setOnClickListener(null);
        dayRemindTimeLayout = null;
        textColorLayout.setOnClickListener(null);
        textColorLayout = null;
        fontLayout.setOnClickListener(null);
        fontLayout = null;
        baseColorLayout.setOnClickListener(null);
        baseColorLayout = null;
        bgSmallLayout.setOnClickListener(null);
        bgSmallLayout = null;
        bgBigLayout.setOnClickListener(null);
        bgBigLayout = null;
        bzLayout.setOnClickListener(null);
        bzLayout = null;
        // These eight views have no activity field, so removing their listener here is what stops
        // them holding the activity through the captured target.
        dqgdContainer.setOnClickListener(null);
        dqgdContainer = null;
        specialLayout.setOnClickListener(null);
        specialLayout = null;
        remindContainer.setOnClickListener(null);
        remindContainer = null;
        customizeLayout.setOnClickListener(null);
        customizeLayout = null;
        notifyLayout.setOnClickListener(null);
        notifyLayout = null;
        tagsLayout.setOnClickListener(null);
        tagsLayout = null;
        bjsContainer.setOnClickListener(null);
        bjsContainer = null;
        tstsContainer.setOnClickListener(null);
        tstsContainer = null;
    }
}
