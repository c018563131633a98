/*
 * Carries one classifyNums string. The no-argument constructor sets it to an empty string rather
 * than null, while the other constructor stores its argument unchanged.
 */
package cn.valnetec.days.event;

public class ClassifyEvent {

    public String classifyNums;

    public ClassifyEvent(){
        classifyNums = "";
    }

    public ClassifyEvent(String numS){
        classifyNums = numS;
    }

    public String getClassifyNums() {
        return classifyNums;
    }

    public void setClassifyNums(String classifyNums) {
        this.classifyNums = classifyNums;
    }
}
