/*
 * Saves a map as a JSON string in SharedPreferences and reads it back, using the same key as both
 * the preferences file name and the entry name. It also holds static date formats that other code
 * shares.
 */
package app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class PreferenceMapStore {
    public static HashMap<String, String> memoryCache;
    public static HashMap<String, String> tempCache;
    //保存数据
    public static void saveMap(Context context, String key,Map<String, Object> map){
        String strJson = com.alibaba.fastjson.JSON.toJSONString(map);
        SharedPreferences.Editor sp = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        sp.putString(key, strJson);
        // commit writes to disk synchronously before returning.
        sp.commit();
    }
    //读取数据
    public static Map loadMap(Context context, String key, Map<String, Object> initMap) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        String strJson = sp.getString(key, null);
        // Null means nothing was ever saved under this key, so the caller's initMap is returned
        // unchanged.
        if (strJson == null) {
            return initMap;
        }
        Map<String, Object> result = com.alibaba.fastjson.JSON.parseObject(strJson, Map.class);
        return result;
    }
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
}
