/*
 * Holds the locally stored user record and derives login and membership checks from it and from an
 * access token read through PayResultActivity.a. The record is fetched from LitePal and cached in
 * the singleton. logout only writes an empty token, which is enough for isLoggedIn to turn false
 * while the cached record remains.
 */
package app.reminder;

import android.text.TextUtils;

import app.data.TextConfigHolder;
import app.holder.SharedInstanceF;

import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.database.litepal.UserInfoBean;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.ToastUtils;

import org.litepal.LitePal;

public class UserSession {

    public UserInfoBean userInfo;

    public static UserSession instance;

    public UserInfoBean getUserInfo() {
        if(userInfo == null){
            if (TextConfigHolder.instance == null) {
                TextConfigHolder.instance = new TextConfigHolder();
            }
            if (SharedInstanceF.instance == null) {
                SharedInstanceF.instance = new SharedInstanceF();
            }
            // Takes the first stored row; a null result is retried on the next call, since the
            // cache check is on userInfo.
            userInfo = LitePal.findFirst(UserInfoBean.class);
        }
        return userInfo;
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn(){
        return getUserInfo() != null && !TextUtils.isEmpty(getAccessToken());
    }

    public boolean isMember(){
        // vipType above 0 counts as member and above 1 as VIP.
        return isLoggedIn() && getUserInfo().getVipType()>0;
    }

    public boolean isVip(){
        return isLoggedIn() && getUserInfo().getVipType()>1;
    }

    /**
     * Checks login before membership, so a logged-out user is sent towards LoginActivity whatever
     * the vipType; it passes for any member, vipType 1 included.
     */
    public boolean requireVip(){
        if(!isLoggedIn()){
            PayResultActivity.a.a0(LoginActivity.class);
            ToastUtils.showShort("请先登录");
            return false;
        }
        if(!isMember()){
            PayResultActivity.a.a0(VipActivity.class);
            ToastUtils.showShort("请先开通会员");
            return false;
        }
        return true;
    }

    public void logout(){
        PayResultActivity.a.W("accessToken", "");
    }

    public String getAccessToken() {
        return PayResultActivity.a.Q("accessToken");
    }

}
