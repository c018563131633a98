/*
 * Binds the archived-list screen's background image, back button, title and list to
 * InboxListActivity fields. Back-button clicks pass through a DebouncedClickListener to
 * target.onClick. unbind nulls the fields, removes that listener and throws if it is called a
 * second time.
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

public class InboxListActivity_ViewBinding implements Unbinder {
  public InboxListActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields are nulled.
   */
  public View imBackView;

  public InboxListActivity_ViewBinding(final InboxListActivity target, View source) {
    this.target = target;

    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    // One lookup serves both the field and the click listener; the description string names both
    // in any missing-view error.
    View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InboxListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content_bg = null;
    target.im_back = null;
    target.tv_title = null;
    target.rv_main = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
