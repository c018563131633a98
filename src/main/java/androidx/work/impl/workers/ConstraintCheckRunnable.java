/*
 * Runnable that, while holding the worker's mLock, either calls setFutureRetry when
 * mAreConstraintsUnmet is set or makes the worker's mFuture follow the callback future.
 */
package androidx.work.impl.workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintCheckRunnable implements Runnable
{
	public final ConstraintTrackingWorker worker;
	public final com.google.common.util.concurrent.ListenableFuture callback;

	public ConstraintCheckRunnable(ConstraintTrackingWorker worker, com.google.common.util.concurrent.ListenableFuture callback)
	{
		this.worker = worker;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Holding mLock makes reading the flag and choosing the future one step against any other
		// code that locks the same object.
		synchronized (worker.mLock)
		{
			if (worker.mAreConstraintsUnmet)
			{
				worker.setFutureRetry();
			}
			else
			{
				worker.mFuture.setFuture(callback);
			}
		}
	}
}
