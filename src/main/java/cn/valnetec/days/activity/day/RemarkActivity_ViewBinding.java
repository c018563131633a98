/*
 * Binds RemarkActivity's back icon, counter and edit field from the source layout. The back icon
 * is both a field and a click target: it is found once, cast, stored, and given a
 * DebouncedClickListener that calls onClick. unbind clears the fields and removes that listener.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class RemarkActivity_ViewBinding implements Unbinder {
  public RemarkActivity target;

  public View backView;

  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view, so the same object can be cast for the field and also kept
    // in backView.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.ed_bz = Utils.findRequiredViewAsType(source, R.id.ed_bz, "field 'ed_bz'", EditText.class);
  }

  @Override
  public void unbind() {
    RemarkActivity target = this.target;
    // unbind throws if it is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.im_back = null;
    target.tv_limit = null;
    target.ed_bz = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
