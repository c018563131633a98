/*
 * Holds the executors for async work: mainExecutor posts each task to a Handler bound to the main
 * looper, and serialExecutor wraps the executor passed in.
 */
package app.async.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class AsyncExecutorHub implements AsyncDispatcher
{
	public final Executor mainExecutor;
	public final SerialExecutor serialExecutor;
	public final Handler mainHandler;

	public AsyncExecutorHub(Executor co)
	{
		mainHandler = new Handler(Looper.getMainLooper());
		// runs tasks on the main thread
		mainExecutor = new Executor()
		{
			@Override
			public void execute(Runnable command)
			{
				mainHandler.post(command);
			}
		};
		// WorkManager's SerialExecutor runs the submitted tasks one at a time, in submission
		// order, on co.
		serialExecutor = new SerialExecutor(co);
	}
}
