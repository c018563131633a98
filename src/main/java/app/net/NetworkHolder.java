/*
 * Holds one shared OkHttpApiClient, created when the class loads, as a static ApiClient.
 */
package app.net;

import app.net.api.ApiClient;

import app.net.impl.OkHttpApiClient;

public class NetworkHolder {

    public static NetworkHolder instance;

    public static ApiClient client = new OkHttpApiClient();
}
