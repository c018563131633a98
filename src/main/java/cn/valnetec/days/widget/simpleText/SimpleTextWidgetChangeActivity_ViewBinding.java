/*
 * Looks up each view by id in source and stores it in the activity's field, failing through Utils
 * when a required id is missing or of another type. Three views also get debounced click listeners
 * that all call target.onClick, and are kept here so unbind can detach them. unbind clears the
 * fields and listeners; a second call throws.
 */
package cn.valnetec.days.widget.simpleText;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkNiceImageView;

/**
 * Binds SimpleTextWidgetChangeActivity's fields and routes its three clickable ids to its single
 * onClick.
 */
public class SimpleTextWidgetChangeActivity_ViewBinding implements Unbinder {
  public SimpleTextWidgetChangeActivity target;

  /**
   * These keep the clicked views so unbind can remove their listeners; im_action and
   * rl_day_text_color have no target field, so this is the only reference to them.
   */
  public View imBackView;

  public View imActionView;

  public View dayTextColorView;

  public SimpleTextWidgetChangeActivity_ViewBinding(final SimpleTextWidgetChangeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception raised when the view is missing or of the
    // wrong type.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_widget_bg = Utils.findRequiredViewAsType(source, R.id.tv_widget_bg, "field 'tv_widget_bg'", ImageView.class);
    target.iv_widget_border = Utils.findRequiredViewAsType(source, R.id.iv_widget_border, "field 'iv_widget_border'", ImageView.class);
    target.niv_day_text_color = Utils.findRequiredViewAsType(source, R.id.niv_day_text_color, "field 'niv_day_text_color'", OkNiceImageView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.dialog_ll_trans = Utils.findRequiredViewAsType(source, R.id.dialog_ll_trans, "field 'dialog_ll_trans'", LinearLayout.class);
    target.sc_day_text_new_line = Utils.findRequiredViewAsType(source, R.id.sc_day_text_new_line, "field 'sc_day_text_new_line'", SwitchCompat.class);
    target.sc_day_text_use_round = Utils.findRequiredViewAsType(source, R.id.sc_day_text_use_round, "field 'sc_day_text_use_round'", SwitchCompat.class);
    target.sc_day_text_use_border = Utils.findRequiredViewAsType(source, R.id.sc_day_text_use_border, "field 'sc_day_text_use_border'", SwitchCompat.class);
    target.sc_day_text_use_cover = Utils.findRequiredViewAsType(source, R.id.sc_day_text_use_cover, "field 'sc_day_text_use_cover'", SwitchCompat.class);
    // im_back is both a field and a click target, so it is looked up once as a View, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // Butter Knife's debouncing listener lets one click through and ignores further clicks until
    // the main thread has handled it, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_edit_save, "field 'im_edit_save'", ImageView.class);
    // im_action is only a click target, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.im_action, "method 'onClick'");
    imActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day_text_color, "method 'onClick'");
    dayTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimpleTextWidgetChangeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of working on
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_widget_bg = null;
    target.iv_widget_border = null;
    target.niv_day_text_color = null;
    target.tv_preview = null;
    target.dialog_ll_trans = null;
    target.sc_day_text_new_line = null;
    target.sc_day_text_use_round = null;
    target.sc_day_text_use_border = null;
    target.sc_day_text_use_cover = null;
    target.im_back = null;
    target.im_edit_save = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imActionView.setOnClickListener(null);
    imActionView = null;
    dayTextColorView.setOnClickListener(null);
    dayTextColorView = null;
  }
}
