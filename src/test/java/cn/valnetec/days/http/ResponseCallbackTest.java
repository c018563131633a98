/*
 * Hands ResponseCallback.parseData an OkHttp response built by hand with a JSON body, and checks
 * that the parsed BaseResp reaches onSuccess. parseData delivers through the main-looper handler
 * it is given, so idling that looper runs the callback before the assertions. The data object is
 * then mapped to SynchData.
 */
package cn.valnetec.days.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.valnetec.days.entity.resp.SynchData;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseCallbackTest {

    private Object received;

    @Test
    public void aReplyReachesTheCallbackAsBaseResp() throws Exception {
        // onSuccess receives an Object; it is cast to BaseResp and kept in received for the
        // assertions.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseResp resp = (BaseResp) result;
                super.onSuccess(resp);
                received = resp;
            }
        };
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/sync/get").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"),
                        "{\"code\":200,\"message\":\"ok\",\"data\":{\"synchDetails\":\"{}\"}}"))
                .build();

        // Nothing reaches onSuccess until the next line idles the main looper.
        callback.parseData(response, new Handler(Looper.getMainLooper()), null);
        shadowOf(Looper.getMainLooper()).idle();

        BaseResp resp = (BaseResp) received;
        assertTrue(resp.isSuccess());
        assertEquals("ok", resp.getMessage());
        assertEquals("{}", resp.getData().toJavaObject(SynchData.class).getSynchDetails());
    }
}
