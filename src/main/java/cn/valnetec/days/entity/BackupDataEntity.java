/*
 * Collects the data for a backup: a list of RemindBean, a list of ClassifyBean, one AppConfigBean,
 * and three int flags that each start at 1. The two lists are created once with the object, and
 * their setters refill them instead of replacing them.
 */
package cn.valnetec.days.entity;

import cn.valnetec.days.database.litepal.AppConfigBean;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.RemindBean;

import java.util.ArrayList;
import java.util.List;

public class BackupDataEntity {

    public int hasRemind = 1;
    public int hasClassify = 1;
    public int hasAppConfig = 1;

    /**
     * Both lists start empty, never null. The getters return these same live lists, so edits made
     * through a getter change this entity.
     */
    public List<RemindBean> remindBeanList = new ArrayList<>();
    public List<ClassifyBean> classifyBeanList = new ArrayList<>();
    /**
     * Null until setAppConfigBean is called.
     */
    public AppConfigBean appConfigBean;

    public AppConfigBean getAppConfigBean() {
        return appConfigBean;
    }

    public List<ClassifyBean> getClassifyBeanList() {
        return classifyBeanList;
    }

    public int getHasAppConfig() {
        return hasAppConfig;
    }

    public int getHasClassify() {
        return hasClassify;
    }

    public int getHasRemind() {
        return hasRemind;
    }

    public List<RemindBean> getRemindBeanList() {
        return remindBeanList;
    }

    public void setAppConfigBean(AppConfigBean appConfigBean) {
        this.appConfigBean = appConfigBean;
    }

    /**
     * Clears and then copies, so the argument must be non-null and must not be this entity's own
     * list, because clear would empty it before addAll reads it.
     */
    public void setClassifyBeanList(List<ClassifyBean> classifyBeanList) {
        this.classifyBeanList.clear();
        this.classifyBeanList.addAll(classifyBeanList);
    }

    public void setHasAppConfig(int hasAppConfig) {
        this.hasAppConfig = hasAppConfig;
    }

    public void setHasClassify(int hasClassify) {
        this.hasClassify = hasClassify;
    }

    public void setHasRemind(int hasRemind) {
        this.hasRemind = hasRemind;
    }

    /**
     * Same clear-then-copy rule as setClassifyBeanList.
     */
    public void setRemindBeanList(List<RemindBean> remindBeanList) {
        this.remindBeanList.clear();
        this.remindBeanList.addAll(remindBeanList);
    }


}
