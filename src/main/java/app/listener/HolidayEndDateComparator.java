/*
 * Orders RemindBean objects by the start date that repeatCalc.startDateText yields for each,
 * ascending when sortOrder is 0 and descending when it is 1; nextOccurrenceText is never called
 * here. Each calendar keeps the time fields of dateCalc.resetToStartOfDay applied to now, and only
 * year, month and day are taken from repeatCalc.startDate. Every compare overwrites the fragment's
 * startCalendar, startDate, endCalendar and endDate fields.
 */
package app.listener;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.HolidayTabFragment;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class HolidayEndDateComparator implements Comparator {
    public final HolidayTabFragment fragment;


    public HolidayEndDateComparator(HolidayTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        RemindBean p1 = (RemindBean) arg0;
        RemindBean p2 = (RemindBean) arg1;
        fragment.startCalendar = Calendar.getInstance();
        fragment.startDate = new Date();
        fragment.startCalendar.setTime(fragment.startDate);
        fragment.startCalendar = fragment.dateCalc.resetToStartOfDay(fragment.startCalendar);
        fragment.repeatCalc.reset();
        fragment.repeatCalc.startDateText(p1);
        // tempCal is a reference to repeatCalc's startDate, so its date fields are copied out
        // before the reset for p2.
        Calendar tempCal = fragment.repeatCalc.startDate;
        fragment.startCalendar.set(Calendar.YEAR, tempCal.get(Calendar.YEAR));
        fragment.startCalendar.set(Calendar.MONTH, tempCal.get(Calendar.MONTH));
        fragment.startCalendar.set(Calendar.DAY_OF_MONTH, tempCal.get(Calendar.DAY_OF_MONTH));
        fragment.endCalendar = Calendar.getInstance();
        fragment.endDate = new Date();
        fragment.endCalendar.setTime(fragment.endDate);
        fragment.endCalendar = fragment.dateCalc.resetToStartOfDay(fragment.endCalendar);
        fragment.repeatCalc.reset();
        fragment.repeatCalc.startDateText(p2);
        tempCal = fragment.repeatCalc.startDate;
        fragment.endCalendar.set(Calendar.YEAR, tempCal.get(Calendar.YEAR));
        fragment.endCalendar.set(Calendar.MONTH, tempCal.get(Calendar.MONTH));
        fragment.endCalendar.set(Calendar.DAY_OF_MONTH, tempCal.get(Calendar.DAY_OF_MONTH));
        // For example, start dates of 3 March and 10 January return 1 under sortOrder 0, putting
        // 10 January first, and -1 under sortOrder 1. Equal dates, or any other sortOrder, return
        // 0.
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
        return 0;
    }
}
