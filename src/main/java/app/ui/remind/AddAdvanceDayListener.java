/*
 * Lets the user add another advance-day entry to the reminder list. While reminders are enabled,
 * it builds tempDays from every day count 0 to 365 that is not yet in allDays and shows them in a
 * list dialog. Picking one adds it to allDays and appends an unchecked RemindTimeEntity to
 * remindTimes, which is then re-sorted and redrawn. Because allDays is checked before offering, a
 * day already added is not offered again.
 */
package app.ui.remind;

import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.entity.RemindTimeEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.AppUtils;
import app.reminder.ThemeStyler;

import java.util.Collections;

public class AddAdvanceDayListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public AddAdvanceDayListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the no-remind switch is on.
        if (!activity.sc_no_remind.isChecked()) {
            // offer only the days that are not added yet
            activity.tempDays.clear();
            // The bound is inclusive, so up to 366 options (0 through 365) exist; with 0 and 7
            // already added, 364 are offered.
            for (int i = 0; i <= 365; i++) {
                if (!activity.allDays.contains(String.valueOf(i))) {
                    activity.tempDays.add(String.valueOf(i));
                }
            }
            // An empty list means all 366 values are already present, so a toast is shown instead
            // of the dialog.
            if (activity.tempDays.size() > 0) {
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.context);
                builder.title("提前天数");
                builder.items(activity.tempDays);
                builder.itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int itemPosition, CharSequence itemText) {
                        if (!TextUtils.isEmpty(itemText)) {
                            activity.allDays.add(itemText.toString());
                            RemindTimeEntity remindTime = new RemindTimeEntity();
                            // The text always comes from tempDays, so it is a plain day number;
                            // the new entry starts unchecked.
                            remindTime.setDay(AppUtils.getInstance().parseIntOrDefault(itemText.toString()));
                            remindTime.setIsChecked(0);
                            activity.remindTimes.add(remindTime);
                            // Re-sorting after the append puts the new day in dayComparator order
                            // before the adapter redraws.
                            Collections.sort(activity.remindTimes, activity.dayComparator);
                            activity.remindAdapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.show();
            } else {
                activity.showToast("已全部添加");
            }
        }
    }
}
