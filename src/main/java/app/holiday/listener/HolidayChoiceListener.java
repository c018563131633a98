/*
 * Single-choice callback for the year picker of the holiday list: it records the chosen index and
 * year text on the activity, retitles the page with that year and reloads the holidays.
 */
package app.holiday.listener;

import android.view.View;

import cn.valnetec.days.activity.holiday.FDHolidayActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class HolidayChoiceListener implements MaterialDialog.ListCallbackSingleChoice {

    public final FDHolidayActivity activity;

    public HolidayChoiceListener(FDHolidayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.selectedYearIndex = which;
        activity.selectedYear = String.valueOf(text);
        activity.tv_title.setText(activity.selectedYear + "年法定节假日");
        activity.loadHolidays();
        // Returning true lets the dialog mark this item as selected.
        return true;
    }
}
