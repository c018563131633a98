package app.storage.prefs;

import java.io.Serializable;
import java.util.Date;

public class EventRecord implements Serializable {
    public String year;
    public String month;
    public String day;
    public String holidayKey;
    public String lunar;
    public Date date;

    /**
     * Date comes first and lunar comes before holidayKey, unlike the field order; match this order
     * when calling.
     */
    public EventRecord(Date date,String year, String month, String day, String lunar, String holidayKey) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.holidayKey = holidayKey;
        this.lunar = lunar;
        this.date = date;
    }
}
