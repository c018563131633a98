/*
 * Broadcast receivers that restart the configured service on any incoming broadcast while
 * keep-alive is enabled. The outer receiver first checks for one specific cancel action. That
 * action cancels the watchdog job and tick subscription and returns without restarting anything.
 */
package cn.valnetec.days.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.keepalive.KeepAliveManager;

public class WakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left of equals, so a null action gives false and falls through to
        // the restart.
        if (intent != null && "cn.valnetec.days.alive.CANCEL_JOB_ALARM_SUB".equals(intent.getAction())) {
            // 取消守护任务
            WatchDogService.cancelJob();
            return;
        }
        // 此处逻辑为: 只要有广播过来, 就把服务拉起来
        if (!KeepAliveManager.enabled) {
            return;
        }
        KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
    }

    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 此处逻辑为: 只要有广播过来, 就把服务拉起来 (与WakeUpReceiver保持一致)
            if (!KeepAliveManager.enabled) {
                return;
            }
            KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
        }
    }
}
