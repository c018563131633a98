/*
 * Works out a reminder's dates from a RemindBean, on either solar or lunar dates. It finds the
 * start date and its label, the next occurrence on or after today, the run of repeat dates up to
 * an end rule, and the advance-notice times before the next occurrence. The public fields are the
 * shared state: refreshToday or reset fills today, startDateText fills startDate,
 * nextOccurrenceText reads both and fills nextDate, and buildAdvanceReminders reads nextDate, so
 * calls must come in that order. The repeat-list methods fill calc.repeatDays, which
 * buildRepeatDays then copies and stamps with the reminder's details.
 */
package app.reminder;

import android.text.TextUtils;

import app.base.AppState;
import app.base.Constants;
import app.calendar.cell.LunarDate;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.database.litepal.RemindTimeBean;
import cn.valnetec.days.entity.AdvanceEntity;
import cn.valnetec.days.entity.RepeatDayEntity;
import common.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 负责农历转换、重复规则、日期推算等日历逻辑
 * LunarDate 字段 801/802/803 分别为农历年、月、日
 */
public class ReminderDateCalculator {

    // ==================== Result fields ====================
    public String startLabel;
    /**
     * Text of the next occurrence set by nextOccurrenceText; the early-return path of that method
     * leaves it unchanged, and reset empties it.
     */
    public String nextLabel;
    /**
     * Midnight of the reminder's first date, set by startDateText and nulled by reset; every other
     * calculation copies its year, month and day as its starting point, so it must be set before
     * any of them runs.
     */
    public Calendar startDate;
    /**
     * Next occurrence, set by nextOccurrenceText and read by buildAdvanceReminders and
     * getNextDate; null after reset until that method runs again.
     */
    public Calendar nextDate;
    /**
     * Midnight of the current day from refreshToday; candidate dates are compared against it, and
     * startDateText uses it as the year source when the creation time is missing. lastRepeatDate
     * declares a local of the same name that hides this field.
     */
    public Calendar today;
    /**
     * Working lunar date left by the last lunar calculation; nextOccurrenceText reads its lunar
     * fields 801, 802 and 803 to build the label.
     */
    public LunarDate lunarDate;
    /**
     * Zero-based step index at which nextOccurrenceText found the next repeat, copied from
     * calc.foundIndex; zeroed at the start of that method and of buildRepeatDays.
     */
    public int repeatCount = 1;
    /**
     * Number of occurrences applyMaxRepeat asks the count helpers for, each one unit apart.
     */
    public int maxRepeat = 151;
    /**
     * Output list of buildRepeatDays; the method clears and returns this same object, so a caller
     * that keeps the returned list sees it change on the next call.
     */
    public List<RepeatDayEntity> repeatDays = new ArrayList<>();
    /**
     * Helper whose state is read and written here: its repeatDays working list, the foundIndex
     * search result and the dayBasedRepeat mode flag.
     */
    public DateCalculator calc = new DateCalculator();

    // ==================== buildRepeatDays ====================
    public List<RepeatDayEntity> buildRepeatDays(RemindBean rb, boolean needT) {
        repeatDays.clear();
        repeatCount = 0;
        Calendar until = Calendar.getInstance();
        until.setTime(new Date());
        until.add(Calendar.YEAR, 5);
        until.set(Calendar.HOUR_OF_DAY, 23);
        until.set(Calendar.MINUTE, 59);
        until.set(Calendar.SECOND, 59);
        until.set(Calendar.MILLISECOND, 0);
        if (!needT) {
            repeatDays.addAll(calc.repeatDays);
            for (RepeatDayEntity rd : repeatDays) {
                rd.setrNum(rb.getNum());
                rd.setrName(rb.getName());
                rd.setrType(rb.getrType());
                rd.setEndRepId(rb.getEndRepId());
                rd.setEndRepN(rb.getEndRepN());
                rd.setTimeH(rb.getRemH());
                rd.setTimeF(rb.getRemM());
                rd.setRemark(rb.getRemark());
                // Every entry gets the same value, the total count; five generated dates give
                // maxRepN 5 on each of them.
                rd.setMaxRepN(repeatDays.size());
            }
        }
        return repeatDays;
    }

