/*
 * Orders RemindBean objects by getPosition in descending order, larger positions first. The
 * fragment passed to the constructor is ignored.
 */
package app.listener;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.HolidayTabFragment;

import java.util.Comparator;

public class HolidayPositionComparator implements Comparator{

    public HolidayPositionComparator(HolidayTabFragment fragment) {

    }

    @Override
    public int compare(Object arg0, Object arg1) {
        RemindBean p1 = (RemindBean) arg0;
        RemindBean p2 = (RemindBean) arg1;
        int position1 = p1.getPosition();
        int position2 = p2.getPosition();
        int result = 0;
        // For example, positions 5 and 2 give -1, so 5 sorts first; equal positions give 0.
        if (position1 > position2) {
            result = -1;
        } else if (position2 > position1) {
            result = 1;
        }
        return result;
    }
}
