package cn.valnetec.days.event;

/**
 * Posted after an Alipay payment returns; num is the resultStatus code (e.g. "9000", "6001").
 */
public class AliPayEvent {

    public String num;

    public AliPayEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
