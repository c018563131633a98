/*
 * Binds a ResourceActivity's header icons, title, tab layout and pager to its fields, and sends
 * back and info clicks to target.onClick through DebouncedClickListener. The two clickable views
 * are kept so unbind can detach their listeners; unbind nulls the target and fields and throws
 * IllegalStateException if called again.
 */
package cn.valnetec.days.activity.set.database;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.google.android.material.tabs.TabLayout;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class ResourceActivity_ViewBinding implements Unbinder {
  public   ResourceActivity target;
  public   View             imBackView;
  public   View             imInfoView;

  public ResourceActivity_ViewBinding(ResourceActivity target, View source) {
    this.target = target;
    // The lookup fails with the quoted description if the id is missing, and castView checks that
    // the view is an ImageView.
    View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
          target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
          imBackView = view;
          view.setOnClickListener(new DebouncedClickListener() {
            @Override public void onViewClicked(View clickedView) {
              target.onClick(clickedView);
            }
          });
          target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
          view = Utils.findRequiredView(source, R.id.im_action, "field 'im_info' and method 'onClick'");
          target.im_info = Utils.castView(view, R.id.im_action, "field 'im_info'", ImageView.class);
          imInfoView = view;
          view.setOnClickListener(new DebouncedClickListener() {
            @Override public void onViewClicked(View clickedView) {
              target.onClick(clickedView);
            }
          });
          target.tabLayout_image = Utils.findRequiredViewAsType(source, R.id.tabLayout_image, "field 'tabLayout_image'", TabLayout.class);
          target.tab_viewpager_image = Utils.findRequiredViewAsType(source, R.id.tab_viewpager_image, "field 'tab_viewpager_image'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ResourceActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.im_back = null;
        target.tv_title = null;
        target.im_info = null;
        target.tabLayout_image = null;
        target.tab_viewpager_image = null;
        // Detaching listeners keeps these views from calling onClick on an activity whose fields
        // are now null.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imInfoView.setOnClickListener(null);
        imInfoView = null;
  }

}
