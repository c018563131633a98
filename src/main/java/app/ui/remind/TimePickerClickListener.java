package app.ui.remind;

import android.graphics.Color;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import app.reminder.ThemeManager;

import g.u.a.j.n_2;
import g.u.a.j.o_2;

public class TimePickerClickListener implements View.OnClickListener {
    public final SetRingTimeActivity activity;

    public TimePickerClickListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        n_2.e_2 version = n_2.e_2.VERSION_2;
        // Opens only while reminders are on, starting at the current hour and minute with seconds
        // at 0.
        if (!activity.sc_no_remind.isChecked()) {
            int hourOfDay = activity.hourOfDay;
            int minute = activity.minute;
            n_2 timePicker = new n_2();
            timePicker.l = activity;
            timePicker.F = new o_2(hourOfDay, minute, 0);
            timePicker.G = true;
            timePicker.c0 = false;
            timePicker.H = "";
            timePicker.I = false;
            timePicker.J = false;
            timePicker.K = true;
            timePicker.M = false;
            timePicker.N = false;
            timePicker.O = true;
            timePicker.P = g.u.a.h_2.mdtp_ok;
            timePicker.S = g.u.a.h_2.mdtp_cancel;
            timePicker.V = version;
            timePicker.y = null;
            // Title, dark flag, J and version are set again below through the activity field, so
            // those later values replace the defaults above.
            activity.timePicker = timePicker;
            activity.timePicker.H = "提醒时间";
            int themeColor = ThemeManager.getInstance().getThemeColor(activity.context, R.color.theme_color_primary);
            // Alpha is forced to 255, so the accent is opaque whatever alpha the theme colour has.
            activity.timePicker.L = Color.argb(255, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
            ThemeManager.getInstance();
            activity.timePicker.I = ThemeManager.isDarkTheme();
            activity.timePicker.J = true;
            activity.timePicker.V = version;
            activity.timePicker.f(activity.getSupportFragmentManager(), "TimePickerDialog");
        }
    }
}
