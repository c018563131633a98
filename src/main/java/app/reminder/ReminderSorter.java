/*
 * Orders and filters lists of RemindBean. sortReminders picks one comparator from the app config's
 * sort index, comparing next occurrence dates, start dates, creation timestamps or positions, and
 * sorts the list in place. For the first three, the direction comes from the value
 * PayResultActivity.a.P returns for "sortFx". removeFinished walks a list backward and uses
 * ReminderDateCalculator to work out each zdsr reminder's next and max dates when isGD is 1. It
 * writes those dates back into the bean and drops the bean once rrc.refreshToday() is after its
 * max date. Both methods hand back the list they were given.
 */
package app.reminder;

import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;

import com.alipay.sdk.app.PayResultActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import app.base.Snippets;

/**
 * 倒数日排序管理
 */
public class ReminderSorter {
    public static ReminderSorter instance;
    public ReminderSorter() {}
    /**
     * Created lazily once. The second null check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static ReminderSorter getInstance() {
        if(instance == null) {
            synchronized (ReminderSorter.class) {
                if(instance == null) {
                    instance = new ReminderSorter();
                }
            }
        }
        return instance;
    }
    /**
     * Sorts the given list in place and returns that same object. A null or empty list, or a sort
     * index outside 0 to 3, comes back untouched. Collections.sort is stable, so pairs a
     * comparator reports as equal keep their existing order.
     */
    public List<RemindBean> sortReminders(List<RemindBean> list) {
        if(null != list && list.size() > 0) {
            // One calculator pair serves every comparison. Because rrc keeps startDate and
            // nextDate between calls, each bean's computation starts with rrc.reset() so the other
            // bean's values cannot leak in.
            ReminderDateCalculator rrc = new ReminderDateCalculator();
            DateCalculator dc = new DateCalculator();
            Comparator sortDateNo = null;
            if(0 == DaysApp.getInstance().getAppConfig().getSortIndex()) {
                // Index 0 compares the next occurrence of each reminder.
                sortDateNo = new Comparator() {
                    public int compare(Object o,Object o2){
                        int re = 0;
                        RemindBean t1 = (RemindBean)o;
                        RemindBean t2 = (RemindBean)o2;
                        // Today's start of day supplies the time fields; year, month and day are
                        // then copied from nextDate. As a result, only the calendar date of the
                        // next occurrence takes part in the comparison.
                        Calendar calNowDate = Calendar.getInstance();
                        Snippets.setToNow(calNowDate);
                        calNowDate = dc.resetToStartOfDay(calNowDate);

                        rrc.reset();
                        rrc.startDateText(t1);
                        rrc.nextOccurrenceText(t1);
                        calNowDate.set(Calendar.YEAR, rrc.nextDate.get(Calendar.YEAR));
                        calNowDate.set(Calendar.MONTH, rrc.nextDate.get(Calendar.MONTH));
                        calNowDate.set(Calendar.DAY_OF_MONTH, rrc.nextDate.get(Calendar.DAY_OF_MONTH));


                        // Same steps for the second bean, on a separate calendar, because
                        // rrc.nextDate is overwritten by the next calculation.
                        Calendar calNowDate2 = Calendar.getInstance();
                        Snippets.setToNow(calNowDate2);
                        calNowDate2 = dc.resetToStartOfDay(calNowDate2);

                        rrc.reset();
                        rrc.startDateText(t2);
                        rrc.nextOccurrenceText(t2);
                        calNowDate2.set(Calendar.YEAR, rrc.nextDate.get(Calendar.YEAR));
                        calNowDate2.set(Calendar.MONTH, rrc.nextDate.get(Calendar.MONTH));
                        calNowDate2.set(Calendar.DAY_OF_MONTH, rrc.nextDate.get(Calendar.DAY_OF_MONTH));

                        // sortFx 0 puts earlier dates first and 1 puts later dates first. Any
                        // other value makes every pair compare as 0, so the stable sort leaves the
                        // list in its existing order. sortFx is read again on every comparison.
                        if(calNowDate.before(calNowDate2)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            }
                        } else if(calNowDate2.before(calNowDate)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            }
                        } else {
                            re = 0;
                        }
                        return re;
                    }
                };
            } else if(1 == DaysApp.getInstance().getAppConfig().getSortIndex()) {
                // Index 1 compares start dates only; nextOccurrenceText is not called.
                sortDateNo = new Comparator() {
                    public int compare(Object o,Object o2){
                        int re = 0;
                        RemindBean t1 = (RemindBean)o;
                        RemindBean t2 = (RemindBean)o2;

                        Calendar calNowDate = Calendar.getInstance();
                        Snippets.setToNow(calNowDate);
                        calNowDate = dc.resetToStartOfDay(calNowDate);

                        rrc.reset();
                        rrc.startDateText(t1);
                        calNowDate.set(Calendar.YEAR, rrc.startDate.get(Calendar.YEAR));
                        calNowDate.set(Calendar.MONTH, rrc.startDate.get(Calendar.MONTH));
                        calNowDate.set(Calendar.DAY_OF_MONTH, rrc.startDate.get(Calendar.DAY_OF_MONTH));


                        Calendar calNowDate2 = Calendar.getInstance();
                        Snippets.setToNow(calNowDate2);
                        calNowDate2 = dc.resetToStartOfDay(calNowDate2);

                        rrc.reset();
                        rrc.startDateText(t2);
                        calNowDate2.set(Calendar.YEAR, rrc.startDate.get(Calendar.YEAR));
                        calNowDate2.set(Calendar.MONTH, rrc.startDate.get(Calendar.MONTH));
                        calNowDate2.set(Calendar.DAY_OF_MONTH, rrc.startDate.get(Calendar.DAY_OF_MONTH));

                        if(calNowDate.before(calNowDate2)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            }
                        } else if(calNowDate2.before(calNowDate)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            }
                        } else {
                            re = 0;
                        }
                        return re;
                    }
                };
            } else if(2 == DaysApp.getInstance().getAppConfig().getSortIndex()) {
                // Index 2 compares creation time. cTime is parsed as epoch milliseconds, so a null
                // or non-numeric cTime throws NumberFormatException out of the sort. Direction
                // follows sortFx as above.
                sortDateNo = new Comparator() {
                    public int compare(Object o,Object o2){
                        int re = 0;
                        RemindBean t1 = (RemindBean)o;
                        RemindBean t2 = (RemindBean)o2;

                        Calendar calNowDate = Calendar.getInstance();
                        Date dateNow = new Date();dateNow.setTime(Long.parseLong(t1.getcTime()));
                        calNowDate.setTime(dateNow);

                        Calendar calNowDate2 = Calendar.getInstance();
                        Date dateNow2 = new Date();dateNow2.setTime(Long.parseLong(t2.getcTime()));
                        calNowDate2.setTime(dateNow2);

                        if(calNowDate.before(calNowDate2)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            }
                        } else if(calNowDate2.before(calNowDate)) {
                            if(0 == PayResultActivity.a.P("sortFx", 0)) {
                                re = 1;
                            } else if(1 == PayResultActivity.a.P("sortFx", 0)) {
                                re = -1;
                            }
                        } else {
                            re = 0;
                        }
                        return re;
                    }
                };
            } else if(3 == DaysApp.getInstance().getAppConfig().getSortIndex()) {
                // Index 3 orders by position, larger first, and ignores sortFx: positions 1, 5, 3
                // sort to 5, 3, 1.
                sortDateNo = new Comparator() {
                    public int compare(Object o,Object o2){
                        int re = 0;
                        RemindBean t1 = (RemindBean)o;
                        RemindBean t2 = (RemindBean)o2;
                        int index1 = t1.getPosition();
                        int index2 = t2.getPosition();

                        if(index1 > index2) {
                            re = -1;
                        } else if(index2 > index1) {
                            re = 1;
                        } else {
                            re = 0;
                        }
                        return re;
                    }
                };
            } else return list;

            //按所选方式排序
            Collections.sort(list, sortDateNo);
        }
        return list;
    }
    /**
     * 倒计时结束剔除
     */
    public List<RemindBean> removeFinished(List<RemindBean> list) {
        // Walks the list from the last index down, so removing element i-1 never shifts an element
        // still to be visited. Only beans with rType zdsr and isGD 1 can be removed; all others
        // stay. The passed list and its beans are both modified, and the same list is returned.
        if(null != list && list.size() > 0) {
            ReminderDateCalculator rrc = new ReminderDateCalculator();
            List<RemindBean> list1 = new ArrayList<>();
            List<RemindBean> list2 = new ArrayList<>();
            for(int i = list.size();i > 0;i--) {
                RemindBean bean = list.get(i-1);
                //重复0 自定义结束重复1 按重复次数2
                if("zdsr".equals(bean.getrType())) {//自定义使用历次
                    if(1 == bean.getIsGD()) {
                        Calendar maxDay = Calendar.getInstance();
                        // repId 0 means the reminder does not repeat. Its start date serves as
                        // both the date given to storeNextDate and the max date, and nowRepN is 1.
                        if(bean.getRepId() == 0) {//不重复
                            rrc.reset();
                            rrc.startDateText(bean);
                            Calendar calNowDate = rrc.startDate;
                            Snippets.storeNextDate(calNowDate, 1, bean, 2, 1, 5);
                            bean.setNowRepN(1);

                            // maxM is stored one-based, hence +1 here and -1 when it is read back
                            // into maxDay.
                            bean.setMaxY(calNowDate.get(Calendar.YEAR));
                            bean.setMaxM(calNowDate.get(Calendar.MONTH) + 1);
                            bean.setMaxD(calNowDate.get(Calendar.DAY_OF_MONTH));

                            // maxDay becomes midnight of the max date. The bean is dropped only
                            // when rrc.refreshToday() falls after that instant; e.g. with max
                            // 2024-03-10, it stays while refreshToday() is at or before 2024-03-10
                            // 00:00.
                            maxDay.setTime(new Date());
                            maxDay.set(Calendar.HOUR_OF_DAY, 0);
                            maxDay.set(Calendar.MINUTE, 0);
                            maxDay.set(Calendar.SECOND, 0);
                            maxDay.set(Calendar.MILLISECOND, 0);
                            maxDay.set(Calendar.YEAR, bean.getMaxY());
                            maxDay.set(Calendar.MONTH, bean.getMaxM() - 1);
                            maxDay.set(Calendar.DAY_OF_MONTH, bean.getMaxD());
                            if(rrc.refreshToday().after(maxDay)) {
                                list.remove(i-1);
                            }
                            // continue skips the end-rule branches, which apply only to repeating
                            // reminders.
                            continue;
                        }
                        // endRepId 0 repeats without end, so the bean is kept with nothing
                        // recomputed. An endRepId other than 0, 1 or 2 is kept as well.
                        if(bean.getEndRepId() == 0) {//重复还不结束

                        } else if(1 == bean.getEndRepId()) {//结束在某一天
                            // endRepId 1 ends on a chosen day. The next occurrence is computed,
                            // and nowRepN becomes the calculator's repeatCount plus one.
                            rrc.reset();
                            rrc.startDateText(bean);
                            rrc.nextOccurrenceText(bean);
                            Calendar calNowDate = rrc.nextDate;
                            Snippets.storeNextDate(calNowDate, 1, bean, 2, 1, 5);
                            bean.setNowRepN(rrc.repeatCount + 1);

                            // The end date from resolveEndDate passes through
                            // Snippets.storeMaxDate, and the returned calendar is reused as
                            // maxDay.
                            Calendar calendar3 = rrc.resolveEndDate(bean);
                            calendar3 = Snippets.storeMaxDate(calendar3, 1, bean, 2, 1, 5);

                            maxDay = calendar3;
                            // setTime discards the date calendar3 held, so the removal test uses
                            // only the bean's maxY, maxM and maxD as they stand after
                            // storeMaxDate.
                            maxDay.setTime(new Date());
                            maxDay.set(Calendar.HOUR_OF_DAY, 0);
                            maxDay.set(Calendar.MINUTE, 0);
                            maxDay.set(Calendar.SECOND, 0);
                            maxDay.set(Calendar.MILLISECOND, 0);
                            maxDay.set(Calendar.YEAR, bean.getMaxY());
                            maxDay.set(Calendar.MONTH, bean.getMaxM() - 1);
                            maxDay.set(Calendar.DAY_OF_MONTH, bean.getMaxD());
                            if(rrc.refreshToday().after(maxDay)) {
                                list.remove(i-1);
                            }
                            continue;
                        } else if(2 == bean.getEndRepId()) {//结束于历次重复
                            rrc.reset();
                            rrc.startDateText(bean);
                            rrc.nextOccurrenceText(bean);
                            Calendar calNowDate = rrc.nextDate;
                            Snippets.storeNextDate(calNowDate, 1, bean, 2, 1, 5);
                            bean.setNowRepN(rrc.repeatCount + 1);

                            Calendar calendar3 = rrc.lastRepeatDate(bean);
                            calendar3 = Snippets.storeMaxDate(calendar3, 1, bean, 2, 1, 5);

                            maxDay = calendar3;
                            maxDay.setTime(new Date());
                            maxDay.set(Calendar.HOUR_OF_DAY, 0);
                            maxDay.set(Calendar.MINUTE, 0);
                            maxDay.set(Calendar.SECOND, 0);
                            maxDay.set(Calendar.MILLISECOND, 0);
                            maxDay.set(Calendar.YEAR, bean.getMaxY());
                            maxDay.set(Calendar.MONTH, bean.getMaxM() - 1);
                            maxDay.set(Calendar.DAY_OF_MONTH, bean.getMaxD());
                            if(rrc.refreshToday().after(maxDay)) {
                                list.remove(i-1);
                            }
                            continue;
                        }

                    }
                }
            }
        }
        return list;
    }
}
