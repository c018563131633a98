/*
 * Keeps a chosen Service running by starting it and holding a bound connection that restarts and
 * rebinds it whenever the connection drops. All state is static, and appContext must be set before
 * any start or bind. enabled gates every start and bind. connections maps each service class to
 * its live ServiceConnection, so a class that has connected is not bound again.
 */
package app.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.valnetec.days.alive.AbsWorkService;

import java.util.HashMap;
import java.util.Map;

public class KeepAliveManager {
    public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

    public static int getWakeIntervalMillis() {
        // Clamps the interval to at least three minutes. The default 360000 is returned unchanged,
        // while 60000 gives 180000.
        return Math.max(wakeIntervalMillis,180000);
    }

    public static void bindAndStart(final Class<? extends Service> serviceType) {
        if (!enabled) {
            return;
        }

        final Intent intent = new Intent(appContext, serviceType);
        // The start request is sent on every call, even when a connection already exists.
        startServiceSafely(intent);

        // A class is recorded only after onServiceConnected, so a class whose earlier bind has not
        // yet connected is bound again.
        if (connections.get(serviceType) == null) {
            appContext.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    connections.put(serviceType, this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // connection lost: forget it, start the service again and rebind
                    connections.remove(serviceType);
                    startServiceSafely(intent);

                    // The service has already been restarted at this point, and this check stops
                    // the rebind once the feature is switched off.
                    if(!enabled) return;

                    appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    public static void startServiceSafely(Intent intent) {
        if (!enabled) {
            return;
        }

        try {
            appContext.startService(intent);
        } catch (Exception ignoreNullPointerException) {
        }
    }

    /**
     * Read by TickConsumer on each tick as the service to bind and start.
     */
    public static Class<? extends AbsWorkService> serviceClass;
    public static boolean enabled = false;
    public static int wakeIntervalMillis = 6 * 60 * 1000;
    public static Context appContext;
}
