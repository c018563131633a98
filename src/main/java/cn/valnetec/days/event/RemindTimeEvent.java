/*
 * Carries reminder settings: an on/off flag, a continuous flag with its day count, a remind-days
 * string, and a time of day. The no-argument constructor keeps the defaults shown on the fields.
 * The six-argument constructor stores its arguments in field order with no validation.
 */
package cn.valnetec.days.event;

public class RemindTimeEvent {
    public int isRemind = 1;//是否提醒，0，否；1，是
    public int isRemContinu = 0;//是否连续提醒，0，否；1，是
    public int remContinuD = 0;//连续提醒天数
    public String rDays = "";//提醒日
    /**
     * Hour and minute start at -1, so a receiver can tell that no time was given from a real value
     * such as 0; nothing checks the range of a value that is set.
     */
    public int hourOfDay = -1;//时
    public int minute = -1;//分

    public RemindTimeEvent(){}

    /**
     * The four int parameters are easy to swap because they share a type. For example, passing (1,
     * 0, 3, "", 9, 30) gives remind on, not continuous, 3 days and a 9:30 time, while swapping the
     * first two silently flips both flags.
     */
    public RemindTimeEvent(int isRem,int isRemC,int remContinuDs,String rDS,int hour,int min){
        isRemind = isRem;
        isRemContinu = isRemC;
        remContinuD = remContinuDs;
        rDays = rDS;
        hourOfDay = hour;
        minute = min;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getIsRemContinu() {
        return isRemContinu;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public int getMinute() {
        return minute;
    }

    public int getRemContinuD() {
        return remContinuD;
    }

    public String getrDays() {
        return rDays;
    }

    public void setHourOfDay(int hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    public void setIsRemContinu(int isRemContinu) {
        this.isRemContinu = isRemContinu;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRemContinuD(int remContinuD) {
        this.remContinuD = remContinuD;
    }

    public void setrDays(String rDays) {
        this.rDays = rDays;
    }


}
