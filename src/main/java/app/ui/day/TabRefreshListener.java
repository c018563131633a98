/*
 * Handles pull-to-refresh by starting up to three pulls, each gated separately. The first is gated
 * by pullLocal, the second by the WebDAV settings plus pullWeb, and the third by cloud sync. Each
 * pull sets its own flag on the fragment (firstDone, secondDone, thirdDone) and calls
 * TabFragment.scheduleReload when it finishes. A disabled source does both at once. A new round
 * starts only when all three flags are 0 and more than ten seconds have passed since
 * lastRefreshTime; otherwise the spinner is stopped immediately.
 */
package app.ui.day;

import android.text.TextUtils;

import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.fragment.day.TabFragment;
import cn.valnetec.days.http.logic.SyncManager;

import com.alipay.sdk.app.PayResultActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listener2.BackupHelper;
import app.listener2.StateListener;
import app.listener2.TaskListener;
import app.reminder.BackupManager;
import app.reminder.ListSyncCallback;
import app.reminder.SyncSettings;
import app.reminder.TimeUtils;
import app.reminder.UserSession;
import app.reminder.WidgetUpdater;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TabRefreshListener implements OnRefreshListener {
    private final TabFragment tabFragment;

    public TabRefreshListener(TabFragment fragment) {
        this.tabFragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        long now = TimeUtils.currentTimeMillis();
        long lastTime = tabFragment.lastRefreshTime;
        // A refresh 4000 ms after the last one fails the 10000 ms test, and so does one made while
        // any flag is still 1; both go straight to finishRefresh. lastRefreshTime is reset at
        // once, so the ten-second window counts from the start of this round.
        if (now - lastTime > 10000 && tabFragment.firstDone == 0 && tabFragment.secondDone == 0 && tabFragment.thirdDone == 0) {
            tabFragment.lastRefreshTime = TimeUtils.currentTimeMillis();
            WidgetUpdater.getInstance().refreshWidgets(true);

            // 检测是否要从本地拉取数据
            if (1 == PayResultActivity.a.P("pullLocal", 1)) {
                // Only onFinish sets the flag; onStart, onSuccess and onError are empty. Success
                // and failure therefore move on the same way once onFinish is called.
                BackupManager.getInstance().backup(tabFragment.context, "pullBackup_", new TaskListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        tabFragment.firstDone = 1;
                        TabFragment.scheduleReload(tabFragment);
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                tabFragment.firstDone = 1;
                TabFragment.scheduleReload(tabFragment);
            }

            // 检测是否要从WEBDAV拉取数据
            if (!TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().getDavUrl())
                    && !TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().getDavU())
                    && !TextUtils.isEmpty(DaysApp.getInstance().getAppConfig().getDavP())
                    && 1 == PayResultActivity.a.P("pullWeb", 1)) {
                // This pull needs a non-empty WebDAV URL, user and password in the app config,
                // plus P returning 1 for pullWeb. Again, only onFinish advances the flag.
                BackupManager.getInstance().backupWithCallback(tabFragment.context, "pullBackup_", new StateListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        tabFragment.secondDone = 1;
                        TabFragment.scheduleReload(tabFragment);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                tabFragment.secondDone = 1;
                TabFragment.scheduleReload(tabFragment);
            }

            // 检测是否要从云同步拉取数据
            if (SyncSettings.getInstance().isCloudSyncEnabled()) {
                BackupManager backupManager = BackupManager.getInstance();
                BackupHelper backupHelper = new BackupHelper() {
                    @Override
                    public void onBackupDone() {
                        tabFragment.thirdDone = 1;
                        TabFragment.scheduleReload(tabFragment);
                    }
                };
                // The cloud branch passes no listener argument. Instead, its completion hook is
                // placed on the manager's shared helper field, which is replaced here before
                // getSync starts, and the manager is handed to ListSyncCallback.
                backupManager.helper = null;
                backupManager.helper = backupHelper;
                SyncManager.getInstance().getSync(UserSession.getInstance().getAccessToken(), new ListSyncCallback(backupManager));
            } else {
                tabFragment.thirdDone = 1;
                TabFragment.scheduleReload(tabFragment);
            }
        } else {
            ((SmartRefreshLayout) refreshLayout).finishRefresh();
        }
    }
}
