/*
 * Orders RemindBean objects by position, larger first: positions 5 and 2 give -1, so 5 sorts
 * ahead, and equal positions give 0. The constructor ignores its sorter, and lastSortMode has no
 * effect here.
 */
package app.reminder;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Comparator;

public class PositionComparator implements Comparator {

    /**
     * 按position排序
     */
    @Override
    public int compare(Object o1, Object o2) {
        RemindBean contact1 = (RemindBean) o1;
        RemindBean contact2 = (RemindBean) o2;
        int result = 0;
        int p1 = contact1.getPosition();
        int p2 = contact2.getPosition();
        if (p1 > p2) {
            result = -1;
        } else if (p1 < p2) {
            result = 1;
        }
        return result;
    }

    public PositionComparator(ReminderNotifier sorter) {
    }

}
