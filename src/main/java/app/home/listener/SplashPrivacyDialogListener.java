/*
 * Dialog button callback that asks PermissionRequester for the permissions listed in
 * StoragePaths.permissions, using the splash activity's activity field.
 */
package app.home.listener;

import cn.valnetec.days.activity.SplashActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.StoragePaths;
import app.reminder.PermissionRequester;

public class SplashPrivacyDialogListener implements MaterialDialog.SingleButtonCallback
{
	public final SplashActivity activity;

	public SplashPrivacyDialogListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
	{
		PermissionRequester.getInstance().request(activity.activity, new PermissionRequester.PermissionCallback()
		{
			@Override
			public void onResult()
			{
				// enterApp runs only once the requester calls onResult.
				activity.enterApp();
			}
		}, StoragePaths.permissions);
	}
}
