/*
 * Opens a list dialog of advanceOptions for how many days ahead to remind. On a pick, it stores
 * the chosen index in advanceDay and shows the chosen label in tv_advance.
 */
package app.ui.remind;

import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

public class AdvanceDaysClickListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public AdvanceDaysClickListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.context);
        builder.title("提前提醒天数");
        builder.items(activity.advanceOptions);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int itemPosition, CharSequence itemText) {
                if (!TextUtils.isEmpty(itemText)) {
                    // advanceDay holds the list position, not a parsed number. This index is what
                    // the save handlers later put into RemindTimeEvent.
                    activity.advanceDay = itemPosition;
                    // the first option is shown without the day unit
                    if (itemPosition == 0) {
                        activity.tv_advance.setText(itemText);
                    } else {
                        // Other options get the day unit appended, so an option with the text 3 is
                        // shown as 3天.
                        activity.tv_advance.setText(itemText + "天");
                    }
                }
            }
        });
        builder.show();
    }
}
