/*
 * Runnable whose run method is empty, so executing it performs no work.
 */
package app.image.compress;

public class CompressTask implements Runnable {

    @Override
    public void run() {
    }
}
