package cn.valnetec.days.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.reminder.ReminderNotifier;
import app.reminder.WidgetUpdater;

/**
 * The periodic refresh HomeActivity schedules every 30 minutes: the reminder notifications are
 * rebuilt for the current day, and each home-screen widget whose own refresh span has passed is
 * redrawn.
 */
public class FlashWorker extends Worker {

    public FlashWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        ReminderNotifier.getInstance().refreshReminders(getApplicationContext());
        WidgetUpdater.getInstance().refreshWidgets(false);
        return Result.success();
    }
}
