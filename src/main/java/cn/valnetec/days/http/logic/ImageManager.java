/*
 * Builds the picture requests and hands each one to HttpTools, returning the CallProxy it gives
 * back and leaving the answer to the callback. Both list calls share the query map from page();
 * the user list sends the caller's token while the system list sends none. Adding and deleting
 * post a body together with the token.
 */
package cn.valnetec.days.http.logic;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures: the system ones and the user's own. Lists come as ImageData (pageData), one
 * picture as PageData.
 */
public class ImageManager {

    public static ImageManager instance;

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both numbers become decimal strings, so page(20, 1) gives {pageSize=20, pageNum=1}. Nothing
     * checks their range, and zero or negative values reach the server unchanged.
     */
    public static Map<String, String> page(int pageSize, int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    public CallProxy getUserPictures(String token, int pageSize, int pageNum, BaseCallback callback) {
        return HttpTools.get("/picture/user", page(pageSize, pageNum), token, callback);
    }

    public CallProxy getSystemPictures(int pageSize, int pageNum, BaseCallback callback) {
        // Passes null where getUserPictures passes the token.
        return HttpTools.get("/picture/system", page(pageSize, pageNum), null, callback);
    }

    /**
     * Adds an uploaded file to the user's pictures; data is the upload host's answer (key,
     * fileUrl, ...).
     */
    public CallProxy addPicture(String token, org.json.JSONObject data, BaseCallback callback) {
        // A null data is sent as the empty object "{}", so the request always has a JSON body.
        return HttpTools.postJson("/picture/add", data == null ? "{}" : data.toString(), token, callback);
    }

    public CallProxy deletePicture(String token, String picId, BaseCallback callback) {
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("picId", picId);
        return HttpTools.post("/picture/delete", body, token, callback);
    }
}
