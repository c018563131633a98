/*
 * Sorts WebDAV backup resources newest first by their modified time; the activity passed to the
 * constructor is ignored.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import java.util.Comparator;
import java.util.Date;

public class BackupFileComparator implements Comparator {

    public BackupFileComparator(BackupSetActivity activity) {
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        com.thegrizzlylabs.sardineandroid.DavResource bean1 = (com.thegrizzlylabs.sardineandroid.DavResource) arg0;
        com.thegrizzlylabs.sardineandroid.DavResource bean2 = (com.thegrizzlylabs.sardineandroid.DavResource) arg1;
        int flag = 0;
        try {
            Date dt1 = bean1.props.modified;
            Date dt2 = bean2.props.modified;
            // Descending order: if the first time is 2000 and the second is 1000, this returns -1,
            // so the newer item sorts ahead.
            if (dt1.getTime() > dt2.getTime()) {
                return -1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            // If a modified time is null or a cast fails, the pair compares as equal because flag
            // stays 0.
            e.printStackTrace();
        }
        return flag;
    }
}
