/*
 * Checks the app's background reminder work: notifications built from saved days, the
 * RemindService the app starts a few seconds after start-up, the watchdog and periodic job that
 * start it again, system broadcasts, the tile service, and the WorkManager job that rebuilds
 * notifications. newProcess clears the process-wide singletons before each test, so state from one
 * test's services does not carry into the next. Days are saved with LitePal through day(), and
 * notifications() reads back each posted notification as a title:text string. Services are built
 * by hand, and started() reads the services the app asked to start after draining the main looper.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.keepalive.KeepAliveManager;
import app.reminder.ReminderNotifier;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.alive.JobSchedulerService;
import cn.valnetec.days.alive.WakeUpReceiver;
import cn.valnetec.days.alive.WatchDogService;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.service.DaysTileService;
import cn.valnetec.days.service.RemindService;

import com.alipay.sdk.app.PayResultActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/** Reminders in the background (notifications, remind service, keep-alive, system events, tile, worker). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReminderJobTest {

    /**
     * processStart is set in newProcess and lets remindServiceFromAppStart time its wait from this
     * test's start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private long processStart;

    /** Each test is a new process: the process-wide singletons and the event bus start empty. */
    @Before
    public void newProcess() throws Exception {
        // EventBus keeps its default instance in a private static field. Nulling it through
        // reflection makes getDefault build a fresh bus, so subscribers left by earlier tests are
        // dropped.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ReminderNotifier.instance = null;
        KeepAliveManager.connections.clear();
        // A live watchdog subscription is disposed before the field is cleared, so it cannot keep
        // firing into later tests.
        if (WatchDogService.subscription != null) {
            WatchDogService.subscription.dispose();
        }
        WatchDogService.subscription = null;
        processStart = System.currentTimeMillis();
    }

    /** A day daysAhead from today that shows in the notification bar. */
    private static RemindBean day(String name, String type, int daysAhead) {
        // Calendar.add rolls over the month and year: daysAhead 3 on the 30th of a 31-day month
        // gives the 2nd of the next month. A negative value gives a day already passed. The month
        // is stored 1-based.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        RemindBean b = new RemindBean();
        b.setNum(name);
        b.setName(name);
        b.setrType(type);
        b.setTimeY(c.get(Calendar.YEAR));
        b.setTimeM(c.get(Calendar.MONTH) + 1);
        b.setTimeD(c.get(Calendar.DAY_OF_MONTH));
        // The bean is saved here, so a caller that changes fields afterwards must save it again.
        b.setIsNotif(1);
        b.save();
        return b;
    }

    private List<String> notifications() {
        List<String> shown = new ArrayList<>();
        // Every notification must be on the remind channel and in the app's group. The group
        // summary is recorded as "summary", and every other notification as title:text, for
        // example Trip:还有3天.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertEquals("cn.valnetec.days.remind", n.getChannelId());
            assertEquals("cn.valnetec.days.notification.group", n.getGroup());
            shown.add(n.isGroupSummary() ? "summary" : n.extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    /**
     * The RemindService DaysApp starts from its thread 5 s after the process began. Threads of the
     * earlier tests' processes fire before that, so what they started is passed over.
     */
    private Intent remindServiceFromAppStart() throws InterruptedException {
        // Sleeps until 5.5 s after processStart, half a second past the app's 5 s delay, then
        // polls every 50 ms for up to 5 s more.
        Thread.sleep(Math.max(0, processStart + 5500 - System.currentTimeMillis()));
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (started(RemindService.class)) {
                return new Intent(app, RemindService.class);
            }
        }
        fail("DaysApp did not start the RemindService");
        return null;
    }

    /** Whether the app started a service of this type since the last look. */
    private boolean started(Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        boolean found = false;
        // Drains every intent started so far, not just the first match, so the next call only sees
        // services started after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            found |= type.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    @Test
    public void notificationsShowTheDaysWithTheirCountsAndThePinnedHoliday() {
        AppDriver.startHome();
        day("Trip", "zdsr", 3);
        day("Wedding", "jnr", 10);
        PayResultActivity.a.V("openNotification", 1);
        PayResultActivity.a.V("pinHolidayNotifyNum", 1);

        AppDriver.startHome();

        List<String> shown = notifications();
        // With pinHolidayNotifyNum at 1 there are four entries: the two days, the summary and one
        // more.
        assertEquals(shown.toString(), 4, shown.size());
        assertTrue(shown.toString(), shown.contains("Trip:还有3天"));
        assertTrue(shown.toString(), shown.contains("Wedding纪念日:还有10天"));
        assertTrue(shown.contains("summary"));

        PayResultActivity.a.V("pinHolidayNotifyNum", 100);
        AppDriver.startHome();
        shown = notifications();
        assertTrue(shown.toString(), shown.contains("Trip:还有3天"));
        // With pinHolidayNotifyNum raised to 100, the count is written as the sum 2 + 27 + 24 + 1,
        // which is 54, and Trip is still among the entries.
        assertEquals(shown.toString(), 2 + 27 + 24 + 1, shown.size());
    }

    @Test
    public void onlyPassedDaysLeaveTheRunningNotice() {
        AppDriver.startHome();
        // Exam lies 3 days back and has isGD set. The only notification left is the running
        // notice, so a passed day gets no entry of its own.
        RemindBean exam = day("Exam", "zdsr", -3);
        exam.setIsGD(1);
        exam.save();
        PayResultActivity.a.V("openNotification", 1);

        AppDriver.startHome();

        assertEquals("[重要日子:正在后台运行以保持刷新]", notifications().toString());
    }

    @Test
    public void remindServiceFromTheAppsStartNotifiesAtTheReminderTime() throws Exception {
        AppDriver.startHome();
        // The service is started with the intent the app itself started after launch, not one
        // built here.
        Robolectric.buildService(RemindService.class, remindServiceFromAppStart()).create().startCommand(0, 1);
        // the day is saved as DayEditActivity saves one; a second try covers a minute that turned meanwhile
        for (int attempt = 0; attempt < 2 && notifications().isEmpty(); attempt++) {
            Calendar now = Calendar.getInstance();
            LitePal.deleteAll(RemindBean.class);
            RemindBean exam = day("Exam", "zdsr", 1);
            // isNotif 0 keeps this day out of the notification bar, so the single expected
            // notification must come from the reminder.
            exam.setIsNotif(0);
            exam.setIsRem(1);
            exam.setRemD("1");
            exam.setRemH(now.get(Calendar.HOUR_OF_DAY));
            exam.setRemM(now.get(Calendar.MINUTE));
            exam.save();
            EventBus.getDefault().post(new RemindChangeEvent());
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[Exam:还有1天]", notifications().toString());
    }

    @Test
    public void keepAliveStartsTheWatchdogWhichRestartsTheRemindService() throws Exception {
        AppDriver.startHome();
        // Starting RemindService must also start WatchDogService. Once the watchdog is built, a
        // periodic job with id 2 for JobSchedulerService must be pending.
        ServiceController<RemindService> remind = Robolectric.buildService(RemindService.class, remindServiceFromAppStart()).create().startCommand(0, 1);
        assertTrue(started(WatchDogService.class));
        Robolectric.buildService(WatchDogService.class, new Intent(app, WatchDogService.class)).create().startCommand(0, 1);

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // Destroying RemindService must start it again, and so must running the job. started()
        // empties the queue between the two checks, so the second true is a new start.
        remind.destroy();
        assertTrue(started(RemindService.class));
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertTrue(started(RemindService.class));

        // The CANCEL_JOB_ALARM_SUB broadcast to WakeUpReceiver must remove job 2 and dispose the
        // watchdog subscription.
        app.sendBroadcast(new Intent("cn.valnetec.days.alive.CANCEL_JOB_ALARM_SUB").setClassName(app, WakeUpReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(scheduler.getPendingJob(2));
        assertTrue(WatchDogService.subscription.isDisposed());
    }

    @Test
    public void systemEventsRefreshTheDateAndRestartTheService() throws Exception {
        HomeActivity home = AppDriver.startHome();
        // The app's own RemindService start is drained here first, so it cannot satisfy the later
        // checks.
        remindServiceFromAppStart();
        // The date text is cleared so that only the TIME_CHANGED broadcast can put today's date
        // back, in yyyy / MM / dd form.
        home.tv_today_gl.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("yyyy / MM / dd").format(new Date()), home.tv_today_gl.getText().toString());

        // Each broadcast gets its own check, because started() drains the queue every time it
        // runs.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started(RemindService.class));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(started(RemindService.class));
    }

    @Test
    public void tileClickOpensANewDay() {
        AppDriver.startProcess();
        // Clicking the tile must open DayEditActivity with operateType 1. Saving from there must
        // store exactly one day named "From the tile".
        Robolectric.buildService(DaysTileService.class).create().get().onClick();
        DayEditActivity edit = AppDriver.follow(DayEditActivity.class);
        assertEquals(1, edit.operateType);
        edit.ed_day.setText("From the tile");
        edit.im_save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, LitePal.where("name = ?", "From the tile").find(RemindBean.class).size());
    }

    @Test
    public void flashWorkerRebuildsTheNotifications() throws Exception {
        AppDriver.startHome();
        PayResultActivity.a.V("openNotification", 1);
        day("Concert", "zdsr", 2);

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The work the app enqueued is handed to JobScheduler with SystemJobService as its
        // service, and the first pending job is taken.
        JobInfo work = scheduler.getAllPendingJobs().get(0);
        assertEquals(SystemJobService.class.getName(), work.getService().getClassName());
        SystemJobService jobService = Robolectric.buildService(SystemJobService.class).create().get();
        // JobParameters is built directly from the job's id and extras, the values
        // SystemJobService uses to find the work; nulls and defaults fill the remaining arguments.
        jobService.onStartJob(new JobParameters(null, null, work.getId(), work.getExtras(), null, null, 0, false, false, false, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();

        // A single day must give a single entry, with no summary.
        assertEquals("[Concert:还有2天]", notifications().toString());
    }
}
