package app.keepalive;

import cn.valnetec.days.alive.WatchDogService;

import h.a.e.b;

public class TickConsumer implements b {
    @Override
    public void a(Object tick) {
        // Every tick runs bindAndStart for serviceClass.
        KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
    }

    /**
     * The service argument is not kept.
     */
    public TickConsumer(WatchDogService service) {}
}
