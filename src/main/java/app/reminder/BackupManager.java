/*
 * Builds a backup of reminders and classifies as Base64-wrapped JSON, zips it with the database
 * and attachment paths into the backup directory, and can upload the zip. buildBackupJson produces
 * the text, writeBackupFile turns it into a zip and returns its path, and backup or
 * backupWithCallback chain the two and report through the listener fields. The singleton's
 * listener, task and path list fields are shared state, so each call overwrites what the previous
 * call left there.
 */
package app.reminder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.AppConfigStore;
import app.data.ClassifyStore;
import app.data.RemindStore;
import app.base.StoragePaths;
import app.listener2.BackupHelper;
import app.listener2.StateListener;
import app.listener2.TaskListener;

import cn.valnetec.days.entity.BackupDataEntity;
import cn.valnetec.days.entity.BackupEntity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import app.base.Snippets;

public class BackupManager {
    public static BackupManager instance;
    public TaskListener taskListener;
    public StateListener stateListener;
    public BackupTask backupTask;
    public BackupHelper helper;
    public List<String> backupPaths = new ArrayList<>();

    /**
     * Uploads a finished zip off the main thread. params[0] is the remote file name and params[1]
     * is the local zip path.
     */
    public class BackupTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            boolean uploadFile = DavBackupManager.getInstance().uploadFile(params[0], com.blankj.utilcode.util.FileUtils.getFileByPath(params[1]));
            // onComplete or onCancel fires from the background thread, before onPostExecute runs.
            if (uploadFile) {
                if (BackupManager.this.stateListener != null) {
                    BackupManager.this.stateListener.onComplete();
                }
            } else if (BackupManager.this.stateListener != null) {
                BackupManager.this.stateListener.onCancel();
            }
            return Boolean.valueOf(uploadFile);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (BackupManager.this.stateListener != null) {
                BackupManager.this.stateListener.onFinish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the type codes into one string and picks sections by the digits it contains, so {0, 1}
     * gives "01" and includes reminders and classifies but not app config. Returns "" for an empty
     * array, and also whenever no reminders were collected. Callers treat "" as failure.
     */
    public String buildBackupJson(Context context, Integer[] types) {
        String joined = "";
        for (int i = 0; i < types.length; i++) {
            joined = joined + types[i];
        }
        if (TextUtils.isEmpty(joined)) {
            return "";
        }
        BackupEntity backupEntity = new BackupEntity();
        BackupDataEntity dataEntity = new BackupDataEntity();
        // "0" = reminders, "1" = classifies, "2" = app config
        if (joined.contains("0")) {
            dataEntity.setHasRemind(1);
            dataEntity.setRemindBeanList(RemindStore.getInstance().getAll());
            backupEntity.setrSize(dataEntity.getRemindBeanList().size());
        } else {
            dataEntity.setHasRemind(0);
        }
        if (joined.contains("1")) {
            dataEntity.setHasClassify(1);
            dataEntity.setClassifyBeanList(ClassifyStore.getInstance().getClassifies());
            backupEntity.setcSize(dataEntity.getClassifyBeanList().size());
        } else {
            dataEntity.setHasClassify(0);
        }
        if (joined.contains("2")) {
            dataEntity.setHasAppConfig(1);
            dataEntity.setAppConfigBean(AppConfigStore.getInstance().getOrCreateConfig());
            backupEntity.setHasSet(1);
        } else {
            dataEntity.setHasAppConfig(0);
        }
        // The data section is serialized to JSON, Base64-encoded and stored as a string inside the
        // outer JSON, next to the database version, the counts and a tick value.
        backupEntity.setDbV(DatabaseVersion.getInstance().getVersion(context));
        backupEntity.setData(new String(com.blankj.utilcode.util.EncodeUtils.base64Encode(com.alibaba.fastjson.JSON.toJSONString(dataEntity))));
        backupEntity.setcTime(String.valueOf(TickClock.getLastTick()));
        // A backup with zero reminders counts as empty, even if classifies or config were
        // included.
        if (backupEntity.getrSize() == 0) {
            return "";
        }
        return com.alibaba.fastjson.JSON.toJSONString(backupEntity);
    }

    /**
     * Runs a synchronous local backup. A non-null listener gets onStart, then onSuccess or
     * onError, then onFinish, all before this returns. App config is left out because types is {0,
     * 1}.
     */
    public void backup(Context context, String prefix, TaskListener listener) {
        this.taskListener = null;
        this.taskListener = listener;
        if (listener != null) {
            listener.onStart();
        }
        Integer[] types = {0, 1};
        String json = getInstance().buildBackupJson(context, types);
        if (!TextUtils.isEmpty(json)) {
            if (!TextUtils.isEmpty(getInstance().writeBackupFile(json, prefix))) {
                if (this.taskListener != null) {
                    this.taskListener.onSuccess();
                }
            } else if (this.taskListener != null) {
                this.taskListener.onError();
            }
        } else if (this.taskListener != null) {
            this.taskListener.onError();
        }
        if (this.taskListener != null) {
            this.taskListener.onFinish();
        }
    }

    /**
     * Runs a local backup and then an upload. listener must be non-null, because onStart is called
     * on it directly. A failure before the upload reports onCancel and then onFinish here. Once
     * the task starts, this method returns early and BackupTask reports the outcome.
     */
    public void backupWithCallback(Context context, String prefix, StateListener listener) {
        this.stateListener = null;
        this.backupTask = null;
        this.stateListener = listener;
        listener.onStart();
        Integer[] types = {0, 1};
        String json = getInstance().buildBackupJson(context, types);
        if (!TextUtils.isEmpty(json)) {
            String zipPath = getInstance().writeBackupFile(json, prefix);
            if (!TextUtils.isEmpty(zipPath)) {
                // The remote name is the prefix plus the tick value, not the formatted time used
                // in the local zip name.
                String[] params = {Snippets.builderOf(prefix).append(TickClock.getLastTick()).append(".daysdat").toString(), zipPath};
                this.backupTask = new BackupTask();
                this.backupTask.execute(params);
                return;
            }
            if (this.stateListener != null) {
                this.stateListener.onCancel();
            }
        } else if (this.stateListener != null) {
            this.stateListener.onCancel();
        }
        if (this.stateListener != null) {
            this.stateListener.onFinish();
        }
    }

    /**
     * Writes content to a temporary .daysbak file in the work directory, zips it with the database
     * and attachment paths, deletes the temporary file and returns the zip path. Returns "" on
     * IOException. With prefix "dailyBackup_" the stamp holds only yyyyMMdd, so repeated daily
     * backups on one day produce the same zip path. Other prefixes add HHmmss to the stamp.
     */
    public final String writeBackupFile(String content, String prefix) {
        try {
            SimpleDateFormat simpleDateFormat;
            Date date;
            if ("dailyBackup_".equals(prefix)) {
                simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                date = new Date();
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                date = new Date();
            }
            String timeText = simpleDateFormat.format(date);
            String fileName = timeText + ".daysbak";
            com.blankj.utilcode.util.FileIOUtils.writeFileFromString(StoragePaths.getWorkDir() + "/" + fileName, content);
            // backupPaths is reused across calls, so it is cleared before the three paths to pack
            // are listed.
            this.backupPaths.clear();
            this.backupPaths.add(StoragePaths.getWorkDir() + "/" + fileName);
            this.backupPaths.add(StoragePaths.getDatabasePath());
            this.backupPaths.add(StoragePaths.getAttachmentPath());
            String zipPath = StoragePaths.getBackupDir() + "/" + prefix + timeText + ".daysdat";
            // pack the data file together with the other paths, then drop the temporary data file
            com.blankj.utilcode.util.ZipUtils.zipFiles(this.backupPaths, zipPath);
            com.blankj.utilcode.util.FileUtils.delete(StoragePaths.getWorkDir() + "/" + fileName);
            return zipPath;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
