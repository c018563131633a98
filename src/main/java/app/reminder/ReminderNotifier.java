/*
 * Keeps the app's ongoing status-bar reminders in step with stored data: refreshReminders rebuilds
 * the whole set, notifyDue posts one due reminder, and both pass each title and text to
 * showReminder. refreshReminders gathers a chosen number of pinned holiday and JieQi entries plus
 * the stored reminders flagged for notification. It drops checked entries whose computed end date
 * has passed, sorts the rest by sortMode and posts one notification each. showReminder numbers
 * notifications from a rising counter and keeps a group summary under the fixed id 985 while two
 * or more are active. Span texts come from describeRemindTime, which drives the shared
 * dateCalculator and dateHelper; both keep per-call state.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import cn.valnetec.days.R;
import cn.valnetec.days.database.HolidayDb;
import cn.valnetec.days.database.litepal.RemindBean;

import com.alipay.sdk.app.PayResultActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.base.StoragePaths;
import app.data.RemindStore;
import app.holder.SharedInstanceD;
import common.date.DateUtils;
import common.util.CalendarUtils;

import org.litepal.LitePal;

public class ReminderNotifier {
    public static ReminderNotifier instance;
    /**
     * Fetched lazily from the context by notifyDue and refreshReminders; showReminder uses it
     * without a null check, so it must be set before showReminder runs.
     */
    public NotificationManager notificationManager;
    public final String channelId = "cn.valnetec.days.remind";
    public final String channelName = "守护后台";
    /**
     * Holds the channel last created by refreshReminders on API 26 and above.
     */
    public NotificationChannel channel;
    /**
     * Rebuilt on each refresh: the first pinned holiday entries, then the stored reminders,
     * filtered and sorted in place before posting.
     */
    public List<RemindBean> reminders = new ArrayList();
    /**
     * All pinned holiday and JieQi entries left after removeFinished, in sorted order; only the
     * first pinHolidayNotifyNum of them go into reminders.
     */
    public List<RemindBean> holidayReminders = new ArrayList();
    /**
     * Next id for a reminder notification. It starts above the summary id 985 and only grows,
     * across refreshes too, because cancelAll does not reset it.
     */
    public int nextNotificationId = 986;
    /**
     * Shared and stateful: each user calls reset() and then startDateText() for one reminder
     * before reading startDate, nextDate or repeatCount.
     */
    public ReminderDateCalculator dateCalculator = new ReminderDateCalculator();
    public DateCalculator dateHelper = new DateCalculator();
    public Calendar endCalendar;
    public Date endDate;
    public int lastSortMode = -1;
    public Calendar startCalendar;
    public Date startDate;
    /**
     * Picks the sort in refreshReminders: 0 to 3 choose NextDateComparator,
     * ScheduleDateComparator, CreateTimeComparator and PositionComparator in that order. Any other
     * value, the default -1 included, keeps the list's current order.
     */
    public int sortMode = -1;

    public ReminderNotifier() {
    }

    public static ReminderNotifier getInstance() {
        if (instance == null) {
            synchronized (ReminderNotifier.class) {
                if (instance == null) {
                    instance = new ReminderNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the title and text as a new ongoing notification that a tap does not dismiss, in the
     * shared group. It then adds, refreshes or removes the group summary depending on how many
     * reminder notifications are active.
     */
    public final void showReminder(Context context, String title, String text) {
        NotificationCompat.Builder group = new NotificationCompat.Builder(context).setContentTitle(title).setContentText(text).setSmallIcon(R.mipmap.ic_launcher_small).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setWhen(System.currentTimeMillis()).setPriority(1).setAutoCancel(false).setOngoing(true).setGroup("cn.valnetec.days.notification.group");
        // Channels exist only from API 26 on, so older versions skip setting one.
        if (Build.VERSION.SDK_INT >= 26) {
            group.setChannelId("cn.valnetec.days.remind");
        }
        Notification build = group.build();
        NotificationManager notificationManager = this.notificationManager;
        // The current counter value becomes this notification's id and the counter advances, so
        // each call adds a separate notification instead of replacing one.
        int id = this.nextNotificationId;
        int next = id + 1;
        this.nextNotificationId = next;
        // id 985 is reserved for the group summary notification
        if (id == 985) {
            this.nextNotificationId = next + 1;
            id = next;
        }
        notificationManager.notify(id, build);
        // Counts active notifications other than the summary: length - 1 if id 985 is among them,
        // otherwise length. With 986 and 987 active the count is 2 and the summary is posted; with
        // only 986 it is 1 and any summary is cancelled.
        StatusBarNotification[] activeNotifications = this.notificationManager.getActiveNotifications();
        int length = activeNotifications.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                i2 = activeNotifications.length;
                break;
            } else if (activeNotifications[i2].getId() == 985) {
                i2 = activeNotifications.length - 1;
                break;
            } else {
                i2++;
            }
        }
        if (i2 <= 1) {
            this.notificationManager.cancel(985);
            return;
        }
        // The summary carries the same group key with setGroupSummary(true) so the system bundles
        // the reminders under it, and it is ongoing like them.
        NotificationCompat.Builder group2 = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher_small).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setStyle(new NotificationCompat.InboxStyle().setSummaryText("列表")).setWhen(System.currentTimeMillis()).setWhen(System.currentTimeMillis()).setPriority(1).setAutoCancel(false).setOngoing(true).setGroup("cn.valnetec.days.notification.group").setGroupSummary(true);
        if (Build.VERSION.SDK_INT >= 26) {
            group2.setChannelId("cn.valnetec.days.remind");
        }
        // Posting under the same id 985 replaces any earlier summary instead of adding another.
        this.notificationManager.notify(985, group2.build());
    }

    /**
     * A day whose reminder time (its days-before included) has come: posted on the same channel
     * and group as the ongoing ones, with the span to the day as its text.
     */
    public void notifyDue(Context context, RemindBean remindBean) {
        if (remindBean == null) {
            return;
        }
        // Fetched here too, so notifyDue works even before any refresh has run.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is NotificationManager.IMPORTANCE_LOW; creating a channel whose id
            // already exists only updates it, so this can run on every call.
            this.notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, 2));
        }
        // Unlike refreshReminders, the title is the bare name with no type suffix.
        showReminder(context, remindBean.getName(), describeRemindTime(remindBean));
    }

    /**
     * Rebuilds every reminder notification when the "openNotification" value read through
     * PayResultActivity.a.P is 1, and otherwise cancels them all. Steps run in this order: gather,
     * cancelAll, filter, sort, post, so showReminder's summary count sees only the fresh set.
     */
    public void refreshReminders(Context context) {
        String title;
        if (1 == PayResultActivity.a.P("openNotification", 0)) {
            // Both lists are fields reused across calls, so they are cleared before this refresh
            // fills them.
            this.reminders.clear();
            this.holidayReminders.clear();
            // Number of pinned holiday entries to show; 0 or less skips the holiday lookup
            // entirely.
            int pinnedCount = PayResultActivity.a.P("pinHolidayNotifyNum", 0);
            if (pinnedCount > 0) {
                List<RemindBean> list = this.holidayReminders;
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList<>();
                // A null or empty list of stored numbers adds nothing; each number found is then
                // looked up in HolidayDb.
                if (StoragePaths.getPinnedHolidayNums() != null && StoragePaths.getPinnedHolidayNums().size() > 0) {
                    arrayList.addAll(StoragePaths.getPinnedHolidayNums());
                }
                if (StoragePaths.getPinnedJieQiNums() != null && StoragePaths.getPinnedJieQiNums().size() > 0) {
                    arrayList2.addAll(StoragePaths.getPinnedJieQiNums());
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList3.add(HolidayDb.getHolidayByNum((String) it.next()));
                }
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    arrayList3.add(HolidayDb.getJieQiByNum((String) it2.next()));
                }
                // Finished entries are dropped before sorting and before the cut to pinnedCount,
                // so the count applies to what removeFinished leaves.
                ReminderSorter.getInstance().removeFinished(arrayList3);
                ReminderSorter.getInstance().sortReminders(arrayList3);
                list.addAll(arrayList3);
                // Copies at most pinnedCount entries: with pinnedCount 3 and two entries left,
                // both are copied and the loop stops at the list size.
                for (int i = 0; i < pinnedCount && i < this.holidayReminders.size(); i++) {
                    this.reminders.add(this.holidayReminders.get(i));
                }
            }
            List<RemindBean> list2 = this.reminders;
            if (RemindStore.getInstance() == null) {
                throw null;
            } else if (SharedInstanceD.getInstance() != null) {
                // Appends, after the pinned entries, the stored reminders whose rstate is 0 and
                // isnotif is 1.
                list2.addAll(LitePal.where("rstate = ? AND isnotif = ?", String.valueOf(0), String.valueOf(1)).find(RemindBean.class));
                ReminderNotifier notifierManager = getInstance();
                List<RemindBean> list3 = this.reminders;
                if (notifierManager.notificationManager == null) {
                    notifierManager.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel notificationChannel = new NotificationChannel("cn.valnetec.days.remind", "守护后台", 2);
                    notifierManager.channel = notificationChannel;
                    notifierManager.notificationManager.createNotificationChannel(notificationChannel);
                }
                if (notifierManager.notificationManager == null) {
                    notifierManager.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // Clears all of the app's notifications, the summary included, before reposting.
                notifierManager.notificationManager.cancelAll();
                // With nothing to show, one fixed placeholder notification is posted so an ongoing
                // entry remains.
                if (list3 == null || list3.size() <= 0) {
                    notifierManager.showReminder(context, "重要日子", "正在后台运行以保持刷新");
                    return;
                }
                if (list3.size() > 0) {
                    // Walks from the end so that removing index size - 1 does not shift entries
                    // not yet visited.
                    for (int size = list3.size(); size > 0; size--) {
                        RemindBean remindBean = list3.get(size - 1);
                        // Only entries of type zdsr, rmjr or 24jq with isGD 1 are checked for
                        // expiry; all others stay.
                        if (("zdsr".equals(remindBean.getrType()) || "rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) && 1 == remindBean.getIsGD()) {
                            // repId 0: the start date, adjusted by applyNowDate, is written to
                            // maxY, maxM (1-based) and maxD, and nowRepN is set to 1.
                            if (remindBean.getRepId() == 0) {
                                notifierManager.dateCalculator.reset();
                                notifierManager.dateCalculator.startDateText(remindBean);
                                Calendar calendar = notifierManager.dateCalculator.startDate;
                                CalendarUtils.applyNowDate(calendar, 1, remindBean, 2, 1, 5);
                                remindBean.setNowRepN(1);
                                remindBean.setMaxY(calendar.get(Calendar.YEAR));
                                remindBean.setMaxM(calendar.get(Calendar.MONTH) + 1);
                                remindBean.setMaxD(calendar.get(Calendar.DAY_OF_MONTH));
                                Calendar instance2 = Calendar.getInstance();
                                CalendarUtils.clearTime(instance2);
                                Calendar resetToStartOfDay = notifierManager.dateHelper.resetToStartOfDay(instance2);
                                CalendarUtils.setCalendarToMax(remindBean, resetToStartOfDay, 1, 1, 2, 5);
                                // The entry is removed when refreshToday() is after the calendar
                                // that setCalendarToMax derives from the bean and today's start of
                                // day.
                                if (notifierManager.dateCalculator.refreshToday().after(resetToStartOfDay)) {
                                    list3.remove(size - 1);
                                }
                            } else if (remindBean.getEndRepId() != 0) {
                                if (1 == remindBean.getEndRepId()) {
                                    notifierManager.dateCalculator.reset();
                                    notifierManager.dateCalculator.startDateText(remindBean);
                                    notifierManager.dateCalculator.nextOccurrenceText(remindBean);
                                    CalendarUtils.applyNowDate(notifierManager.dateCalculator.nextDate, 1, remindBean, 2, 1, 5);
                                    remindBean.setNowRepN(notifierManager.dateCalculator.repeatCount + 1);
                                    Calendar resolveEndDate = CalendarUtils.applyMaxDate(notifierManager.dateCalculator.resolveEndDate(remindBean), 1, remindBean, 2, 1, 5);
                                    CalendarUtils.clearTime(resolveEndDate);
                                    Calendar resetToStartOfDay2 = notifierManager.dateHelper.resetToStartOfDay(resolveEndDate);
                                    CalendarUtils.setCalendarToMax(remindBean, resetToStartOfDay2, 1, 1, 2, 5);
                                    if (notifierManager.dateCalculator.refreshToday().after(resetToStartOfDay2)) {
                                        list3.remove(size - 1);
                                    }
                                } else {
                                    if (2 == remindBean.getEndRepId()) {
                                        notifierManager.dateCalculator.reset();
                                        notifierManager.dateCalculator.startDateText(remindBean);
                                        notifierManager.dateCalculator.nextOccurrenceText(remindBean);
                                        CalendarUtils.applyNowDate(notifierManager.dateCalculator.nextDate, 1, remindBean, 2, 1, 5);
                                        remindBean.setNowRepN(notifierManager.dateCalculator.repeatCount + 1);
                                        Calendar lastRepeatDate = CalendarUtils.applyMaxDate(notifierManager.dateCalculator.lastRepeatDate(remindBean), 1, remindBean, 2, 1, 5);
                                        // The calendar is reset to midnight today and then
                                        // overwritten with maxY, maxM and maxD, so only the stored
                                        // max date decides. maxM is 1-based, hence the - 1: maxM 3
                                        // sets March.
                                        lastRepeatDate.setTime(new Date());
                                        lastRepeatDate.set(Calendar.HOUR_OF_DAY, 0);
                                        lastRepeatDate.set(Calendar.MINUTE, 0);
                                        lastRepeatDate.set(Calendar.SECOND, 0);
                                        lastRepeatDate.set(Calendar.MILLISECOND, 0);
                                        lastRepeatDate.set(Calendar.YEAR, remindBean.getMaxY());
                                        lastRepeatDate.set(Calendar.MONTH, remindBean.getMaxM() - 1);
                                        lastRepeatDate.set(Calendar.DAY_OF_MONTH, remindBean.getMaxD());
                                        if (notifierManager.dateCalculator.refreshToday().after(lastRepeatDate)) {
                                            list3.remove(size - 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Filtering may have removed every entry, and then the placeholder is posted just
                // as for an empty list.
                if (list3.size() <= 0) {
                    notifierManager.showReminder(context, "重要日子", "正在后台运行以保持刷新");
                    return;
                }
                if (list3.size() > 0) {
                    int i2 = notifierManager.sortMode;
                    if (i2 == 0) {
                        Collections.sort(list3, new NextDateComparator(notifierManager));
                    } else if (1 == i2) {
                        Collections.sort(list3, new ScheduleDateComparator(notifierManager));
                    } else if (2 == i2) {
                        Collections.sort(list3, new CreateTimeComparator(notifierManager));
                    } else if (3 == i2) {
                        Collections.sort(list3, new PositionComparator(notifierManager));
                    }
                }
                // Posts one notification per remaining entry in sorted order; from the second one
                // on, showReminder also keeps the group summary.
                for (RemindBean remindBean2 : list3) {
                    // For types sr and jnr a fixed suffix is appended to the name unless hideTip
                    // is nonzero; other types use the bare name.
                    if ("sr".equals(remindBean2.getrType())) {
                        if (PayResultActivity.a.P("hideTip", 0) != 0) {
                            title = remindBean2.getName();
                        } else {
                            title = remindBean2.getName() + "生日";
                        }
                    } else if (!"jnr".equals(remindBean2.getrType())) {
                        title = remindBean2.getName();
                    } else if (PayResultActivity.a.P("hideTip", 0) != 0) {
                        title = remindBean2.getName();
                    } else {
                        title = remindBean2.getName() + "纪念日";
                    }
                    notifierManager.showReminder(context, title, notifierManager.describeRemindTime(remindBean2));
                }
                return;
            } else {
                throw null;
            }
        } else {
            // Notifications are switched off, so everything the app posted is cancelled, with the
            // manager fetched first if needed.
            ReminderNotifier notifierManager2 = getInstance();
            if (notifierManager2.notificationManager == null) {
                notifierManager2.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notifierManager2.notificationManager.cancelAll();
        }
    }

    /**
     * Returns prefix plus span for the reminder's next occurrence. The shared dateCalculator must
     * be reset, then given startDateText and nextOccurrenceText in that order, before nextDate is
     * read.
     */
    public final String describeRemindTime(RemindBean remindBean) {
        this.dateCalculator.reset();
        this.dateCalculator.startDateText(remindBean);
        this.dateCalculator.nextOccurrenceText(remindBean);
        DateCalculator dateHelper = this.dateHelper;
        ReminderDateCalculator dateCalculator = this.dateCalculator;
        Calendar nextDate = dateCalculator.nextDate;
        Calendar today = dateCalculator.refreshToday();
        // Day count between the next occurrence and today; its sign picks one of three prefixes
        // for positive, zero and negative counts.
        int days = dateHelper.daysBetween(nextDate.getTimeInMillis(), today.getTimeInMillis());
        String str;
        String str2 = days > 0 ? "还有" : days == 0 ? "就是" : "已经";
        // A zero count gives the fixed word for today and skips both span formats.
        if (Math.abs(days) != 0) {
            // With showNyr 1 the span is split into years, months and days, and only nonzero parts
            // are appended: a diff of {0, 1, 15} gives the month and day parts and no year part.
            if (1 == PayResultActivity.a.P("showNyr", 0)) {
                int[] diff = DateUtils.yearMonthDayDiff(this.dateCalculator.refreshToday(), this.dateCalculator.nextDate);
                StringBuffer stringBuffer = new StringBuffer();
                if (diff[0] > 0) {
                    CalendarUtils.appendCount(new StringBuilder(), diff[0], "年", stringBuffer);
                }
                if (diff[1] > 0) {
                    CalendarUtils.appendCount(new StringBuilder(), diff[1], "个月", stringBuffer);
                }
                if (diff[2] > 0) {
                    CalendarUtils.appendCount(new StringBuilder(), diff[2], "天", stringBuffer);
                }
                str = stringBuffer.toString();
            } else {
                // Otherwise the whole span is one day count with the day unit.
                str = CalendarUtils.countText(days, new StringBuilder(), "天");
            }
        } else {
            str = "今天";
        }
        return CalendarUtils.concat(str2, str);
    }
}
