/*
 * Binds the views of the safebox list screen into the fields of a SafeboxListActivity and clears
 * them again on unbind. The constructor looks up each required view in the source view by ID and
 * casts it to the field's type. unbind must run at most once, since a second call finds no target
 * and throws.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class SafeboxListActivity_ViewBinding implements Unbinder {
  public SafeboxListActivity target;

  public SafeboxListActivity_ViewBinding(SafeboxListActivity target, View source) {
    this.target = target;

    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The list field is bound from the layout ID recycler, not from an ID named after the field.
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SafeboxListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_content_bg = null;
    target.im_back = null;
    target.tv_title = null;
    target.rv_main = null;
  }
}
