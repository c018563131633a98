/*
 * Dialog button callback that finishes all open activities through ActivityUtils, the same as
 * SplashCancelDialogListener; its constructor argument is ignored.
 */
package app.home.listener;

import cn.valnetec.days.activity.SplashActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class SplashConfirmDialogListener implements MaterialDialog.SingleButtonCallback
{
	public SplashConfirmDialogListener(SplashActivity splashActivity)
	{
	}

	@Override
	public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
	{
		com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
	}
}
