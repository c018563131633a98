/*
 * Dialog button callback for accepting the agreement: it passes "checkAgreement" and "agreement"
 * to PayResultActivity.a.W, calls startApp on the splash activity, and dismisses the dialog.
 */
package app.home.listener;

import cn.valnetec.days.activity.SplashActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

public class SplashCheckAgreementListener implements MaterialDialog.SingleButtonCallback
{
	public final SplashActivity activity;

	public SplashCheckAgreementListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
	{
		// The checkAgreement call runs before startApp, and the dialog is dismissed last.
		PayResultActivity.a.W("checkAgreement", "agreement");
		activity.startApp();
		dialog.dismiss();
	}
}
