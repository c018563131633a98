/*
 * Wraps one backup as plain fields: the strings cTime and data, the ints dbV and appV, two size
 * counters, a hasSet flag and a verify string. Only appV and verify start with non-default values;
 * cTime and data stay null until set.
 */
package cn.valnetec.days.entity;

public class BackupEntity {

    public String cTime;
    public String data;
    public int dbV;
    public int appV = 47;

    /**
     * rSize and cSize are not derived from data here; they change only through their setters.
     */
    public int rSize = 0;
    public int cSize = 0;

    public int hasSet = 0;

    /**
     * verify starts with a fixed string rather than null.
     */
    public String verify = "OKpassword";

    public int getAppV() {
        return appV;
    }

    public String getData() {
        return data;
    }

    public int getDbV() {
        return dbV;
    }

    public int getHasSet() {
        return hasSet;
    }

    public String getVerify() {
        return verify;
    }

    public int getcSize() {
        return cSize;
    }

    public String getcTime() {
        return cTime;
    }

    public int getrSize() {
        return rSize;
    }

    public void setAppV(int appV) {
        this.appV = appV;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDbV(int dbV) {
        this.dbV = dbV;
    }

    public void setHasSet(int hasSet) {
        this.hasSet = hasSet;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setcSize(int cSize) {
        this.cSize = cSize;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public void setrSize(int rSize) {
        this.rSize = rSize;
    }
}
