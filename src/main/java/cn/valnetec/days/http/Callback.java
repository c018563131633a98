package cn.valnetec.days.http;

/**
 * 网络请求回调接口
 *
 * @param <T> 请求类型 可以是Bean，String
 */

public interface Callback<T> {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 网络请求完成
     */
    void onFinish();

    /**
     * 请求成功
     *
     */
    void onSuccess(T result);

    /**
     * 请求失败
     */
    void onFailure(Exception ex);
}