    // ==================== lastRepeatDate ====================
    public Calendar lastRepeatDate(RemindBean rb) {
        Calendar today = Calendar.getInstance();
        CalendarUtils.clearTime(today);
        today = calc.resetToStartOfDay(today);
        // Only the start's year, month and day are copied onto the midnight calendar, so the time
        // of day stays cleared.
        today.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        today.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        int repeatIndex = 0;

        // For lunar reminders the steps are still taken on solar calendars, but each result is
        // turned back into a LunarDate, and the last one ends up in the lunarDate field.
        if (1 == rb.getIsN()) {
            lunarDate = new LunarDate(today);
            LunarDate last;
            // Daily repeat: with endRepN 1 only the start is recorded; otherwise the start plus
            // endRepN - 1 further dates spaN days apart. For example, spaN 3 and endRepN 4 give
            // days D, D+3, D+6 and D+9 with nowRepN 0 to 3.
            if (1 == rb.getRepId()) {
                last = lunarDate;
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                calc.repeatDays.clear();
                if (1 == endRepN) {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(last.get(Calendar.YEAR));
                    rd.setTimeM(last.get(Calendar.MONTH) + 1);
                    rd.setTimeD(last.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                } else {
                    // A fresh Calendar keeps the current time of day, but only its year, month and
                    // day are read back, so that time never reaches the entries.
                    Calendar cursor = Calendar.getInstance();
                    cursor.set(Calendar.YEAR, last.get(Calendar.YEAR));
                    cursor.set(Calendar.MONTH, last.get(Calendar.MONTH));
                    cursor.set(Calendar.DAY_OF_MONTH, last.get(Calendar.DAY_OF_MONTH));
                    RepeatDayEntity rd = new RepeatDayEntity();
                    rd.setrIsN(1);
                    rd.setNowRepN(0);
                    rd.setTimeY(cursor.get(Calendar.YEAR));
                    rd.setTimeM(cursor.get(Calendar.MONTH) + 1);
                    rd.setTimeD(cursor.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                    int n = 0;
                    // An endRepN of 0 or below skips this loop, leaving the start entry as the
                    // only one.
                    while (n < endRepN - 1) {
                        cursor.add(Calendar.DAY_OF_MONTH, spaN);
                        RepeatDayEntity next = new RepeatDayEntity();
                        // Only the first daily entry is flagged rIsN 1 and later ones get 0,
                        // whereas the lunar weekly and day-based monthly loops flag each entry
                        // they add with 1.
                        next.setrIsN(0);
                        n++;
                        next.setNowRepN(n);
                        next.setTimeY(cursor.get(Calendar.YEAR));
                        next.setTimeM(cursor.get(Calendar.MONTH) + 1);
                        next.setTimeD(cursor.get(Calendar.DAY_OF_MONTH));
                        calc.repeatDays.add(next);
                    }
                    // The last generated date becomes the new lunar anchor, which the end of the
                    // method copies into the returned calendar.
                    last = new LunarDate(cursor);
                }
                lunarDate = last;
            } else if (2 == rb.getRepId()) {
                last = lunarDate;
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                calc.repeatDays.clear();
                if (1 != endRepN) {
                    Calendar cursor = Calendar.getInstance();
                    cursor.set(Calendar.YEAR, last.get(Calendar.YEAR));
                    cursor.set(Calendar.MONTH, last.get(Calendar.MONTH));
                    cursor.set(Calendar.DAY_OF_MONTH, last.get(Calendar.DAY_OF_MONTH));
                    RepeatDayEntity rd = new RepeatDayEntity();
                    rd.setrIsN(1);
                    // The loop adds an entry before testing, and stops once repeatIndex reaches
                    // endRepN - 1. With spaN 2 and endRepN 3 it records the start, +14 and +28
                    // days; with endRepN 0 or below it records the start alone.
                    while (true) {
                        rd.setNowRepN(repeatIndex);
                        rd.setTimeY(cursor.get(Calendar.YEAR));
                        rd.setTimeM(cursor.get(Calendar.MONTH) + 1);
                        rd.setTimeD(cursor.get(Calendar.DAY_OF_MONTH));
                        calc.repeatDays.add(rd);
                        if (repeatIndex >= endRepN - 1) {
                            break;
                        }
                        // Because the break comes before this step, cursor is left on the last
                        // added date and not one interval beyond it.
                        cursor.add(Calendar.DAY_OF_MONTH, spaN * 7);
                        // A new entity is made for each date because the list holds references;
                        // reusing rd would make every entry show the final date.
                        rd = new RepeatDayEntity();
                        rd.setrIsN(1);
                        repeatIndex++;
                    }
                    last = new LunarDate(cursor);
                } else {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(last.get(Calendar.YEAR));
                    rd.setTimeM(last.get(Calendar.MONTH) + 1);
                    rd.setTimeD(last.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                }
                lunarDate = last;
            } else if (3 == rb.getRepId()) {
                last = lunarDate;
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                // Monthly lunar repeat: the start is always recorded first. Further dates are
                // built in one of two ways, chosen by calc.dayBasedRepeat.
                calc.repeatDays.clear();
                if (1 == endRepN) {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(last.get(Calendar.YEAR));
                    rd.setTimeM(last.get(Calendar.MONTH) + 1);
                    rd.setTimeD(last.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                } else {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(last.get(Calendar.YEAR));
                    rd.setTimeM(last.get(Calendar.MONTH) + 1);
                    rd.setTimeD(last.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                    Calendar cursor = Calendar.getInstance();
                    // Day-based mode walks along the solar calendar. Each month step jumps a fixed
                    // number of days into the next lunar month and then pins the original lunar
                    // day there.
                    if (calc.dayBasedRepeat) {
                        // The original lunar day is reused for every step, so a short month does
                        // not lower later months. A wanted day 30 becomes 29 in a 29-day month but
                        // is 30 again in the next 30-day month.
                        int lunarDay = last.get(803);
                        cursor.set(Calendar.YEAR, last.get(Calendar.YEAR));
                        cursor.set(Calendar.MONTH, last.get(Calendar.MONTH));
                        cursor.set(Calendar.DAY_OF_MONTH, last.get(Calendar.DAY_OF_MONTH));
                        LunarDate step = new LunarDate();
                        int n = 0;
                        while (repeatIndex < endRepN - 1) {
                            for (; n < spaN; n++) {
                                // 跳到下一个农历月，再按当月天数限定农历日
                                cursor.add(Calendar.DAY_OF_MONTH, lunarDay <= 10 ? 35 : lunarDay <= 20 ? 25 : 15);
                                step.set(Calendar.YEAR, cursor.get(Calendar.YEAR));
                                step.set(Calendar.MONTH, cursor.get(Calendar.MONTH));
                                step.set(Calendar.DAY_OF_MONTH, cursor.get(Calendar.DAY_OF_MONTH));
                                // The day is moved to 1 before the month length is read, and only
                                // afterwards set to the wanted or clamped day.
                                step.set(803, 1);
                                int monthDays = LunarDate.daysInLunarMonth(step.get(801), step.get(802));
                                // Clamp to the month length: a wanted day 30 in a 29-day month
                                // becomes 29.
                                if (monthDays >= lunarDay) {
                                    step.set(803, lunarDay);
                                } else {
                                    step.set(803, monthDays);
                                }
                                // Copying the step's solar date back into cursor makes the next
                                // jump start from the pinned lunar day.
                                cursor.set(Calendar.YEAR, step.get(Calendar.YEAR));
                                cursor.set(Calendar.MONTH, step.get(Calendar.MONTH));
                                cursor.set(Calendar.DAY_OF_MONTH, step.get(Calendar.DAY_OF_MONTH));
                            }
                            repeatIndex++;
                            // n is reset so the inner loop performs spaN jumps again for the next
                            // occurrence.
                            n = 0;
                            RepeatDayEntity next = new RepeatDayEntity();
                            next.setrIsN(1);
                            next.setNowRepN(repeatIndex);
                            next.setTimeY(cursor.get(Calendar.YEAR));
                            next.setTimeM(cursor.get(Calendar.MONTH) + 1);
                            next.setTimeD(cursor.get(Calendar.DAY_OF_MONTH));
                            calc.repeatDays.add(next);
                        }
                    } else {
                        // Calendar-number mode steps the lunar year and month numbers on a plain
                        // Gregorian calendar, used only for its month carry. Year Y month 11 plus
                        // spaN 3 becomes year Y+1 month 2.
                        int lunarYear = last.get(801);
                        // Math.abs drops the sign of the start month, and the stepped months are
                        // always positive 1–12, so a negative month on the start is not carried
                        // into later entries.
                        int lunarMonth = Math.abs(last.get(802));
                        int lunarDay = last.get(803);
                        cursor.set(Calendar.YEAR, lunarYear);
                        cursor.set(Calendar.MONTH, lunarMonth - 1);
                        cursor.set(Calendar.DAY_OF_MONTH, 1);
                        // Each pass rebuilds cursor from the running lunar year and month, because
                        // the end of the pass overwrites cursor with the solar date of the step.
                        for (int n = 0; n < endRepN - 1; n++) {
                            cursor.set(Calendar.YEAR, lunarYear);
                            cursor.set(Calendar.MONTH, lunarMonth - 1);
                            cursor.set(Calendar.DAY_OF_MONTH, 1);
                            cursor.add(Calendar.MONTH, spaN);
                            lunarYear = cursor.get(Calendar.YEAR);
                            lunarMonth = cursor.get(Calendar.MONTH) + 1;
                            LunarDate step = new LunarDate();
                            step.set(801, cursor.get(Calendar.YEAR));
                            step.set(802, cursor.get(Calendar.MONTH) + 1);
                            // The month length is looked up for the stepped lunar year and month,
                            // and the wanted day is clamped to it.
                            int monthDays = LunarDate.daysInLunarMonth(cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1);
                            if (monthDays >= lunarDay) {
                                step.set(803, lunarDay);
                            } else {
                                step.set(803, monthDays);
                            }
                            // cursor now holds the solar date of this occurrence, which is what
                            // the entry records.
                            cursor.set(Calendar.YEAR, step.get(Calendar.YEAR));
                            cursor.set(Calendar.MONTH, step.get(Calendar.MONTH));
                            cursor.set(Calendar.DAY_OF_MONTH, step.get(Calendar.DAY_OF_MONTH));
                            RepeatDayEntity next = new RepeatDayEntity();
                            next.setrIsN(1);
                            next.setNowRepN(n + 1);
                            next.setTimeY(cursor.get(Calendar.YEAR));
                            next.setTimeM(cursor.get(Calendar.MONTH) + 1);
                            next.setTimeD(cursor.get(Calendar.DAY_OF_MONTH));
                            calc.repeatDays.add(next);
                        }
                    }
                    last = new LunarDate(cursor);
                }
                lunarDate = last;
            } else if (4 == rb.getRepId()) {
                // Lunar repId 4 is handed entirely to calc with spaN and endRepN, and the date it
                // returns is kept as lunarDate.
                lunarDate = calc.generateLunarCountRepeats(lunarDate, rb.getSpaN(), rb.getEndRepN());
            }
            // Copies the final lunar anchor's solar date into the returned calendar; if repId
            // matched none of 1–4 this is simply the start date.
            today.set(Calendar.YEAR, lunarDate.get(Calendar.YEAR));
            today.set(Calendar.MONTH, lunarDate.get(Calendar.MONTH));
            today.set(Calendar.DAY_OF_MONTH, lunarDate.get(Calendar.DAY_OF_MONTH));
        } else {
            // Solar reminders step the local calendar itself, so after each loop it already holds
            // the last occurrence, which is returned.
            if (1 == rb.getRepId()) {
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                calc.repeatDays.clear();
                if (1 == endRepN) {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                } else {
                    // For a multi-date run the first entry is made with newRepeatDay(0, 0) rather
                    // than the (1, 0) of the single-date case, and later entries also carry rIsN
                    // 0.
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(0, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                    int n = 0;
                    while (n < endRepN - 1) {
                        today.add(Calendar.DAY_OF_MONTH, spaN);
                        RepeatDayEntity next = new RepeatDayEntity();
                        next.setrIsN(0);
                        n++;
                        next.setNowRepN(n);
                        next.setTimeY(today.get(Calendar.YEAR));
                        next.setTimeM(today.get(Calendar.MONTH) + 1);
                        next.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                        calc.repeatDays.add(next);
                    }
                }
            } else if (2 == rb.getRepId()) {
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                calc.repeatDays.clear();
                if (1 == endRepN) {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                } else {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(0, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                    int n = 0;
                    while (n < endRepN - 1) {
                        today.add(Calendar.DAY_OF_MONTH, spaN * 7);
                        RepeatDayEntity next = new RepeatDayEntity();
                        next.setrIsN(0);
                        n++;
                        next.setNowRepN(n);
                        next.setTimeY(today.get(Calendar.YEAR));
                        next.setTimeM(today.get(Calendar.MONTH) + 1);
                        next.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                        calc.repeatDays.add(next);
                    }
                }
            } else if (3 == rb.getRepId()) {
                int spaN = rb.getSpaN();
                int endRepN = rb.getEndRepN();
                calc.repeatDays.clear();
                if (1 == endRepN) {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(1, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                } else {
                    RepeatDayEntity rd = CalendarUtils.newRepeatDay(0, 0);
                    rd.setTimeY(today.get(Calendar.YEAR));
                    rd.setTimeM(today.get(Calendar.MONTH) + 1);
                    rd.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                    calc.repeatDays.add(rd);
                    int n = 0;
                    while (n < endRepN - 1) {
                        // Calendar.add on MONTH clamps to the month's end, and later steps keep
                        // the clamped day. Day 31 of January plus one month gives the last day of
                        // February, and one more month gives the 28th or 29th of March, not the
                        // 31st.
                        today.add(Calendar.MONTH, spaN);
                        RepeatDayEntity next = new RepeatDayEntity();
                        next.setrIsN(0);
                        n++;
                        next.setNowRepN(n);
                        next.setTimeY(today.get(Calendar.YEAR));
                        next.setTimeM(today.get(Calendar.MONTH) + 1);
                        next.setTimeD(today.get(Calendar.DAY_OF_MONTH));
                        calc.repeatDays.add(next);
                    }
                }
            } else if (4 == rb.getRepId()) {
                // The helper's return value is dropped; the method returns the local calendar as
                // it stands after the call.
                calc.generateFixedCountRepeats(today,
                        rb.getSpaN(), rb.getEndRepN());
            }
        }
        return today;
    }

    // ==================== nextOccurrenceText ====================
    public String nextOccurrenceText(RemindBean rb) {
        repeatCount = 0;
        nextDate = Calendar.getInstance();
        CalendarUtils.clearTime(nextDate);
        nextDate = calc.resetToStartOfDay(nextDate);
        nextDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        nextDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        nextDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        // When the day difference between startDate and today is zero or positive, the start
        // itself counts as the next occurrence and the start label is returned.
        int result = calc.daysBetweenCalendars(startDate, today);
        if (result >= 0) {
            rb.setNextY(nextDate.get(Calendar.YEAR));
            rb.setNextM(nextDate.get(Calendar.MONTH) + 1);
            rb.setNextD(nextDate.get(Calendar.DAY_OF_MONTH));
            return startLabel;
        }
        StringBuffer buffer = new StringBuffer();
        if (1 == rb.getIsN()) {
            // Lunar formatting needs a LunarDate; each branch below replaces lunarDate with the
            // occurrence it finds.
            lunarDate = new LunarDate(nextDate);
            if ("sr".equals(rb.getrType()) || "jnr".equals(rb.getrType())) {
                lunarDate = calc.findNextLunarOccurrence(today, lunarDate, 1);
            } else {
                if (0 != rb.getRepId()) {
                    if (1 == rb.getRepId()) {
                        LunarDate found = lunarDate;
                        int spaN = rb.getSpaN();
                        Calendar cursor = Calendar.getInstance();
                        cursor.set(Calendar.YEAR, found.get(Calendar.YEAR));
                        cursor.set(Calendar.MONTH, found.get(Calendar.MONTH));
                        cursor.set(Calendar.DAY_OF_MONTH, found.get(Calendar.DAY_OF_MONTH));
                        // foundIndex starts at 1 and keeps that value only if no step within the
                        // cap reaches today.
                        calc.foundIndex = 1;
                        // The search is capped at 73000 steps, about 200 years when spaN is 1. If
                        // the cap is hit, found stays at the start date.
                        for (int n = 0; n < 73000; n++) {
                            cursor.add(Calendar.DAY_OF_MONTH, spaN);
                            // cursor carries the current time of day while today is at midnight,
                            // so a step that lands on today's date already passes this test.
                            if (cursor.getTimeInMillis() >= today.getTimeInMillis()) {
                                found = new LunarDate();
                                found.set(Calendar.YEAR, cursor.get(Calendar.YEAR));
                                found.set(Calendar.MONTH, cursor.get(Calendar.MONTH));
                                found.set(Calendar.DAY_OF_MONTH, cursor.get(Calendar.DAY_OF_MONTH));
                                // n counts from 0 for the first step after the start. With spaN 10
                                // and today 25 days after the start, the steps land at +10, +20
                                // and +30, so foundIndex is 2.
                                calc.foundIndex = n;
                                break;
                            }
                        }
                        lunarDate = found;
                    } else if (2 == rb.getRepId()) {
                        LunarDate found = lunarDate;
                        int spaN = rb.getSpaN();
                        Calendar cursor = Calendar.getInstance();
                        cursor.set(Calendar.YEAR, found.get(Calendar.YEAR));
                        cursor.set(Calendar.MONTH, found.get(Calendar.MONTH));
                        cursor.set(Calendar.DAY_OF_MONTH, found.get(Calendar.DAY_OF_MONTH));
                        calc.foundIndex = 1;
                        for (int n = 0; n < 73000; n++) {
                            // Same search, but stepping spaN weeks at a time.
                            cursor.add(Calendar.DAY_OF_MONTH, spaN * 7);
                            if (cursor.getTimeInMillis() >= today.getTimeInMillis()) {
                                found = new LunarDate();
                                found.set(Calendar.YEAR, cursor.get(Calendar.YEAR));
                                found.set(Calendar.MONTH, cursor.get(Calendar.MONTH));
                                found.set(Calendar.DAY_OF_MONTH, cursor.get(Calendar.DAY_OF_MONTH));
                                calc.foundIndex = n;
                                break;
                            }
                        }
                        lunarDate = found;
                    } else if (3 == rb.getRepId()) {
                        LunarDate origin = lunarDate;
                        LunarDate found = origin;
                        int spaN = rb.getSpaN();
                        // The day-based monthly search repeats the jump-and-clamp stepping of
                        // lastRepeatDate, testing only after each full group of spaN jumps.
                        if (calc.dayBasedRepeat) {
                            int lunarDay = origin.get(803);
                            Calendar cursor = Calendar.getInstance();
                            cursor.set(Calendar.YEAR, origin.get(Calendar.YEAR));
                            cursor.set(Calendar.MONTH, origin.get(Calendar.MONTH));
                            cursor.set(Calendar.DAY_OF_MONTH, origin.get(Calendar.DAY_OF_MONTH));
                            LunarDate step = new LunarDate();
                            calc.foundIndex = 1;
                            for (int n = 0; n < 73000; n++) {
                                for (int k = 0; k < spaN; k++) {
                                    // 跳到下一个农历月，再按当月天数限定农历日
                                    cursor.add(Calendar.DAY_OF_MONTH, lunarDay <= 10 ? 35 : lunarDay <= 20 ? 25 : 15);
                                    step.set(Calendar.YEAR, cursor.get(Calendar.YEAR));
                                    step.set(Calendar.MONTH, cursor.get(Calendar.MONTH));
                                    step.set(Calendar.DAY_OF_MONTH, cursor.get(Calendar.DAY_OF_MONTH));
                                    step.set(803, 1);
                                    int monthDays = LunarDate.daysInLunarMonth(step.get(801), step.get(802));
                                    if (monthDays >= lunarDay) {
                                        step.set(803, lunarDay);
                                    } else {
                                        step.set(803, monthDays);
                                    }
                                    cursor.set(Calendar.YEAR, step.get(Calendar.YEAR));
                                    cursor.set(Calendar.MONTH, step.get(Calendar.MONTH));
                                    cursor.set(Calendar.DAY_OF_MONTH, step.get(Calendar.DAY_OF_MONTH));
                                }
                                // The test uses step, which holds the pinned lunar day reached by
                                // the group's last jump.
                                if (step.getTimeInMillis() >= today.getTimeInMillis()) {
                                    calc.foundIndex = n;
                                    // found takes the reused step object itself; the break right
                                    // after stops it from being moved again.
                                    found = step;
                                    break;
                                }
                            }
                        } else {
                            // Unlike in lastRepeatDate, cursor here is never overwritten with a
                            // solar date, so each addition of spaN months steps the lunar year and
                            // month numbers directly.
                            int lunarYear = origin.get(801);
                            int lunarMonth = Math.abs(origin.get(802));
                            int lunarDay = origin.get(803);
                            Calendar cursor = Calendar.getInstance();
                            cursor.set(Calendar.YEAR, lunarYear);
                            cursor.set(Calendar.MONTH, lunarMonth - 1);
                            cursor.set(Calendar.DAY_OF_MONTH, 1);
                            calc.foundIndex = 1;
                            for (int n = 0; n < 73000; n++) {
                                cursor.add(Calendar.MONTH, spaN);
                                LunarDate step = new LunarDate();
                                step.set(801, cursor.get(Calendar.YEAR));
                                step.set(802, cursor.get(Calendar.MONTH) + 1);
                                int monthDays = LunarDate.daysInLunarMonth(cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1);
                                if (monthDays >= lunarDay) {
                                    step.set(803, lunarDay);
                                } else {
                                    step.set(803, monthDays);
                                }
                                // step's own millis decide the match, since cursor holds lunar
                                // numbers and not a real solar date.
                                if (step.getTimeInMillis() >= today.getTimeInMillis()) {
                                    calc.foundIndex = n;
                                    found = step;
                                    break;
                                }
                            }
                        }
                        lunarDate = found;
                    } else if (4 == rb.getRepId()) {
                        // Lunar repId 4 hands the search to calc, with spaN as the step.
                        lunarDate = calc.findNextLunarOccurrence(today, lunarDate,
                                rb.getSpaN());
                    }
                    // repeatCount takes the index found by whichever branch ran; for "sr" and
                    // "jnr" it stays 0.
                    repeatCount = calc.foundIndex;
                }
            }
            // Copies the found occurrence into nextDate so that buildAdvanceReminders can count
            // back from it.
            nextDate.set(Calendar.YEAR, lunarDate.get(Calendar.YEAR));
            nextDate.set(Calendar.MONTH, lunarDate.get(Calendar.MONTH));
            nextDate.set(Calendar.DAY_OF_MONTH, lunarDate.get(Calendar.DAY_OF_MONTH));
            rb.setNextY(lunarDate.get(Calendar.YEAR));
            rb.setNextM(lunarDate.get(Calendar.MONTH) + 1);
            rb.setNextD(lunarDate.get(Calendar.DAY_OF_MONTH));
            // Lunar label: the lunar year in Chinese digits, then the signed month label and the
            // day name. LUNAR_DAY_NAMES is indexed by the lunar day number itself.
            buffer.append(DateHelper2.getInstance().toChineseDigits(lunarDate.get(801))).append("年")
                    .append(DateHelper2.getInstance().getSignedLabel(lunarDate.get(802))).append("月")
                    .append(Constants.LUNAR_DAY_NAMES[lunarDate.get(803)]);
        } else {
            if ("sr".equals(rb.getrType()) || "jnr".equals(rb.getrType())) {
                // Solar "sr" and "jnr" pass today, the start and a step of 1 to calc, and its
                // result replaces nextDate.
                nextDate = calc.advanceYearsUntil(today, nextDate, 1);
            } else {
                if (0 != rb.getRepId()) {
                    if (1 == rb.getRepId()) {
                        int spaN = rb.getSpaN();
                        calc.foundIndex = 1;
                        for (int n = 0; n < 73000; n++) {
                            // Solar searches step nextDate in place. nextDate and today are both
                            // at midnight, so a match needs a date on or after today's date.
                            nextDate.add(Calendar.DAY_OF_MONTH, spaN);
                            if (nextDate.getTimeInMillis() >= today.getTimeInMillis()) {
                                calc.foundIndex = n;
                                break;
                            }
                        }
                    } else if (2 == rb.getRepId()) {
                        int spaN = rb.getSpaN();
                        calc.foundIndex = 1;
                        for (int n = 0; n < 73000; n++) {
                            nextDate.add(Calendar.DAY_OF_MONTH, spaN * 7);
                            if (nextDate.getTimeInMillis() >= today.getTimeInMillis()) {
                                calc.foundIndex = n;
                                break;
                            }
                        }
                    } else if (3 == rb.getRepId()) {
                        int spaN = rb.getSpaN();
                        calc.foundIndex = 1;
                        for (int n = 0; n < 73000; n++) {
                            // Month steps keep Calendar's end-of-month clamping, so a start on the
                            // 31st drifts to the 30th or earlier after a short month.
                            nextDate.add(Calendar.MONTH, spaN);
                            if (nextDate.getTimeInMillis() >= today.getTimeInMillis()) {
                                calc.foundIndex = n;
                                break;
                            }
                        }
                    } else if (4 == rb.getRepId()) {
                        nextDate = calc.advanceYearsUntil(today, nextDate, rb.getSpaN());
                    }
                    repeatCount = calc.foundIndex;
                }
            }
            // The bean's next fields are written on every path, including the early return, so
            // they match nextDate.
            rb.setNextY(nextDate.get(Calendar.YEAR));
            rb.setNextM(nextDate.get(Calendar.MONTH) + 1);
            rb.setNextD(nextDate.get(Calendar.DAY_OF_MONTH));
            // Solar label in the form year年month月day日, with plain numbers and no zero padding.
            buffer.append(nextDate.get(Calendar.YEAR)).append("年")
                    .append((nextDate.get(Calendar.MONTH) + 1)).append("月")
                    .append(nextDate.get(Calendar.DAY_OF_MONTH)).append("日");
        }
        return this.nextLabel = buffer.toString();
    }

    // ==================== buildAdvanceReminders ====================
    public List<RemindTimeBean> buildAdvanceReminders(RemindBean rb) {
        AdvanceEntity advanceEntity = new AdvanceEntity();
        advanceEntity.setrNum(rb.getNum());
        advanceEntity.setDayTime(nextDate.getTimeInMillis());
        advanceEntity.setRemDays(rb.getRemD());
        advanceEntity.setRemH(rb.getRemH());
        advanceEntity.setRemM(rb.getRemM());
        String remDays = advanceEntity.getRemDays();
        List<RemindTimeBean> deList = new ArrayList<>();
        if (!TextUtils.isEmpty(remDays)) {
            List<String> remTimes = Arrays.asList(remDays.split(","));
            // A remD made only of commas splits to an empty array, which this check skips.
            if (remTimes.size() > 0) {
                for (String s : remTimes) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(advanceEntity.getDayTime()));
                    // Subtracting from the day of month relies on lenient Calendar rollover. With
                    // nextDate on the 3rd of March and offset 5 the day becomes -2, which
                    // normalises to 26 February in a 28-day February.
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.get(Calendar.DAY_OF_MONTH)
                                    - Integer.parseInt(s));
                    RemindTimeBean rbt = new RemindTimeBean();
                    // Each reminder time gets its own id string from AppState.timeRange.
                    rbt.setNum(String.valueOf(AppState.timeRange.nextId()));
                    rbt.setrNum(advanceEntity.getrNum());
                    rbt.setDistanceDay(s);
                    rbt.setTimeY(calendar.get(Calendar.YEAR));
                    rbt.setTimeM(calendar.get(Calendar.MONTH) + 1);
                    rbt.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
                    rbt.setTimeH(advanceEntity.getRemH());
                    rbt.setTimeF(advanceEntity.getRemM());
                    deList.add(rbt);
                }
            }
        }
        return deList;
    }

    // ==================== startDateText ====================
    public String startDateText(RemindBean rb) {
        StringBuffer buffer = new StringBuffer();
        startDate = Calendar.getInstance();
        CalendarUtils.clearTime(startDate);
        startDate = calc.resetToStartOfDay(startDate);

        if (1 == rb.getIsN()) {
            if (1 == rb.getIsY()) {
                DateFields df = new DateFields();
                df.year = rb.getTimeY();
                // A positive month is used as is; a zero or negative month sets df.enabled and
                // passes its absolute value, so the sign acts as a flag for the converter.
                if (rb.getTimeM() > 0) {
                    df.enabled = false;
                    df.month = rb.getTimeM();
                } else {
                    df.enabled = true;
                    df.month = Math.abs(rb.getTimeM());
                }
                df.day = rb.getTimeD();
                DateParts sd = LunarConverter.lunarToSolar(df);
                startDate.set(Calendar.YEAR, sd.year);
                startDate.set(Calendar.MONTH, sd.month - 1);
                startDate.set(Calendar.DAY_OF_MONTH, sd.day);
                // The label shows the stored lunar values, not the converted solar date;
                // LUNAR_DAY_NAMES is indexed by timeD directly.
                buffer.append(DateHelper2.getInstance().toChineseDigits(rb.getTimeY())).append("年")
                        .append(DateHelper2.getInstance().getSignedLabel(rb.getTimeM())).append("月")
                        .append(Constants.LUNAR_DAY_NAMES[rb.getTimeD()]);
            } else {
                Calendar changeC = Calendar.getInstance();
                // 判断是否设置了创建时间
                boolean haveDate = false;
                long cTimeL = 0;
                // cTime is read as epoch milliseconds; any parse failure falls back to the today
                // field.
                if (!TextUtils.isEmpty(rb.getcTime())) {
                    try {
                        cTimeL = Long.parseLong(rb.getcTime());
                        haveDate = true;
                    } catch (Exception e) {
                        haveDate = false;
                    }
                }
                if (haveDate) {
                    changeC.setTime(new Date(cTimeL));
                } else {
                    // changeC then refers to the today field itself; it is only read from here on.
                    changeC = today;
                }
                // 将公历日期转换为农历日期进行农历创建
                DateParts todayC = new DateParts();
                todayC.year = changeC.get(Calendar.YEAR);
                todayC.month = changeC.get(Calendar.MONTH) + 1;
                todayC.day = changeC.get(Calendar.DAY_OF_MONTH);
                // Only the lunar year of the creation date is kept, and the stored lunar month and
                // day are placed in that year. Early in a solar year, before the lunar new year,
                // that lunar year is one less than the solar year.
                int lunarYear = LunarConverter.solarToLunar(todayC).year;
                DateFields df = new DateFields();
                df.year = lunarYear;
                if (rb.getTimeM() > 0) {
                    df.enabled = false;
                    df.month = rb.getTimeM();
                } else {
                    df.enabled = true;
                    df.month = Math.abs(rb.getTimeM());
                }
                df.day = rb.getTimeD();
                DateParts sd = LunarConverter.lunarToSolar(df);
                // 结果
                startDate.set(Calendar.YEAR, sd.year);
                startDate.set(Calendar.MONTH, sd.month - 1);
                startDate.set(Calendar.DAY_OF_MONTH, sd.day);
                buffer.append(DateHelper2.getInstance().toChineseDigits(lunarYear)).append("年")
                        .append(DateHelper2.getInstance().getSignedLabel(rb.getTimeM())).append("月")
                        .append(Constants.LUNAR_DAY_NAMES[rb.getTimeD()]);
            }
        } else {
            // With isY 1 the stored year is used; otherwise the year of the creation time, or of
            // today, is combined with the stored month and day.
            if (1 == rb.getIsY()) {
                startDate.set(Calendar.YEAR, rb.getTimeY());
            } else {
                Calendar changeC = Calendar.getInstance();
                // 判断是否设置了创建时间
                boolean haveDate = false;
                long cTimeL = 0;
                if (!TextUtils.isEmpty(rb.getcTime())) {
                    try {
                        cTimeL = Long.parseLong(rb.getcTime());
                        haveDate = true;
                    } catch (Exception e) {
                        haveDate = false;
                    }
                }
                if (haveDate) {
                    changeC.setTime(new Date(cTimeL));
                } else {
                    changeC = today;
                }
                startDate.set(Calendar.YEAR, changeC.get(Calendar.YEAR));
            }
            // Month and day are set after the year, and lenient Calendar rolls an impossible day
            // forward: month 2 day 30 in a 28-day February gives 2 March.
            startDate.set(Calendar.MONTH, rb.getTimeM() - 1);
            startDate.set(Calendar.DAY_OF_MONTH, rb.getTimeD());
            buffer.append(startDate.get(Calendar.YEAR)).append("年")
                    .append((startDate.get(Calendar.MONTH) + 1)).append("月")
                    .append(startDate.get(Calendar.DAY_OF_MONTH)).append("日");
        }
        startLabel = buffer.toString();
        return startLabel;
    }

    // ==================== applyEndRule ====================
    public void applyEndRule(RemindBean rb) {
        Calendar newEnd;
        if (rb.getEndRepId() != 0) {
            // Has end condition, calculate end date
            if (1 == rb.getEndRepId()) {
                resolveEndDate(rb);
            } else if (2 == rb.getEndRepId()) {
                lastRepeatDate(rb);
            }
        } else {
            // No end condition, set to 2100
            newEnd = Calendar.getInstance();
            CalendarUtils.clearTime(newEnd);
            newEnd = calc.resetToStartOfDay(newEnd);
            // Calendar months start at 0, so MONTH 11 with day 31 is the last day of the year.
            newEnd.set(Calendar.YEAR, 2100);
            newEnd.set(Calendar.MONTH, 11);
            newEnd.set(Calendar.DAY_OF_MONTH, 31);

            Calendar calculatedDate = Calendar.getInstance();
            CalendarUtils.clearTime(calculatedDate);
            calculatedDate = calc.resetToStartOfDay(calculatedDate);
            calculatedDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            calculatedDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
            calculatedDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));

            if (1 == rb.getIsN()) {
                lunarDate = new LunarDate(calculatedDate);
                if (1 == rb.getRepId()) {
                    calc.generateLunarDayRepeats(lunarDate,
                            rb.getSpaN(), newEnd);
                } else if (2 == rb.getRepId()) {
                    calc.generateLunarWeekRepeats(lunarDate,
                            rb.getSpaN(), newEnd);
                } else if (3 == rb.getRepId()) {
                    // Lunar month repeats are given no end date here, unlike the other three
                    // units.
                    calc.generateRepeatsWithLimit(lunarDate,
                            rb.getSpaN());
                } else if (4 == rb.getRepId()) {
                    calc.generateLunarUntilRepeats(lunarDate, rb.getSpaN(), newEnd);
                }
            } else {
                if (1 == rb.getRepId()) {
                    calc.generateDayRepeats(calculatedDate,
                            rb.getSpaN(), newEnd);
                } else if (2 == rb.getRepId()) {
                    calc.generateWeekRepeats(calculatedDate,
                            rb.getSpaN(), newEnd);
                } else if (3 == rb.getRepId()) {
                    calc.generateMonthRepeats(calculatedDate,
                            rb.getSpaN(), newEnd);
                } else if (4 == rb.getRepId()) {
                    calc.generateYearRepeats(calculatedDate,
                            rb.getSpaN(), newEnd);
                }
            }
        }
    }

    // ==================== resolveEndDate ====================
    public Calendar resolveEndDate(RemindBean rb) {
        Calendar newEnd = Calendar.getInstance();
        CalendarUtils.clearTime(newEnd);
        newEnd = calc.resetToStartOfDay(newEnd);
        newEnd.set(Calendar.YEAR, rb.getEndRepY());
        // The bean stores months as 1–12, while Calendar expects 0–11.
        newEnd.set(Calendar.MONTH, rb.getEndRepM() - 1);
        newEnd.set(Calendar.DAY_OF_MONTH, rb.getEndRepD());

        Calendar calculatedDate = Calendar.getInstance();
        CalendarUtils.clearTime(calculatedDate);
        calculatedDate = calc.resetToStartOfDay(calculatedDate);
        calculatedDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        calculatedDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        calculatedDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));

        if (1 == rb.getIsN()) {
            lunarDate = new LunarDate(calculatedDate);
            if (1 == rb.getRepId()) {
                lunarDate = calc.generateLunarDayRepeats(lunarDate,
                        rb.getSpaN(), newEnd);
            } else if (2 == rb.getRepId()) {
                lunarDate = calc.generateLunarWeekRepeats(lunarDate,
                        rb.getSpaN(), newEnd);
            } else if (3 == rb.getRepId()) {
                lunarDate = calc.generateRepeatsWithLimit(lunarDate,
                        rb.getSpaN());
            } else if (4 == rb.getRepId()) {
                lunarDate = calc.generateLunarUntilRepeats(lunarDate, rb.getSpaN(), newEnd);
            }
            // Lunar results are copied back as solar year, month and day, so both branches return
            // a plain Calendar.
            calculatedDate.set(Calendar.YEAR, lunarDate.get(Calendar.YEAR));
            calculatedDate.set(Calendar.MONTH, lunarDate.get(Calendar.MONTH));
            calculatedDate.set(Calendar.DAY_OF_MONTH, lunarDate.get(Calendar.DAY_OF_MONTH));
        } else {
            if (1 == rb.getRepId()) {
                calculatedDate = calc.generateDayRepeats(calculatedDate,
                        rb.getSpaN(), newEnd);
            } else if (2 == rb.getRepId()) {
                calculatedDate = calc.generateWeekRepeats(calculatedDate,
                        rb.getSpaN(), newEnd);
            } else if (3 == rb.getRepId()) {
                calculatedDate = calc.generateMonthRepeats(calculatedDate,
                        rb.getSpaN(), newEnd);
            } else if (4 == rb.getRepId()) {
                calculatedDate = calc.generateYearRepeats(calculatedDate,
                        rb.getSpaN(), newEnd);
            }
        }
        return calculatedDate;
    }

    // ==================== applyMaxRepeat ====================
    public void applyMaxRepeat(RemindBean rb) {
        Calendar calculatedDate = Calendar.getInstance();
        CalendarUtils.clearTime(calculatedDate);
        calculatedDate = calc.resetToStartOfDay(calculatedDate);
        calculatedDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        calculatedDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        calculatedDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));

