package app.net.api;

/**
 *网络请求统一接口
 */
public interface ApiClient {

}
