package cn.valnetec.days.entity;

/**
 * The title parts of a day's card: its name, an extra word after the name (e.g. "生日") and the
 * tip put before the day count.
 */
public class TitleEntity {

    public String name = "";
    public String extra = "";
    public String tip = "";

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public String getTip() {
        return tip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
