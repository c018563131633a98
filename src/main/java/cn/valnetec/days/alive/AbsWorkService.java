/*
 * Base class for the long-running work service, which keeps itself and WatchDogService running.
 * Binding calls startWork, and so may any subclass. startWork starts the watchdog through
 * KeepAliveManager on every call. On the first call only, it may enter the foreground with id 1,
 * and it enables the watchdog component. When the service is destroyed or its task is removed, it
 * binds and starts both the configured service class and the watchdog again, but only while
 * KeepAliveManager.enabled is true.
 */
package cn.valnetec.days.alive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.keepalive.KeepAliveManager;

public abstract class AbsWorkService extends Service {


    /**
     * startWork sets this to false on its first call, so the foreground and component-enable steps
     * run once per service instance; a recreated instance starts at true again.
     */
    public boolean firstRun = true;

    @Override
    public IBinder onBind(Intent intent) {
        // 绑定时同样启动工作流程, 并拉起看门狗服务
        startWork(intent, 0, 0);
        // The returned null gives binders no interface; binding only triggers startWork, which
        // passes 0 for both flags and startId.
        return null;
    }


    @Override
    public void onDestroy() {
        // 服务被销毁时重新拉起业务服务和看门狗服务
        if (KeepAliveManager.enabled) {
            KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
            KeepAliveManager.bindAndStart(WatchDogService.class);
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (KeepAliveManager.enabled) {
            KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
            KeepAliveManager.bindAndStart(WatchDogService.class);
        }
    }

    public int startWork(Intent intent, int flags, int startId) {
        KeepAliveManager.bindAndStart(WatchDogService.class);
        // 服务是否第一次启动, 首次启动才会进行启动前台通知的操作
        if (this.firstRun) {
            this.firstRun = false;
            // On API 24 and below, the service enters the foreground with id 1 and a blank
            // Notification. It then starts WorkNotificationService, which takes the same id and
            // immediately stops itself.
            if (android.os.Build.VERSION.SDK_INT <= 24) {
                startForeground(1, new Notification());
                KeepAliveManager.startServiceSafely(new Intent(this.getApplication(), WorkNotificationService.class));
            }
            ComponentName componentName = new ComponentName(this.getPackageName(), WatchDogService.class.getName());
            // The watchdog component is enabled so that bindAndStart on it can succeed;
            // DONT_KILL_APP keeps the process alive while the component state changes.
            this.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        return START_STICKY;
    }

    // 以相同的通知id进入前台后立即停止自身
    public static class WorkNotificationService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }


        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(1, new Notification());
            stopSelf();
            return START_STICKY;
        }
    }
}
