/*
 * Holds an int lockT, start and end name strings, and an int isChecked flag, each read and written
 * directly through its getter and setter.
 */
package cn.valnetec.days.entity;

public class LockTimeEntity {

    /**
     * lockT and isChecked start at 0, while startName and endName stay null until set.
     */
    public int lockT = 0;
    public String startName;
    public String endName;
    public int isChecked = 0;

    public String getEndName() {
        return endName;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getLockT() {
        return lockT;
    }

    public String getStartName() {
        return startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setLockT(int lockT) {
        this.lockT = lockT;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }
}
