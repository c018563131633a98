/*
 * Orders RemindBean objects by the nextDate that the sorter's shared dateCalculator computes:
 * ascending for lastSortMode 0, descending for 1, and all pairs equal for other modes. Each side
 * starts from the current time passed through dateHelper.resetToStartOfDay and copies only year,
 * month and day from nextDate. The time of day is whatever that call leaves. The working values
 * are written into the sorter's shared calendar and date fields.
 */
package app.reminder;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class NextDateComparator implements Comparator {

    public final ReminderNotifier sorter;

    /**
     * 按剩余日期排序
     */
    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        RemindBean remindBean1 = (RemindBean) o1;
        RemindBean remindBean2 = (RemindBean) o2;
        sorter.startCalendar = Calendar.getInstance();
        sorter.startDate = new Date();
        sorter.startCalendar.setTime(sorter.startDate);
        sorter.startCalendar = sorter.dateHelper.resetToStartOfDay(sorter.startCalendar);
        // One dateCalculator serves both beans, so the reset, startDateText and nextOccurrenceText
        // calls repeat in this order for each bean. nextDate is copied right after them, before
        // the calls for the second bean run.
        sorter.dateCalculator.reset();
        sorter.dateCalculator.startDateText(remindBean1);
        sorter.dateCalculator.nextOccurrenceText(remindBean1);
        sorter.startCalendar.set(Calendar.YEAR, sorter.dateCalculator.nextDate.get(Calendar.YEAR));
        sorter.startCalendar.set(Calendar.MONTH, sorter.dateCalculator.nextDate.get(Calendar.MONTH));
        sorter.startCalendar.set(Calendar.DAY_OF_MONTH, sorter.dateCalculator.nextDate.get(Calendar.DAY_OF_MONTH));
        sorter.endCalendar = Calendar.getInstance();
        sorter.endDate = new Date();
        sorter.endCalendar.setTime(sorter.endDate);
        sorter.endCalendar = sorter.dateHelper.resetToStartOfDay(sorter.endCalendar);
        sorter.dateCalculator.reset();
        sorter.dateCalculator.startDateText(remindBean2);
        sorter.dateCalculator.nextOccurrenceText(remindBean2);
        sorter.endCalendar.set(Calendar.YEAR, sorter.dateCalculator.nextDate.get(Calendar.YEAR));
        sorter.endCalendar.set(Calendar.MONTH, sorter.dateCalculator.nextDate.get(Calendar.MONTH));
        sorter.endCalendar.set(Calendar.DAY_OF_MONTH, sorter.dateCalculator.nextDate.get(Calendar.DAY_OF_MONTH));
        // Mode 0 gives -1 when the first bean's date is earlier, and mode 1 gives 1; equal dates,
        // or other modes, return 0.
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

    public NextDateComparator(ReminderNotifier sorter) {
        this.sorter = sorter;
    }
}
