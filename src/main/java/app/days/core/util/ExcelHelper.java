package app.days.core.util;

/**
 * The shared instance the Excel export and import of BackupSetActivity create before they run;
 * the work itself is done there with jxl.
 */
public class ExcelHelper {

    public static ExcelHelper instance;
}
