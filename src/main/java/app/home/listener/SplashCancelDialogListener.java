/*
 * Dialog button callback that finishes every open activity through
 * ActivityUtils.finishAllActivities; the splash activity argument is unused.
 */
package app.home.listener;

import cn.valnetec.days.activity.SplashActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class SplashCancelDialogListener implements MaterialDialog.SingleButtonCallback
{
	public SplashCancelDialogListener(SplashActivity splashActivity)
	{
	}

	@Override
	public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
	{
		com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
	}
}
