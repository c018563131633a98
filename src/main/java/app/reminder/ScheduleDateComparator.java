/*
 * Orders RemindBean objects by the startDate that the sorter's dateCalculator derives through
 * startDateText: ascending for lastSortMode 0, descending for 1, and all pairs equal for other
 * modes. Each side starts from the current time passed through dateHelper.resetToStartOfDay and
 * then copies only year, month and day. All working values go into the sorter's shared fields, so
 * parallel use of one sorter would mix them.
 */
package app.reminder;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class ScheduleDateComparator implements Comparator {

    public final ReminderNotifier sorter;

    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        RemindBean remindBean1 = (RemindBean) o1;
        RemindBean remindBean2 = (RemindBean) o2;
        sorter.startCalendar = Calendar.getInstance();
        sorter.startDate = new Date();
        sorter.startCalendar.setTime(sorter.startDate);
        sorter.startCalendar = sorter.dateHelper.resetToStartOfDay(sorter.startCalendar);
        // The shared dateCalculator is reset and fed one bean at a time, and its startDate is
        // copied before the second bean's calls run.
        sorter.dateCalculator.reset();
        sorter.dateCalculator.startDateText(remindBean1);
        // Year, month and day are set in that order; no nextOccurrenceText call is made here, so
        // the date compared is startDate, not nextDate.
        sorter.startCalendar.set(Calendar.YEAR, sorter.dateCalculator.startDate.get(Calendar.YEAR));
        sorter.startCalendar.set(Calendar.MONTH, sorter.dateCalculator.startDate.get(Calendar.MONTH));
        sorter.startCalendar.set(Calendar.DAY_OF_MONTH, sorter.dateCalculator.startDate.get(Calendar.DAY_OF_MONTH));
        sorter.endCalendar = Calendar.getInstance();
        sorter.endDate = new Date();
        sorter.endCalendar.setTime(sorter.endDate);
        sorter.endCalendar = sorter.dateHelper.resetToStartOfDay(sorter.endCalendar);
        sorter.dateCalculator.reset();
        sorter.dateCalculator.startDateText(remindBean2);
        sorter.endCalendar.set(Calendar.YEAR, sorter.dateCalculator.startDate.get(Calendar.YEAR));
        sorter.endCalendar.set(Calendar.MONTH, sorter.dateCalculator.startDate.get(Calendar.MONTH));
        sorter.endCalendar.set(Calendar.DAY_OF_MONTH, sorter.dateCalculator.startDate.get(Calendar.DAY_OF_MONTH));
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

    public ScheduleDateComparator(ReminderNotifier sorter) {
        this.sorter = sorter;
    }
}
