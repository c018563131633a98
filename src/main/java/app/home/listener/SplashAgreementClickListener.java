/*
 * Click listener that opens AgreementActivity through ActivityUtils; the splash activity passed to
 * the constructor is not stored.
 */
package app.home.listener;

import android.view.View;

import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.set.AgreementActivity;

public class SplashAgreementClickListener implements View.OnClickListener
{
	public SplashAgreementClickListener(SplashActivity splashActivity)
	{
	}

	@Override
	public void onClick(View v)
	{
		com.blankj.utilcode.util.ActivityUtils.startActivity(AgreementActivity.class);
	}
}
