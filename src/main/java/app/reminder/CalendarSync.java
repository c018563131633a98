/*
 * Writes reminders into the device calendar through the calendar content provider, using one
 * calendar found by its display name. addReminder expands a reminder into its occurrence dates up
 * to five years ahead and formats them as comma-separated yyyyMMdd values. It passes them to
 * insertEvent, which makes sure the calendar exists, inserts one all-day event that carries those
 * dates as rdate, and adds one reminder row per configured day offset. The remaining methods look
 * up, empty or delete that calendar. The static calculators and the repeatDays list are shared, so
 * each use resets or clears them first.
 */
package app.reminder;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.CalendarAccountEntity;
import cn.valnetec.days.entity.RepeatDayEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import app.base.Snippets;

public class CalendarSync {
    public static CalendarSync instance;
    /**
     * Shared by every call. addReminder calls reset() before each sequence of calculations so no
     * state carries over from the previous reminder.
     */
    public static ReminderDateCalculator reminderCalculator = new ReminderDateCalculator();
    public static DateCalculator dateCalculator = new DateCalculator();
    public List<CalendarAccountEntity> calendarAccounts = new ArrayList<>();
    /**
     * Holds the occurrences of the current reminder and is cleared at the start of each
     * addReminder call.
     */
    public List<RepeatDayEntity> repeatDays = new ArrayList<>();

    public static CalendarSync getInstance() {
        if (instance == null) {
            instance = new CalendarSync();
        }
        return instance;
    }

