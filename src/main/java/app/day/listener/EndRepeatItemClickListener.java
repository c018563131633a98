/*
 * Handles taps on the three end-repeat rows of EndRepeatActivity, keyed by list position. Row 0 is
 * checked at once, row 1 opens a date picker whose result goes to the activity passed in as its
 * listener, and row 2 opens a list of counts from activity.numbers. Rows 0 and 2 are checked only
 * after uncheckAll runs, then the adapter redraws; row 1 is left to the activity's date callback.
 */
package app.day.listener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.reminder.AppUtils;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.EndRepeatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class EndRepeatItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final EndRepeatActivity activity;

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position){
        if (view.getId() == R.id.view_end_repeat){
            //判断点击的view
            if (1 == position){
                //日期选择器
                if (2018 == activity.entities.get(1).geteYear()){
                    Calendar calendar = Calendar.getInstance();
                    activity.picker = DatePickerDialog.newInstance(activity, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Entities keep months from 1 while the picker counts from 0, so stored month
                    // 3 opens as index 2.
                    activity.picker = DatePickerDialog.newInstance(activity, activity.entities.get(1).geteYear(),
                            activity.entities.get(1).geteMonth() - 1, activity.entities.get(1).geteDay());
                }

                activity.picker.setTitle("结束日期");
                //设置DatePicker UI
                int themeColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
                // Alpha is forced to 0xFF so the accent is fully opaque even if the theme colour
                // is translucent.
                activity.picker.setAccentColor(Color.argb(0xFF, Color.red(themeColor),
                        Color.green(themeColor), Color.blue(themeColor)));
                ThemeManager.getInstance();
                activity.picker.setThemeDark(ThemeManager.isDarkTheme());
                activity.picker.setVersion(DatePickerDialog.Version.VERSION_2);
                //设置最小日期为当前
                Calendar minCal = Calendar.getInstance();
                // The picker keeps its own copy, so dates before today can't be picked.
                activity.picker.setMinDate(minCal);
                //设置最大日期
                Calendar maxCal = Calendar.getInstance();
                // Month 11 is December in Calendar's zero-based months, so the last selectable day
                // is the end of year 2100.
                maxCal.set(Calendar.YEAR, 2100);
                maxCal.set(Calendar.MONTH, 11);
                maxCal.set(Calendar.DAY_OF_MONTH, 31);
                activity.picker.setMaxDate(maxCal);
                //显示
                activity.picker.show(activity.getSupportFragmentManager(),
                        "DatePickerDialog");
            } else if (2 == position){
                //弹出次数选择框
                MaterialDialog.Builder buildNumber = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                buildNumber.title("重复次数");
                buildNumber.positiveText("确认");
                buildNumber.items(activity.numbers);
                buildNumber.itemsCallback(new MaterialDialog.ListCallback(){
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text){
                        // Empty items are ignored; otherwise the count is parsed from the item's
                        // text, not taken from its index.
                        if (!TextUtils.isEmpty(text)){
                            EndRepeatActivity.uncheckAll(activity);
                            activity.entities.get(2).setIsChecked(1);
                            activity.entities.get(2).seteNum(AppUtils.getInstance().parseIntOrDefault(text.toString()));
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                });
                buildNumber.show();
            } else if (0 == position){
                // Row 0 carries no value, so checking it is the whole action.
                EndRepeatActivity.uncheckAll(activity);
                activity.entities.get(0).setIsChecked(1);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    public EndRepeatItemClickListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
