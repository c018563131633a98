/*
 * Orders RemindBean objects by creation time, parsed from cTime as epoch milliseconds, in the
 * direction set by the sorter's lastSortMode. Its working calendars and dates are stored on the
 * shared ReminderNotifier, so comparisons that use the same sorter must not run at the same time.
 */
package app.reminder;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class CreateTimeComparator implements Comparator {

    public final ReminderNotifier sorter;

    /**
     * 按cTime排序
     */
    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        RemindBean remindBean1 = (RemindBean) o1;
        RemindBean remindBean2 = (RemindBean) o2;
        sorter.startCalendar = Calendar.getInstance();
        sorter.startDate = new Date();
        // A cTime that is not a number throws NumberFormatException out of the sort.
        sorter.startDate.setTime(Long.parseLong(remindBean1.getcTime()));
        sorter.startCalendar.setTime(sorter.startDate);
        sorter.endCalendar = Calendar.getInstance();
        sorter.endDate = new Date();
        sorter.endDate.setTime(Long.parseLong(remindBean2.getcTime()));
        sorter.endCalendar.setTime(sorter.endDate);
        // Mode 0 puts earlier beans first and mode 1 puts later ones first; equal times, or any
        // other mode, return 0 and leave the pair unordered.
        if (sorter.startCalendar.before(sorter.endCalendar)) {
            switch (sorter.lastSortMode) {
                case 0:
                    result = -1;
                    break;
                case 1:
                    result = 1;
                    break;
                default:
                    break;
            }
        } else if (sorter.endCalendar.before(sorter.startCalendar)) {
            switch (sorter.lastSortMode) {
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = -1;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public CreateTimeComparator(ReminderNotifier sorter) {
        this.sorter = sorter;
    }
}
