/*
 * Adds a special day number to the list, but only while the no-special switch is off. A numeric
 * input dialog asks for the day and duplicates are rejected with a toast. A new entry is added
 * unchecked, the list is sorted with the activity's comparator, and the adapter is refreshed.
 */
package app.day.listener;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DaySpecialActivity;
import cn.valnetec.days.entity.RemindSpecialEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;

public class DaySpecialAddClickListener implements
        View.OnClickListener {

    public final DaySpecialActivity activity;

    public DaySpecialAddClickListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the no-special switch is on, the click does nothing.
        if (!activity.sc_no_special.isChecked()) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("特殊天数");
            // The input must be at least one character long, and -1 means there is no maximum; the
            // colour resource marks input outside that range.
            builder.inputRangeRes(1, -1,
                    R.color.color_dialog_warning);
            builder.inputType(EditorInfo.TYPE_CLASS_NUMBER);
            builder.input("天数", "", new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    boolean exists = false;
                    // The duplicate check compares the typed text with each stored day string
                    // exactly, so "5" and "05" count as different days.
                    if (activity.entities != null
                            && activity.entities.size() > 0) {
                        for (RemindSpecialEntity entity : activity.entities) {
                            if (entity.getDay().equals(input.toString())) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (!exists) {
                        RemindSpecialEntity entity = new RemindSpecialEntity();
                        entity.setDay(input.toString());
                        entity.setIsChecked(0);
                        activity.entities.add(entity);
                        // Sorting after each add keeps the list in dayComparator order before the
                        // adapter redraws.
                        Collections.sort(activity.entities,
                                activity.dayComparator);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.showToast("第"
                                + input.toString() + "天已存在");
                    }
                }
            });
            builder.positiveText("确定");
            builder.show();
        }
    }
}
