/*
 * Converts between Gregorian dates and the Chinese lunar calendar for lunar years 1900 to 2100,
 * and finds the date of each of the 24 solar terms. Every conversion passes through a day count
 * since 1970-01-01: dayNumber and civil map between that count and a Gregorian date. The static
 * block at the end builds NEW_YEAR_DAYS from the month lengths in LUNAR_INFO, so solarToLunar and
 * lunarToSolar only step month by month from a new-year day. Solar terms are found by adjusting a
 * guessed day until the sun's apparent longitude reaches the term's angle; the same block stores
 * every term's day of the year in SOLAR_TERM_DAYS when the class loads.
 */
package app.calendar.lunar;

/**
 * 农历数据与换算：农历 1900–2100 年的大小月与闰月（公开的标准农历表），以及按太阳视黄经计算的二十四节气。
 * Days are counted as day numbers since 1970-01-01, so no java.time is needed.
 */
public class LunarCalendar {

    /**
     * Lunar years outside MIN_YEAR..MAX_YEAR make info throw IllegalArgumentException, and every
     * month-length lookup goes through info.
     */
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    /**
     * One entry per lunar year from 1900: bits 15..4 mark the 30-day months 1..12 (bit 15 is
     * month 1), bit 16 a 30-day leap month, bits 3..0 the leap month (0 when there is none).
     */
    public static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520};                                                                                  // 2100

    /**
     * 二十四节气，从小寒起，按一年中的先后排列：序号 n 的节气在太阳视黄经 (285 + 15n) 度时交节。
     */
    public static final String[] SOLAR_TERM_NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分",
            "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑",
            "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    /**
     * Day number of each lunar new year, 1900 to 2101 (the last one ends 2100).
     */
    public static final int[] NEW_YEAR_DAYS = new int[MAX_YEAR - MIN_YEAR + 2];

    /**
     * Day of the solar year (1 = January 1) of every solar term, 24 per year from 1900 to 2100,
     * at index (year - 1900) * 24 + n.
     */
    public static final int[] SOLAR_TERM_DAYS = new int[(MAX_YEAR - MIN_YEAR + 1) * 24];

    /**
     * 某农历年的闰月，0 表示无闰月。
     */
    public static int leapMonthOf(int year) {
        // The low four bits hold the number of the month the leap month follows: a value of 4
        // means 闰四月 comes right after month 4.
        return info(year) & 0xf;
    }

    /**
     * 闰月天数，无闰月为 0。
     */
    public static int leapMonthDays(int year) {
        // Bit 16 gives the leap month's length, so it is read only when a leap month exists;
        // otherwise the answer is 0.
        if (leapMonthOf(year) == 0) {
            return 0;
        }
        return (info(year) & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 某农历年正常（非闰）月份的天数。
     */
    public static int monthDays(int year, int month) {
        // Month m is tested at bit 16 - m: 0x10000 >> 1 is 0x8000 (bit 15) for month 1, and
        // 0x10000 >> 12 is 0x10 (bit 4) for month 12. Month 0 would test bit 16, the leap-month
        // flag, so month must be 1..12.
        return (info(year) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * Twelve regular months of 29 or 30 days plus the leap month, if any. NEW_YEAR_DAYS adds these
     * totals together year by year.
     */
    public static int yearDays(int year) {
        int sum = leapMonthDays(year);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(year, m);
        }
        return sum;
    }

    /**
     * 选择器的月份列（1 起）换算为农历月：闰月之后的列退一，闰月本身为负数，例如闰四月的年份第 5 列为 -4。
     */
    public static int toLunarMonth(int column, int leapMonth) {
        // With leapMonth 4, columns 1..4 map to months 1..4, column 5 maps to -4, column 6 maps to
        // 5, and column 13 maps to 12. With no leap month the column is returned unchanged.
        if (leapMonth == 0 || column <= leapMonth) {
            return column;
        }
        if (column == leapMonth + 1) {
            return -leapMonth;
        }
        return column - 1;
    }

    /**
     * 公历转农历，返回 {农历年, 月, 日, 是否闰月(1/0)}；超出 1900–2100 农历年时抛出 IllegalArgumentException。
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // The check uses day numbers, so accepted solar dates run from 1900-01-31 (lunar
        // 1900-01-01) to the day before the lunar new year of 2101.
        int dayNumber = dayNumber(year, month, day);
        if (dayNumber < NEW_YEAR_DAYS[0] || dayNumber >= NEW_YEAR_DAYS[NEW_YEAR_DAYS.length - 1]) {
            throw new IllegalArgumentException("date out of lunar range: " + year + "-" + month + "-" + day);
        }
        int lunarYear = MIN_YEAR;
        // Linear scan for the last lunar year whose new-year day is on or before the date. The
        // range check above keeps the index inside the array.
        while (NEW_YEAR_DAYS[lunarYear - MIN_YEAR + 1] <= dayNumber) {
            lunarYear++;
        }
        // offset is a 0-based count of days since the lunar new year. Months are taken off in
        // order, with the leap month right after the regular month of the same number. For
        // example, offset 0 gives {year, 1, 1, 0}.
        int offset = dayNumber - NEW_YEAR_DAYS[lunarYear - MIN_YEAR];
        int leap = leapMonthOf(lunarYear);
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, offset + 1, 0};
            }
            offset -= days;
            if (m == leap) {
                days = leapMonthDays(lunarYear);
                if (offset < days) {
                    return new int[]{lunarYear, m, offset + 1, 1};
                }
                offset -= days;
            }
        }
        // Reached only if the month lengths added up to less than the year's span, which the way
        // NEW_YEAR_DAYS is built rules out.
        throw new IllegalStateException();
    }

    /**
     * 农历转公历，返回 {年, 月, 日}。该年无此闰月时按正常月份算；日子超过月长时顺延到下月。
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        // month must be positive; callers pass Math.abs and the leap flag. A year out of range
        // throws from info, through leapMonthOf, before NEW_YEAR_DAYS is indexed.
        int leap = leapMonthOf(year);
        int dayNumber = NEW_YEAR_DAYS[year - MIN_YEAR];
        // Adds the length of each month before the target month, and of the leap month when it
        // comes before the target.
        for (int m = 1; m < month; m++) {
            dayNumber += monthDays(year, m);
            if (m == leap) {
                dayNumber += leapMonthDays(year);
            }
        }
        // A leap month follows its regular month, so that regular month's days are skipped too. If
        // isLeap is set but the year has no such leap month, this is skipped and the regular month
        // is used.
        if (isLeap && month == leap) {
            dayNumber += monthDays(year, month);
        }
        // day is not clamped: day 30 of a 29-day month lands on the first day of the next month.
        return civil(dayNumber + day - 1);
    }

    /**
     * 某公历年第 n 个节气（0 为小寒）的日期，以北京时间计，返回 {月, 日}。
     */
    public static int[] solarTerm(int year, int n) {
        // civil gives {year, month, day}; only the month and day are returned.
        int[] date = civil(solarTermDay(year, n));
        return new int[]{date[1], date[2]};
    }

    /**
     * Day number of the Beijing date on which the sun's apparent longitude reaches 285 + 15n
     * degrees in the given solar year.
     */
    public static int solarTermDay(int year, int n) {
        // For example, n = 0 (小寒) gives 285 degrees, n = 5 (春分) gives 360 % 360 = 0, and n = 23
        // (冬至) gives 630 % 360 = 270.
        double target = (285 + 15 * n) % 360;
        // Julian ephemeris day of January 6 of that year at 0h, plus the mean step between terms.
        double jde = dayNumber(year, 1, 6) + 2440587.5 + n * 15.2184;
        // Each of the five rounds turns the angle still missing into days, at 365.2422/360 (about
        // 1.0146) days per degree. The error is wrapped into [-180, 180) so the step across 0
        // degrees at 春分 stays small: a target of 0 and a sun at 359.5 give a raw error of -359.5,
        // which wraps to 0.5.
        for (int i = 0; i < 5; i++) {
            double diff = target - sunLongitude(jde);
            diff = diff - 360 * Math.floor((diff + 180) / 360);
            jde += diff * 365.2422 / 360;
        }
        // Subtracting ΔT turns ephemeris time into universal time. Adding 0.5 moves the Julian
        // day's start from noon to midnight, and 8/24 shifts to Beijing time. For example, JD
        // 2440587.5 gives floor(2440588) - 2440588 = 0, which is 1970-01-01.
        double jd = jde - deltaT(year) / 86400.0;
        return (int) Math.floor(jd + 0.5 + 8 / 24.0) - 2440588;
    }

    /**
     * Apparent geocentric longitude of the sun in degrees at a Julian ephemeris day: the Earth's
     * heliocentric longitude from the truncated VSOP87 series (Meeus, Astronomical Algorithms,
     * ch. 25 and appendix III), turned to FK5, with nutation and aberration.
     */
    public static double sunLongitude(double jde) {
        // tau is in Julian millennia from J2000 and t in Julian centuries. L is a polynomial in
        // tau, evaluated nested, whose coefficients are the six series; dividing by 1e8 gives
        // radians.
        double tau = (jde - 2451545.0) / 365250;
        double t = tau * 10;
        double l = (series(EARTH_L0, tau) + tau * (series(EARTH_L1, tau) + tau * (series(EARTH_L2, tau)
                + tau * (series(EARTH_L3, tau) + tau * (series(EARTH_L4, tau) + tau * series(EARTH_L5, tau)))))) / 1e8;
        // Adding 180 degrees turns the Earth's heliocentric longitude into the sun's geocentric
        // one.
        double theta = Math.toDegrees(l) + 180;
        double omega = Math.toRadians(125.04452 - 1934.136261 * t);
        double sunMean = Math.toRadians(280.4665 + 36000.7698 * t);
        double moonMean = Math.toRadians(218.3165 + 481267.8813 * t);
        double nutation = -17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * sunMean)
                - 0.23 * Math.sin(2 * moonMean) + 0.21 * Math.sin(2 * omega);
        // The FK5 correction, nutation and aberration are all in arcseconds, so their sum is
        // divided by 3600 to get degrees.
        double lambda = theta + (-0.09033 + nutation - 20.4898) / 3600;
        // Brings the result into [0, 360).
        return lambda - 360 * Math.floor(lambda / 360);
    }

    /**
     * Sums A cos(B + C tau) over the rows of one series.
     */
    static double series(double[][] terms, double tau) {
        double sum = 0;
        for (double[] term : terms) {
            sum += term[0] * Math.cos(term[1] + term[2] * tau);
        }
        return sum;
    }

    /**
     * TT minus UT in seconds, interpolated from observed values (to 2020) and the usual
     * extrapolation beyond.
     */
    static double deltaT(int year) {
        // Linear interpolation between the two rows around the year. Years before 1910 use the
        // 1900 to 1910 segment, and years after 2100 extend the 2050 to 2100 segment. For example,
        // 2025 gives 69.4 + 23.6 * 5 / 30, about 73.3 seconds.
        for (int i = 1; i < DELTA_T.length; i++) {
            if (year <= DELTA_T[i][0] || i == DELTA_T.length - 1) {
                double[] a = DELTA_T[i - 1];
                double[] b = DELTA_T[i];
                return a[1] + (b[1] - a[1]) * (year - a[0]) / (b[0] - a[0]);
            }
        }
        return 0;
    }

    /**
     * Rows are {year, ΔT in seconds}, in increasing year order, as deltaT's scan needs.
     */
    static final double[][] DELTA_T = {{1900, -2.7}, {1910, 10.4}, {1920, 21.2}, {1930, 24.0},
            {1940, 24.3}, {1950, 29.1}, {1960, 33.2}, {1970, 40.2}, {1980, 50.5}, {1990, 56.9},
            {2000, 63.8}, {2010, 66.1}, {2020, 69.4}, {2050, 93.0}, {2100, 203.0}};

    /**
     * Earth's heliocentric longitude, VSOP87 truncated: rows of {A, B, C} for A cos(B + C tau),
     * in 1e-8 radian, tau in Julian millennia from J2000.
     */
    static final double[][] EARTH_L0 = {
            {175347046, 0, 0}, {3341656, 4.6692568, 6283.0758500}, {34894, 4.62610, 12566.15170},
            {3497, 2.7441, 5753.3849}, {3418, 2.8289, 3.5231}, {3136, 3.6277, 77713.7715},
            {2676, 4.4181, 7860.4194}, {2343, 6.1352, 3930.2097}, {1324, 0.7425, 11506.7698},
            {1273, 2.0371, 529.6910}, {1199, 1.1096, 1577.3435}, {990, 5.233, 5884.927},
            {902, 2.045, 26.298}, {857, 3.508, 398.149}, {780, 1.179, 5223.694}, {753, 2.533, 5507.553},
            {505, 4.583, 18849.228}, {492, 4.205, 775.523}, {357, 2.920, 0.067}, {317, 5.849, 11790.629},
            {284, 1.899, 796.298}, {271, 0.315, 10977.079}, {243, 0.345, 5486.778}, {206, 4.806, 2544.314},
            {205, 1.869, 5573.143}, {202, 2.458, 6069.777}, {156, 0.833, 213.299}, {132, 3.411, 2942.463},
            {126, 1.083, 20.775}, {115, 0.645, 0.980}, {103, 0.636, 4694.003}, {102, 0.976, 15720.839},
            {102, 4.267, 7.114}, {99, 6.21, 2146.17}, {98, 0.68, 155.42}, {86, 5.98, 161000.69},
            {85, 1.30, 6275.96}, {85, 3.67, 71430.70}, {80, 1.81, 17260.15}, {79, 3.04, 12036.46},
            {75, 1.76, 5088.63}, {74, 3.50, 3154.69}, {74, 4.68, 801.82}, {70, 0.83, 9437.76},
            {62, 3.98, 8827.39}, {61, 1.82, 7084.90}, {57, 2.78, 6286.60}, {56, 4.39, 14143.50},
            {56, 3.47, 6279.55}, {52, 0.19, 12139.55}, {52, 1.33, 1748.02}, {51, 0.28, 5856.48},
            {49, 0.49, 1194.45}, {41, 5.37, 8429.24}, {41, 2.40, 19651.05}, {39, 6.17, 10447.39},
            {37, 6.04, 10213.29}, {37, 2.57, 1059.38}, {36, 1.71, 2352.87}, {36, 1.78, 6812.77},
            {33, 0.59, 17789.85}, {30, 0.44, 83996.85}, {30, 2.74, 1349.87}, {25, 3.16, 4690.48}};

    /**
     * Same row layout as EARTH_L0; this series is multiplied by tau once in sunLongitude.
     */
    static final double[][] EARTH_L1 = {
            {628331966747.0, 0, 0}, {206059, 2.678235, 6283.075850}, {4303, 2.6351, 12566.1517},
            {425, 1.590, 3.523}, {119, 5.796, 26.298}, {109, 2.966, 1577.344}, {93, 2.59, 18849.23},
            {72, 1.14, 529.69}, {68, 1.87, 398.15}, {67, 4.41, 5507.55}, {59, 2.89, 5223.69},
            {56, 2.17, 155.42}, {45, 0.40, 796.30}, {36, 0.47, 775.52}, {29, 2.65, 7.11}, {21, 5.34, 0.98},
            {19, 1.85, 5486.78}, {19, 4.97, 213.30}, {17, 2.99, 6275.96}, {16, 0.03, 2544.31},
            {16, 1.43, 2146.17}, {15, 1.21, 10977.08}, {12, 2.83, 1748.02}, {12, 3.26, 5088.63},
            {12, 5.27, 1194.45}, {12, 2.08, 4694.00}, {11, 0.77, 553.57}, {10, 1.30, 6286.60},
            {10, 4.24, 1349.87}, {9, 2.70, 242.73}, {9, 5.64, 951.72}, {8, 5.30, 2352.87},
            {6, 2.65, 9437.76}, {6, 4.67, 4690.48}};

    /**
     * Multiplied by tau squared in sunLongitude.
     */
    static final double[][] EARTH_L2 = {
            {52919, 0, 0}, {8720, 1.0721, 6283.0758}, {309, 0.867, 12566.152}, {27, 0.05, 3.52},
            {16, 5.19, 26.30}, {16, 3.68, 155.42}, {10, 0.76, 18849.23}, {9, 2.06, 77713.77},
            {7, 0.83, 775.52}, {5, 4.66, 1577.34}, {4, 1.03, 7.11}, {4, 3.44, 5573.14}, {3, 5.14, 796.30},
            {3, 6.05, 5507.55}, {3, 1.19, 242.73}, {3, 6.12, 529.69}, {3, 0.31, 398.15}, {3, 2.28, 553.57},
            {2, 4.38, 5223.69}, {2, 3.75, 0.98}};

    /**
     * Multiplied by tau cubed.
     */
    static final double[][] EARTH_L3 = {
            {289, 5.844, 6283.076}, {35, 0, 0}, {17, 5.49, 12566.15}, {3, 5.20, 155.42}, {1, 4.72, 3.52},
            {1, 5.30, 18849.23}, {1, 5.97, 242.73}};

    /**
     * Multiplied by tau to the fourth.
     */
    static final double[][] EARTH_L4 = {
            {114, 3.142, 0}, {8, 4.13, 6283.08}, {1, 3.84, 12566.15}};

    /**
     * Multiplied by tau to the fifth.
     */
    static final double[][] EARTH_L5 = {
            {1, 3.14, 0}};

    /**
     * Days since 1970-01-01 of a proleptic Gregorian date.
     */
    public static int dayNumber(int year, int month, int day) {
        // Counting years from March makes February, with its leap day, the last month. Example:
        // 1970-01-01 gives y 1969, era 4, yoe 369, doy 306, doe 135080, and 584388 + 135080 -
        // 719468 = 0.
        int y = month <= 2 ? year - 1 : year;
        // Keeps the era division rounding down for negative years.
        int era = (y >= 0 ? y : y - 399) / 400;
        int yoe = y - era * 400;
        int doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /**
     * The Gregorian {year, month, day} of a day number.
     */
    public static int[] civil(int dayNumber) {
        // Inverse of dayNumber, again in March-based years of 400-year eras. Day 0 gives era 4,
        // doe 135080, yoe 369, doy 306 and mp 10, so month 10 - 9 = 1, day 1, and year 369 + 1600
        // + 1 = 1970.
        int z = dayNumber + 719468;
        int era = (z >= 0 ? z : z - 146096) / 146097;
        int doe = z - era * 146097;
        int yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        int doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        int mp = (5 * doy + 2) / 153;
        int d = doy - (153 * mp + 2) / 5 + 1;
        int m = mp < 10 ? mp + 3 : mp - 9;
        int y = yoe + era * 400 + (m <= 2 ? 1 : 0);
        return new int[]{y, m, d};
    }

    /**
     * This bounds check is the single place where an out-of-range lunar year is rejected.
     */
    public static int info(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new IllegalArgumentException("lunar year out of range: " + year);
        }
        return LUNAR_INFO[year - MIN_YEAR];
    }

    // Runs after the tables above are set, since static initialisers run in text order.
    static {
        // Lunar 1900-01-01 is 1900-01-31.
        NEW_YEAR_DAYS[0] = dayNumber(1900, 1, 31);
        // Each entry is the previous new-year day plus that year's length; the last index, 201,
        // holds the lunar new year of 2101.
        for (int y = MIN_YEAR; y <= MAX_YEAR; y++) {
            NEW_YEAR_DAYS[y - MIN_YEAR + 1] = NEW_YEAR_DAYS[y - MIN_YEAR] + yearDays(y);
        }
        // 201 years times 24 terms gives 4824 solarTermDay calls at class load. Subtracting
        // January 1 and adding 1 makes January 1 count as day 1.
        for (int y = MIN_YEAR; y <= MAX_YEAR; y++) {
            int jan1 = dayNumber(y, 1, 1);
            for (int n = 0; n < 24; n++) {
                SOLAR_TERM_DAYS[(y - MIN_YEAR) * 24 + n] = solarTermDay(y, n) - jan1 + 1;
            }
        }
    }
}
