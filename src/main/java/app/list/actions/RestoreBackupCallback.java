/*
 * Confirm handler that restores data from a backup file in a given directory. It first calls
 * BackupManager.backup with "resumeBackup_", then picks a path by file extension. A .daysbak file
 * is read as a single JSON BackupEntity. A .daysdat file is unzipped, its res and font folders
 * replace the local ones, and each top-level file is parsed as a BackupEntity. Every parsed entity
 * is passed to BackupSetActivity.restoreEntity.
 */
package app.list.actions;

import android.text.TextUtils;

import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.entity.BackupEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.base.StoragePaths;

/***
 * 恢复备份
 */
public class RestoreBackupCallback implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;
    public final String backupFileName;
    public final String backupDir;

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // 默认备份
        app.reminder.BackupManager.getInstance().backup(activity.activity, "resumeBackup_", null);

        // 备份之后，执行覆盖操作
        if (backupFileName.endsWith(".daysbak") || backupFileName.endsWith(".DAYSBAK")) {
            // Reached only for names ending exactly in .daysbak or .DAYSBAK, so a mixed-case name
            // matches neither branch; an empty or null read skips the restore.
            String jsonStr = com.blankj.utilcode.util.FileIOUtils.readFile2String(com.blankj.utilcode.util.FileUtils.getFileByPath(backupDir + "/" + backupFileName), null);
            if (!TextUtils.isEmpty(jsonStr)) {
                BackupEntity backupBean = com.alibaba.fastjson.JSON.parseObject(jsonStr, BackupEntity.class);
                BackupSetActivity.restoreEntity(activity, backupBean);
            }
        } else if (backupFileName.endsWith(".daysdat") || backupFileName.endsWith(".DAYSDAT")){
            // 解压zip，然后恢复数据
            try{
                String unzipDir = backupDir + "/unzip";
                // Emptying the unzip folder first keeps files left from an earlier restore from
                // being parsed again below.
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(unzipDir);
                com.blankj.utilcode.util.ZipUtils.unzipFile(backupDir + "/" + backupFileName, unzipDir);

                // 恢复资源文件
                com.blankj.utilcode.util.FileUtils.delete(StoragePaths.getResDir());
                // The local res folder is deleted before the move, so the move replaces it instead
                // of adding to old content; fonts follow the same delete-then-move order.
                String resDir = backupDir + "/unzip/res";
                String localResDir = StoragePaths.getResDir();
                // 复制res目录
                com.blankj.utilcode.util.FileUtils.move(com.blankj.utilcode.util.FileUtils.getFileByPath(resDir), com.blankj.utilcode.util.FileUtils.getFileByPath(localResDir), null);

                // 恢复字体文件
                com.blankj.utilcode.util.FileUtils.delete(StoragePaths.getFontDir());
                String fontDir = backupDir + "/unzip/font";
                String localFontDir = StoragePaths.getFontDir();
                // 复制font目录
                com.blankj.utilcode.util.FileUtils.move(com.blankj.utilcode.util.FileUtils.getFileByPath(fontDir), com.blankj.utilcode.util.FileUtils.getFileByPath(localFontDir), null);

                // 恢复日子文件
                ArrayList<File> accountJsonFiles = (ArrayList<File>) com.blankj.utilcode.util.FileUtils.listFilesInDir(com.blankj.utilcode.util.FileUtils.getFileByPath(unzipDir), false);
                // Files are listed without recursion, so only files directly inside the unzip
                // folder are parsed, and directories are skipped.
                if (accountJsonFiles.size() > 0){
                    for (File file : accountJsonFiles) {
                        if (!file.isDirectory()) {
                            String jsonStr = com.blankj.utilcode.util.FileIOUtils.readFile2String(file, null);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                BackupEntity backupBean = com.alibaba.fastjson.JSON.parseObject(jsonStr, BackupEntity.class);
                                BackupSetActivity.restoreEntity(activity, backupBean);
                            }
                        }
                    }
                }
            } catch (IOException ioex){
                // An IOException stops the rest of the restore and shows a failure toast; the
                // backup made at the start has already run.
                ioex.printStackTrace();
                com.blankj.utilcode.util.ToastUtils.showShort("恢复失败");
            }
        }

    }

    public RestoreBackupCallback(BackupSetActivity activity, String backupFileName, String backupDir) {
        this.activity = activity;
        this.backupFileName = backupFileName;
        this.backupDir = backupDir;
    }
}
