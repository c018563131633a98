/*
 * Orders RemindBean objects by creation time, reading getcTime as epoch milliseconds. The order is
 * ascending when the fragment's sortOrder is 0 and descending when it is 1. The comparator stores
 * its working dates and calendars in HolidayTabFragment fields, and each compare overwrites them.
 */
package app.listener;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.HolidayTabFragment;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class HolidayCreateTimeComparator implements Comparator {
    public final HolidayTabFragment fragment;

    public HolidayCreateTimeComparator(HolidayTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        RemindBean p1 = (RemindBean) arg0;
        RemindBean p2 = (RemindBean) arg1;
        fragment.startCalendar = Calendar.getInstance();
        fragment.startDate = new Date();
        // Long.parseLong throws NumberFormatException on a null or non-numeric cTime, and that
        // exception ends the whole sort.
        fragment.startDate.setTime(Long.parseLong(p1.getcTime()));
        fragment.startCalendar.setTime(fragment.startDate);
        fragment.endCalendar = Calendar.getInstance();
        fragment.endDate = new Date();
        fragment.endDate.setTime(Long.parseLong(p2.getcTime()));
        fragment.endCalendar.setTime(fragment.endDate);
        if (fragment.startCalendar.before(fragment.endCalendar)) {
            if (fragment.sortOrder == 0) {
                return -1;
            } else if (1 == fragment.sortOrder) {
                return 1;
            }
        } else if (fragment.endCalendar.before(fragment.startCalendar)) {
            if (fragment.sortOrder == 0) {
                return 1;
            } else if (1 == fragment.sortOrder) {
                return -1;
            }
        }
        // Equal creation times give 0, and so does any sortOrder other than 0 or 1, which makes
        // every pair compare as equal.
        return 0;
    }
}