        if (1 == rb.getIsN()) {
            lunarDate = new LunarDate(calculatedDate);
            lunarDate = calc.generateLunarCountRepeats(lunarDate, 1, maxRepeat);
        } else {
            calc.generateFixedCountRepeats(calculatedDate, 1, maxRepeat);
        }
    }

    /**
     * Returns the nextDate object itself; it is null until nextOccurrenceText runs, and again
     * after reset.
     */
    public Calendar getNextDate() { return nextDate; }

    /**
     * Puts a new Calendar, cleared to midnight of the current day, into today and returns it;
     * later comparisons and the cTime fallback in startDateText read this value.
     */
    public Calendar refreshToday() {
        today = null;
        today = Calendar.getInstance();
        CalendarUtils.clearTime(today);
        today = calc.resetToStartOfDay(today);
        return today;
    }

    /**
     * Empties both labels, nulls startDate and nextDate, and refreshes today; startDateText must
     * run again before any method that reads startDate.
     */
    public void reset() {
        startLabel = "";
        nextLabel = "";
        startDate = null;
        nextDate = null;
        refreshToday();
    }

    // ==================== buildSpecialDays ====================
    public List<RepeatDayEntity> buildSpecialDays(RemindBean rb) {
        // 限制最大年份为2100年（用于 e100 生成）
        Calendar end = Calendar.getInstance();
        CalendarUtils.clearTime(end);
        end = calc.resetToStartOfDay(end);
        end.set(Calendar.YEAR, 2100);
        end.set(Calendar.MONTH, 11);
        end.set(Calendar.DAY_OF_MONTH, 31);

        List<RepeatDayEntity> rlds = new ArrayList<>();
        if ("zdsr".equals(rb.getrType())) {
            if (1 == rb.getIsSpec() && !TextUtils.isEmpty(rb.getSpecD())) {
                List<String> removeTimes = Arrays.asList(rb.getSpecD().split(","));
                for (String s : removeTimes) {
                    if ("e100".equals(s)) {
                        // e100: 一直持续
                        rlds.addAll(calc.buildSpecialDayList(startDate, rb.getIsN(), "start", end));
                    } else {
                        // 其他：仅特殊日期
                        rlds.add(calc.createSpecialDay(startDate, rb.getIsN(), "start",
                                Integer.parseInt(s)));
                    }
                }
            }
        } else if ("sr".equals(rb.getrType())) {
            if (1 == rb.getIsSpec() && !TextUtils.isEmpty(rb.getSpecD())) {
                List<String> removeTimes = Arrays.asList(rb.getSpecD().split(","));
                for (String s : removeTimes) {
                    if ("e100".equals(s)) {
                        // e100: 一直持续
                        rlds.addAll(calc.buildSpecialDayList(startDate, rb.getIsN(), "start", end));
                    } else {
                        // 其他：仅特殊日期
                        rlds.add(calc.createSpecialDay(startDate, rb.getIsN(), "start",
                                Integer.parseInt(s)));
                    }
                }
            }
        } else if ("jnr".equals(rb.getrType())) {
            if (1 == rb.getIsSpec() && !TextUtils.isEmpty(rb.getSpecD())) {
                List<String> removeTimes = Arrays.asList(rb.getSpecD().split(","));
                for (String s : removeTimes) {
                    if ("e100".equals(s)) {
                        // e100: 一直持续
                        rlds.addAll(calc.buildSpecialDayList(startDate, rb.getIsN(), "start", end));
                    } else {
                        // 其他：仅特殊日期
                        rlds.add(calc.createSpecialDay(startDate, rb.getIsN(), "start",
                                Integer.parseInt(s)));
                    }
                }
            }
        }
        // Stamping happens after collection, so entries from the e100 list and from single tokens
        // all get the same name, number and type.
        for (RepeatDayEntity rd : rlds) {
            rd.setrName(rb.getName());
            rd.setrNum(rb.getNum());
            rd.setrType(rb.getrType());
        }
        return rlds;
    }

    /**
     * Returns the startDate object itself; it is null until startDateText runs, and again after
     * reset.
     */
    public Calendar getStartDate() { return startDate; }
}
