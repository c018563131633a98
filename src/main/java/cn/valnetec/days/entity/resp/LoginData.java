/*
 * Holds a login response: an access token string and a UserInfoBean. Both are public fields with
 * plain accessors, and both stay null until assigned.
 */
package cn.valnetec.days.entity.resp;

import cn.valnetec.days.database.litepal.UserInfoBean;

public class LoginData {

    public String accessToken;

    public UserInfoBean userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }


}
