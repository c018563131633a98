/*
 * Click listener base class that drops repeated clicks: onViewClicked runs only while the static
 * clickEnabled flag is true. That flag is shared by every instance of every subclass and is
 * cleared on each accepted click.
 */
package ui.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener
{
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static boolean clickEnabled = true;
	public static final Runnable resetClickAction = () -> clickEnabled = true;

	@Override
	public final void onClick(View view)
	{
		if (clickEnabled)
		{
			clickEnabled = false;
			// The reset is posted to the main looper, so it runs only after the current message
			// ends, and clicks dispatched before then are ignored. This assumes onClick runs on
			// the main thread.
			mainHandler.post(resetClickAction);
			onViewClicked(view);
		}
	}

	public abstract void onViewClicked(View view);
}
