/*
 * Parses the JSON string returned by PayResultActivity.a.Q("lifeProgressConfig") into a
 * LifeProgressConfigEntity. It falls back to a new default entity when the string is empty, fails
 * to parse or parses to null.
 */
package app.data;

import android.text.TextUtils;

import cn.valnetec.days.entity.LifeProgressConfigEntity;

import com.alipay.sdk.app.PayResultActivity;
import app.base.Snippets;

public class LifeProgressConfigCache {
    public static LifeProgressConfigCache instance;
    public String json;

    public LifeProgressConfigEntity config;

    public static LifeProgressConfigCache getInstance() {
        if (instance == null) {
            instance = new LifeProgressConfigCache();
        }
        return instance;
    }

    public LifeProgressConfigEntity loadConfig() {
        json = PayResultActivity.a.Q("lifeProgressConfig");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The json and config fields change on every call. An exception leaves config at
                // its earlier value, and a null parse result sets it to null.
                config = com.alibaba.fastjson.JSON.parseObject(json, LifeProgressConfigEntity.class);
                if(config != null){
                    return config;
                }
            } catch (Exception e) {
                Snippets.reportError(e,e);
            }
        }
        // The default returned here is not kept in config.
        return new LifeProgressConfigEntity();
    }

}
