/*
 * Connects an AccountInfoActivity to the views inside a given root view. The constructor looks up
 * each view by id and stores the ones the activity keeps as fields. It also gives the back button
 * and four rows a debounced click listener that forwards to the activity's onClick. The clickable
 * views are held here so that unbind can later remove their listeners, and unbind clears every
 * field it set on the activity. Binding happens once in the constructor, and unbind works only
 * once after that.
 */
package cn.valnetec.days.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  public AccountInfoActivity target;

  public View imBackView;

  public View headView;

  public View nickNameView;

  public View hasUseView;

  public View accountManagerView;

  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout without im_back stops
    // the binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // All five click listeners in this class forward to the same target.onClick through
    // onViewClicked, so onClick must tell the views apart by their id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.niv_head = Utils.findRequiredViewAsType(source, R.id.niv_head, "field 'niv_head'", ImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_has_use = Utils.findRequiredViewAsType(source, R.id.tv_has_use, "field 'tv_has_use'", TextView.class);
    target.tv_data_num_title = Utils.findRequiredViewAsType(source, R.id.tv_data_num_title, "field 'tv_data_num_title'", TextView.class);
    target.tv_data_num = Utils.findRequiredViewAsType(source, R.id.tv_data_num, "field 'tv_data_num'", TextView.class);
    // From here on the row views are only click targets: the activity gets no field for them, so
    // this class's fields are the only place they are kept.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    nickNameView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_has_use, "method 'onClick'");
    hasUseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_manager, "method 'onClick'");
    accountManagerView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.niv_head = null;
    target.tv_nick_name = null;
    target.tv_has_use = null;
    target.tv_data_num_title = null;
    target.tv_data_num = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbinding.
    imBackView.setOnClickListener(null);
    imBackView = null;
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    hasUseView.setOnClickListener(null);
    hasUseView = null;
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
  }
}
