package app.reminder;

import cn.valnetec.days.base.DaysApp;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Whether the local changes are synced with the cloud. Cloud sync belongs to members: it is on
 * while a member is signed in. Pulling from the cloud also honours the "only on Wi-Fi" setting of
 * the app config.
 */
public class SyncSettings {

    public static SyncSettings instance;

    public static SyncSettings getInstance() {
        if (instance == null) {
            synchronized (SyncSettings.class) {
                if (instance == null) {
                    instance = new SyncSettings();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isSyncEnabled() {
        return UserSession.getInstance().isMember();
    }

    /**
     * Each local change is recorded as an operation for the next sync while sync is on.
     */
    public boolean isSyncRecordEnabled() {
        return isSyncEnabled();
    }

    public boolean isCloudSyncEnabled() {
        if (!isSyncEnabled()) {
            return false;
        }
        return 0 == DaysApp.getInstance().getAppConfig().getOnlyWifi() || NetworkUtils.isWifiConnected();
    }
}
