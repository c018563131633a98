/*
 * RxJava Consumer that ignores the emitted value and, on each one, calls
 * KeepAliveManager.bindAndStart with its configured serviceClass.
 */
package app.keepalive;

import cn.valnetec.days.alive.WatchDogService;

import io.reactivex.functions.Consumer;

public class TickConsumer implements Consumer {
    @Override
    public void accept(Object tick) {
        KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
    }

    public TickConsumer(WatchDogService service) {}
}
