/*
 * Single-choice callback for the sort direction on the database settings screen. It hides the
 * custom-order row, stores the direction and the current sort field, and updates the summary
 * label.
 */
package app.settings.listener;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.RankEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.WidgetUpdater;

public class SortChoiceListener implements MaterialDialog.ListCallbackSingleChoice {

    public final SetDatabaseActivity activity;

    public SortChoiceListener(SetDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.ll_set_zdy.setVisibility(View.GONE);
        activity.selectedSortFxIndex = which;
        // The config gets the existing selectedSortIndex, not which; which only sets the
        // direction, which is handed to PayResultActivity.a.V under "sortFx".
        DaysApp.getInstance().getAppConfig().setSortIndex(activity.selectedSortIndex);
        DaysApp.getInstance().getAppConfig().save();
        PayResultActivity.a.V("sortFx", activity.selectedSortFxIndex);
        // The label joins both arrays: for example, field 1 with direction 0 shows item 1 of
        // sort_string_array, a space, then item 0 of sort_fx_array.
        activity.tv_set_sort.setText(activity.activity.getResources().getStringArray(R.array.sort_string_array)[activity.selectedSortIndex] + " " + activity.activity.getResources().getStringArray(R.array.sort_fx_array)[which]);
        // After saving, ranking listeners and widgets are refreshed, then vibrate2 runs, as for the custom order.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RankEvent());
        WidgetUpdater.getInstance().refreshWidgets(true);
        activity.vibrate2();
        return true;
    }
}
