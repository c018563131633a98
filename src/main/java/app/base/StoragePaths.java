package app.base;

import app.calendar.lunar.LunarCalendar;
import app.constant.LunarNames;

import cn.valnetec.days.database.HolidayDb;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's folders and the small tables that stand beside them.
 * <pre>
 * storageRoot            the app's external files folder ("" when no storage is mounted)
 *   ImportantDays/       rootDir; holds .nomedia and the notice file
 *     res/               pictures: backgrounds, day covers, avatars (names like "12_Bg.png")
 *     font/              font files
 *     backup/            backup files (.daysbak, .daysdat, .xls); dbDir, made at each start
 *     temp/              scratch files, emptied at each start
 *     cache/             downloads and the image cache
 *     share/             pictures made for sharing
 *     download/, doc/
 * </pre>
 * A backup zip holds the data file with res/ and font/ beside it, which is how restoring reads it.
 */
public class StoragePaths {

    public static String storageRoot = "";
    public static String rootDir = "";
    public static String dbDir = "";
    public static String cacheDir = "";
    public static String dataPath = "";

    /** Asked for before entering the app. */
    public static final String[] permissions = {PermissionConstants.STORAGE};
    /** Asked for before the app writes to or reads the system calendar. */
    public static final String[] storagePermission = {PermissionConstants.CALENDAR, PermissionConstants.STORAGE};

    /** Lunar day names, index 1 = 初一. */
    public static final String[] lunarDayNames = LunarNames.DAY_NAMES;
    public static final String[] LUNAR_DAY_NAMES = LunarNames.DAY_NAMES;
    public static final String[] dayNames = LunarNames.DAY_NAMES;
    public static final String[] labels = LunarNames.DAY_NAMES;
    /** Lunar month names, index 1 = the first month. */
    public static final String[] signedLabels = LunarNames.MONTH_NAMES;
    /** One character per decimal digit, for years such as 二〇二四. */
    public static final String[] chineseDigits = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Day of the year of each solar term, 24 a year from 1900. */
    public static final int[] solarTermDays = LunarCalendar.SOLAR_TERM_DAYS;

    static {
        init();
    }

    public static void init() {
        File external = Utils.getApp().getExternalFilesDir(null);
        storageRoot = external != null ? external.getAbsolutePath() : "";
        rootDir = storageRoot + "/ImportantDays";
        dbDir = rootDir + "/backup";
        cacheDir = rootDir + "/cache";
        dataPath = rootDir + "/res";
    }

    public static String getRootDir() {
        return getResDir();
    }

    public static String getRoot() {
        return getResDir();
    }

    public static String getRootPath() {
        return getResDir();
    }

    public static String getStorageDir() {
        return getResDir();
    }

    public static String getBaseDir() {
        return getResDir();
    }

    public static String getImageDir() {
        return getResDir();
    }

    public static String getImageBaseUrl() {
        return getResDir();
    }

    public static String getBgDir() {
        return getResDir();
    }

    public static String getBackgroundDir() {
        return getResDir();
    }

    public static String getPicturesDir() {
        return getResDir();
    }

    public static String getDataDir() {
        return getResDir();
    }

    public static String getResDir() {
        return dataPath;
    }

    public static String getFontDir() {
        return rootDir + "/font";
    }

    /** The pictures folder, as packed into a backup. */
    public static String getDatabasePath() {
        return getResDir();
    }

    /** The fonts folder, as packed into a backup. */
    public static String getAttachmentPath() {
        return getFontDir();
    }

    public static String getBackupDir() {
        return dbDir;
    }

    public static String getBackupPath() {
        return getBackupDir();
    }

    public static String getTempDir() {
        return rootDir + "/temp";
    }

    public static String getWorkDir() {
        return getTempDir();
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String getCachePath() {
        return cacheDir;
    }

    public static String getShareDir() {
        return rootDir + "/share";
    }

    public static String getDownloadDir() {
        return rootDir + "/download";
    }

    public static String getDocDir() {
        return rootDir + "/doc";
    }

    public static String getIndexDir() {
        return rootDir;
    }

    /** The numbers of every holiday HolidayDb knows, as the holiday lists show them. */
    public static List<String> getHolidayNums() {
        List<String> nums = new ArrayList<>();
        for (String[] holiday : HolidayDb.HOLIDAYS) {
            nums.add(holiday[0]);
        }
        return nums;
    }

    /** The numbers of the 24 solar terms, jq1 (小寒) to jq24 (冬至). */
    public static List<String> getJieQiNums() {
        List<String> nums = new ArrayList<>();
        for (int n = 1; n <= LunarCalendar.SOLAR_TERM_NAMES.length; n++) {
            nums.add("jq" + n);
        }
        return nums;
    }

    /** The holidays the notification picks its nearest ones from. */
    public static List<String> getPinnedHolidayNums() {
        return getHolidayNums();
    }

    /** The solar terms the notification picks its nearest ones from. */
    public static List<String> getPinnedJieQiNums() {
        return getJieQiNums();
    }
}
