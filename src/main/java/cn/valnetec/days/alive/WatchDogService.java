/*
 * Watchdog service that keeps the configured work service running by two means. startWatchDog runs
 * on start or bind. It schedules a persisted periodic job with id 2 targeting JobSchedulerService,
 * and subscribes a tick stream at KeepAliveManager's wake interval. The stream's Disposable goes
 * into a static field shared by all instances. While that subscription is live, later calls return
 * early, so one job and one tick stream exist at a time. cancelJob tears down both, and destroy or
 * task removal restarts both services.
 */
package cn.valnetec.days.alive;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.keepalive.ErrorConsumer;
import app.keepalive.KeepAliveManager;
import app.keepalive.TickConsumer;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WatchDogService extends Service {

    /**
     * The field is static so that the static cancelJob, called from WakeUpReceiver, can reach it.
     * It is null until the first startWatchDog runs, and cancelJob disposes it but does not clear
     * it.
     */
    public static Disposable subscription = null;

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        return startWatchDog();
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        startWatchDog();
        return null;
    }

    public final int startWatchDog() {
        if (!KeepAliveManager.enabled) { return START_STICKY; }
        // Checking isDisposed lets a start after cancelJob rebuild the job and stream; a non-null
        // check alone would block rescheduling.
        if (subscription != null && !subscription.isDisposed()) { // 如果订阅了, 而且没有取消
            return START_STICKY;
        }

        if (android.os.Build.VERSION.SDK_INT <= 24) {
            this.startForeground(2, new Notification());
            KeepAliveManager.startServiceSafely(new Intent(KeepAliveManager.appContext, WatchDogNotificationService.class));
        }

        // 通过JobScheduler周期性地唤醒业务服务
        JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(KeepAliveManager.appContext, JobSchedulerService.class));
        // On API 24 and above, the second setPeriodic overrides this one, so the job runs at the
        // platform's minimum period and flex instead of the wake interval.
        builder.setPeriodic(KeepAliveManager.getWakeIntervalMillis());
        if (android.os.Build.VERSION.SDK_INT >= 24) {//android 7.0 以上使用系统允许的最小周期
            builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
        }
        // A persisted job survives a device reboot, which JobScheduler allows only when the app
        // holds the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        ((JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());

        // 按唤醒间隔定时触发, 并保存订阅以便取消
        Flowable<Long> ticks = Flowable.interval(KeepAliveManager.getWakeIntervalMillis(), TimeUnit.MILLISECONDS);
        TickConsumer onNext = new TickConsumer(this);
        ErrorConsumer onError = new ErrorConsumer(this);
        subscription = ticks.subscribe(onNext, onError);

        WatchDogService.this.getPackageManager()
                .setComponentEnabledSetting(new ComponentName(WatchDogService.this.getPackageName(), KeepAliveManager.serviceClass.getName()), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        return START_STICKY;
    }

    // 服务销毁时重新拉起业务服务和看门狗服务
    public void restartServices() {
        if (!KeepAliveManager.enabled) return;
        KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
        KeepAliveManager.bindAndStart(WatchDogService.class);
    }

    @Override
    public void onDestroy() {
        restartServices();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restartServices();
    }

    public static void cancelJob() {
        if (!KeepAliveManager.enabled) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) KeepAliveManager.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Id 2 must match the id passed to JobInfo.Builder in startWatchDog, or the scheduled job
        // stays active.
        scheduler.cancel(2);
        if (subscription != null) {
            subscription.dispose();
        }
    }


    public static class WatchDogNotificationService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(2, new Notification());
            stopSelf();
            return START_STICKY;
        }
    }
}
