/*
 * A sticky background service that keeps a SystemEventReceiver registered for its whole lifetime,
 * for screen-off, minute-tick, time-zone and clock-change broadcasts. The work on each start
 * command is handed to startWork from the base class.
 */
package cn.valnetec.days.service;

import android.content.Intent;
import android.content.IntentFilter;

import cn.valnetec.days.alive.AbsWorkService;

import app.receiver.SystemEventReceiver;

public class RemindService extends AbsWorkService {
    public IntentFilter filter;
    public SystemEventReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        startWork(intent,i,j);
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        receiver = new SystemEventReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        try
        {
            unregisterReceiver(receiver);
        }
        catch (Exception localException) {}
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, as here, and
        // fires once a minute.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // stopForeground(true) also removes the foreground notification; if either call
            // throws, unregistering is tried once more in the catch.
            stopForeground(true);
            unregisterReceiver(receiver);
            return;
        }
        catch (Exception localException)
        {
            unregisterReceiver(receiver);
        }
    }

}
