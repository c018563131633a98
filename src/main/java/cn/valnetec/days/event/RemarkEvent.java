package cn.valnetec.days.event;

/**
 * The remark text written in RemarkActivity for the day being edited.
 */
public class RemarkEvent {

    public String remark;

    public RemarkEvent() {
    }

    public RemarkEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
