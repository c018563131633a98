/*
 * Turns system broadcasts into events on the default EventBus. Minute ticks become TimeTickEvent
 * and screen-off becomes ScreenOffEvent. A manual time change and a time-zone change both become
 * TimeSettedEvent, and other actions are ignored.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.valnetec.days.event.ScreenOffEvent;
import cn.valnetec.days.event.TimeSettedEvent;
import cn.valnetec.days.event.TimeTickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统事件接收器
 */
public class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            // Android sends this once a minute and only to receivers registered at run time.
            case Intent.ACTION_TIME_TICK:          // 系统时钟改变事件
                EventBus.getDefault().post(new TimeTickEvent());
                break;
            case Intent.ACTION_SCREEN_OFF:         // 屏幕关闭事件
                EventBus.getDefault().post(new ScreenOffEvent());
                break;
            // Falls through so both actions post the same single event.
            case Intent.ACTION_TIME_CHANGED:        // 系统时间设置或时区修改
            case Intent.ACTION_TIMEZONE_CHANGED:
                EventBus.getDefault().post(new TimeSettedEvent());
                break;
        }
    }
}