    /**
     * Returns false only for a null bean or one whose isRem is not 1. Every other path returns
     * true, including unknown types that write nothing, whatever insertEvent returns.
     */
    public boolean addReminder(RemindBean remindBean) {
        this.repeatDays.clear();
        if (remindBean == null || 1 != remindBean.getIsRem()) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        Snippets.setToNow(instance);
        // dates later than five years from today are not written
        Calendar resetToStartOfDay = dateCalculator.resetToStartOfDay(instance);
        resetToStartOfDay.add(Calendar.YEAR, 5);
        String dates;
        StringBuffer stringBuffer2;
        if ("zdsr".equals(remindBean.getrType())) {
            // A zdsr reminder with repId 0 uses only its start date. If that date lies past the
            // cutoff, an empty date string is still passed to insertEvent, so an event is inserted
            // either way.
            if (remindBean.getRepId() == 0) {
                reminderCalculator.reset();
                reminderCalculator.startDateText(remindBean);
                Calendar startDate = reminderCalculator.startDate;
                StringBuffer stringBuffer = new StringBuffer();
                if (!startDate.after(resetToStartOfDay)) {
                    stringBuffer.append(startDate.get(Calendar.YEAR));
                    // Calendar months are 0-based, hence the +1 before padding. Month index 2 and
                    // day 7 append "03" and "07" after the year.
                    stringBuffer.append(padTwoDigits(startDate.get(Calendar.MONTH) + 1));
                    stringBuffer.append(padTwoDigits(startDate.get(Calendar.DAY_OF_MONTH)));
                }
                insertEvent(remindBean, stringBuffer.toString());
                return true;
            }
            // Repeating zdsr reminders apply the end rule, while sr and jnr below apply the
            // maximum repeat count instead. The date formatting that follows is the same in all
            // three branches.
            reminderCalculator.reset();
            reminderCalculator.startDateText(remindBean);
            reminderCalculator.nextOccurrenceText(remindBean);
            reminderCalculator.applyEndRule(remindBean);
            this.repeatDays.addAll(reminderCalculator.buildRepeatDays(remindBean, false));
            stringBuffer2 = new StringBuffer();
            for (RepeatDayEntity entity : this.repeatDays) {
                Calendar instance1 = Calendar.getInstance();
                Snippets.setToNow(instance1);
                // Each occurrence starts from today's midnight and then has its year, month and
                // day replaced, so only the date is compared with the cutoff.
                Calendar resetToStartOfDay2 = dateCalculator.resetToStartOfDay(instance1);
                resetToStartOfDay2.set(Calendar.YEAR, entity.getTimeY());
                resetToStartOfDay2.set(Calendar.MONTH, entity.getTimeM() - 1);
                resetToStartOfDay2.set(Calendar.DAY_OF_MONTH, entity.getTimeD());
                // A date on or before the cutoff is appended with a trailing comma, such as
                // "<year>0307,". Later dates are skipped and the loop goes on.
                if (!resetToStartOfDay2.after(resetToStartOfDay)) {
                    stringBuffer2.append(resetToStartOfDay2.get(Calendar.YEAR));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay2.get(Calendar.MONTH) + 1));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay2.get(Calendar.DAY_OF_MONTH)));
                    stringBuffer2.append(",");
                }
            }
            dates = stringBuffer2.toString();
            // An empty result stays empty. Otherwise the final separator is dropped, so two dates
            // give "A,B".
            if (!TextUtils.isEmpty(dates) && dates.endsWith(",")) {
                dates = dates.substring(0, dates.length() - 1);
            }
        } else if ("sr".equals(remindBean.getrType())) {
            reminderCalculator.reset();
            reminderCalculator.startDateText(remindBean);
            reminderCalculator.nextOccurrenceText(remindBean);
            reminderCalculator.applyMaxRepeat(remindBean);
            this.repeatDays.addAll(reminderCalculator.buildRepeatDays(remindBean, false));
            stringBuffer2 = new StringBuffer();
            for (RepeatDayEntity entity2 : this.repeatDays) {
                Calendar instance2 = Calendar.getInstance();
                Snippets.setToNow(instance2);
                Calendar resetToStartOfDay4 = dateCalculator.resetToStartOfDay(instance2);
                resetToStartOfDay4.set(Calendar.YEAR, entity2.getTimeY());
                resetToStartOfDay4.set(Calendar.MONTH, entity2.getTimeM() - 1);
                resetToStartOfDay4.set(Calendar.DAY_OF_MONTH, entity2.getTimeD());
                if (!resetToStartOfDay4.after(resetToStartOfDay)) {
                    stringBuffer2.append(resetToStartOfDay4.get(Calendar.YEAR));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay4.get(Calendar.MONTH) + 1));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay4.get(Calendar.DAY_OF_MONTH)));
                    stringBuffer2.append(",");
                }
            }
            dates = stringBuffer2.toString();
            if (!TextUtils.isEmpty(dates) && dates.endsWith(",")) {
                dates = dates.substring(0, dates.length() - 1);
            }
        } else if (!"jnr".equals(remindBean.getrType())) {
            return true;
        } else {
            reminderCalculator.reset();
            reminderCalculator.startDateText(remindBean);
            reminderCalculator.nextOccurrenceText(remindBean);
            reminderCalculator.applyMaxRepeat(remindBean);
            this.repeatDays.addAll(reminderCalculator.buildRepeatDays(remindBean, false));
            stringBuffer2 = new StringBuffer();
            for (RepeatDayEntity entity22 : this.repeatDays) {
                Calendar instance3 = Calendar.getInstance();
                Snippets.setToNow(instance3);
                Calendar resetToStartOfDay6 = dateCalculator.resetToStartOfDay(instance3);
                resetToStartOfDay6.set(Calendar.YEAR, entity22.getTimeY());
                resetToStartOfDay6.set(Calendar.MONTH, entity22.getTimeM() - 1);
                resetToStartOfDay6.set(Calendar.DAY_OF_MONTH, entity22.getTimeD());
                if (!resetToStartOfDay6.after(resetToStartOfDay)) {
                    stringBuffer2.append(resetToStartOfDay6.get(Calendar.YEAR));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay6.get(Calendar.MONTH) + 1));
                    stringBuffer2.append(padTwoDigits(resetToStartOfDay6.get(Calendar.DAY_OF_MONTH)));
                    stringBuffer2.append(",");
                }
            }
            dates = stringBuffer2.toString();
            if (!TextUtils.isEmpty(dates) && dates.endsWith(",")) {
                dates = dates.substring(0, dates.length() - 1);
            }
        }
        insertEvent(remindBean, dates);
        return true;
    }

    /**
     * Returns the id of the calendar whose display name matches, creating that calendar first if
     * none exists. Returns -1 when the app instance is missing, the insert fails or throws, or the
     * new calendar still cannot be found.
     */
    public final int getOrCreateCalendarId() {
        int c = findCalendarId();
        if (c >= 0) {
            return c;
        }
        DaysApp app = DaysApp.getInstance();
        long j = -1;
        if (app != null) {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", "days");
            contentValues.put("account_name", "owner@mail.example");
            contentValues.put("account_type", "cn.android.days");
            contentValues.put("calendar_displayName", "重要日子提醒");
            contentValues.put("visible", Integer.valueOf(1));
            contentValues.put("calendar_color", Integer.valueOf(-16776961));
            contentValues.put("calendar_access_level", Integer.valueOf(800));
            contentValues.put("sync_events", Integer.valueOf(1));
            contentValues.put("calendar_timezone", timeZone.getID());
            contentValues.put("ownerAccount", "owner@mail.example");
            contentValues.put("canOrganizerRespond", Integer.valueOf(1));
            // The calendar is inserted as a sync adapter: the URI carries caller_is_syncadapter
            // and the account parameters, as the calendar provider expects for creating calendars.
            Uri build = Uri.parse("content://com.android.calendar/calendars").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "owner@mail.example").appendQueryParameter("account_type", "cn.android.days").build();
            contentValues.put("account_name", "owner@mail.example");
            // This put replaces the earlier account_type, so the stored row gets LOCAL while the
            // URI still names the other account type.
            contentValues.put("account_type", "LOCAL");
            contentValues.put("isPrimary", Integer.valueOf(1));
            try {
                Uri insert = DaysApp.getInstance().getContentResolver().insert(build, contentValues);
                if (insert != null) {
                    j = ContentUris.parseId(insert);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The inserted id serves only as a success check. The id returned comes from a fresh
        // lookup by display name.
        return j >= 0 ? findCalendarId() : -1;
    }

    /**
     * Returns false if no calendar id can be obtained. The title is the reminder name, with a
     * fixed suffix added for sr and jnr. Other types leave the title empty.
     */
    public boolean insertEvent(RemindBean remindBean, String dates) {
        int calendarId = getOrCreateCalendarId();
        if (calendarId < 0) {
            return false;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if ("zdsr".equals(remindBean.getrType())) {
            stringBuffer.append(remindBean.getName());
        } else if ("sr".equals(remindBean.getrType())) {
            stringBuffer.append(remindBean.getName());
            stringBuffer.append("生日");
        } else if ("jnr".equals(remindBean.getrType())) {
            stringBuffer.append(remindBean.getName());
            stringBuffer.append("纪念日");
        }
        long lastTimeInMillis = dateCalculator.resetToStartOfDay(Calendar.getInstance()).getTimeInMillis();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("calendar_id", Integer.valueOf(calendarId));
            contentValues.put("title", stringBuffer.toString());
            contentValues.put("allDay", Integer.valueOf(1));
            contentValues.put("hasAlarm", Integer.valueOf(1));
            // dtstart is midnight today in local time plus a fixed offset in milliseconds. The
            // actual occurrence dates come from rdate, the comma-separated list built by
            // addReminder.
            contentValues.put("dtstart", Long.valueOf(lastTimeInMillis + 28800000L));
            contentValues.put("rdate", dates);
            contentValues.put("duration", "P1D");
            contentValues.put("eventTimezone", "UTC");
            contentValues.put("description", remindBean.getRemark());
            contentValues.put("eventLocation", "来自重要日子的提醒");
            // A null insert result makes parseId throw, which the catch below turns into false. An
            // id of 0 is also treated as failure.
            long parseId = ContentUris.parseId(DaysApp.getInstance().getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), contentValues));
            if (parseId == 0) {
                return false;
            }
            // This is the reminder's time of day in minutes after midnight, so 9:30 gives 570.
            int remindMinutes = remindBean.getRemH() * 60 + remindBean.getRemM();
            List<String> arrayList = new ArrayList<>();
            String remD;
            if (1 == remindBean.getIsRemContinu()) {
                // remind on every day from 0 up to the continuous day count
                int remContinuD = remindBean.getRemContinuD();
                StringBuffer dayBuffer = new StringBuffer();
                for (int i = 0; i <= remContinuD; i++) {
                    dayBuffer.append(i);
                    dayBuffer.append(",");
                }
                String days = dayBuffer.toString();
                // Dropping the last character removes the trailing comma, so remContinuD 3 yields
                // "0,1,2,3" and four reminders.
                remD = days.substring(0, days.length() - 1);
            } else {
                // Otherwise the offsets come from remD, a comma-separated list of whole day
                // counts. An entry that is not a number throws and ends in the catch, after the
                // event row has already been inserted.
                remD = remindBean.getRemD();
            }
            arrayList.addAll(Arrays.asList(remD.split(",")));
            for (String day : arrayList) {
                int dayOffset = Integer.parseInt(day);
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("event_id", Long.valueOf(parseId));
                // minutes counts back from the event start. Offset 1 with a 9:30 reminder gives 1
                // × 1440 − 570 = 870, and offset 0 gives −570.
                reminderValues.put("minutes", Integer.valueOf(dayOffset * 24 * 60 - remindMinutes));
                reminderValues.put("method", Integer.valueOf(1));
                // Reminders are inserted one at a time. A failure returns false and leaves the
                // event, and any reminders already written, in place.
                if (ContentUris.parseId(DaysApp.getInstance().getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues)) == 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scans every calendar and returns the _id of the first row with the app's display name.
     * Returns -1 when the app instance or cursor is missing or nothing matches. The cursor is
     * closed in every case, but exceptions from the query are not caught here.
     */
    public final int findCalendarId() {
        if (DaysApp.getInstance() == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = DaysApp.getInstance().getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if (cursor == null) {
                return -1;
            }
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    if ("重要日子提醒".equals(cursor.getString(cursor.getColumnIndex("calendar_displayName")))) {
                        return cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                }
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This goes through getOrCreateCalendarId, so a missing calendar is created before deleting.
     * If the lookup fails, -1 is passed and nothing is deleted.
     */
    public void clearEvents() {
        deleteEventsOf(getOrCreateCalendarId());
    }

    /**
     * Walks every event in the provider and deletes those whose calendar_id equals i. A negative i
     * matches nothing. It stops at the first delete that returns -1, and it logs any exception and
     * stops.
     */
    public void deleteEventsOf(int i) {
        Cursor cursor = null;
        try {
            cursor = DaysApp.getInstance().getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int calendarId = cursor.getInt(cursor.getColumnIndex("calendar_id"));
                    if (i >= 0 && i == calendarId) {
                        int eventId = cursor.getInt(cursor.getColumnIndex("_id"));
                        Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId);
                        if (DaysApp.getInstance().getContentResolver().delete(uri, null, null) == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike findCalendarId, this deletes every calendar with the display name, so duplicate
     * calendars are all removed.
     */
    public void deleteCalendars() {
        if (DaysApp.getInstance() == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = DaysApp.getInstance().getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if ("重要日子提醒".equals(cursor.getString(cursor.getColumnIndex("calendar_displayName")))) {
                        deleteCalendar(cursor.getInt(cursor.getColumnIndex("_id")));
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the calendar row with id i. An exception is printed and otherwise ignored.
     */
    public void deleteCalendar(int i) {
        Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/calendars"), (long) i);
        try {
            DaysApp.getInstance().getContentResolver().delete(withAppendedId, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the month and day parts of yyyyMMdd strings. Values below 10 go to
     * Snippets.withNumber with a "0" argument, and all others become plain decimal text.
     */
    public final String padTwoDigits(int i) {
        if (i < 10) {
            return Snippets.withNumber("0", i);
        }
        return String.valueOf(i);
    }
}
