/*
 * While reminders are enabled, opens a 24-hour time picker for the reminder time, starting at the
 * activity's hourOfDay and minute. The picker is stored in activity.timePicker and styled with the
 * app's theme colour and dark flag before being shown. The activity is passed as the time-set
 * callback, so the chosen time comes back through it.
 */
package app.ui.remind;

import android.graphics.Color;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import app.reminder.ThemeManager;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

public class TimePickerClickListener implements View.OnClickListener {
    public final SetRingTimeActivity activity;

    public TimePickerClickListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog.Version version = TimePickerDialog.Version.VERSION_2;
        if (!activity.sc_no_remind.isChecked()) {
            int hourOfDay = activity.hourOfDay;
            int minute = activity.minute;
            // The arguments are the callback, the start hour, the minute, second 0, and true for
            // 24-hour mode.
            TimePickerDialog timePicker = TimePickerDialog.newInstance(activity, hourOfDay, minute, 0, true);
            // Title, dark flag and version are set again below through the activity field, so
            // those later values replace the defaults above.
            activity.timePicker = timePicker;
            activity.timePicker.setTitle("提醒时间");
            int themeColor = ThemeManager.getInstance().getThemeColor(activity.context, R.color.theme_color_primary);
            // The colour is rebuilt with alpha forced to 255, so a translucent theme colour still
            // gives an opaque accent; 0x80FF0000 becomes 0xFFFF0000.
            activity.timePicker.setAccentColor(Color.argb(255, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
            ThemeManager.getInstance();
            activity.timePicker.setThemeDark(ThemeManager.isDarkTheme());
            activity.timePicker.setVersion(version);
            // The picker is shown as a fragment with the tag "TimePickerDialog" through the
            // support fragment manager.
            activity.timePicker.show(activity.getSupportFragmentManager(), "TimePickerDialog");
        }
    }
}
