/*
 * Orders FileEntity objects by ascending geteTime value.
 */
package app.reminder;

import cn.valnetec.days.entity.FileEntity;

import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        FileEntity fe1 = (FileEntity) o1;
        FileEntity fe2 = (FileEntity) o2;
        int ret = 0;
        // An exception from either getter makes the pair compare as equal; a non-FileEntity
        // argument throws ClassCastException before this block.
        try {
            long t1 = fe1.geteTime();
            long t2 = fe2.geteTime();
            if (t1 > t2) {
                ret = 1;
            } else if (t1 < t2) {
                ret = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public FileTimeComparator(FileHelper helper) {}
}
