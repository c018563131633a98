package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintCheckRunnable implements Runnable
{
	public final ConstraintTrackingWorker worker;
	public final g.j.b.a.a.a callback;

	public ConstraintCheckRunnable(ConstraintTrackingWorker worker, g.j.b.a.a.a callback)
	{
		this.worker = worker;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Checking g and acting on it under the lock on worker.f means nothing else holding that
		// lock can change g in between.
		synchronized (worker.f)
		{
			if (worker.g)
			{
				worker.h();
			}
			else
			{
				worker.h.m(callback);
			}
		}
	}
}
