/*
 * Four no-argument callbacks for completion, cancel, finish and start.
 */
package app.listener2;

public interface StateListener {
    void onComplete();
    void onCancel();
    void onFinish();
    void onStart();
}
