/*
 * Carries a repeat mode id and an interval number. The defaults are mode 0 and interval 1. The
 * two-argument constructor overwrites both, and neither the constructor nor the setters check the
 * range of either value.
 */
package cn.valnetec.days.event;

public class RepeatEvent {
    public int repeatId = 0;//重复模式：0，不重复；<br>1，按天；<br>2，月；<br>3，周；<br>4，年；<br>5,每工作日；<br>6,每个农历月;<br>7,每个农历年 <br>--间隔(不适用5)：0，1，2，3...--(在首界面，默认是1，用来显示/指定间隔天数)
    public int spaceNum = 1;
    public RepeatEvent(){

    }
    public RepeatEvent(int reId,int spaNum){
        repeatId = reId;
        spaceNum = spaNum;
    }

    public int getRepeatId() {
        return repeatId;
    }

    public int getSpaceNum() {
        return spaceNum;
    }

    public void setRepeatId(int repeatId) {
        this.repeatId = repeatId;
    }

    public void setSpaceNum(int spaceNum) {
        this.spaceNum = spaceNum;
    }
}
