/*
 * Carries an end-of-repeat choice together with an end year, month, day and a count. The
 * no-argument constructor keeps the field defaults below. The five-argument constructor overwrites
 * all five fields in the order id, year, month, day, count, with no validation.
 */
package cn.valnetec.days.event;

public class EndRepeatEvent {
    public int endRepeatId = 0; //结束重复：0，永不；<br>1，结束于；<br>2,一直;<br>3,'对于所选内容'(或者'每次',或者说'重复直至'也许是更好的表述)
    public int eYear = 2018;
    /**
     * The month is stored exactly as given; nothing here says whether it is zero-based or
     * one-based, so sender and receiver must agree.
     */
    public int eMonth = 7;
    public int eDay = 22;
    /**
     * eNum defaults to 1 and is kept even when the chosen id does not use a count.
     */
    public int eNum = 1;

    public EndRepeatEvent(){

    }

    public EndRepeatEvent(int endId,int y,int mm,int d,int num){
        endRepeatId = endId;
        eYear = y;
        eMonth = mm;
        eDay = d;
        eNum = num;
    }

    public int getEndRepeatId() {
        return endRepeatId;
    }

    public int geteDay() {
        return eDay;
    }

    public int geteMonth() {
        return eMonth;
    }

    public int geteNum() {
        return eNum;
    }

    public int geteYear() {
        return eYear;
    }

    public void setEndRepeatId(int id) {
        this.endRepeatId = id;
    }

    public void seteDay(int eDay) {
        this.eDay = eDay;
    }

    public void seteMonth(int eMonth) {
        this.eMonth = eMonth;
    }

    public void seteNum(int eNum) {
        this.eNum = eNum;
    }

    public void seteYear(int eYear) {
        this.eYear = eYear;
    }
}
