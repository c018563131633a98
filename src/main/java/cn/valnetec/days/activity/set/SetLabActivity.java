/*
 * A settings screen for calendar reminders. onClick sends taps either to a confirmation dialog for
 * rebuilding or clearing reminders, or to CalendarAccountActivity. Each path first checks
 * StoragePaths.storagePermission with PermissionUtils and, if it is missing, asks
 * PermissionRequester and continues from its onResult callback. Confirmed actions run as
 * AsyncTasks. Each task shows a non-cancelable progress dialog in onPreExecute, does the
 * CalendarSync work in doInBackground, then toasts and dismisses the dialog in onPostExecute. Both
 * tasks write the same progressDialog field.
 */
package cn.valnetec.days.activity.set;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lab.CalendarAccountActivity;
import cn.valnetec.days.database.litepal.RemindBean;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.SwipeBackActivity;
import app.data.RemindStore;
import app.reminder.CalendarSync;
import app.reminder.PermissionRequester;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.base.StoragePaths;

import com.blankj.utilcode.util.PermissionUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SetLabActivity extends SwipeBackActivity {
    @BindView(R.id.im_back)
    public ImageView im_back;
    /**
     * Each confirmation creates a new task and overwrites these references. An AsyncTask instance
     * can be executed only once, so a fresh one is needed each time.
     */
    public RebuildRemindersTask rebuildTask;
    public ClearRemindersTask clearTask;
    /**
     * Filled by RebuildRemindersTask on its background thread. It is cleared at the start of each
     * run, so repeated rebuilds do not add reminders twice.
     */
    public List<RemindBean> reminders = new ArrayList<>();
    /**
     * Shared by both tasks. Whichever onPreExecute ran last owns it, and onPostExecute dismisses
     * whatever it holds.
     */
    public MaterialDialog progressDialog;


    @OnClick({R.id.im_back, R.id.view_set_sync, R.id.view_set_delete, R.id.view_open_notification, R.id.view_set_system, R.id.view_save_electricity, R.id.view_hide_task})
    public void onClick(View v) {
        MaterialDialog.Builder builder;
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.view_set_sync:
                builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("重建提醒");
                builder.content("重建提醒将会清空并重建系统日历中由本软件建立的提醒事件和日历账户,不需要时可以使用清空提醒功能");
                builder.positiveText(("确认"));
                builder.negativeText(("取消"));
                // Work starts only from the positive button. The negative button has no callback.
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // The same task is created whether permission is already granted or
                        // requested now. In the second case it starts from onResult.
                        if (PermissionUtils.isGranted(StoragePaths.storagePermission)) {
                            rebuildTask = new RebuildRemindersTask();
                            rebuildTask.execute();
                        } else {
                            PermissionRequester.getInstance().request(activity, new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onResult() {
                                    rebuildTask = new RebuildRemindersTask();
                                    rebuildTask.execute();
                                }
                            }, StoragePaths.storagePermission);
                        }
                    }
                });
                builder.show();
                break;
            case R.id.view_set_system:
                // The calendar account screen is gated on the same permission as the rebuild and
                // clear actions.
                if (PermissionUtils.isGranted(StoragePaths.storagePermission)) {
                    com.blankj.utilcode.util.ActivityUtils.startActivity(CalendarAccountActivity.class);
                } else {
                    PermissionRequester.getInstance().request(activity, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onResult() {
                            com.blankj.utilcode.util.ActivityUtils.startActivity(CalendarAccountActivity.class);
                        }
                    }, StoragePaths.storagePermission);
                }
                break;
            case R.id.view_set_delete:
                // This mirrors the rebuild dialog but starts ClearRemindersTask, which removes
                // events and calendars without adding reminders back.
                builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("清空提醒");
                builder.content("清空提醒将会清空系统日历中由本软件建立的提醒事件和日历账户,需要恢复时可以使用重建提醒功能");
                builder.positiveText(("确认"));
                builder.negativeText(("取消"));
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        if (PermissionUtils.isGranted(StoragePaths.storagePermission)) {
                            clearTask = new ClearRemindersTask();
                            clearTask.execute();
                        } else {
                            PermissionRequester.getInstance().request(activity, new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onResult() {
                                    clearTask = new ClearRemindersTask();
                                    clearTask.execute();
                                }
                            }, StoragePaths.storagePermission);
                        }
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lab);
        // ButterKnife.bind must follow setContentView so im_back and the click rows exist when
        // bound.
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
    }

    @Override
    public void onThemeChanged() {
        // These icon views are not bound, so they are found by id and tinted with the theme
        // primary colour on each theme change.
        ImageView iv_sync = (ImageView) findViewById(R.id.icon_set_sync);
        setTintedImage(iv_sync, R.drawable.ic_sync_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_delete = (ImageView) findViewById(R.id.icon_set_delete);
        setTintedImage(iv_delete, R.drawable.ic_delete_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_system = (ImageView) findViewById(R.id.icon_set_system);
        setTintedImage(iv_system, R.drawable.ic_calendar_system_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    }

    public class ClearRemindersTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
            builder.title("清空日历提醒中");
            builder.content("请稍等...");
            // progress(true, 0) makes the MaterialDialogs progress indeterminate. With
            // autoDismiss, cancelable and outside-touch cancel all off, the dialog stays until
            // onPostExecute dismisses it.
            builder.progress(true, 0);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            progressDialog = builder.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Events are cleared before their calendars are deleted, the same order
            // RebuildRemindersTask uses.
            CalendarSync.getInstance().clearEvents();
            CalendarSync.getInstance().deleteCalendars();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showToast("清空日历提醒成功");
            // The null and isShowing check avoids dismissing a dialog that is gone or was never
            // shown.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public class RebuildRemindersTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
            builder.title("日历提醒重建中");
            builder.content("请稍等...");
            builder.progress(true, 0);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            progressDialog = builder.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The shared list is emptied first so it holds only this run's reminders.
            reminders.clear();
            // After the same clearing as ClearRemindersTask, each active reminder from RemindStore
            // is added back. With three active reminders, addReminder runs three times against the
            // freshly emptied calendar.
            CalendarSync.getInstance().clearEvents();
            CalendarSync.getInstance().deleteCalendars();
            reminders.addAll(RemindStore.getInstance().getActive());
            for (final RemindBean reminder : reminders) {
                CalendarSync.getInstance().addReminder(reminder);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            showToast("日历提醒重建成功");
            // Runs on the main thread after doInBackground returns, so the toast and dismiss
            // happen on the main thread.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
