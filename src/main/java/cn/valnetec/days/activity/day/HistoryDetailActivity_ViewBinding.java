/*
 * Finds HistoryDetailActivity's six views in the source layout, checks each one's type and stores
 * them in the activity's fields. unbind nulls those fields and the binding's own target. Clicks
 * are not wired here, because the activity registers itself as the listener in onCreate.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  public HistoryDetailActivity target;

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // A missing ID or a wrong view type throws, and the message names the field.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.im_send = Utils.findRequiredViewAsType(source, R.id.im_send, "field 'im_send'", ImageView.class);
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.tv_news_time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tv_news_time'", TextView.class);
    target.tv_news_detail = Utils.findRequiredViewAsType(source, R.id.tv_news_detail, "field 'tv_news_detail'", TextView.class);
    target.iv_news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'iv_news'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.im_back = null;
    target.im_send = null;
    target.tv_news_title = null;
    target.tv_news_time = null;
    target.tv_news_detail = null;
    target.iv_news = null;
  }
}
