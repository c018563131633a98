/*
 * Turns an OkHttp response into callbacks that are posted to the given Handler, so they run on
 * that Handler's thread. parseData reads the body, decrypting it first when an
 * IHttpRequestEncryption is given. On a 2xx status it parses the body with fastjson into the
 * subclass's type argument T and hands a single object or a List to onSuccess. On other statuses
 * it reads a BaseFailedResponse, may post token events on EventBus, and calls onFailure. When
 * parsing returns normally, onResponse is posted after the outcome callback.
 */
package cn.valnetec.days.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.valnetec.days.http.event.TokenEmptyEvent;
import cn.valnetec.days.http.event.TokenExpiredEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mrpc.core.HttpException;

import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Http请求回调
 */
public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * Message used for every generic failure passed to onFailure.
     */
    public static final String ERR_MSG = "数据获取失败！";

    /**
     * Call from the thread that received the response; the body is consumed here, so onResponse
     * cannot read it again.
     */
    public void parseData(final Response result, Handler handler, IHttpRequestEncryption httpRequestEncryption) throws IOException {
        final String resultStr;
        // With no encryption helper, the body is used as plain text.
        if (null == httpRequestEncryption) {
            resultStr = result.body().string();
        } else {
            resultStr = httpRequestEncryption.decodeResponse(result);
        }
        Log.d("aaaaaaa", resultStr);
        // OkHttp treats 200–299 as successful; anything else goes to the error branch.
        if (result.isSuccessful()) {
            if (!TextUtils.isEmpty(resultStr)) {
                // For class UserCb extends BaseCallback<User>, this yields BaseCallback<User>. An
                // anonymous subclass of a non-generic subclass needs one more level up. Only these
                // two levels are checked.
                Type rawType = getClass().getGenericSuperclass();
                if (!(rawType instanceof ParameterizedType)) {
                    rawType = getClass().getSuperclass().getGenericSuperclass();
                }
                Class<T> entityClass = null;
                if (rawType instanceof ParameterizedType) {
                    // A type argument that is itself generic, such as List<User>, is not a Class,
                    // so the cast fails and entityClass stays null.
                    try {
                        //noinspection unchecked
                        entityClass = (Class<T>) ((ParameterizedType) rawType).getActualTypeArguments()[0];
                    } catch (ClassCastException e) {
                    }
                    try {
                        // Gives a JSONObject for "{...}", a JSONArray for "[...]", or a plain
                        // value for scalar text. Text that is not JSON throws and goes to the
                        // fallback below.
                        final Object data = JSON.parseObject(resultStr, Object.class);
                        // Without a usable class, the generic JSON value is delivered unchanged as
                        // T.
                        if (entityClass == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess((T) data);
                                }
                            });
                        } else {
                            try {
                                // The object is converted to the bean by serializing it back to
                                // text and parsing that text into entityClass.
                                if (data instanceof JSONObject) {
                                    final T t = JSON.parseObject(data.toString(), entityClass);
                                    if (null == t) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onFailure(new Exception((ERR_MSG)));
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSuccess(t);
                                            }
                                        });
                                    }
                                } else if (data instanceof JSONArray) {
                                    // An array body is delivered through the onSuccess(List<T>)
                                    // overload, not onSuccess(T).
                                    final List<T> list = JSON.parseArray(data.toString(), entityClass);
                                    if (null == list) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onFailure(new Exception((ERR_MSG)));
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSuccess(list);
                                            }
                                        });
                                    }
                                } else {
                                    // A scalar body, for example "42", is parsed directly into
                                    // entityClass.
                                    final T t = JSON.parseObject(data.toString(), entityClass);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onSuccess(t);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any conversion error is reported as the generic failure, not
                                // thrown to the caller.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onFailure(new Exception((ERR_MSG)));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // 返回数据不是规范的JSON时的兜底解析
                        final Object o;
                        // When the body is not valid JSON, a bean type is built with fastjson's
                        // TypeUtils from the raw string. Without a bean type, the string itself is
                        // delivered.
                        if (null != entityClass) {
                            o = TypeUtils.castToJavaBean(resultStr, entityClass);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess((T) o);
                                }
                            });
                        } else {
                            o = resultStr;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess((T) o);
                                }
                            });
                        }
                    }
                } else {
                    // A subclass with no type argument receives the whole body string as T.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess((T) resultStr);
                        }
                    });
                }
            } else {
                // A successful but empty body is reported as onSuccess(null), not as a failure.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess((T) null);
                    }
                });
            }
        } else {
            // Error bodies are expected to have the BaseFailedResponse shape. A null result, for
            // example from an empty body, leads to the generic failure below.
            final BaseFailedResponse response = JSON.parseObject(resultStr, BaseFailedResponse.class);
            if (null != response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Token events are posted on EventBus before onFailure is called.
                        if (response.isTokenExpired()) {
                            EventBus.getDefault().post(new TokenExpiredEvent(null));
                        }else if(response.status==403){
                            EventBus.getDefault().post(new TokenEmptyEvent(null));
                        }
                        // HttpException carries the server's status and message to the caller.
                        onFailure(new HttpException(response.status, response.message));
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(new Exception(ERR_MSG));
                    }
                });
            }
        }
        // Posted after the outcome runnable, so on a looper-backed Handler it runs after onSuccess
        // or onFailure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    /**
     * These lifecycle hooks do nothing by default; subclasses override only the ones they need.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    public void onCancelled() {

    }

    /**
     * No-op progress hook.
     */
    public void onLoading(long progress, long total, boolean isLoading) {

    }

    /**
     * Default just logs the raw response.
     */
    public void onResponse(Response response) {
        Log.d("onResponse", "okhttp:response->" + response);
    }

    /**
     * 列表请求成功
     */
    public void onSuccess(List<T> result) {

    }
}
