/*
 * Builds lists of reminder occurrence dates, and formats, converts and classifies single dates.
 * Every generate* method clears the shared repeatDays list and refills it with RepeatDayEntity
 * rows. Each row holds a Calendar year, a 1-based month and a day, and most rows also carry a
 * running nowRepN. Most of these methods return the last date they recorded, so a caller reads
 * repeatDays right after the call and before the next one. Solar variants step a Calendar by days,
 * weeks, months or years until the next step passes an end date or a count runs out. Lunar
 * variants step through LunarDate and clamp the lunar day to each month's length, while
 * dayBasedRepeat, foundIndex and yearLimitReached pass choices and extra results between caller
 * and searches.
 */
package app.reminder;

import app.base.StoragePaths;
import app.calendar.cell.LunarDate;

import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatDayEntity;

import common.util.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期计算器
 * 负责各种日期计算、转换、重复逻辑等功能
 */
public class DateCalculator {

    public SimpleDateFormat dateFormat;
    /**
     * Output of every generate* method: it is cleared at the start of each call and refilled, so a
     * caller must read or copy it before the next call on the same instance.
     */
    public List<RepeatDayEntity> repeatDays;
    /**
     * Output of buildSpecialDayList, which clears it on each call and returns this same list
     * object.
     */
    public List<RepeatDayEntity> specialDays;
    public Date anchorDate;
    public Date today;
    
    /**
     * Set by advanceYearsUntil and findNextLunarOccurrence to the zero-based index of the step
     * that reached the target; it stays 1 when the search runs out of steps.
     */
    public int foundIndex = 1;
    /**
     * Selects which branch generateRepeatsWithLimit and findNextLunarOccurrence take; each branch
     * notes how it steps.
     */
    public boolean dayBasedRepeat = true;
    /**
     * Set by generateRepeatsWithLimit when a step lands past Calendar year 2100, and reset to
     * false only at the start of that method.
     */
    public boolean yearLimitReached = false;

