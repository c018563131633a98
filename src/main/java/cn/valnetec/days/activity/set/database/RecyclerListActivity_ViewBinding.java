/*
 * Connects a RecyclerListActivity to its inflated views. The constructor looks up each required
 * view in source, stores it in the matching field of target, and routes clicks on the back, info,
 * clear and open-recycler views to target.onClick through DebouncedClickListener. The four
 * clickable views are also kept here so unbind can detach their listeners, and unbind then clears
 * the target and every bound field.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

/**
 * <pre>
 *     desc   : 回收站绑定
 * </pre>
 */
public class RecyclerListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public   RecyclerListActivity target;
  public   View                 imBackView;
  public   View                 imInfoView;
  public   View                 clearButtonView;
  /**
   * view_open_recycler has no field in the activity, so this reference is the only one kept for
   * clearing its listener.
   */
  public   View                 openRecyclerView;

    public RecyclerListActivity_ViewBinding(RecyclerListActivity target, View source) {
        this.target = target;
        // findRequiredView fails with an error that quotes the description string when the id is
        // not in source; castView also checks the view's type.
        View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
              target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
              imBackView = view;
              // Each listener passes the clicked view on, and onClick tells the four views apart
              // by id.
              view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onViewClicked(View clickedView) {
                  target.onClick(clickedView);
                }
              });
              target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
              target.icon_open_recycler = Utils.findRequiredViewAsType(source, R.id.icon_open_recycler, "field 'icon_open_recycler'", ImageView.class);
              target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
              view = Utils.findRequiredView(source, R.id.im_action, "field 'im_info' and method 'onClick'");
              target.im_info = Utils.castView(view, R.id.im_action, "field 'im_info'", ImageView.class);
              imInfoView = view;
              view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onViewClicked(View clickedView) {
                  target.onClick(clickedView);
                }
              });
              target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
              target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
              target.sc_open_recycler = Utils.findRequiredViewAsType(source, R.id.sc_open_recycler, "field 'sc_open_recycler'", SwitchCompat.class);
              view = Utils.findRequiredView(source, R.id.bt_clear, "field 'bt_clear' and method 'onClick'");
              target.bt_clear = Utils.castView(view, R.id.bt_clear, "field 'bt_clear'", FloatingActionButton.class);
              clearButtonView = view;
              view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onViewClicked(View clickedView) {
                  target.onClick(clickedView);
                }
              });
              target.tv_kqhsz = Utils.findRequiredViewAsType(source, R.id.tv_kqhsz, "field 'tv_kqhsz'", TextView.class);
              // This row is bound only as a click target, so only the listener is attached.
              view = Utils.findRequiredView(source, R.id.view_open_recycler, "method 'onClick'");
              openRecyclerView = view;
              view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onViewClicked(View clickedView) {
                  target.onClick(clickedView);
                }
              });
    }
   @Override
    public void unbind() {
        RecyclerListActivity target = this.target;
        // Calling unbind a second time throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.im_back = null;
            target.tv_title = null;
            target.icon_open_recycler = null;
            target.iv_content_bg = null;
            target.im_info = null;
            target.rl_content = null;
            target.rv_main = null;
            target.sc_open_recycler = null;
            target.bt_clear = null;
            target.tv_kqhsz = null;
            // Removing the listeners stops these views from calling into the activity after
            // unbinding.
            imBackView.setOnClickListener(null);
            imBackView = null;
            imInfoView.setOnClickListener(null);
            imInfoView = null;
            clearButtonView.setOnClickListener(null);
            clearButtonView = null;
            openRecyclerView.setOnClickListener(null);
            openRecyclerView = null;
    }

}
