/*
 * Login response callback for the home screen. A successful BaseResp goes to
 * HomeActivity.saveUserInfo, and a rejected one shows its message as a toast. A failure that is an
 * HttpException with code 1 signs out remotely, clears the local session and stored user info, and
 * opens the login screen with a login-expired toast. Every result is forwarded to ResponseCallback
 * first.
 */
package app.home.listener;

import android.text.TextUtils;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.alipay.android.phone.mrpc.core.HttpException;

import app.reminder.UserSession;

import org.litepal.LitePal;
import app.base.Snippets;

public class HomeLoginCallback extends ResponseCallback
{
	public final HomeActivity activity;

	public HomeLoginCallback(HomeActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object o)
	{
		BaseResp resp = ((BaseResp) o);
		super.onSuccess(resp);
		// A null response is forwarded to super and otherwise ignored.
		if (resp != null)
		{
			if (resp.isSuccess())
			{
				HomeActivity.saveUserInfo(activity, resp);
			}
			else
			{
				// A null or empty message shows no toast.
				if (!TextUtils.isEmpty(resp.getMessage()))
				{
					activity.showToast(resp.getMessage());
				}
			}
		}
	}

	@Override
	public void onFailure(Exception e)
	{
		super.onFailure(e);
		Snippets.reportError(e, e);
		if (e instanceof HttpException)
		{
			HttpException httpException = (HttpException) e;
			// Other exception types and other codes are only reported.
			if (1 == httpException.getCode())
			{
				// The remote logout reads the access token before UserSession.logout runs, so it
				// gets the token as the session held it.
				HomeActivity.logoutRemote(activity, UserSession.getInstance().getAccessToken());
				//重置session
				UserSession.getInstance().logout();
				// Deletes every stored UserInfoBean row and drops the in-memory copy, so no old
				// profile is left behind.
				LitePal.deleteAll(UserInfoBean.class);
				UserSession.getInstance().userInfo = null;
				// Subscribers get UserStatusEvent only after the session has been cleared, so they
				// see the signed-out state.
				org.greenrobot.eventbus.EventBus.getDefault().post(new UserStatusEvent());
				com.blankj.utilcode.util.ActivityUtils.startActivity(LoginActivity.class);
				activity.showToast("当前登录已过期,请重新登录!");
			}
		}
	}
}
