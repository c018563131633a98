/*
 * Click listener that opens PrivacyActivity through ActivityUtils; the splash activity passed in
 * is not kept.
 */
package app.home.listener;

import android.view.View;

import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.set.PrivacyActivity;

public class SplashPrivacyClickListener implements View.OnClickListener
{
	public SplashPrivacyClickListener(SplashActivity splashActivity)
	{
	}

	@Override
	public void onClick(View v)
	{
		com.blankj.utilcode.util.ActivityUtils.startActivity(PrivacyActivity.class);
	}
}
