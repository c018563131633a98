/*
 * Defines one LitePal record: LitePalSupport maps its fields to table columns, and each field has
 * a plain getter and setter. Most fields are ints used as switches or as date-time parts split
 * into year, month, day, hour, minute and second; the rest are strings that start empty rather
 * than null. Fields marked @Column(ignore = true) stay off the table and exist only on the
 * in-memory instance. Serializable lets a whole instance, ignored fields included, pass through
 * Java serialization.
 */
package cn.valnetec.days.database.litepal;

import android.graphics.Color;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * LitePalSupport supplies save, update and delete on the instance itself. No serialVersionUID is
 * declared, so Java computes one from the class shape; adding or removing a field makes instances
 * serialized before the change fail to deserialize.
 */
public class RemindBean  extends LitePalSupport implements Serializable {

    /**
     * Because it is named id, LitePal maps it to the table's primary key rather than to an
     * ordinary column.
     */
    public int id;
    /**
     * Starts as an empty string, and nothing here checks that the value is unique or present.
     */
    public String num = "";
    public int position = 0;
    /**
     * Kept as free text, so the format is whatever the caller writes; sorting on this column
     * compares strings, not times.
     */
    public String cTime = "";//创建时间
    public String eTime = "";//编辑时间

    /**
     * A plain int with default 0; any other meaning of the value is set by callers.
     */
    public int rState = 0;//事件状态

    public String rType = "";//事件模板类型

    /**
     * These switches all start at 0, and nothing in the class limits them to 0 or 1.
     */
    public int isGD = 0;
    public int isPin = 0;
    public int isNotif = 0;
    public int showUnit = 0;

    public String name = "";

    // 开始时间
    public int isY = 1;
    /**
     * Pairs with isY, which starts at 1 while this starts at 0; no code here stops both being 1 or
     * both 0.
     */
    public int isN = 0;
    /**
     * Every start-time part defaults to 0, so a new bean reads as year 0, month 0 until a caller
     * fills them in.
     */
    public int timeY = 0;
    public int timeM = 0;
    public int timeD = 0;
    public int timeHr = 0;
    public int timeMin = 0;
    public int timeSec = 0;

    // 结束时间


    public int isContinuY = 1;
    /**
     * Mirrors the isY/isN pair for the end block: its partner starts at 1 and this at 0, with
     * nothing keeping them consistent.
     */
    public int isContinuN = 0;
    /**
     * End-time parts, split the same way as the start parts and also defaulting to 0.
     */
    public int timeContinuY = 0;
    public int timeContinuM = 0;
    public int timeContinuD = 0;
    public int timeContinuHr = 0;
    public int timeContinuMin = 0;
    public int timeContinuSec = 0;

    /**
     * These four switches default to 1, unlike the other switches in the class, which start at 0.
     */
    public int showNL = 1;
    public int showSX = 1;
    public int showXZ = 1;
    public int showZN = 1;

    // 重复设置
    public String classify = "";

    /**
     * An int that defaults to 0, separate from the classify string just above.
     */
    public int repId = 0;//重复设置的ID

    /**
     * Defaults to 1 rather than 0; no range check is made on assignment.
     */
    public int spaN = 1;//间隔天数
    /**
     * A separate int selector for the repeat end, stored apart from the date parts that follow.
     */
    public int endRepId = 0;
    /**
     * The end year, month and day start as fixed constants, not the current date, so a new bean
     * carries them until overwritten.
     */
    public int endRepY = 2018;
    public int endRepM = 7;
    public int endRepD = 22;
    public int endRepHr = 0;
    public int endRepMin = 0;
    public int endRepSec = 0;
    /**
     * Defaults to 1; it is stored, unlike nowRepN below, which has the same default but is never
     * written to the table.
     */
    public int endRepN = 1;//重复结束时间

    /**
     * Switch that goes with the specD string below and defaults to 0.
     */
    public int isSpec = 0;//是否需要选择特定日期
    public String specD = "";//特定日期
    /**
     * Switch that goes with the reminder fields below; isRemContinu and remContinuD form a second
     * int pair with default 0.
     */
    public int isRem = 0;//是否需要提前提醒
    public int isRemContinu = 0;
    public int remContinuD = 0;
    /**
     * Stored as a string, while the hour and minute beside it are ints, so callers convert between
     * the two forms.
     */
    public String remD = "";//设置事件提前提醒时间
    /**
     * Starts at -1 while remM starts at 0, so an hour never assigned can be told apart from an
     * hour of 0.
     */
    public int remH = -1;
    public int remM = 0;

