/*
 * Formatting and date helpers: maps integers to labels from StoragePaths tables, spells a number's
 * decimal digits with Chinese digit strings, names a Calendar's weekday, and shifts a yyyy-MM-dd
 * date by whole days. The lazily created instance holds no state; the only shared state is the
 * static date format.
 */
package app.reminder;

import app.base.StoragePaths;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import app.base.Snippets;

/**
 * 辅助工具
 */
public class DateHelper2 {

    public static DateHelper2 instance;

    public static SimpleDateFormat dateFormat;
    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public DateHelper2(){}
    
    public static DateHelper2 getInstance(){
        if (instance == null){
            instance = new DateHelper2();
        }
        return instance;
    }

    public String getLabel(int number){
        // No bounds check: number must be a valid index into labels.
        return StoragePaths.labels[number];
    }
    public String getSignedLabel(int number){
        // Positive numbers index signedLabels directly. Zero or a negative number gets a fixed
        // prefix character plus the entry at its absolute value, so -4 reads signedLabels[4] with
        // the prefix.
        if (number > 0) {
            return StoragePaths.signedLabels[number];
        } else {
            return Snippets.builderOf("\u95f0").append(StoragePaths.signedLabels[Math.abs(number)]).toString();
        }
    }

    public String toChineseDigits(int number){
        String arabicNumber = String.valueOf(number);
        String returnValue = "";
        // Each decimal character indexes chineseDigits, so 2024 joins entries 2, 0, 2 and 4. A
        // negative number fails because Integer.parseInt rejects the '-' character.
        for (int i=0;i<arabicNumber.length();i++){
            String temp = String.valueOf(arabicNumber.charAt(i));
            returnValue = Snippets.builderOf(returnValue).append(StoragePaths.chineseDigits[Integer.parseInt(temp)]).toString();
        }
        return returnValue;
    }

    /**
     * 返回星期名称
     */
    public String getWeekdayName(Calendar c) {
        // A null calendar defaults to 1, Calendar.SUNDAY, so it yields 周日.
        int days = 1;
        if(null != c) {
            days = c.get(Calendar.DAY_OF_WEEK);
        }
        switch (days) {
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
        }
        return "周日";
    }

    public Date shiftDate(String time,int shiftType,int schme) {
        Date date = new Date();
        try{
            date  = dateFormat.parse(time);
        }catch(ParseException e){
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // shiftType 0 adds schme days, 1 subtracts them, and any other value leaves the date
        // unchanged. The lenient Calendar rolls overflow into the next month: 2024-01-30 plus 5
        // sets day 35, which becomes 2024-02-04.
        if(shiftType == 0) {
            int day = calendar.get(Calendar.DAY_OF_MONTH) + schme;
            calendar.set(Calendar.DAY_OF_MONTH,day);
        } else if(1 == shiftType) {
            int day = calendar.get(Calendar.DAY_OF_MONTH) - schme;
            calendar.set(Calendar.DAY_OF_MONTH,day);
        }
        Date tran = null;
        try {
            // Formatting and then reparsing drops the time of day, so the result is midnight of
            // the shifted day.
            tran = dateFormat.parse(dateFormat.format(calendar.getTime()));
        }catch(ParseException e){
            e.printStackTrace();
        }
        return tran;
    }
}