    /**
     * Day of each month (index 0 = January) from which the next entry of ZODIAC_SIGNS applies;
     * read by getZodiacSign.
     */
    public static final int[] ZODIAC_CUTOFF_DAYS = {20, 19, 21, 20, 21,
            22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries with the same sign first and last, so getZodiacSign can index by month (up
     * to 12) for late-December dates without wrapping.
     */
    public static final String[] ZODIAC_SIGNS = {"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座"};

    /**
     * Only the two output lists are created here; the date and format fields stay null until
     * assigned from outside.
     */
    public DateCalculator() {
        this.repeatDays = new ArrayList<>();
        this.specialDays = new ArrayList<>();
    }

    /**
     * 格式化日期为字符串
     */
    public String formatDate(GlcTimeEntity timeEntity) {
        // Returns an empty string unless getIsY() is 1; otherwise the text is year, month and day
        // with Chinese suffixes, always in solar terms.
        if (1 == timeEntity.getIsY()) {
            int year ;
            int month ;
            int day ;
            
            if (1 == timeEntity.getIsN()) {
                // 农历日期需要先转换为阳历
                DateFields dateFields = new DateFields();
                dateFields.year = timeEntity.getTimeY();
                // A negative stored month sets the enabled flag, and its magnitude is the month
                // number, so -4 becomes month 4 with enabled set.
                if (timeEntity.getTimeM() < 0) {
                    dateFields.enabled = true;
                }
                dateFields.month = Math.abs(timeEntity.getTimeM());
                dateFields.day = timeEntity.getTimeD();
                
                DateParts dateParts = LunarConverter.lunarToSolar(dateFields);
                year = dateParts.year;
                month = dateParts.month;
                day = dateParts.day;
            } else {
                // 阳历日期直接使用
                year = timeEntity.getTimeY();
                month = timeEntity.getTimeM();
                day = timeEntity.getTimeD();
            }
            
            // Example: solar fields 2024, 5, 3 give the text 2024年5月3日.
            return new StringBuffer()
                    .append(year).append("年")
                    .append(month).append("月")
                    .append(day).append("日")
                    .toString();
        }
        return "";
    }

    /**
     * 格式化农历日期为易读字符串
     */
    public String formatLunarDisplay(GlcTimeEntity timeEntity) {
        // Same gate as formatDate: any getIsY() other than 1 gives an empty string.
        if (1 == timeEntity.getIsY()) {
            int year;
            int month;
            int day;
            
            if (timeEntity.getIsN() == 0) {
                // 阳历日期需要先转换为农历
                DateParts dateParts = new DateParts();
                dateParts.year = timeEntity.getTimeY();
                dateParts.month = timeEntity.getTimeM();
                dateParts.day = timeEntity.getTimeD();
                
                DateFields lunarFields = LunarConverter.solarToLunar(dateParts);
                year = lunarFields.year;
                // A converted date with enabled set becomes a negative month, the same signed form
                // stored lunar dates use, and that is what getSignedLabel receives.
                month = lunarFields.enabled ? 0 - lunarFields.month : lunarFields.month;
                day = lunarFields.day;
            } else {
                // 农历日期直接使用
                year = timeEntity.getTimeY();
                month = timeEntity.getTimeM();
                day = timeEntity.getTimeD();
            }
            
            // The day is used directly as an index into LUNAR_DAY_NAMES, so it must lie within
            // that array's bounds.
            return new StringBuffer()
                    .append(DateHelper2.getInstance().toChineseDigits(year)).append("年")
                    .append(DateHelper2.getInstance().getSignedLabel(month)).append("月")
                    .append(StoragePaths.LUNAR_DAY_NAMES[day])
                    .toString();
        }
        return "";
    }

    /**
     * 将日历重置到当天00:00:00
     */
    public Calendar resetToStartOfDay(Calendar calendar) {
        // A null argument is replaced by a new Calendar for now, passed through
        // CalendarUtils.normalize; a non-null one is changed in place and the same object is
        // returned.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            CalendarUtils.normalize(calendar);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 计算两个时间戳之间的天数差
     */
    public int daysBetween(long laterTime, long earlierTime) {
        // Divides by 86,400,000 ms using integer division, which truncates toward zero: 36 hours
        // gives 1 and minus 36 hours gives -1.
        return (int) ((laterTime - earlierTime) / (1000 * 3600 * 24));
    }

    /**
     * 计算日历对象之间的天数差
     */
    public int daysBetweenCalendars(Calendar laterCal, Calendar earlierCal) {
        // Uses the full timestamps, so the time of day counts; reset both calendars with
        // resetToStartOfDay first to count whole calendar days.
        return daysBetween(laterCal.getTimeInMillis(), earlierCal.getTimeInMillis());
    }

    /**
     * 生成特殊日列表（如100天、200天等重复）
     */
    public List<RepeatDayEntity> buildSpecialDayList(Calendar startDate, int isLunar, 
                                                      String specialType, Calendar endDate) {
        // The list is rebuilt from scratch and is the object returned, so a later call empties a
        // list an earlier caller may still hold.
        specialDays.clear();
        // Only year, month and day are copied and the time is then zeroed, so startDate itself is
        // left unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        calendar = resetToStartOfDay(calendar);
        
        // Each pass adds 100 days before recording, so the first entry is start + 100 with
        // specialDay 100. The entry is added before the end check, so the list ends with the first
        // date past endDate. Example: start 2024-01-01 and end 2024-05-01 give 2024-04-10 (100)
        // and 2024-07-19 (200), then the loop stops.
        for (int i = 1; i < 9999999; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 100);
            RepeatDayEntity specialDay = new RepeatDayEntity();
            specialDay.setrIsN(isLunar);
            specialDay.setIsSpecial(1);
            specialDay.setSpecialDay(i * 100);
            specialDay.setSpecialType(specialType);
            specialDay.setTimeY(calendar.get(Calendar.YEAR));
            specialDay.setTimeM(calendar.get(Calendar.MONTH) + 1);
            specialDay.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
            specialDays.add(specialDay);
            if (endDate.before(calendar)) {
                break;
            }
        }
        return specialDays;
    }

    /**
     * 生成按天重复列表（每隔N天）
     */
    public Calendar generateDayRepeats(Calendar startDate, int dayInterval, Calendar endDate) {
        repeatDays.clear();
        Calendar tempCal = Calendar.getInstance();
        // calendar is startDate itself, so the caller's startDate is advanced in place and ends
        // one interval past the last recorded date.
        Calendar calendar = startDate;
        // Each pass records the current date and then steps. It stops once the next date is after
        // endDate and returns tempCal, the last recorded date. The start is always recorded, even
        // when it is already past endDate. Example: start Jan 1, interval 10 and end Jan 25 record
        // Jan 1, 11 and 21 with nowRepN 0 to 2, and return Jan 21.
        for (int i = 0; i < 9999999; i++) {
            tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            RepeatDayEntity repeatDay = new RepeatDayEntity();
            repeatDay.setrIsN(0);
            repeatDay.setNowRepN(i);
            repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
            repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            calendar.add(Calendar.DATE, dayInterval);
            if (endDate.before(calendar)) {
                return tempCal;
            }
        }
        return calendar;
    }

    /**
     * 生成农历按天重复列表
     */
    public LunarDate generateLunarDayRepeats(LunarDate startLunar, int dayInterval, Calendar endDate) {
        repeatDays.clear();
        // The start's Calendar date fields are copied into a plain Calendar, so the interval
        // counts ordinary solar days and startLunar is not modified.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        Calendar tempCal = Calendar.getInstance();
        for (int i = 0; i < 9999999; i++) {
            // Any exception ends the run and returns the last recorded date instead of
            // propagating.
            try {
                tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                RepeatDayEntity repeatDay = new RepeatDayEntity();
                repeatDay.setrIsN(1);
                repeatDay.setNowRepN(i);
                repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
                repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
                repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
                repeatDays.add(repeatDay);
                calendar.add(Calendar.DAY_OF_MONTH, dayInterval);
                if (endDate.before(calendar)) {
                    return new LunarDate(tempCal);
                }
            } catch (Exception e) {
                return new LunarDate(tempCal);
            }
        }
        return new LunarDate(calendar);
    }

    /**
     * 生成按月重复列表
     */
    public Calendar generateMonthRepeats(Calendar startDate, int monthInterval, Calendar endDate) {
        repeatDays.clear();
        Calendar calendar = Calendar.getInstance();
        // tempCal is startDate itself, so the caller's calendar is advanced in place.
        Calendar tempCal = startDate;
        for (int i = 0; i < 9999999; i++) {
            calendar.set(Calendar.YEAR, tempCal.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, tempCal.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, tempCal.get(Calendar.DAY_OF_MONTH));
            RepeatDayEntity repeatDay = new RepeatDayEntity();
            repeatDay.setrIsN(0);
            repeatDay.setNowRepN(i);
            repeatDay.setTimeY(calendar.get(Calendar.YEAR));
            repeatDay.setTimeM(calendar.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            // Calendar.add clamps the day to the target month, and later steps continue from the
            // clamped day: Jan 31, 2024 with interval 1 gives Feb 29, then Mar 29 and Apr 29.
            tempCal.add(Calendar.MONTH, monthInterval);
            // Returns calendar, the last recorded date, once the next step passes endDate.
            if (endDate.before(tempCal)) {
                return calendar;
            }
        }
        return tempCal;
    }

    /**
     * 生成限制年数的农历重复列表
     */
    public LunarDate generateRepeatsWithLimit(LunarDate startLunar, int repeatCount) {
        repeatDays.clear();
        // yearLimitReached and an exception are the only ways out of the loop, so the flag is
        // cleared here to keep an earlier run's true from ending this one at once.
        yearLimitReached = false;
        Calendar calendar = Calendar.getInstance();
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        tempCal.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        tempCal.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        // Day-based branch: each of the repeatCount steps jumps a fixed number of solar days into
        // the next lunar month, then snaps to the start's lunar day.
        if (dayBasedRepeat) {
            // 字段 801/802/803 分别为农历年、月（负数为闰月）、日
            int dayOfMonth = startLunar.get(803);
            calendar.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
            LunarDate lunarDate = new LunarDate();
            for (int i = 0; i < 9999999; i++) {
                try {
                    tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                    RepeatDayEntity repeatDay = new RepeatDayEntity();
                    repeatDay.setrIsN(1);
                    repeatDay.setNowRepN(i);
                    repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
                    repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
                    repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
                    repeatDays.add(repeatDay);
                    // The jump size depends on the lunar day, so for any day from 1 to 30 it lands
                    // inside the following lunar month of 29 or 30 days. Day 8 plus 35 lands on
                    // day 13 or 14, day 15 plus 25 on day 10 or 11, and day 25 plus 15 on day 10
                    // or 11.
                    for (int j = 0; j < repeatCount; j++) {
                        if (dayOfMonth <= 10) {
                            calendar.add(Calendar.DAY_OF_MONTH, 35);
                        } else if (dayOfMonth <= 20) {
                            calendar.add(Calendar.DAY_OF_MONTH, 25);
                        } else {
                            calendar.add(Calendar.DAY_OF_MONTH, 15);
                        }
                        lunarDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                        lunarDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                        lunarDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                        // Passing year 2100 only raises the flag; the remaining steps still run,
                        // and the occurrence that crossed the limit is never recorded.
                        if (lunarDate.get(Calendar.YEAR) > 2100) {
                            yearLimitReached = true;
                        }
                        // The day is set to 1, then to the start's lunar day clamped to this
                        // month's length. A start on day 30 therefore falls on day 29 in a 29-day
                        // month and returns to 30 where a month allows it.
                        lunarDate.set(803, 1);
                        int daysInMonth = LunarDate.daysInMonth(lunarDate.get(801), 
                                                                 lunarDate.get(802));
                        if (daysInMonth >= dayOfMonth) {
                            lunarDate.set(803, dayOfMonth);
                        } else {
                            lunarDate.set(803, daysInMonth);
                        }
                        // The snapped date is copied back into calendar so the next jump starts
                        // from it.
                        calendar.set(Calendar.YEAR, lunarDate.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, lunarDate.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH, lunarDate.get(Calendar.DAY_OF_MONTH));
                    }
                    if (yearLimitReached) {
                        // Returns the date recorded in this pass and leaves yearLimitReached true
                        // for the caller to read.
                        return new LunarDate(tempCal);
                    }
                } catch (Exception e) {
                    return new LunarDate(tempCal);
                }
            }
        } else {
            // Month-based branch: a plain Calendar holds the lunar year and month only as a
            // counter, so add(MONTH, repeatCount) rolls over years; lunar month 11 plus 3 gives
            // month 2 of the next lunar year. Math.abs drops the leap sign, so steps use ordinary
            // months.
            int year = startLunar.get(801);
            int month = Math.abs(startLunar.get(802));
            int dayOfMonth = startLunar.get(803);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // solarCal starts as the start's solar date, so the first row is the start itself;
            // after that it holds each computed occurrence.
            Calendar solarCal = (Calendar) tempCal.clone();
            for (int i = 0; i < 9999999; i++) {
                try {
                    tempCal.set(Calendar.YEAR, solarCal.get(Calendar.YEAR));
                    tempCal.set(Calendar.MONTH, solarCal.get(Calendar.MONTH));
                    tempCal.set(Calendar.DAY_OF_MONTH, solarCal.get(Calendar.DAY_OF_MONTH));
                    RepeatDayEntity repeatDay = new RepeatDayEntity();
                    repeatDay.setrIsN(1);
                    repeatDay.setNowRepN(i);
                    repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
                    repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
                    repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
                    repeatDays.add(repeatDay);
                    calendar.add(Calendar.MONTH, repeatCount);
                    LunarDate lunarDate = new LunarDate();
                    lunarDate.set(801, calendar.get(Calendar.YEAR));
                    lunarDate.set(802, calendar.get(Calendar.MONTH) + 1);
                    if (lunarDate.get(Calendar.YEAR) > 2100) {
                        yearLimitReached = true;
                    }
                    // The length comes from the counter's year and 1-based month, which is the
                    // ordinary lunar month the step landed in.
                    int daysInMonth = LunarDate.daysInMonth(calendar.get(Calendar.YEAR), 
                                                             calendar.get(Calendar.MONTH) + 1);
                    if (daysInMonth >= dayOfMonth) {
                        lunarDate.set(803, dayOfMonth);
                    } else {
                        lunarDate.set(803, daysInMonth);
                    }
                    solarCal.set(Calendar.YEAR, lunarDate.get(Calendar.YEAR));
                    solarCal.set(Calendar.MONTH, lunarDate.get(Calendar.MONTH));
                    solarCal.set(Calendar.DAY_OF_MONTH, lunarDate.get(Calendar.DAY_OF_MONTH));
                    if (yearLimitReached) {
                        return new LunarDate(tempCal);
                    }
                } catch (Exception e) {
                    return new LunarDate(tempCal);
                }
            }
        }
        return new LunarDate(calendar);
    }

    /**
     * 生成按周重复列表
     */
    public Calendar generateWeekRepeats(Calendar startDate, int weekInterval, Calendar endDate) {
        repeatDays.clear();
        Calendar tempCal = Calendar.getInstance();
        // calendar is startDate itself and is advanced in place.
        Calendar calendar = startDate;
        tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 9999999; i++) {
            tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            RepeatDayEntity repeatDay = new RepeatDayEntity();
            repeatDay.setrIsN(0);
            repeatDay.setNowRepN(i);
            repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
            repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            // Steps are 7 × weekInterval days, so interval 2 records every 14th day; the method
            // returns the last recorded date once the next one passes endDate.
            calendar.add(Calendar.DATE, 7 * weekInterval);
            if (endDate.before(calendar)) {
                return tempCal;
            }
        }
        return calendar;
    }

    /**
     * 生成农历按周重复列表
     */
    public LunarDate generateLunarWeekRepeats(LunarDate startLunar, int weekInterval, Calendar endDate) {
        repeatDays.clear();
        // Works on a copy of the start's solar date, so startLunar is untouched; the steps are
        // plain solar weeks.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        tempCal.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        tempCal.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 9999999; i++) {
            // Any exception stops the run and returns the last recorded date.
            try {
                tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                RepeatDayEntity repeatDay = new RepeatDayEntity();
                repeatDay.setrIsN(1);
                repeatDay.setNowRepN(i);
                repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
                repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
                repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
                repeatDays.add(repeatDay);
                calendar.add(Calendar.DATE, 7 * weekInterval);
                if (endDate.before(calendar)) {
                    return new LunarDate(tempCal);
                }
            } catch (Exception e) {
                return new LunarDate(tempCal);
            }
        }
        return new LunarDate(calendar);
    }

