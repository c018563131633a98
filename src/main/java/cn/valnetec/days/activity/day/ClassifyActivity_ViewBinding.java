/*
 * Finds the five views that ClassifyActivity declares with @BindView inside the given source view
 * and assigns them to its fields. unbind sets those fields back to null.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ClassifyActivity_ViewBinding implements Unbinder {
  public ClassifyActivity target;

  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another type, and the quoted field name is
    // used in the error.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.im_action = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_action'", ImageView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.bt_add_classify = Utils.findRequiredViewAsType(source, R.id.bt_add_classify, "field 'bt_add_classify'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ClassifyActivity target = this.target;
    // unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.im_action = null;
    target.rv_main = null;
    target.bt_add_classify = null;
  }
}
