/*
 * Carries a result code and a code string after login. The sole constructor stores both as given,
 * and the setters can change them afterward without checks.
 */
package cn.valnetec.days.event;

//微信登录后
public class WxLoginEvent {
    public String resultCode;
    public String wxCode;

    public WxLoginEvent(String resCode, String code){
        resultCode =resCode;
        wxCode = code;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
