/*
 * LitePal-stored record of app-wide settings, which DaysApp.getAppConfig loads or creates and then
 * caches. Every field is public and also has a plain getter and setter. Each field starts with a
 * default value, so a bean built with new already holds usable settings. DaysApp relies on this
 * when loading fails and it returns such a bean. Settings are held as ints and strings rather than
 * booleans, so callers compare against numbers like 0 and 1.
 */
package cn.valnetec.days.database.litepal;

import org.litepal.crud.LitePalSupport;

public class AppConfigBean extends LitePalSupport {
    /**
     * LitePal treats a field named id as the row's primary key and assigns it on the first save,
     * so a new bean reads 0 here until saved.
     */
    public int id ;
    /**
     * Defaults to an empty string rather than null, so it can be compared without a null check.
     */
    public String num = "";
    public int dataV = 0; // 数据版本号
    public int vibrate = 0; //震动
    public int autoAdd = 0;
    public int isMainBig = 1; // 默认的显示类型
    public int sortIndex = 0;//默认的排序方法
    /**
     * Together with minute, the defaults give a reminder time of 8:00 on a fresh config.
     */
    public int hourOfDay = 8;//提醒时间-小时
    public int minute = 0;//提醒时间-分
    public int screenshot = 1;//允许截屏
    public int gesture = 0;//手势密码开关
    public int finger = 0;//指纹密码开关
    public int lockT = 0;//锁后重新解锁间隔
    public String davUrl = "https://dav.jianguoyun.com/dav/";//默认的坚果云地址
    public String davU = "";//坚果云用户名
    public String davP = "";//坚果云密码
    public int onlyWifi = 0;//只在wifi下同步
    /**
     * Defaults to 1, so a fresh or fallback config has debug output switched on.
     */
    public int isDebug = 1;//调试信息显示开关

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getDataV() {
        return dataV;
    }

    public void setDataV(int dataV) {
        this.dataV = dataV;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public int getAutoAdd() {
        return autoAdd;
    }

    public void setAutoAdd(int autoAdd) {
        this.autoAdd = autoAdd;
    }

    public int getIsMainBig() {
        return isMainBig;
    }

    public void setIsMainBig(int isMainBig) {
        this.isMainBig = isMainBig;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public void setHourOfDay(int hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(int screenshot) {
        this.screenshot = screenshot;
    }

    public int getGesture() {
        return gesture;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public int getFinger() {
        return finger;
    }

    public void setFinger(int finger) {
        this.finger = finger;
    }

    public int getLockT() {
        return lockT;
    }

    public void setLockT(int lockT) {
        this.lockT = lockT;
    }

    public String getDavUrl() {
        return davUrl;
    }

    public void setDavUrl(String davUrl) {
        this.davUrl = davUrl;
    }

    public String getDavU() {
        return davU;
    }

    public void setDavU(String davU) {
        this.davU = davU;
    }

    public String getDavP() {
        return davP;
    }

    public void setDavP(String davP) {
        this.davP = davP;
    }

    public int getOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(int onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }


}