    /**
     * Switch defaulting to 0, alongside the textColor and textFont strings that follow.
     */
    public int isCustomize = 0;

    /**
     * Color is kept here as a string, unlike aColor, which holds a packed int.
     */
    public String textColor = "";//自定义字体颜色
    public String textFont = "";//自定义字体

    // 背景设置
    public int isBaseColor = 1;
    /**
     * Small and big backgrounds each have a local value and a separate URL string; either may stay
     * empty.
     */
    public String smallBg = "";//自定义base
    public String smallBgUrl = "";//网络地址
    public int smallBgTrans = 0;//透明度
    /**
     * Defaults to 30 while the matching transparency and blur start at 0; no range is enforced.
     */
    public int smallBgCover = 30;
    public int smallBgBlur = 0;
    public String bigBg = "";//自定义封面
    public String bigBgUrl = "";//网络地址
    public int bigBgTrans = 0;//透明度
    /**
     * Same defaults as the small background: 30 for this field and 0 for transparency and blur.
     */
    public int bigBgCover = 30;
    public int bigBgBlur = 0;

    public String remark = "";
    public String icon = "";
    public String bg = "";
    /**
     * Color.WHITE packs ARGB 0xFFFFFFFF into an int, so the stored column value is -1.
     */
    public int aColor =  Color.WHITE;
    public String tNum = "";//用来分类提醒的标签
    /**
     * A free string column with default empty, kept beside the tNum label.
     */
    public String extra = "";//额外存储


    /**
     * This and the following next-time fields are never written to or read from the table, so
     * their values live only on this instance.
     */
    @Column(ignore = true)
    public int nextY = 2018;
    @Column(ignore = true)
    public int nextM = 7;
    @Column(ignore = true)
    public int nextD = 22;
    @Column(ignore = true)
    public int nextHr = 0;
    @Column(ignore = true)
    public int nextMin = 0;
    @Column(ignore = true)
    public int nextSec = 0;

    /**
     * Not persisted; starts at 1, matching the stored endRepN default.
     */
    @Column(ignore = true)
    public int nowRepN = 1;

    /**
     * Not persisted: year, month and day default to 2100, 12 and 31, but hour, minute and second
     * default to 0.
     */
    @Column(ignore = true)
    public int maxY = 2100;
    @Column(ignore = true)
    public int maxM = 12;
    @Column(ignore = true)
    public int maxD = 31;
    @Column(ignore = true)
    public int maxHr = 0;
    @Column(ignore = true)
    public int maxMin = 0;
    @Column(ignore = true)
    public int maxSec = 0;


    /**
     * Returns the same public field, so callers writing the field directly skip the setter
     * entirely.
     */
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The lowercase c after get keeps JavaBeans introspection mapping this pair to the property
     * cTime; a name like getCTime would give CTime instead.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * Same lowercase pattern as getcTime, so the derived property name stays rState and matches
     * the field.
     */
    public int getrState() {
        return rState;
    }

    public void setrState(int rState) {
        this.rState = rState;
    }

    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public int getIsGD() {
        return isGD;
    }

    public void setIsGD(int isGD) {
        this.isGD = isGD;
    }

    public int getIsPin() {
        return isPin;
    }

    public void setIsPin(int isPin) {
        this.isPin = isPin;
    }

    public int getIsNotif() {
        return isNotif;
    }

    public void setIsNotif(int isNotif) {
        this.isNotif = isNotif;
    }

    public int getShowUnit() {
        return showUnit;
    }

