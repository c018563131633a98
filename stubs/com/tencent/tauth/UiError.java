// Stand-in for the QQ open SDK's UiError (com.tencent.tauth; the SDK is served by no registry
// here).
package com.tencent.tauth;

public class UiError {

    /** errorCode */
    public int errorCode;
    /** errorMessage, shown by the app when not empty */
    public String errorMessage;
    /** errorDetail */
    public String errorDetail;

    public UiError(int code, String message, String detail) {
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetail = detail;
    }
}
