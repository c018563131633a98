package app.keepalive;

import cn.valnetec.days.alive.WatchDogService;

import h.a.e.b;

public class ErrorConsumer implements b {
    @Override
    public void a(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public ErrorConsumer(WatchDogService service) {}
}
