/*
 * Four no-argument callbacks for success, error, finish and start.
 */
package app.listener2;

public interface TaskListener {

    void onSuccess();

    void onError();

    void onFinish();

    void onStart();

}
