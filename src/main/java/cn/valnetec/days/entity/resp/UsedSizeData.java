/*
 * Holds two long amounts, a total and a used one, set directly or through the setters. Nothing
 * keeps usedSize at or below allSize.
 */
package cn.valnetec.days.entity.resp;

public class UsedSizeData {
    public long allSize;
    public long usedSize;

    public long getAllSize() {
        return allSize;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }
}
