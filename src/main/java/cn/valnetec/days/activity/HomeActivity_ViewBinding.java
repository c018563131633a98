/*
 * Fills HomeActivity's seventeen view fields from a given layout root. Nine of those views also
 * get a DebouncedClickListener that forwards every tap to the one HomeActivity.onClick, so that
 * method has to tell the taps apart by view id. Each clickable view is also stored in a viewX
 * field here. This lets unbind remove the listeners after it has nulled the activity's fields.
 * unbind clears target first and may run only once.
 */
package cn.valnetec.days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.TintFloatingActionButton;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  /**
   * Each of these nine fields holds one clickable view, so unbind can call
   * setOnClickListener(null) on it.
   */
  public View viewTitle;

  public View viewTitleToday;

  /**
   * This holds the view with id im_list_change, which the activity knows as im_list_big_small.
   */
  public View viewListChange;

  public View viewHoliday;

  public View viewHolidaySet;

  public View viewToday;

  public View viewSearch;

  public View viewSetting;

  public View viewAddRemind;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // The local view receives each found clickable view inside the castView call. It is then
    // copied into the matching viewX field and given its listener.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if ll_title is absent, and castView throws if the view is not a
    // LinearLayout. Both messages name the field.
    target.ll_title = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title' and method 'onClick'"), R.id.ll_title, "field 'll_title'", LinearLayout.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    // Plain fields like this one are only looked up and type-checked; no listener is attached.
    target.ll_nv_bottom = Utils.findRequiredViewAsType(source, R.id.ll_nv_bottom, "field 'll_nv_bottom'", LinearLayout.class);
    target.iv_calendar_year = Utils.findRequiredViewAsType(source, R.id.iv_calendar_year, "field 'iv_calendar_year'", ImageView.class);
    target.ll_title_today = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_title_today, "field 'll_title_today' and method 'onClick'"), R.id.ll_title_today, "field 'll_title_today'", LinearLayout.class);
    viewTitleToday = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.tv_today_gl = Utils.findRequiredViewAsType(source, R.id.tv_today_gl, "field 'tv_today_gl'", TextView.class);
    target.tv_today_nl = Utils.findRequiredViewAsType(source, R.id.tv_today_nl, "field 'tv_today_nl'", TextView.class);
    // The layout id im_list_change and the field name im_list_big_small differ. Renaming one of
    // them requires updating both this lookup and the message strings.
    target.im_list_big_small = Utils.castView(view = Utils.findRequiredView(source, R.id.im_list_change, "field 'im_list_big_small' and method 'onClick'"), R.id.im_list_change, "field 'im_list_big_small'", ImageView.class);
    viewListChange = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.im_holiday = Utils.castView(view = Utils.findRequiredView(source, R.id.im_holiday, "field 'im_holiday' and method 'onClick'"), R.id.im_holiday, "field 'im_holiday'", ImageView.class);
    viewHoliday = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.im_holiday_set = Utils.castView(view = Utils.findRequiredView(source, R.id.im_holiday_set, "field 'im_holiday_set' and method 'onClick'"), R.id.im_holiday_set, "field 'im_holiday_set'", ImageView.class);
    viewHolidaySet = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.im_today = Utils.castView(view = Utils.findRequiredView(source, R.id.im_today, "field 'im_today' and method 'onClick'"), R.id.im_today, "field 'im_today'", ImageView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.im_search = Utils.castView(view = Utils.findRequiredView(source, R.id.im_search, "field 'im_search' and method 'onClick'"), R.id.im_search, "field 'im_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.im_setting = Utils.castView(view = Utils.findRequiredView(source, R.id.im_setting, "field 'im_setting' and method 'onClick'"), R.id.im_setting, "field 'im_setting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    // The bottom navigation comes from id nv_bottom and the pager from vp_main; the field names do
    // not match these ids.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.nv_bottom, "field 'navigation'", BottomNavigationViewEx.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewpager'", ViewPager.class);
    // The add button must be a TintFloatingActionButton in the layout, or castView throws.
    target.bt_add_remind = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_add_remind, "field 'bt_add_remind' and method 'onClick'"), R.id.bt_add_remind, "field 'bt_add_remind'", TintFloatingActionButton.class);
    viewAddRemind = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seventeen fields lets the views be released even while the activity object
    // itself lives on.
    target.tv_title = null;
    target.ll_title = null;
    target.ll_nv_bottom = null;
    target.iv_calendar_year = null;
    target.ll_title_today = null;
    target.tv_today_gl = null;
    target.tv_today_nl = null;
    target.im_list_big_small = null;
    target.im_holiday = null;
    target.im_holiday_set = null;
    target.im_today = null;
    target.im_search = null;
    target.im_setting = null;
    target.iv_content_bg = null;
    target.navigation = null;
    target.viewpager = null;
    target.bt_add_remind = null;

    // Listeners are removed from the stored views, not from the activity fields, which are already
    // null at this point.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTitleToday.setOnClickListener(null);
    viewTitleToday = null;
    viewListChange.setOnClickListener(null);
    viewListChange = null;
    viewHoliday.setOnClickListener(null);
    viewHoliday = null;
    viewHolidaySet.setOnClickListener(null);
    viewHolidaySet = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAddRemind.setOnClickListener(null);
    viewAddRemind = null;
  }
}
