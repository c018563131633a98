/*
 * Holds one date's calendar details as a plain mutable record: day, month and year numbers, their
 * lunar counterparts, cyclical and other text labels, a week string, suit and taboo texts, and
 * month flags. Every field is public and also has a matching getter and setter that only read or
 * write it. Both styles of access therefore see the same value. Nothing is checked, converted or
 * derived, so whoever fills the object decides whether the fields agree with each other.
 */
package cn.valnetec.days.entity.lunar;

public class SuitTabooData {

    /**
     * The non-lunar day, month and year are stored separately from the lunar ones below, and no
     * setter keeps the two sets consistent, so both must be filled by the caller.
     */
    public int day;
    public int month;
    public int year;
    public int lunarDay;
    public int lunarMonth;
    public int lunarYear;
    /**
     * The cyclical labels are free text with no link to the numeric fields, and like every String
     * field here they stay null until set.
     */
    public String cyclicalYear;
    public String cyclicalMonth;
    public String cyclicalDay;
    public String week;
    public String suit;
    public String taboo;
    public String animal;
    public String lunarYearString;
    public String cnyear;
    public String cnmonth;
    public String cnday;
    public String hyear;
    /**
     * maxDayInMonth and bigMonth are independent, so setting one through its setter leaves the
     * other unchanged; maxDayInMonth defaults to 0 and bigMonth to false.
     */
    public int maxDayInMonth;
    public boolean bigMonth;
    /**
     * leap defaults to false, and nothing in this class ties it to lunarMonth or lunarYear.
     */
    public boolean leap;

    public String getAnimal() {
        return animal;
    }

    public boolean getBigMonth() {
        return bigMonth;
    }

    public String getCnday() {
        return cnday;
    }

    public String getCnmonth() {
        return cnmonth;
    }

    public String getCnyear() {
        return cnyear;
    }

    public String getCyclicalDay() {
        return cyclicalDay;
    }

    public String getCyclicalMonth() {
        return cyclicalMonth;
    }

    public String getCyclicalYear() {
        return cyclicalYear;
    }

    public int getDay() {
        return day;
    }

    public String getHyear() {
        return hyear;
    }

    public boolean getLeap() {
        return leap;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public String getLunarYearString() {
        return lunarYearString;
    }

    public int getMaxDayInMonth() {
        return maxDayInMonth;
    }

    public int getMonth() {
        return month;
    }

    public String getSuit() {
        return suit;
    }

    public String getTaboo() {
        return taboo;
    }

    public String getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public void setBigMonth(boolean bigMonth) {
        this.bigMonth = bigMonth;
    }

    public void setCnday(String cnday) {
        this.cnday = cnday;
    }

    public void setCnmonth(String cnmonth) {
        this.cnmonth = cnmonth;
    }

    public void setCnyear(String cnyear) {
        this.cnyear = cnyear;
    }

    public void setCyclicalDay(String cyclicalDay) {
        this.cyclicalDay = cyclicalDay;
    }

    public void setCyclicalMonth(String cyclicalMonth) {
        this.cyclicalMonth = cyclicalMonth;
    }

    public void setCyclicalYear(String cyclicalYear) {
        this.cyclicalYear = cyclicalYear;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHyear(String hyear) {
        this.hyear = hyear;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }

    public void setLunarDay(int lunarDay) {
        this.lunarDay = lunarDay;
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public void setLunarYear(int lunarYear) {
        this.lunarYear = lunarYear;
    }

    public void setLunarYearString(String lunarYearString) {
        this.lunarYearString = lunarYearString;
    }

    public void setMaxDayInMonth(int maxDayInMonth) {
        this.maxDayInMonth = maxDayInMonth;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