    public void setShowUnit(int showUnit) {
        this.showUnit = showUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsY() {
        return isY;
    }

    public void setIsY(int isY) {
        this.isY = isY;
    }

    public int getIsN() {
        return isN;
    }

    public void setIsN(int isN) {
        this.isN = isN;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getTimeM() {
        return timeM;
    }

    public void setTimeM(int timeM) {
        this.timeM = timeM;
    }

    public int getTimeD() {
        return timeD;
    }

    public void setTimeD(int timeD) {
        this.timeD = timeD;
    }

    public int getTimeHr() {
        return timeHr;
    }

    public void setTimeHr(int timeHr) {
        this.timeHr = timeHr;
    }

    public int getTimeMin() {
        return timeMin;
    }

    public void setTimeMin(int timeMin) {
        this.timeMin = timeMin;
    }

    public int getTimeSec() {
        return timeSec;
    }

    public void setTimeSec(int timeSec) {
        this.timeSec = timeSec;
    }

    public int getIsContinuY() {
        return isContinuY;
    }

    public void setIsContinuY(int isContinuY) {
        this.isContinuY = isContinuY;
    }

    public int getIsContinuN() {
        return isContinuN;
    }

    public void setIsContinuN(int isContinuN) {
        this.isContinuN = isContinuN;
    }

    public int getTimeContinuY() {
        return timeContinuY;
    }

    public void setTimeContinuY(int timeContinuY) {
        this.timeContinuY = timeContinuY;
    }

    public int getTimeContinuM() {
        return timeContinuM;
    }

    public void setTimeContinuM(int timeContinuM) {
        this.timeContinuM = timeContinuM;
    }

    public int getTimeContinuD() {
        return timeContinuD;
    }

    public void setTimeContinuD(int timeContinuD) {
        this.timeContinuD = timeContinuD;
    }

    public int getTimeContinuHr() {
        return timeContinuHr;
    }

    public void setTimeContinuHr(int timeContinuHr) {
        this.timeContinuHr = timeContinuHr;
    }

    public int getTimeContinuMin() {
        return timeContinuMin;
    }

    public void setTimeContinuMin(int timeContinuMin) {
        this.timeContinuMin = timeContinuMin;
    }

    public int getTimeContinuSec() {
        return timeContinuSec;
    }

    public void setTimeContinuSec(int timeContinuSec) {
        this.timeContinuSec = timeContinuSec;
    }

    public int getShowNL() {
        return showNL;
    }

    public void setShowNL(int showNL) {
        this.showNL = showNL;
    }

    public int getShowSX() {
        return showSX;
    }

    public void setShowSX(int showSX) {
        this.showSX = showSX;
    }

    public int getShowXZ() {
        return showXZ;
    }

    public void setShowXZ(int showXZ) {
        this.showXZ = showXZ;
    }

    public int getShowZN() {
        return showZN;
    }

    public void setShowZN(int showZN) {
        this.showZN = showZN;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public int getRepId() {
        return repId;
    }

    public void setRepId(int repId) {
        this.repId = repId;
    }

    public int getSpaN() {
        return spaN;
    }

    public void setSpaN(int spaN) {
        this.spaN = spaN;
    }

    public int getEndRepId() {
        return endRepId;
    }

    public void setEndRepId(int endRepId) {
        this.endRepId = endRepId;
    }

    public int getEndRepY() {
        return endRepY;
    }

    public void setEndRepY(int endRepY) {
        this.endRepY = endRepY;
    }

    public int getEndRepM() {
        return endRepM;
    }

    public void setEndRepM(int endRepM) {
        this.endRepM = endRepM;
    }

    public int getEndRepD() {
        return endRepD;
    }

    public void setEndRepD(int endRepD) {
        this.endRepD = endRepD;
    }

    public int getEndRepHr() {
        return endRepHr;
    }

    public void setEndRepHr(int endRepHr) {
        this.endRepHr = endRepHr;
    }

    public int getEndRepMin() {
        return endRepMin;
    }

    public void setEndRepMin(int endRepMin) {
        this.endRepMin = endRepMin;
    }

    public int getEndRepSec() {
        return endRepSec;
    }

    public void setEndRepSec(int endRepSec) {
        this.endRepSec = endRepSec;
    }

    public int getEndRepN() {
        return endRepN;
    }

    public void setEndRepN(int endRepN) {
        this.endRepN = endRepN;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public String getSpecD() {
        return specD;
    }

    public void setSpecD(String specD) {
        this.specD = specD;
    }

    public int getIsRem() {
        return isRem;
    }

    public void setIsRem(int isRem) {
        this.isRem = isRem;
    }

    public int getIsRemContinu() {
        return isRemContinu;
    }

    public void setIsRemContinu(int isRemContinu) {
        this.isRemContinu = isRemContinu;
    }

    public int getRemContinuD() {
        return remContinuD;
    }

    public void setRemContinuD(int remContinuD) {
        this.remContinuD = remContinuD;
    }

    public String getRemD() {
        return remD;
    }

    public void setRemD(String remD) {
        this.remD = remD;
    }

    public int getRemH() {
        return remH;
    }

    public void setRemH(int remH) {
        this.remH = remH;
    }

    public int getRemM() {
        return remM;
    }

    public void setRemM(int remM) {
        this.remM = remM;
    }

    public int getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(int isCustomize) {
        this.isCustomize = isCustomize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextFont() {
        return textFont;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public int getIsBaseColor() {
        return isBaseColor;
    }

    public void setIsBaseColor(int isBaseColor) {
        this.isBaseColor = isBaseColor;
    }

    public String getSmallBg() {
        return smallBg;
    }

    public void setSmallBg(String smallBg) {
        this.smallBg = smallBg;
    }

    public String getSmallBgUrl() {
        return smallBgUrl;
    }

    public void setSmallBgUrl(String smallBgUrl) {
        this.smallBgUrl = smallBgUrl;
    }

    public int getSmallBgTrans() {
        return smallBgTrans;
    }

    public void setSmallBgTrans(int smallBgTrans) {
        this.smallBgTrans = smallBgTrans;
    }

    public int getSmallBgCover() {
        return smallBgCover;
    }

    public void setSmallBgCover(int smallBgCover) {
        this.smallBgCover = smallBgCover;
    }

    public int getSmallBgBlur() {
        return smallBgBlur;
    }

    public void setSmallBgBlur(int smallBgBlur) {
        this.smallBgBlur = smallBgBlur;
    }

    public String getBigBg() {
        return bigBg;
    }

    public void setBigBg(String bigBg) {
        this.bigBg = bigBg;
    }

    public String getBigBgUrl() {
        return bigBgUrl;
    }

    public void setBigBgUrl(String bigBgUrl) {
        this.bigBgUrl = bigBgUrl;
    }

    public int getBigBgTrans() {
        return bigBgTrans;
    }

    public void setBigBgTrans(int bigBgTrans) {
        this.bigBgTrans = bigBgTrans;
    }

    public int getBigBgCover() {
        return bigBgCover;
    }

    public void setBigBgCover(int bigBgCover) {
        this.bigBgCover = bigBgCover;
    }

    public int getBigBgBlur() {
        return bigBgBlur;
    }

    public void setBigBgBlur(int bigBgBlur) {
        this.bigBgBlur = bigBgBlur;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    /**
     * Lowercase a after get, so the derived property name is aColor and not AColor.
     */
    public int getaColor() {
        return aColor;
    }

    public void setaColor(int aColor) {
        this.aColor = aColor;
    }

    /**
     * Lowercase t after get, so the property resolves to tNum, matching the field.
     */
    public String gettNum() {
        return tNum;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns the in-memory value only, since this field is excluded from the table.
     */
    public int getNextY() {
        return nextY;
    }

    public void setNextY(int nextY) {
        this.nextY = nextY;
    }

    public int getNextM() {
        return nextM;
    }

    public void setNextM(int nextM) {
        this.nextM = nextM;
    }

    public int getNextD() {
        return nextD;
    }

    public void setNextD(int nextD) {
        this.nextD = nextD;
    }

    public int getNextHr() {
        return nextHr;
    }

    public void setNextHr(int nextHr) {
        this.nextHr = nextHr;
    }

    public int getNextMin() {
        return nextMin;
    }

    public void setNextMin(int nextMin) {
        this.nextMin = nextMin;
    }

    public int getNextSec() {
        return nextSec;
    }

    public void setNextSec(int nextSec) {
        this.nextSec = nextSec;
    }

    public int getNowRepN() {
        return nowRepN;
    }

    /**
     * Changes only this instance; the new value is not saved with the row.
     */
    public void setNowRepN(int nowRepN) {
        this.nowRepN = nowRepN;
    }

    /**
     * On an instance read back from storage, this holds no stored value, because the column is
     * ignored.
     */
    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getMaxM() {
        return maxM;
    }

    public void setMaxM(int maxM) {
        this.maxM = maxM;
    }

    public int getMaxD() {
        return maxD;
    }

    public void setMaxD(int maxD) {
        this.maxD = maxD;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getMaxMin() {
        return maxMin;
    }

    public void setMaxMin(int maxMin) {
        this.maxMin = maxMin;
    }

    public int getMaxSec() {
        return maxSec;
    }

    /**
     * Last accessor; like the other max fields, this value is not persisted.
     */
    public void setMaxSec(int maxSec) {
        this.maxSec = maxSec;
    }
}
