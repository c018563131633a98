/*
 * Binds one repeat-occurrence row. It rebuilds the stored year, month and day as a midnight
 * Calendar and shows that date in both lunar and Gregorian form; the item's lunar flag decides
 * which form goes on the first line. It builds a title from the name, the type code and the repeat
 * counters. The title is written back to the entity before a status word is appended for display,
 * and the whole-day count against today picks both the number text and its color.
 */
package app.list.item;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RepeatDayEntity;

import app.reminder.DateCalculator;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.DateFields;
import app.reminder.LunarConverter;
import app.base.StoragePaths;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;
import app.base.Snippets;

/**
 * 重复时间
 *
 */
public class RepeatDayItem extends BaseQuickAdapter {

    /**
     * Shared by every row this adapter binds; used to zero the time of day and to count days
     * between two dates.
     */
    public DateCalculator calendarUtil = new DateCalculator();

    public RepeatDayItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RepeatDayEntity rbl = (RepeatDayEntity) item;

        // Registers the row container so the adapter's child-click listener receives taps on it.
        helper.addOnClickListener(R.id.view_repeat_day);

        DateParts rldp = new DateParts();
        rldp.year = rbl.getTimeY();
        rldp.month = rbl.getTimeM();
        rldp.day = rbl.getTimeD();

        Calendar calendar = Calendar.getInstance();
        // Zeroing the time first makes the date set below fall at midnight, so the difference with
        // today's midnight is a whole number of days.
        calendar = calendarUtil.resetToStartOfDay(calendar);
        // 根据年、月、日设置时间
        calendar.set(Calendar.YEAR, rldp.year);
        // Calendar months are zero-based, so a stored month 3 becomes 2 (March).
        calendar.set(Calendar.MONTH, (rldp.month - 1));
        calendar.set(Calendar.DAY_OF_MONTH, rldp.day);

        StringBuffer tmpsb = null;

        // With the lunar flag at 1 the lunar form is the main line and the Gregorian date the
        // secondary one; any other value swaps them. Both branches assign tmpsb, so it is non-null
        // at the shared setText below.
        if (1 == rbl.getrIsN()) {
            DateFields nlDateS = LunarConverter.toLunar(rldp);
            StringBuffer tsbyn = new StringBuffer();
            tsbyn.append(DateHelper2.getInstance().toChineseDigits(nlDateS.year)).append("年");
            if (nlDateS.enabled) tsbyn.append("闰");
            tsbyn.append(DateHelper2.getInstance().getSignedLabel(nlDateS.month)).append("月");
            // Indexes the day-name table by the lunar day number, so that number must lie inside
            // the table.
            tsbyn.append(StoragePaths.lunarDayNames[nlDateS.day]);
            tsbyn.append(" ").append(DateHelper2.getInstance().getWeekdayName(calendar));

            helper.setText(R.id.tv_repeat_day_one, tsbyn.toString());

            tmpsb = new StringBuffer();
            tmpsb.append(rldp.year).append("年");
            tmpsb.append(rldp.month).append("月");
            tmpsb.append(rldp.day).append("日");
        } else {
            StringBuffer tsbyn = new StringBuffer();
            tsbyn.append(rldp.year).append("年");
            tsbyn.append(rldp.month).append("月");
            tsbyn.append(rldp.day).append("日");
            tsbyn.append(" ").append(DateHelper2.getInstance().getWeekdayName(calendar));

            helper.setText(R.id.tv_repeat_day_one, tsbyn.toString());

            DateFields nlDateS = LunarConverter.toLunar(rldp);
            tmpsb = new StringBuffer();
            tmpsb.append(DateHelper2.getInstance().toChineseDigits(nlDateS.year)).append("年");
            if (nlDateS.enabled) tmpsb.append("闰");
            tmpsb.append(DateHelper2.getInstance().getSignedLabel(nlDateS.month)).append("月");
            tmpsb.append(StoragePaths.lunarDayNames[nlDateS.day]);
        }

        helper.setText(R.id.tv_repeat_day_two, tmpsb.toString());

