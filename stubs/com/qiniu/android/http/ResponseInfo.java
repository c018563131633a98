// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo (the SDK, 7.x, needs
// okhttp 4 and is not in the build): the outcome of one upload, as the app's QiNiuManager reports
// a failed upload to the stand-in server's upload host to its QiNiuCallback. Same public fields
// and checks as the SDK's; create is this stand-in's own factory.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {

    public static final int UnknownError = 0;
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidFile = -3;
    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;
    public static final int ZeroSizeFile = -6;

    /** HTTP status of the answer, or one of the negative codes above when none came. */
    public final int statusCode;
    /** The error text of the upload host, or the local cause. */
    public final String error;
    /** The upload host's JSON answer, when it sent one. */
    public final JSONObject response;
    public final String host;
    public final String path;
    /** Milliseconds from the start of the upload. */
    public final long duration;
    public final long timeStamp;

    private ResponseInfo(JSONObject response, int statusCode, String host, String path, long duration, String error) {
        this.response = response;
        this.statusCode = statusCode;
        this.host = host;
        this.path = path;
        this.duration = duration;
        this.error = error;
        this.timeStamp = System.currentTimeMillis() / 1000;
    }

    public static ResponseInfo create(JSONObject response, int statusCode, String host, String path, long duration, String error) {
        return new ResponseInfo(response, statusCode, host, path, duration, error);
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", host:" + host + ", path:" + path + ", duration:" + duration
                + " ms, error:" + error + "}";
    }
}
