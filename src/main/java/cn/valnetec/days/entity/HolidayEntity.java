package cn.valnetec.days.entity;

import java.util.Date;

/**
 * One day of a year's official holiday table (YearEntity.holiday, from HolidayDb.faDingValueMap):
 * its name, its date, whether it is a day off ("true") or a make-up working day ("false"), and the
 * wage multiple paid for working it.
 */
public class HolidayEntity {

    public String name;
    public Date date;
    public String holiday;
    public int wage;

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public String getHoliday() {
        return holiday;
    }

    public int getWage() {
        return wage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }
}
