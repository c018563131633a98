// Stand-in for the sardine-android WebDAV client's InputStream response handler
// (com.thegrizzlylabs.sardineandroid.impl.handler.InputStreamResponseHandler; not served by any registry here).
package com.thegrizzlylabs.sardineandroid.impl.handler;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class InputStreamResponseHandler {

    /** The body of a successful response as a stream; any other answer is an IOException. */
    public InputStream handleResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
        }
        return response.body().byteStream();
    }
}