        StringBuffer nsbsr = new StringBuffer();
        // Ordinary rows get the name plus a suffix chosen by type code and current repeat count.
        // For "zdsr" with EndRepId 2, NowRepN 2 and MaxRepN 5 this gives " (3/5)". EndRepId 1
        // gives " (3)", and other EndRepId values add only the space.
        if (1 != rbl.getIsSpecial()) {
            nsbsr.append(rbl.getrName());
            if (rbl.getNowRepN() == 0) {
                if ("zdsr".equals(rbl.getrType())) {
                    nsbsr.append(" ");
                    if (2 == rbl.getEndRepId()) {
                        nsbsr.append("(").append(rbl.getNowRepN() + 1).append("/").append(rbl.getMaxRepN()).append(")");
                    } else if (1 == rbl.getEndRepId()) {
                        nsbsr.append("(").append(1 + rbl.getNowRepN()).append(")");
                    }
                } else if ("sr".equals(rbl.getrType())) {
                    // A count of 0 marks the original date, so birthdays read 出生 and anniversaries
                    // 开始 instead of a count.
                    nsbsr.append(" ").append("出生");
                } else if ("jnr".equals(rbl.getrType())) {
                    nsbsr.append(" ").append("开始");
                }
            } else {
                if ("zdsr".equals(rbl.getrType())) {
                    nsbsr.append(" ");
                    if (2 == rbl.getEndRepId()) {
                        nsbsr.append("(").append(rbl.getNowRepN() + 1).append("/").append(rbl.getMaxRepN()).append(")");
                    } else if (1 == rbl.getEndRepId()) {
                        nsbsr.append("(").append(1 + rbl.getNowRepN()).append(")");
                    }
                } else if ("sr".equals(rbl.getrType())) {
                    // For NowRepN 18 this yields " 18岁生日".
                    nsbsr.append(" ").append(rbl.getNowRepN()).append("岁").append("生日");
                } else if ("jnr".equals(rbl.getrType())) {
                    nsbsr.append(" ").append(rbl.getNowRepN()).append("周年").append("纪念日");
                }
            }
        } else {
            // Special rows take the name, a start or end label where the type has one, and a
            // day-count anniversary.
            nsbsr.append(rbl.getrName());
            if ("start".equals(rbl.getSpecialType())) {
                if ("zdsr".equals(rbl.getrType())) nsbsr.append("开始");
                else if ("sr".equals(rbl.getrType())) nsbsr.append("出生");
                else if ("jnr".equals(rbl.getrType())) ;
            } else if ("end".equals(rbl.getSpecialType())) {
                if ("zdsr".equals(rbl.getrType())) nsbsr.append("结束");
                else if ("sr".equals(rbl.getrType())) ;
                else if ("jnr".equals(rbl.getrType())) ;
            }
            // With SpecialDay 100 every special title ends in " 100天纪念日", whatever the special
            // type.
            nsbsr.append(" ").append(rbl.getSpecialDay()).append("天").append("纪念日");
        }
        // Stored before the status word is appended at the final setText, so the entity's title
        // never carries 还有, 就是 or 已经.
        rbl.setEventTitle(nsbsr.toString());

        Calendar nowD = Calendar.getInstance();
        Snippets.setToNow(nowD);
        // Today is zeroed as well, so the comparison ignores the time of day.
        nowD = calendarUtil.resetToStartOfDay(nowD);

        int day = calendarUtil.daysBetween(calendar.getTimeInMillis(), nowD.getTimeInMillis());

        // Zero shows 今; otherwise only the magnitude is shown, and the sign is conveyed by the
        // status word and color chosen below.
        helper.setText(R.id.tv_repeat_day_num, 0 == day ? "今" : String.valueOf(Math.abs(day)));

        String zt = "";
        // Positive counts take 还有 with the remind_dao color, zero takes 就是 with the today color,
        // and negative counts take 已经 with the remind_zheng color.
        if (day > 0) {
            zt = "还有";
            helper.setTextColor(R.id.tv_repeat_day_num, mContext.getResources().getColor(R.color.remind_dao_color));
        } else if (0 == day) {
            zt = "就是";
            helper.setTextColor(R.id.tv_repeat_day_num, mContext.getResources().getColor(R.color.remind_today_color));
        } else {
            zt = "已经";
            helper.setTextColor(R.id.tv_repeat_day_num, mContext.getResources().getColor(R.color.remind_zheng_color));
        }
        helper.setText(R.id.tv_repeat_day_name, nsbsr.append(zt).toString());


        // Set on each bind so recycled views always carry the app-wide font.
        helper.setTypeface(R.id.tv_repeat_day_name, DaysApp.fontTypeface);
        helper.setTypeface(R.id.tv_repeat_day_num, DaysApp.fontTypeface);

    }
}
