/*
 * Binds the rank screen's back button, title, info button, list and background image to
 * RankListActivity fields. The back and info buttons both send clicks through a
 * DebouncedClickListener to the same target.onClick, which tells them apart by view id. unbind
 * nulls the fields, removes both listeners and throws if it is called again.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class RankListActivity_ViewBinding implements Unbinder {
  public RankListActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  public View imBackView;

  public View imActionView;

  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable lookups; each is cast and stored before the variable
    // is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The im_action view is stored in the activity's im_info field.
    view = Utils.findRequiredView(source, R.id.im_action, "field 'im_info' and method 'onClick'");
    target.im_info = Utils.castView(view, R.id.im_action, "field 'im_info'", ImageView.class);
    imActionView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.im_back = null;
    target.tv_title = null;
    target.im_info = null;
    target.rv_main = null;
    target.iv_content_bg = null;

    // Both listeners are removed, so neither anonymous listener keeps the activity reachable
    // through these views.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imActionView.setOnClickListener(null);
    imActionView = null;
  }
}
