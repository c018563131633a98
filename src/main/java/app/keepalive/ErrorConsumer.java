/*
 * RxJava Consumer that casts each received value to Throwable and prints its stack trace.
 */
package app.keepalive;

import cn.valnetec.days.alive.WatchDogService;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    public ErrorConsumer(WatchDogService service) {}
}
