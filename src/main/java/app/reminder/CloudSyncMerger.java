/*
 * Merges reminders and classifications from a server sync response with the local database,
 * rewrites both tables and returns the JSON of a new backup. buildSyncResult picks a base list
 * (decoded cloud backup, a copy of the tables, or nothing) and passes it with the current tables
 * to buildMergedReminds and buildMergedClassifies. It then empties the tables, resets ids, builds
 * the BackupEntity, saves the merged rows and deletes the OperateBean log. The merge methods read
 * "syncTime" before the new value is written, and the log is deleted only after both have replayed
 * it.
 */
package app.reminder;

import android.text.TextUtils;

import app.data.ClassifyStore;
import app.data.OperateStore;
import app.data.RemindStore;
import app.holder.ClassifyDbHelper;
import app.holder.RemindDbHelper;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.BackupDataEntity;
import cn.valnetec.days.entity.BackupEntity;
import cn.valnetec.days.entity.resp.SynchData;
import cn.valnetec.days.http.BaseResp;

import com.alipay.sdk.app.PayResultActivity;

import json.JsonUtils;
import common.util.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 云端同步合并
 *
 */
public class CloudSyncMerger {

    /**
     * Set by the latest call that reached the backup step; a "noChanged" return leaves the
     * previous entity objects in place.
     */
    public BackupEntity backupEntity;
    public BackupDataEntity backupDataEntity;
    /**
     * Reset to "" at the start of each call and set to the final JSON at the end.
     */
    public String backupJson;

    /**
     * Copies of the merge results; these exact beans are saved to the database and serialised into
     * the backup.
     */
    public List<RemindBean> mergedReminds = new ArrayList<>();
    public List<ClassifyBean> mergedClassifies = new ArrayList<>();

    /**
     * Inputs to the merge: local* holds the decoded cloud backup or a copy of the tables, db*
     * holds the tables as read before deletion.
     */
    public List<RemindBean> localReminds = new ArrayList<>();
    public List<RemindBean> dbReminds = new ArrayList<>();
    public List<ClassifyBean> localClassifies = new ArrayList<>();
    public List<ClassifyBean> dbClassifies = new ArrayList<>();

    /**
     * Working lists that the merge methods clear, fill and return by reference; buildSyncResult
     * copies them at once because the next merge clears them.
     */
    public List<RemindBean> resultReminds = new ArrayList<>();
    public List<ClassifyBean> resultClassifies = new ArrayList<>();

    public static CloudSyncMerger instance;

