/*
 * Carries a special-setting flag and a remind-days string. The defaults are flag 1 and an empty
 * string, and the two-argument constructor overwrites both without checks.
 */
package cn.valnetec.days.event;

public class RemindSpecialEvent {
    public int isSpec = 1;//是否特殊设置，0，否；1，是
    public String sDays = "";//提醒日

    public RemindSpecialEvent(){}

    public RemindSpecialEvent(int isSp,String sDs){
        isSpec = isSp;
        sDays = sDs;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public String getsDays() {
        return sDays;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public void setsDays(String sDays) {
        this.sDays = sDays;
    }
}
