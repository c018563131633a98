/*
 * Holds a file name, a size string, a time string and a long eTime, and orders instances by eTime.
 */
package cn.valnetec.days.entity;

public class FileEntity implements Comparable<FileEntity>{

    public String fileName;
    public String fileSize;
    public String timeStr;
    public long eTime;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public long geteTime() {
        return eTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }

    /**
     * Passes the other entity's eTime first, so sorting puts larger eTime first. With this.eTime
     * 200 and the other at 100, Long.compare(100, 200) returns -1 and this sorts first; equal
     * values return 0.
     */
    @Override
    public int compareTo(FileEntity fileEntity) {
        return Long.compare(fileEntity.eTime, this.eTime);
    }
}
