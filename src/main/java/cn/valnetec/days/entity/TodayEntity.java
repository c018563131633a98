package cn.valnetec.days.entity;

import java.io.Serializable;

/**
 * One "history of today" entry: what happened on this month and day in a past year. Serializable,
 * because HistoryDetailActivity receives it in its intent.
 */
public class TodayEntity implements Serializable {

    public String title;
    public String details;
    public String picUrl;
    public int year;
    public int month;
    public int day;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
