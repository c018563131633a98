/*
 * Singleton, created on first use, for the one AppConfigBean row kept in LitePal. queryConfig
 * returns the first row found, or null when the table is empty. getOrCreateConfig saves a default
 * bean first when none exists.
 */
package app.data;

import app.holder.AppConfigDao;

import cn.valnetec.days.database.litepal.AppConfigBean;

import org.litepal.LitePal;

public class AppConfigStore {

    public static AppConfigStore instance;

    public static AppConfigStore getInstance() {
        if (instance == null) {
            instance = new AppConfigStore();
        }
        return instance;
    }

    public final AppConfigBean queryConfig() {
        if (AppConfigDao.instance == null) {
            AppConfigDao.instance = new AppConfigDao();
        }
        return LitePal.findFirst(AppConfigBean.class);
    }

    public AppConfigBean getOrCreateConfig() {
        AppConfigBean bean = queryConfig();
        if (bean == null) {
            bean = new AppConfigBean();
            bean.save();
        }
        // Queries again instead of returning bean, so the caller gets the row as read back after
        // save.
        return queryConfig();
    }

}
