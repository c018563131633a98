/*
 * LitePal-stored record of one operation, holding its operateType, dataType and data payload as
 * strings, plus num and cTime. num and cTime default to empty strings. operateType, dataType and
 * data stay null until set, so code that reads them must handle null.
 */
package cn.valnetec.days.database.litepal;

import org.litepal.crud.LitePalSupport;

public class OperateBean extends LitePalSupport {
    public int id;
    public String num = "";
    public String cTime = "";
    public String operateType;
    public String dataType;
    /**
     * The payload is stored as a single string column.
     */
    public String  data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String  getData() {
        return data;
    }

    public void setData(String  data) {
        this.data = data;
    }
}
