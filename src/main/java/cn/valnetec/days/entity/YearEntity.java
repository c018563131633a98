/*
 * Maps string keys to HolidayEntity values; the map is null until setHoliday stores the given map
 * itself.
 */
package cn.valnetec.days.entity;

import java.util.HashMap;

public class YearEntity {

    public HashMap<String, HolidayEntity> holiday;

    public HashMap<String, HolidayEntity> getHoliday() {
        return holiday;
    }

    public void setHoliday(HashMap<String, HolidayEntity> holiday) {
        this.holiday = holiday;
    }
}
