/*
 * Holds two strings, yi and ji, each null until its setter runs.
 */
package cn.valnetec.days.entity;

public class YJEntity {

    public String yi;
    public String ji;

    public String getJi() {
        return ji;
    }

    public String getYi() {
        return yi;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

}
