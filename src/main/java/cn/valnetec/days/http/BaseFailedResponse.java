/*
 * Holds the error body that BaseCallback parses from non-2xx responses. Its status decides whether
 * token events are posted.
 */
package cn.valnetec.days.http;

/**
 * Http请求失败的Bean基类
 */
public class BaseFailedResponse {
    /**
     * These code constants share the value 403, so a single status check covers them.
     */
    public static final int CODE_MAC_ADDRESS_EXPIRED=403;
    public static final int CODE_TOKEN_EXPIRED=403;
    public static final int CODE_TOKEN_EMPTY=403;

    public static final int CODE_TOKEN_NOT_EXIST=403;

    public static final int CODE_WRONG_TIME=16;


    public String path;
    public int status;
    public String timestamp;
    public String error;
    public String message;
    public String time_diff;
    /**
     * Static, so one value is shared by every instance; it is not set in this class.
     */
    public static String sTimeDiff;

    /**
     * True when status is 403.
     */
    public boolean isTokenExpired(){
        return CODE_MAC_ADDRESS_EXPIRED==status||CODE_TOKEN_EXPIRED==status;
    }

    @Override
    public String toString() {

        return  new StringBuilder()
                .append("status:")
                .append(status)
                .append(",message:")
                .append(message)
                .append(",path:")
                .append(path)
                .toString();
    }
}
