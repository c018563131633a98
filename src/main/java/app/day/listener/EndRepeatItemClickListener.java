package app.day.listener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.reminder.DateHelper;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.EndRepeatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup;

import g.u.a.i.g_2;

import java.util.Calendar;

/**
 * Handles taps on end-repeat options: 0 checks that option, 1 opens a date picker and 2 opens a
 * count list.
 */
public class EndRepeatItemClickListener implements g.h.a.c.a.e_2.b {

    public final EndRepeatActivity activity;

    @Override
    public void a(g.h.a.c.a.e_2 adapter, View view, int position){
        if (view.getId() == R.id.view_end_repeat){
            //判断点击的view
            if (1 == position){
                //日期选择器
                if (2018 == activity.entities.get(1).geteYear()){
                    // A stored year of 2018 is treated as unset, so the picker opens at today.
                    Calendar calendar = Calendar.getInstance();
                    activity.picker = g_2.n(activity, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    // The stored month is 1-based and the picker takes a 0-based Calendar month,
                    // so March (3) is passed as 2.
                    activity.picker = g_2.n(activity, activity.entities.get(1).geteYear(),
                            activity.entities.get(1).geteMonth() - 1, activity.entities.get(1).geteDay());
                }

                activity.picker.y = "结束日期";
                //设置DatePicker UI
                int themeColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
                // Alpha is forced to 0xFF so the picker color is always opaque.
                activity.picker.C = Color.argb(0xFF, Color.red(themeColor),
                        Color.green(themeColor), Color.blue(themeColor));
                ThemeManager.getInstance();
                activity.picker.A = ThemeManager.isDarkTheme();
                activity.picker.B = true;
                activity.picker.O = g_2.d_2.VERSION_2;
                //设置最小日期为当前
                Calendar minCal = Calendar.getInstance();
                g_2 mDPD = (g_2) activity.picker;
                // The picker gets its own clone, so dates before today can't be picked.
                mDPD.S.d = (Calendar) minCal.clone();
                g.f.a.d.p.y1(mDPD.S.d);
                DayPickerGroup v = mDPD.u;
                if (v != null){
                    // When u exists it already holds a view built from the old limit, so it must
                    // be told about the change.
                    v.c.x0();
                }
                //设置最大日期
                Calendar maxCal = Calendar.getInstance();
                maxCal.set(Calendar.YEAR, 2100);
                // Calendar months are 0-based, so 11 is December. The last pickable day is 31
                // December 2100.
                maxCal.set(Calendar.MONTH, 11);
                maxCal.set(Calendar.DAY_OF_MONTH, 31);
                g_2 mDPD2 = (g_2) activity.picker;
                mDPD2.S.e = (Calendar) maxCal.clone();
                g.f.a.d.p.y1(mDPD2.S.e);
                DayPickerGroup v1 = mDPD2.u;
                if (v1 != null){
                    v1.c.x0();
                }
                //显示
                activity.picker.f(activity.getSupportFragmentManager(),
                        "DatePickerDialog");
            } else if (2 == position){
                //弹出次数选择框
                MaterialDialog.Builder buildNumber = ThemeStyler.getInstance().createBuilder(activity.activity);
                buildNumber.b_3 = "重复次数";
                buildNumber.m = "确认";
                buildNumber.h(activity.numbers);
                buildNumber.D = new MaterialDialog.c_2(){
                    @Override
                    public void a(MaterialDialog dialog, View view, int position, CharSequence text){
                        // An empty selection changes nothing.
                        if (!TextUtils.isEmpty(text)){
                            // Unchecking all first keeps exactly one option checked, which the
                            // confirm and save loops depend on.
                            EndRepeatActivity.uncheckAll(activity);
                            activity.entities.get(2).setIsChecked(1);
                            activity.entities.get(2).seteNum(DateHelper.getInstance().parseNumber(text.toString()));
                            activity.adapter.a_3.b();
                        }
                    }
                };
                buildNumber.F = null;
                buildNumber.G = null;
                buildNumber.o();
            } else if (0 == position){
                // Also clears the other options so only index 0 stays checked.
                EndRepeatActivity.uncheckAll(activity);
                activity.entities.get(0).setIsChecked(1);
                activity.adapter.a_3.b();
            }
        }
    }

    public EndRepeatItemClickListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
