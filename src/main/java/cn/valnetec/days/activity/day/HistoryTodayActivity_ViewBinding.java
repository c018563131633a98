/*
 * Binds the list view into HistoryTodayActivity and wires both icons to its onClick through
 * DebouncedClickListener instances. The icon views are kept in fields so that unbind can remove
 * their listeners. unbind then drops those references and the list field.
 */
package cn.valnetec.days.activity.day;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class HistoryTodayActivity_ViewBinding implements Unbinder {
  public HistoryTodayActivity target;

  public View backView;

  public View actionView;

  public HistoryTodayActivity_ViewBinding(final HistoryTodayActivity target, View source) {
    this.target = target;

    View view;
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
    backView = view;
    // The anonymous listener passes the clicked view along, so onClick tells the icons apart by
    // ID.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryTodayActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.rv_main = null;

    // Removing the listeners cuts the link from the views back to the activity, which the
    // anonymous listeners hold.
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
