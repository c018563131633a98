package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.b;
import ui.click.c_2;

public class InboxListActivity_ViewBinding implements Unbinder {
  public InboxListActivity target;

  /**
   * Kept so a() can detach the click listener from im_back.
   */
  public View imBackView;

  public InboxListActivity_ViewBinding(final InboxListActivity target, View source) {
    this.target = target;

    target.iv_content_bg = c_2.c(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    View view = c_2.b(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = c_2.a(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // Clicks go to the activity's onClick, which finishes the activity for im_back.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = c_2.c(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_main = c_2.c(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  public void a() {
    InboxListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content_bg = null;
    target.im_back = null;
    target.tv_title = null;
    target.rv_main = null;

    // The listener is removed before the reference is dropped. A repeated a() throws earlier, so
    // this line never runs on a null view.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
