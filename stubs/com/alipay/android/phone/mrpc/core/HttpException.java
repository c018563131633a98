// Stand-in for the Alipay SDK's com.alipay.android.phone.mrpc.core.HttpException (served by no
// registry here), which the app uses to carry its own server's failure status and message.
package com.alipay.android.phone.mrpc.core;

public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
