package cn.valnetec.days.http;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads a response body that the server sent encoded; BaseCallback.parseData uses it instead of
 * the plain body when one is given.
 */
public interface IHttpRequestEncryption {

    String decodeResponse(Response response) throws IOException;
}
