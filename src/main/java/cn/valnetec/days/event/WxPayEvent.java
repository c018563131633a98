package cn.valnetec.days.event;

/**
 * Posted when a WeChat payment returns; errCode "0" is success.
 */
public class WxPayEvent {

    public String errCode;

    public WxPayEvent(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
