/*
 * Holds two strings, id and haha, with plain getters and setters; both start null.
 */
package cn.valnetec.days.entity;

public class TestEntitiy {

    public String id;
    public String haha;

    public String getHaha() {
        return haha;
    }

    public String getId() {
        return id;
    }

    public void setHaha(String haha) {
        this.haha = haha;
    }

    public void setId(String id) {
        this.id = id;
    }

}
