/*
 * Confirms and carries out deletion of a calendar account from the account list screen. A click on
 * an item's main view stores the chosen account on the activity and then shows a dialog that names
 * it. Only the positive button acts: it removes that account's events and calendar through
 * CalendarSync, reloads the accounts and refreshes the adapter.
 */
package app.calendar.listener;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lab.CalendarAccountActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.CalendarSync;
import app.reminder.ThemeStyler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.Snippets;

public class CalendarAccountDeleteListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final CalendarAccountActivity activity;

    public CalendarAccountDeleteListener(CalendarAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_main_view:
                //删除日历账号
                activity.account = activity.accounts.get(position);
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.title("删除账号");
                builder.content(Snippets.builderOf("确定删除 ").append(activity.account.getName()).append(" 日历账户?删除后对应的日历事件也会随之删除!").toString());
                builder.positiveText("删除");
                builder.negativeText("取消");
                builder.autoDismiss(true);
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        //删除日历
                        CalendarSync.getInstance().deleteEventsOf(activity.account.getId());
                        CalendarSync.getInstance().deleteCalendar(activity.account.getId());
                        // Reloading comes after both deletions, so the reloaded list no longer
                        // holds the removed account; the adapter is notified only after that.
                        activity.loadAccounts();
                        activity.adapter.notifyDataSetChanged();
                    }
                });
                builder.show();
                break;
        }
    }
}