    /**
     * Returns "noChanged" when the cloud backup's cTime matches, otherwise the new backup JSON;
     * the lists are cleared first, so even the early return leaves them empty.
     */
    public String buildSyncResult(BaseResp resp) {
        backupJson = "";

        mergedReminds.clear();
        mergedClassifies.clear();

        localReminds.clear();
        dbReminds.clear();
        localClassifies.clear();
        dbClassifies.clear();

        SynchData synchData = null;
        try {
            // A parse failure is logged and leaves synchData null, which sends control to the
            // else-if branch.
            synchData = resp.getData().toJavaObject(SynchData.class);
        } catch (Exception e) {
            CalendarUtils.logError(e, e);
        }

        // If the response fails to parse or has no details, the merge runs on local data only.
        if (synchData != null && !TextUtils.isEmpty(synchData.getSynchDetails())) {
            // 服务端已有同步数据
            String synchDetails = synchData.getSynchDetails();

            // The details string is JSON for a BackupEntity whose data field holds the base64
            // payload.
            BackupEntity cloudEntity = JsonUtils.fromJson(synchDetails, BackupEntity.class);

            if (cloudEntity != null && !TextUtils.isEmpty(cloudEntity.getData())) {
                // 服务端有备份数据
                String syncTime = PayResultActivity.a.Q("syncTime");
                // A match returns before any table is read or written; each new backup's cTime is
                // also the string passed to PayResultActivity.a.W with key "syncTime".
                if (syncTime.equals(cloudEntity.getcTime())) {
                    // 服务端备份数据未变化，无需合并
                    return "noChanged";
                } else {
                    // 服务端备份数据有变化，取出服务端数据
                    String cloudContentByte = cloudEntity.getData();
                    // Decodes the base64 back to BackupDataEntity JSON; new String uses the
                    // platform default charset, as the encoding step below does.
                    byte[] infoByteArr = com.blankj.utilcode.util.EncodeUtils.base64Decode(cloudContentByte);
                    String cloudContent = new String(infoByteArr);
                    if (!TextUtils.isEmpty(cloudContent)) {
                        // This local shadows the backupDataEntity field, which is assigned only
                        // when the new backup is built.
                        BackupDataEntity backupDataEntity = JsonUtils.fromJson(cloudContent, BackupDataEntity.class);
                        if (backupDataEntity != null) {
                            localReminds.addAll(backupDataEntity.getRemindBeanList());
                            localClassifies.addAll(backupDataEntity.getClassifyBeanList());
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(PayResultActivity.a.Q("syncTime"))) {
            // No cloud backup to start from, so the log replay starts from the local tables.
            localReminds.addAll(RemindStore.getInstance().getAll());
            localClassifies.addAll(ClassifyStore.getInstance().getClassifies());
        }

        // Read before the tables are deleted, so both merge methods see the pre-sync database.
        dbReminds.addAll(RemindStore.getInstance().getAll());
        dbClassifies.addAll(ClassifyStore.getInstance().getClassifies());

        // When synchData is missing and syncTime is empty, localReminds is empty here and the
        // merge result is just the database rows.
        mergedReminds.addAll(buildMergedReminds(localReminds, dbReminds));
        mergedClassifies.addAll(buildMergedClassifies(localClassifies, dbClassifies));

        // Both tables are emptied so that the saveAll calls below leave exactly the merged rows.
        LitePal.deleteAll(RemindBean.class);
        LitePal.deleteAll(ClassifyBean.class);

        for (RemindBean _remindBean : mergedReminds) {
            InstanceHolder.getInstance();
            if (_remindBean != null) {
                // Zeroing the id and clearing LitePal's saved state makes saveAll insert each bean
                // as a new row; beans read from the database would otherwise count as already
                // saved.
                _remindBean.setId(0);
                _remindBean.clearSavedState();
            }
        }

        for (ClassifyBean _classifyBean : mergedClassifies) {
            InstanceHolder.getInstance();
            if (_classifyBean != null) {
                _classifyBean.setId(0);
                _classifyBean.clearSavedState();
            }
        }


        // 生成 BackupEntity 备份实体类并转成 Json
        List<RemindBean> remindBeanList = mergedReminds;

        List<ClassifyBean> classifyBeanList = mergedClassifies;

        backupEntity = new BackupEntity();
        backupDataEntity = new BackupDataEntity();

        // rSize is set only for a non-empty list; an empty merge leaves hasRemind 0, no list and
        // rSize at its default.
        if (remindBeanList != null && remindBeanList.size() > 0) {
            backupDataEntity.setHasRemind(1);
            backupDataEntity.setRemindBeanList(remindBeanList);

            backupEntity.setrSize(backupDataEntity.getRemindBeanList().size());
        } else {
            backupDataEntity.setHasRemind(0);
        }

        if (classifyBeanList != null && classifyBeanList.size() > 0) {
            backupDataEntity.setHasClassify(1);
            backupDataEntity.setClassifyBeanList(classifyBeanList);

            backupEntity.setcSize(backupDataEntity.getClassifyBeanList().size());
        } else {
            backupDataEntity.setHasClassify(0);
        }

        //backupEntity添加数据库版本号
        backupEntity.setDbV(DatabaseVersion.getInstance().getVersion(DaysApp.getInstance()));

        // Serialised before saveAll runs, so every id inside the payload is the 0 set above.
        String jsonBackData = JsonUtils.toJson(backupDataEntity);
        byte[] infoByteArr = com.blankj.utilcode.util.EncodeUtils.base64Encode(jsonBackData);
        backupEntity.setData(new String(infoByteArr));

        // The same tick string becomes the backup's cTime and the "syncTime" value, which the next
        // sync compares incoming backups against.
        String cTime = String.valueOf(TickClock.getLastTick());

        backupEntity.setcTime(cTime);
        PayResultActivity.a.W("syncTime", cTime);

        backupJson = JsonUtils.toJson(backupEntity);

        // Saved after the JSON is built; LitePal assigns new ids to these beans on insert.
        LitePal.saveAll(mergedReminds);
        LitePal.saveAll(mergedClassifies);

        // The log is cleared only after both merge methods replayed it; "databaseChanged" is then
        // passed as 1 to PayResultActivity.a.V.
        LitePal.deleteAll(OperateBean.class);
        PayResultActivity.a.V("databaseChanged", 1);

        return backupJson;
    }

    /**
     * 通过提醒num获取提醒bean
     *
     * @param remindBeans
     * @param num
     * @return
     */
    public final RemindBean findRemindByNum(List<RemindBean> remindBeans, String num) {
        // Returns the first bean whose num equals num, or null for an empty list, a null or empty
        // num, or no match; with duplicate nums only the first is found, so one remove leaves
        // later copies.
        RemindBean resultBean = null;

        if (remindBeans.size() > 0 && !TextUtils.isEmpty(num)) {
            for (RemindBean rmBean : remindBeans) {
                if (rmBean != null && num.equals(rmBean.getNum())) {
                    resultBean = rmBean;
                    break;
                }
            }
        }

        return resultBean;
    }

    /**
     * 通过分类num获取分类bean
     *
     * @param classifyBeans
     * @param num
     * @return
     */
    public final ClassifyBean findClassifyByNum(List<ClassifyBean> classifyBeans, String num) {
        // Same first-match lookup as findRemindByNum, for classifications.
        ClassifyBean resultBean = null;

        if (classifyBeans.size() > 0 && !TextUtils.isEmpty(num)) {
            for (ClassifyBean fyBean : classifyBeans) {
                if (fyBean != null && num.equals(fyBean.getNum())) {
                    resultBean = fyBean;
                    break;
                }
            }
        }

        return resultBean;
    }

    /**
     * 构建合并后的提醒列表
     *
     * @param localReminds 云端备份中的提醒
     * @param dbReminds    数据库提醒
     * @return
     */
    private List<RemindBean> buildMergedReminds(List<RemindBean> localReminds, List<RemindBean> dbReminds) {
        // resultReminds itself is returned, so its contents hold only until the next call clears
        // it.
        resultReminds.clear();

        List<RemindBean> _localReminds = localReminds != null ? localReminds : new ArrayList<>();
        List<RemindBean> _dbReminds = dbReminds != null ? dbReminds : new ArrayList<>();

        // Read before buildSyncResult writes the new syncTime, so this is the previous merge's
        // value; non-empty selects log replay, empty selects the union by num.
        String syncTime = PayResultActivity.a.Q("syncTime");

        if (!TextUtils.isEmpty(syncTime)) {
            // Replays the log in the order OperateStore returns it; entries with another dataType
            // are skipped here. Example: base [A, B], then delete A, add C, change B to B' gives
            // [C, B'], since change removes B and appends B' at the end.
            List<OperateBean> operateBeans = OperateStore.getInstance().getOperates();

            if (operateBeans != null && operateBeans.size() > 0) {
                for (OperateBean _operateBean : operateBeans) {
                    if (_operateBean != null
                            && !TextUtils.isEmpty(_operateBean.getDataType())
                            && !TextUtils.isEmpty(_operateBean.getOperateType())) {
                        // 遍历所有操作日志bean
                        if ("remind".equals(_operateBean.getDataType())) {
                            // 针对提醒的操作日志bean
                            if ("add".equals(_operateBean.getOperateType())) {
                                // The old copy is removed before the data check, so an add with
                                // empty or unparsable data still deletes any bean with that num.
                                RemindBean findBean = findRemindByNum(_localReminds, _operateBean.getNum());
                                if (findBean != null) {
                                    _localReminds.remove(findBean);
                                }

                                if (TextUtils.isEmpty(_operateBean.getData())) {
                                    continue;
                                }
                                RemindBean nBean = JsonUtils.fromJson(_operateBean.getData(), RemindBean.class);
                                if (nBean == null) {
                                    continue;
                                }
                                _localReminds.add(nBean);
                            } else if ("delete".equals(_operateBean.getOperateType())) {
                                // Only the entry's num is used; its data is ignored.
                                RemindBean findBean = findRemindByNum(_localReminds, _operateBean.getNum());
                                if (findBean != null) {
                                    _localReminds.remove(findBean);
                                }
                            } else if ("change".equals(_operateBean.getOperateType())) {
                                // As with add, the old copy goes first, so a change with bad data
                                // acts as a delete.
                                RemindBean findBean = findRemindByNum(_localReminds, _operateBean.getNum());
                                if (findBean != null) {
                                    _localReminds.remove(findBean);
                                }

                                if (TextUtils.isEmpty(_operateBean.getData())) {
                                    continue;
                                }
                                RemindBean nBean = JsonUtils.fromJson(_operateBean.getData(), RemindBean.class);
                                if (nBean == null) {
                                    continue;
                                }
                                _localReminds.add(nBean);
                            } else if ("addList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    // Each parsed item replaces any bean with the same num and is
                                    // appended at the end; null items are skipped.
                                    List<RemindBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), RemindBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (RemindBean reBean : jsonList) {
                                            if (reBean != null) {
                                                RemindBean findBean = findRemindByNum(_localReminds, reBean.getNum());
                                                if (findBean != null) {
                                                    _localReminds.remove(findBean);
                                                }
                                                _localReminds.add(reBean);
                                            }
                                        }
                                    }
                                }
                            } else if ("deleteList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    // Only each item's num matters; nums not in the base are
                                    // ignored.
                                    List<RemindBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), RemindBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (RemindBean reBean : jsonList) {
                                            if (reBean != null) {
                                                RemindBean findBean = findRemindByNum(_localReminds, reBean.getNum());
                                                if (findBean != null) {
                                                    _localReminds.remove(findBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if ("changeList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    List<RemindBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), RemindBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (RemindBean reBean : jsonList) {
                                            if (reBean != null) {
                                                RemindBean findBean = findRemindByNum(_localReminds, reBean.getNum());
                                                if (findBean != null) {
                                                    _localReminds.remove(findBean);
                                                }
                                                _localReminds.add(reBean);
                                            }
                                        }
                                    }
                                }
                            } else if ("clear".equals(_operateBean.getOperateType())) {
                                // Drops the whole base, so later entries rebuild from empty.
                                _localReminds.clear();
                            }
                        }
                    }
                }
            }
            // With an empty or missing log the base is returned unchanged and the database rows
            // are not consulted.
            resultReminds.addAll(_localReminds);
        } else if (_localReminds.size() > 0 && _dbReminds.size() > 0) {
            // Collects each num once, first from the backup in its order, then new ones from the
            // database; beans with null or empty nums are left out of this branch.
            List<String> localNums = new ArrayList<>();

            for (RemindBean remindBean : _localReminds) {
                if (remindBean != null && !TextUtils.isEmpty(remindBean.getNum())) {
                    if (!localNums.contains(remindBean.getNum())) {
                        localNums.add(remindBean.getNum());
                    }
                }
            }

            for (RemindBean remindBean : _dbReminds) {
                if (remindBean != null && !TextUtils.isEmpty(remindBean.getNum())) {
                    if (!localNums.contains(remindBean.getNum())) {
                        localNums.add(remindBean.getNum());
                    }
                }
            }

            for (String num : localNums) {
                RemindStore.getInstance();
                RemindDbHelper.getInstance();
                // 按num查询数据库中状态为0的提醒
                RemindBean _remindBean = LitePal.where("num = ? AND rstate = ?", num, String.valueOf(0))
                        .findFirst(RemindBean.class);
                // A database row with this num and rstate 0 wins over the backup copy; otherwise
                // the backup copy is used, so a num found only in the database with another rstate
                // is dropped.
                if (_remindBean != null) {
                    resultReminds.add(_remindBean);
                } else {
                    RemindBean backBean = findRemindByNum(_localReminds, num);
                    if (backBean != null) {
                        resultReminds.add(backBean);
                    }
                }
            }
        } else {
            // Concatenates without comparing nums; since one list is empty here unless syncTime
            // was set, the result is effectively the non-empty one.
            resultReminds.addAll(_localReminds);
            resultReminds.addAll(_dbReminds);
        }

        return resultReminds;
    }

    /**
     * 构建合并后的分类列表
     *
     * @param localClassifies 云端备份中的分类
     * @param dbClassifies    数据库分类
     * @return
     */
    private List<ClassifyBean> buildMergedClassifies(List<ClassifyBean> localClassifies, List<ClassifyBean> dbClassifies) {
        // Mirrors buildMergedReminds for entries whose dataType is "classify", including the
        // replay order and the add-with-bad-data removal.
        resultClassifies.clear();

        List<ClassifyBean> _localClassifies = localClassifies != null ? localClassifies : new ArrayList<>();
        List<ClassifyBean> _dbClassifies = dbClassifies != null ? dbClassifies : new ArrayList<>();

        String syncTime = PayResultActivity.a.Q("syncTime");

        if (!TextUtils.isEmpty(syncTime)) {
            // The log read here is the same one buildMergedReminds replayed; nothing has deleted
            // it yet.
            List<OperateBean> operateBeans = OperateStore.getInstance().getOperates();

            if (operateBeans != null && operateBeans.size() > 0) {
                for (OperateBean _operateBean : operateBeans) {
                    if (_operateBean != null
                            && !TextUtils.isEmpty(_operateBean.getDataType())
                            && !TextUtils.isEmpty(_operateBean.getOperateType())) {
                        // 遍历所有操作日志bean
                        if ("classify".equals(_operateBean.getDataType())) {
                            // 针对分类的操作日志bean
                            if ("add".equals(_operateBean.getOperateType())) {
                                ClassifyBean findBean = findClassifyByNum(_localClassifies, _operateBean.getNum());
                                if (findBean != null) {
                                    _localClassifies.remove(findBean);
                                }

                                if (TextUtils.isEmpty(_operateBean.getData())) {
                                    continue;
                                }
                                ClassifyBean nBean = JsonUtils.fromJson(_operateBean.getData(), ClassifyBean.class);
                                if (nBean == null) {
                                    continue;
                                }
                                _localClassifies.add(nBean);
                            } else if ("delete".equals(_operateBean.getOperateType())) {
                                ClassifyBean findBean = findClassifyByNum(_localClassifies, _operateBean.getNum());
                                if (findBean != null) {
                                    _localClassifies.remove(findBean);
                                }
                            } else if ("change".equals(_operateBean.getOperateType())) {
                                ClassifyBean findBean = findClassifyByNum(_localClassifies, _operateBean.getNum());
                                if (findBean != null) {
                                    _localClassifies.remove(findBean);
                                }

                                if (TextUtils.isEmpty(_operateBean.getData())) {
                                    continue;
                                }
                                ClassifyBean nBean = JsonUtils.fromJson(_operateBean.getData(), ClassifyBean.class);
                                if (nBean == null) {
                                    continue;
                                }
                                _localClassifies.add(nBean);
                            } else if ("addList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    List<ClassifyBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), ClassifyBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (ClassifyBean fyBean : jsonList) {
                                            if (fyBean != null) {
                                                ClassifyBean findBean = findClassifyByNum(_localClassifies, fyBean.getNum());
                                                if (findBean != null) {
                                                    _localClassifies.remove(findBean);
                                                }
                                                _localClassifies.add(fyBean);
                                            }
                                        }
                                    }
                                }
                            } else if ("deleteList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    List<ClassifyBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), ClassifyBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (ClassifyBean fyBean : jsonList) {
                                            if (fyBean != null) {
                                                ClassifyBean findBean = findClassifyByNum(_localClassifies, fyBean.getNum());
                                                if (findBean != null) {
                                                    _localClassifies.remove(findBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if ("changeList".equals(_operateBean.getOperateType())) {
                                if (!TextUtils.isEmpty(_operateBean.getData())) {
                                    List<ClassifyBean> jsonList = JsonUtils.fromJsonList(_operateBean.getData(), ClassifyBean.class);

                                    if (jsonList != null && jsonList.size() > 0) {
                                        for (ClassifyBean fyBean : jsonList) {
                                            if (fyBean != null) {
                                                ClassifyBean findBean = findClassifyByNum(_localClassifies, fyBean.getNum());
                                                if (findBean != null) {
                                                    _localClassifies.remove(findBean);
                                                }
                                                _localClassifies.add(fyBean);
                                            }
                                        }
                                    }
                                }
                            } else if ("clear".equals(_operateBean.getOperateType())) {
                                // Empties the classification base only; reminder entries are
                                // unaffected.
                                _localClassifies.clear();
                            }
                        }
                    }
                }
            }
            // With syncTime set, the database classifications are ignored and only the replayed
            // base is kept.
            resultClassifies.addAll(_localClassifies);
        } else if (_localClassifies.size() > 0 && _dbClassifies.size() > 0) {
            List<String> localNums = new ArrayList<>();

            for (ClassifyBean classifyBean : _localClassifies) {
                if (classifyBean != null && !TextUtils.isEmpty(classifyBean.getNum())) {
                    if (!localNums.contains(classifyBean.getNum())) {
                        localNums.add(classifyBean.getNum());
                    }
                }
            }

            for (ClassifyBean classifyBean : _dbClassifies) {
                if (classifyBean != null && !TextUtils.isEmpty(classifyBean.getNum())) {
                    if (!localNums.contains(classifyBean.getNum())) {
                        localNums.add(classifyBean.getNum());
                    }
                }
            }

            for (String num : localNums) {
                ClassifyStore.getInstance();
                if (ClassifyDbHelper.instance == null) {
                    ClassifyDbHelper.instance = new ClassifyDbHelper();
                }
                // 按num查询数据库中的分类
                ClassifyBean _classifyBean = LitePal.where("num = ?", num).findFirst(ClassifyBean.class);
                // There is no rstate filter here, so any database row with this num is taken over
                // the backup copy.
                if (_classifyBean != null) {
                    resultClassifies.add(_classifyBean);
                } else {
                    ClassifyBean backBean = findClassifyByNum(_localClassifies, num);
                    if (backBean != null) {
                        resultClassifies.add(backBean);
                    }
                }
            }
        } else {
            // Same concatenation fallback as for reminders.
            resultClassifies.addAll(_localClassifies);
            resultClassifies.addAll(_dbClassifies);
        }

        return resultClassifies;
    }

}
