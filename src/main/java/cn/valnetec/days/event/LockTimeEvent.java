/*
 * Carries one integer, lockT, which can be set only through the constructor or the setter.
 */
package cn.valnetec.days.event;

public class LockTimeEvent {

    public int lockT;

    public LockTimeEvent(int t){
        lockT = t;
    }

    public int getLockT() {
        return lockT;
    }

    public void setLockT(int lockT) {
        this.lockT = lockT;
    }
}
