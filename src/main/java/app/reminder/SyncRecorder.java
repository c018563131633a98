/*
 * Records each local edit of a category or reminder as an OperateBean row. Each row holds the data
 * type, the operation, the item's num, the whole item as fastjson JSON and the current time as
 * text. The row is saved, and the same time is stored under "syncTime" through
 * PayResultActivity.a.W. A null argument records nothing. The four methods differ only in their
 * type and operation strings: classify change, and remind add, change and delete.
 */
package app.reminder;

import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.RemindBean;

import com.alipay.sdk.app.PayResultActivity;

public class SyncRecorder {
    public static SyncRecorder instance;

    public SyncRecorder() {
    }

    public static SyncRecorder getInstance() {
        if (instance == null) {
            synchronized (SyncRecorder.class) {
                if (instance == null) {
                    instance = new SyncRecorder();
                }
            }
        }
        return instance;
    }

    public void recordClassifyChange(ClassifyBean classifyBean) {
        if (classifyBean != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataType("classify");
            operateBean.setOperateType("change");
            operateBean.setNum(classifyBean.getNum());
            operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(classifyBean));
            // The time is taken once and then read back from the bean, so the saved row and
            // "syncTime" carry the same value.
            operateBean.setcTime(String.valueOf(TimeUtils.now()));
            PayResultActivity.a.W("syncTime", operateBean.getcTime());
            operateBean.save();
        }
    }

    public void recordRemindAdd(RemindBean remindBean) {
        if (remindBean != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataType("remind");
            operateBean.setOperateType("add");
            operateBean.setNum(remindBean.getNum());
            operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(remindBean));
            operateBean.setcTime(String.valueOf(TimeUtils.now()));
            PayResultActivity.a.W("syncTime", operateBean.getcTime());
            operateBean.save();
        }
    }

    public void recordRemindChange(RemindBean remindBean) {
        if (remindBean != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataType("remind");
            operateBean.setOperateType("change");
            operateBean.setNum(remindBean.getNum());
            operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(remindBean));
            operateBean.setcTime(String.valueOf(TimeUtils.now()));
            PayResultActivity.a.W("syncTime", operateBean.getcTime());
            operateBean.save();
        }
    }

    /**
     * A delete also stores the reminder's full JSON, not just its num.
     */
    public void recordRemindDelete(RemindBean remindBean) {
        if (remindBean != null) {
            OperateBean operateBean = new OperateBean();
            operateBean.setDataType("remind");
            operateBean.setOperateType("delete");
            operateBean.setNum(remindBean.getNum());
            operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(remindBean));
            operateBean.setcTime(String.valueOf(TimeUtils.now()));
            PayResultActivity.a.W("syncTime", operateBean.getcTime());
            operateBean.save();
        }
    }
}
