/*
 * Runnable that calls HomeActivity.runProgressUpdate for its activity;
 * LifeProgressLongClickListener posts it with a delay.
 */
package app.home.listener;

import cn.valnetec.days.activity.HomeActivity;

public class HomeRefreshTask implements Runnable
{
	public final HomeActivity activity;

	public HomeRefreshTask(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		HomeActivity.runProgressUpdate(activity);
	}
}
