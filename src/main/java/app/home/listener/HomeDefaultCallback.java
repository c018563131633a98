/*
 * Network response callback that forwards success and failure to ResponseCallback and also passes
 * each failure to Snippets.reportError; the activity argument is not kept.
 */
package app.home.listener;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import app.base.Snippets;

public class HomeDefaultCallback extends ResponseCallback
{
	public HomeDefaultCallback(HomeActivity activity)
	{
	}

	@Override
	public void onSuccess(Object o)
	{
		// The cast throws ClassCastException if the result is not a BaseResp; a null result passes
		// through to super.
		BaseResp resp = ((BaseResp) o);
		super.onSuccess(resp);
	}

	@Override
	public void onFailure(Exception e)
	{
		super.onFailure(e);
		Snippets.reportError(e, e);
	}
}
