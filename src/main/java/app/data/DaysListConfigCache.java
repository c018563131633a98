/*
 * Parses the JSON string returned by PayResultActivity.a.Q("daysListConfig") into a
 * DaysListConfigEntity. It falls back to a new default entity when the string is empty, fails to
 * parse or parses to null.
 */
package app.data;

import android.text.TextUtils;

import cn.valnetec.days.entity.DaysListConfigEntity;

import com.alipay.sdk.app.PayResultActivity;
import app.base.Snippets;

public class DaysListConfigCache {
    public static DaysListConfigCache instance;
    public String json;

    public DaysListConfigEntity config;

    public static DaysListConfigCache getInstance() {
        if (instance == null) {
            instance = new DaysListConfigCache();
        }
        return instance;
    }

    public DaysListConfigEntity loadConfig() {
        json = PayResultActivity.a.Q("daysListConfig");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The json and config fields are overwritten on each call. After an exception
                // config keeps its previous value, and it becomes null when parsing yields null.
                config = com.alibaba.fastjson.JSON.parseObject(json, DaysListConfigEntity.class);
                if(config != null){
                    return config;
                }
            } catch (Exception e) {
                Snippets.reportError(e,e);
            }
        }
        // The fallback entity is returned but not stored in config.
        return new DaysListConfigEntity();
    }

}