    /**
     * 生成固定次数的重复列表
     */
    public Calendar generateFixedCountRepeats(Calendar startDate, int yearInterval, int totalCount) {
        repeatDays.clear();
        // A count of 1 records only the start, through CalendarUtils.createRepeatDay(1, 0), and
        // returns startDate unchanged.
        if (1 == totalCount) {
            RepeatDayEntity repeatDay = CalendarUtils.createRepeatDay(1, 0);
            repeatDay.setTimeY(startDate.get(Calendar.YEAR));
            repeatDay.setTimeM(startDate.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(startDate.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            return startDate;
        } else {
            // Otherwise the first row comes from createRepeatDay(0, 0). A totalCount of 0 or below
            // also ends up here and gives just that one row, because the loop never runs.
            RepeatDayEntity repeatDay = CalendarUtils.createRepeatDay(0, 0);
            repeatDay.setTimeY(startDate.get(Calendar.YEAR));
            repeatDay.setTimeM(startDate.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(startDate.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            int count = 0;
            // Adds totalCount - 1 more rows numbered from 1, each yearInterval years after the
            // last, with startDate advanced in place to the final row. Feb 29 clamps: 2020-02-29
            // with interval 1 gives 2021-02-28 and 2022-02-28, and stays on the 28th.
            while (count < totalCount - 1) {
                startDate.add(Calendar.YEAR, yearInterval);
                RepeatDayEntity temp = new RepeatDayEntity();
                temp.setrIsN(0);
                temp.setNowRepN(++count);
                temp.setTimeY(startDate.get(Calendar.YEAR));
                temp.setTimeM(startDate.get(Calendar.MONTH) + 1);
                temp.setTimeD(startDate.get(Calendar.DAY_OF_MONTH));
                repeatDays.add(temp);
            }
        }
        return startDate;
    }

    /**
     * 生成按年重复列表
     */
    public Calendar generateYearRepeats(Calendar startDate, int yearInterval, Calendar endDate) {
        repeatDays.clear();
        Calendar tempCal = Calendar.getInstance();
        // calendar is startDate itself and is advanced in place.
        Calendar calendar = startDate;
        for (int i = 0; i < 9999999; i++) {
            tempCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            tempCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            tempCal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            RepeatDayEntity repeatDay = new RepeatDayEntity();
            repeatDay.setrIsN(0);
            repeatDay.setNowRepN(i);
            repeatDay.setTimeY(tempCal.get(Calendar.YEAR));
            repeatDay.setTimeM(tempCal.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(tempCal.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            // Year steps clamp the way month steps do, so a 2020-02-29 start gives 2021-02-28 and
            // then stays on the 28th, even in 2024.
            calendar.add(Calendar.YEAR, yearInterval);
            if (endDate.before(calendar)) {
                return tempCal;
            }
        }
        return calendar;
    }

    /**
     * 生成农历固定次数的重复列表
     */
    public LunarDate generateLunarCountRepeats(LunarDate startLunar, int yearInterval, int totalCount) {
        repeatDays.clear();
        // With a count of 1, only the start row is added and startLunar itself is returned.
        if (1 == totalCount) {
            RepeatDayEntity repeatDay = CalendarUtils.createRepeatDay(1, 0);
            repeatDay.setTimeY(startLunar.get(Calendar.YEAR));
            repeatDay.setTimeM(startLunar.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(startLunar.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            return startLunar;
        } else {
            // The first row holds the start's Calendar date; the following rows re-derive the same
            // lunar month and day in each later lunar year.
            RepeatDayEntity repeatDay = CalendarUtils.createRepeatDay(1, 0);
            repeatDay.setTimeY(startLunar.get(Calendar.YEAR));
            repeatDay.setTimeM(startLunar.get(Calendar.MONTH) + 1);
            repeatDay.setTimeD(startLunar.get(Calendar.DAY_OF_MONTH));
            repeatDays.add(repeatDay);
            int year = startLunar.get(801);
            // Math.abs folds a leap month into the ordinary month of the same number, so later
            // years use the ordinary month.
            int month = Math.abs(startLunar.get(802));
            int dayOfMonth = startLunar.get(803);
            LunarDate tempLunar = new LunarDate();
            int count = 0;
            // Runs totalCount - 1 times and numbers the rows from 1. For totalCount 0 or below
            // nothing runs, and the returned tempLunar has no lunar fields set.
            while (count < totalCount - 1) {
                year += yearInterval;
                try {
                    tempLunar.set(801, year);
                    tempLunar.set(802, month);
                    // Clamps the day to the month's length, so day 30 in a 29-day month becomes
                    // 29.
                    int daysInMonth = LunarDate.daysInMonth(year, month);
                    if (daysInMonth >= dayOfMonth) {
                        tempLunar.set(803, dayOfMonth);
                    } else {
                        tempLunar.set(803, daysInMonth);
                    }
                    RepeatDayEntity temp = new RepeatDayEntity();
                    temp.setrIsN(1);
                    temp.setNowRepN(++count);
                    // Rows store the Calendar fields of the lunar date, not its lunar year, month
                    // and day.
                    temp.setTimeY(tempLunar.get(Calendar.YEAR));
                    temp.setTimeM(tempLunar.get(Calendar.MONTH) + 1);
                    temp.setTimeD(tempLunar.get(Calendar.DAY_OF_MONTH));
                    repeatDays.add(temp);
                } catch (Exception e) {
                    return tempLunar;
                }
            }
            return tempLunar;
        }
    }

    /**
     * 生成农历重复到指定日期的列表
     */
    public LunarDate generateLunarUntilRepeats(LunarDate startLunar, int yearInterval, Calendar endDate) {
        repeatDays.clear();
        // calendar holds the date being recorded, mirrored from tempLunar, while tempLunar moves
        // on to the next candidate.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        int year = startLunar.get(801);
        int month = Math.abs(startLunar.get(802));
        int dayOfMonth = startLunar.get(803);
        LunarDate tempLunar = new LunarDate();
        tempLunar.set(Calendar.YEAR, startLunar.get(Calendar.YEAR));
        tempLunar.set(Calendar.MONTH, startLunar.get(Calendar.MONTH));
        tempLunar.set(Calendar.DAY_OF_MONTH, startLunar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 9999999; i++) {
            try {
                calendar.set(Calendar.YEAR, tempLunar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, tempLunar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, tempLunar.get(Calendar.DAY_OF_MONTH));
                RepeatDayEntity repeatDay = new RepeatDayEntity();
                repeatDay.setrIsN(1);
                repeatDay.setNowRepN(i);
                repeatDay.setTimeY(calendar.get(Calendar.YEAR));
                repeatDay.setTimeM(calendar.get(Calendar.MONTH) + 1);
                repeatDay.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
                repeatDays.add(repeatDay);
                // The next candidate is the same ordinary lunar month and day yearInterval lunar
                // years later, clamped to that month's length.
                year += yearInterval;
                tempLunar.set(801, year);
                tempLunar.set(802, month);
                int daysInMonth = LunarDate.daysInMonth(year, month);
                if (daysInMonth >= dayOfMonth) {
                    tempLunar.set(803, dayOfMonth);
                } else {
                    tempLunar.set(803, daysInMonth);
                }
                // Stops when the candidate is after endDate and returns the last recorded date, so
                // apart from the start no recorded date lies past endDate.
                if (endDate.before(tempLunar)) {
                    return new LunarDate(calendar);
                }
            } catch (Exception e) {
                return new LunarDate(calendar);
            }
        }
        return tempLunar;
    }

    /**
     * 快速前进到指定日期（按年）
     */
    public Calendar advanceYearsUntil(Calendar targetDate, Calendar startDate, int yearStep) {
        // foundIndex becomes the zero-based index of the step that reached the target, and stays 1
        // if 73,000 steps never do.
        foundIndex = 1;
        // startDate is advanced in place and returned.
        Calendar calendar = startDate;
        // The start itself is never tested, so the result is at least one step later. Example:
        // start 2000-05-01, target 2003-03-01 and step 1 reach 2001, then 2002, then 2003-05-01,
        // which is on or after the target, so foundIndex is 2.
        for (int i = 0; i < 73000; i++) {
            calendar.add(Calendar.YEAR, yearStep);
            if (calendar.getTimeInMillis() >= targetDate.getTimeInMillis()) {
                foundIndex = i;
                return calendar;
            }
        }
        return calendar;
    }

    /**
     * 查找下一个农历重复日期
     */
    public LunarDate findNextLunarOccurrence(Calendar targetDate, LunarDate lunarStart, int yearStep) {
        // Day-based branch: each candidate year checks the ordinary month and, if the year has
        // one, the leap month of the same number.
        if (dayBasedRepeat) {
            int year = lunarStart.get(801);
            int month = lunarStart.get(802);
            int dayOfMonth = lunarStart.get(803);
            // positiveMonth and negativeMonth are the ordinary and leap forms of the start's
            // month, whichever form the start used.
            int positiveMonth = Math.abs(month);
            int negativeMonth = 0 - positiveMonth;
            foundIndex = 1;
            // As in advanceYearsUntil, the first candidate is one yearStep after the start's lunar
            // year, and foundIndex is the zero-based step.
            for (int i = 0; i < 73000; i++) {
                LunarDate tempLunar = new LunarDate();
                LunarDate tempLeapLunar = new LunarDate();
                year += yearStep;
                tempLunar.set(801, year);
                tempLunar.set(802, positiveMonth);
                tempLeapLunar.set(801, year);
                tempLeapLunar.set(802, negativeMonth);
                int daysInMonth = LunarDate.daysInMonth(year, positiveMonth);
                if (daysInMonth >= dayOfMonth) {
                    tempLunar.set(803, dayOfMonth);
                } else {
                    tempLunar.set(803, daysInMonth);
                }
                int leapDaysInMonth = LunarDate.daysInMonth(year, negativeMonth);
                // A length of 0 is taken to mean the year has no such leap month.
                if (leapDaysInMonth != 0) {
                    if (leapDaysInMonth >= dayOfMonth) {
                        tempLeapLunar.set(803, dayOfMonth);
                    } else {
                        tempLeapLunar.set(803, leapDaysInMonth);
                    }
                    // A leap month follows the ordinary month of the same number, so if the leap
                    // date is before the target the ordinary one is too. When the leap date
                    // qualifies, the earlier ordinary date wins if it also qualifies.
                    if (tempLeapLunar.getTimeInMillis() >= targetDate.getTimeInMillis()) {
                        foundIndex = i;
                        if (tempLunar.getTimeInMillis() >= targetDate.getTimeInMillis()) {
                            return tempLunar;
                        }
                        return tempLeapLunar;
                    }
                } else if (tempLunar.getTimeInMillis() >= targetDate.getTimeInMillis()) {
                    foundIndex = i;
                    return tempLunar;
                }
            }
            // After 73,000 candidates without a hit, the original start is returned and foundIndex
            // stays 1.
            return lunarStart;
        } else {
            // Ordinary branch: only the ordinary month is tried, since a leap start is folded into
            // its ordinary month by Math.abs.
            int year = lunarStart.get(801);
            int month = Math.abs(lunarStart.get(802));
            int dayOfMonth = lunarStart.get(803);
            foundIndex = 1;
            for (int i = 0; i < 73000; i++) {
                LunarDate tempLunar = new LunarDate();
                year += yearStep;
                tempLunar.set(801, year);
                tempLunar.set(802, month);
                int daysInMonth = LunarDate.daysInMonth(year, month);
                if (daysInMonth >= dayOfMonth) {
                    tempLunar.set(803, dayOfMonth);
                } else {
                    tempLunar.set(803, daysInMonth);
                }
                if (tempLunar.getTimeInMillis() >= targetDate.getTimeInMillis()) {
                    foundIndex = i;
                    return tempLunar;
                }
            }
            return lunarStart;
        }
    }

    /**
     * 创建特殊日对象
     */
    public RepeatDayEntity createSpecialDay(Calendar startDate, int isLunar, 
                                             String specialName, int daysOffset) {
        // Copies only the date of startDate into a fresh Calendar at midnight, so startDate is not
        // changed. Example: daysOffset 1000 from 2024-01-01 gives 2026-09-27 with specialDay 1000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        calendar = resetToStartOfDay(calendar);
        calendar.add(Calendar.DATE, daysOffset);
        RepeatDayEntity specialDay = new RepeatDayEntity();
        specialDay.setrIsN(isLunar);
        specialDay.setIsSpecial(1);
        specialDay.setSpecialDay(daysOffset);
        specialDay.setSpecialType(specialName);
        specialDay.setTimeY(calendar.get(Calendar.YEAR));
        specialDay.setTimeM(calendar.get(Calendar.MONTH) + 1);
        specialDay.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
        return specialDay;
    }

    /**
     * 获取年份对应的生肖
     */
    public String getChineseZodiac(int year) {
        String zodiac = "";
        // Maps the year modulo 12, with 0 as the monkey, so 2020 % 12 = 4 gives 鼠. A negative year
        // gives a negative remainder, matches no case and yields an empty string.
        switch (year % 12) {
            case 0:
                zodiac = "猴";
                break;
            case 1:
                zodiac = "鸡";
                break;
            case 2:
                zodiac = "狗";
                break;
            case 3:
                zodiac = "猪";
                break;
            case 4:
                zodiac = "鼠";
                break;
            case 5:
                zodiac = "牛";
                break;
            case 6:
                zodiac = "虎";
                break;
            case 7:
                zodiac = "兔";
                break;
            case 8:
                zodiac = "龙";
                break;
            case 9:
                zodiac = "蛇";
                break;
            case 10:
                zodiac = "马";
                break;
            case 11:
                zodiac = "羊";
                break;
        }
        return zodiac;
    }

    /**
     * 根据月份日期获取星座
     */
    public String getZodiacSign(int month, int day) {
        // month is 1-based and must be 1 to 12. A day before the month's cutoff keeps the sign at
        // index month - 1, otherwise the next sign applies: March 20 is before 21 and gives 双鱼座,
        // March 21 gives 白羊座, and December 22 gives the trailing 摩羯座.
        if (day < ZODIAC_CUTOFF_DAYS[month - 1]) {
            return ZODIAC_SIGNS[month - 1];
        } else {
            return ZODIAC_SIGNS[month];
        }
    }

    /**
     * 判断闰年并返回天数
     */
    public int getDaysInYear(int year) {
        // Since && binds tighter than ||, a year is a leap year if divisible by 4 and not by 100,
        // or divisible by 400: 2024 and 2000 give 366, and 1900 gives 365.
        if (year % 4 == 0 && (year % 100 != 0) || year % 100 == 0 && year % 400 == 0) {
            return 366;
        }
        return 365;
    }
}
