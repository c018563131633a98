/*
 * Carries a remind type string plus an old and a new classify string. The no-argument constructor
 * sets all three to empty strings. The three-argument constructor and the setters store whatever
 * they are given, including null.
 */
package cn.valnetec.days.event;

public class RemindChangeEvent {

    public String rType;
    public String oldClassify;
    public String newClassify;

    public RemindChangeEvent(){
        rType = "";
        oldClassify = "";
        newClassify = "";
    }

    /**
     * Arguments are stored in the order type, old, new; swapping the two classify strings compiles
     * but reverses their meaning.
     */
    public RemindChangeEvent(String t,String oldC,String newC){
        rType = t;
        oldClassify = oldC;
        newClassify = newC;
    }

    public String getNewClassify() {
        return newClassify;
    }

    public String getOldClassify() {
        return oldClassify;
    }

    public String getrType() {
        return rType;
    }

    public void setNewClassify(String newClassify) {
        this.newClassify = newClassify;
    }

    public void setOldClassify(String oldClassify) {
        this.oldClassify = oldClassify;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }
}
