package cn.valnetec.days.http.logic;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;

import com.alibaba.fastjson.JSONObject;

/**
 * The cloud copy of the user's data: one backup (BackupEntity as JSON text) per account. Its
 * answer's data is a SynchData, synchDetails empty while nothing has been synced.
 */
public class SyncManager {

    public static SyncManager instance;

    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    public CallProxy getSync(String token, BaseCallback callback) {
        return HttpTools.get("/sync", null, token, callback);
    }

    /**
     * Replaces the cloud copy with synchDetails.
     */
    public CallProxy addSync(String token, String synchDetails, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("synchDetails", synchDetails);
        return HttpTools.post("/sync", body, token, callback);
    }
}
