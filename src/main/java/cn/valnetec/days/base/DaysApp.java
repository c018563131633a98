/*
 * Application class that, on creation, sets up analytics, preference storage, the LitePal database
 * and theme switching. Each step sits in its own try block, so one failure is reported and the
 * rest still run. A background thread waits 5 seconds, adds a log adapter, points KeepAliveManager
 * at RemindService, enables keep-alive and starts RemindService. The class also offers a lazily
 * loaded AppConfigBean, a name-keyed typeface cache, and theme names for the ThemeUtils
 * color-switch callback.
 */
package cn.valnetec.days.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import app.data.AppConfigStore;
import app.keepalive.KeepAliveManager;

import cn.valnetec.days.database.litepal.AppConfigBean;
import cn.valnetec.days.service.RemindService;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.base.Snippets;
import com.blankj.utilcode.util.SPUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class DaysApp extends Application implements ThemeUtils.switchColor {

    public static DaysApp instance;

    public List<Activity> activities = new ArrayList<>();
    public static Typeface fontTypeface;
    /**
     * getTypeface only reads this cache.
     */
    public static HashMap<String, Typeface> fontCache = new HashMap<>();
    /**
     * Cached after the first successful load in getAppConfig; it stays null while loading keeps
     * failing.
     */
    public AppConfigBean appConfig;

    /**
     * Initializes LitePal on every call, then loads or creates the stored config once. If loading
     * fails, the error is reported and a new default AppConfigBean is returned without being
     * cached, so the next call tries the database again.
     */
    public AppConfigBean getAppConfig() {
        try {
            LitePal.initialize(getInstance());
        } catch (Exception e) {
            Snippets.reportError (e, e);
        }
        try { if (appConfig == null) {appConfig = AppConfigStore.getInstance().getOrCreateConfig();}} catch (Exception e) {
            Snippets.reportError (e, e);
        }
        return appConfig != null ? appConfig : new AppConfigBean();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The two error-level timestamps bracket onCreate; the delayed thread's work falls outside
        // that span because it first sleeps 5 seconds.
        Log.e("time_test_app_start", System.currentTimeMillis() + "");
        instance = this;
        try {
            // 日志输出开关（调试模式）
            UMConfigure.setLogEnabled(true);
            // 统计页面
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // 捕获崩溃异常日志
            MobclickAgent.setCatchUncaughtExceptions(true);
            UMConfigure.init(instance, "YOUR_UMENG_APPKEY", "https://www.coolapk.com/apk/cn.valnetec.days", UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (Exception e) {
            Snippets.reportError (e, e);
        }
        try {
            // The preferences file is named after the package name plus "_preferences" and is
            // opened with mode 0.
            PayResultActivity.a.e = SPUtils.getInstance(com.blankj.utilcode.util.AppUtils.getAppPackageName() + "_preferences", 0);
        } catch (Exception e) {
            Snippets.reportError (e, e);
        }
        try {
            LitePal.initialize(getInstance());
        } catch (Exception e) {
            Snippets.reportError (e, e);
        }
        try {
            // This registers the app as ThemeUtils' color-switch callback, which is why DaysApp
            // implements replaceColorById and getTheme.
            ThemeUtils.mSwitchColor = instance;
        } catch (Exception e) {
            Snippets.reportError (e, e);
        }


        //启动延时执行线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the 5 second sleep is interrupted, the thread reports the error and returns,
                // which skips both the log adapter and the keep-alive setup.
                try {
                    //延时5s
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getInstance(), e);
                    return;
                }

                try {
                    com.orhanobut.logger.AndroidLogAdapter add = new com.orhanobut.logger.AndroidLogAdapter();
                    Logger.addLogAdapter(add);
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getInstance(), e);
                }

                try {
                    //启动常驻服务
                    KeepAliveManager.appContext = DaysApp.getInstance();
                    KeepAliveManager.serviceClass = RemindService.class;
                    KeepAliveManager.enabled = true;
                    getInstance().startService(new Intent(getInstance(), RemindService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getInstance(), e);
                }
            }
        }).start();

        Log.e("time_test_app_end", System.currentTimeMillis() + "");
    }

    public static DaysApp getInstance() {
        if (instance == null) {
            instance = new DaysApp();
        }
        return instance;
    }

    /**
     * 根据名称获取缓存的字体
     * @param s 字体名称
     * @return 字体样式, 找不到时为默认字体
     */
    public static Typeface getTypeface(String s) {
        if (TextUtils.isEmpty(s)) {
            return Typeface.DEFAULT;
        }
        // An empty name, an empty cache or an unknown name gives Typeface.DEFAULT. For example,
        // "serif" returns DEFAULT until an entry with that exact key is put into fontCache.
        if (fontCache != null && fontCache.size() > 0) {
            if (fontCache.containsKey(s)) {
                return fontCache.get(s);
            } else {
                return Typeface.DEFAULT;
            }
        } else {
            return Typeface.DEFAULT;
        }
    }

    public final int replaceColorById(int i) {
        return (i == 0) ? -1 : -1;
    }

    public final String getTheme(Context context) {
        // The value read with key "appTheme" and default 0 picks the theme: 0 gives "day", 1 gives
        // "black", 2 gives "amoled", and any other value, such as 5, falls back to "day". The
        // context argument is unused.
        if (PayResultActivity.a.P("appTheme", 0) == 0) {
            return "day";
        }else if (PayResultActivity.a.P("appTheme", 0) == 1) {
            return "black";
        }else if (PayResultActivity.a.P("appTheme", 0) == 2) {
            return "amoled";
        }else {
            return "day";
        }
    }
}
