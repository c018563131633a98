// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth; the SDK is served by no registry
// here). There is no QQ app on this machine: no session is ever valid, a sign-in ends at once in
// an error for the listener, and no sign-in result ever comes back to an activity.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    /** The error code this stand-in reports when a sign-in is asked for. */
    private static final int NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** createInstance */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** isSessionValid: no sign-in ever happened here. */
    public boolean isSessionValid() {
        return false;
    }

    /** login: without the QQ app the listener gets an error and nothing is signed in. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(NOT_INSTALLED, null, "QQ is not installed, no sign-in for app " + appId));
        return NOT_INSTALLED;
    }

    /**
     * onActivityResultData: handles only the results of QQ's own sign-in screen, which is never
     * started here, so no result is ever taken.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
