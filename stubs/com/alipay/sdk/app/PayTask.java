// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the billing SDK is served by no
// registry here, and nothing is charged on this machine): every payment ends as cancelled by the
// user (resultStatus 6001) unless a test sets another status with setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that pay() answers from now on. */
    public static void setTestResultStatus(String status) {
        resultStatus = status;
    }

    /** The payment outcome in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status = resultStatus;
        String memo = "6001".equals(status) ? "cancelled by the user" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
