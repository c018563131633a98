package app.list.item;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.entity.TitleEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.base.StoragePaths;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.RepeatOptions;
import app.reminder.ReminderDateCalculator;
import app.reminder.ThemeStyler;

import common.util.CalendarUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.base.Snippets;

public class RemindCardAdapter2 extends com.chad.library.adapter.base.BaseItemDraggableAdapter {
    /**
     * One calculator serves every row, so each bind must call reset before asking it for dates;
     * values left from the previous row would otherwise leak into this one.
     */
    public ReminderDateCalculator dateCalc = new ReminderDateCalculator();
    /**
     * Stateless helpers used here for day counts, start-of-day resets, zodiac and star-sign text.
     */
    public DateCalculator dateUtil = new DateCalculator();

    /**
     * Scratch list reused by applyTypeface; it is cleared, not replaced, on each call, so it only
     * ever holds the views of the last item bound.
     */
    public List<View> itemViews;

    /**
     * Applies one color to every text, border and icon in all four card variants. Each call resets
     * the icon by rType, and types other than the five listed keep the icon already set. It runs
     * after the helper.setImageResource icon calls in convert; otherwise those calls would replace the tinted icons
     * with untinted ones.
     */
    public final void applyTextColor(final BaseViewHolder holder, final RemindBean item, int ysColor) {
        ((GradientDrawable) holder.getView(R.id.ll_bjg_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        // The divider in the bjg card takes the same color as its border.
        holder.getView(R.id.line_middle).setBackgroundColor(ysColor);
        if ("zdsr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon), R.drawable.ic_sand_white_24dp, ysColor);
        } else if ("sr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon), R.drawable.ic_cake_white_24dp, ysColor);
        } else if ("jnr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon), R.drawable.ic_calendar_empty_white_24dp, ysColor);
        } else if ("rmjr".equals(item.getrType()) || "24jq".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon), R.drawable.ic_holiday_white_24dp, ysColor);
        }
        // Title, start text and the day-count line of the bjg card follow the same color;
        // iv_remind is not tinted here, it keeps the theme tint convert gives it.
        holder.setTextColor(R.id.tv_title, ysColor);
        holder.setTextColor(R.id.tv_start_time, ysColor);
        setIconTint(holder.getView(R.id.iv_pin), R.drawable.ic_pin_white_16dp, ysColor);
        holder.setTextColor(R.id.tv_ksts, ysColor);
        //grid
        ((GradientDrawable) holder.getView(R.id.fl_grid_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        if ("zdsr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_grid_icon), R.drawable.ic_sand_white_24dp, ysColor);
        } else if ("sr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_grid_icon), R.drawable.ic_cake_white_24dp, ysColor);
        } else if ("jnr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_grid_icon), R.drawable.ic_calendar_empty_white_24dp, ysColor);
        } else if ("rmjr".equals(item.getrType()) || "24jq".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_grid_icon), R.drawable.ic_holiday_white_24dp, ysColor);
        }

        holder.setTextColor(R.id.tv_grid_title, ysColor);
        holder.setTextColor(R.id.tv_grid_next_time, ysColor);
        setIconTint(holder.getView(R.id.iv_remind_grid), R.drawable.ic_remind_card_16dp, ysColor);
        holder.setTextColor(R.id.tv_xcts_grid, ysColor);
        holder.setTextColor(R.id.tv_week_grid, ysColor);
        holder.setTextColor(R.id.tv_repeat_grid, ysColor);
        holder.setTextColor(R.id.tv_end_repeat_grid, ysColor);
        holder.setTextColor(R.id.tv_age_grid, ysColor);
        holder.setTextColor(R.id.tv_animal_grid, ysColor);
        holder.setTextColor(R.id.tv_star_grid, ysColor);
        holder.setTextColor(R.id.tv_zn_grid, ysColor);

        ((GradientDrawable) holder.getView(R.id.tv_week_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_repeat_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_end_repeat_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_age_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_animal_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_star_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_zn_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);

        //normal
        ((GradientDrawable) holder.getView(R.id.fl_normal_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        if ("zdsr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon_normal), R.drawable.ic_sand_white_24dp, ysColor);
        } else if ("sr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon_normal), R.drawable.ic_cake_white_24dp, ysColor);
        } else if ("jnr".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon_normal), R.drawable.ic_calendar_empty_white_24dp, ysColor);
        } else if ("rmjr".equals(item.getrType()) || "24jq".equals(item.getrType())) {
            setIconTint(holder.getView(R.id.iv_icon_normal), R.drawable.ic_holiday_white_24dp, ysColor);
        }
        // Normal variant, done in the same order as the grid one: border, icon, title, next-time
        // text, remind icon, chip borders, then chip text.
        holder.setTextColor(R.id.tv_title_normal, ysColor);
        holder.setTextColor(R.id.tv_next_time_normal, ysColor);
        setIconTint(holder.getView(R.id.iv_remind_normal), R.drawable.ic_remind_card_16dp, ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_week_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_repeat_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_end_repeat_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_age_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_animal_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_star_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        ((GradientDrawable) holder.getView(R.id.tv_zn_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);

        holder.setTextColor(R.id.tv_week_normal, ysColor);
        holder.setTextColor(R.id.tv_repeat_normal, ysColor);
        holder.setTextColor(R.id.tv_end_repeat_normal, ysColor);
        holder.setTextColor(R.id.tv_age_normal, ysColor);
        holder.setTextColor(R.id.tv_animal_normal, ysColor);
        holder.setTextColor(R.id.tv_star_normal, ysColor);
        holder.setTextColor(R.id.tv_zn_normal, ysColor);
        holder.setTextColor(R.id.tv_xcts_normal, ysColor);


        //small
        ((GradientDrawable) holder.getView(R.id.rl_small_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), ysColor);
        // The small variant has no icon or chips, so only its border, day text and title change.
        holder.setTextColor(R.id.tv_small_day, ysColor);
        holder.setTextColor(R.id.tv_small_title, ysColor);
    }

    /**
     * layoutResId must be a layout that contains every view id used in convert and applyTextColor,
     * because each bind writes to all four card variants.
     */
    public RemindCardAdapter2(int layoutResId, List<RemindBean> data) {
        super(layoutResId, data);
    }

    /**
     * Fills one row; steps run in a fixed order because later steps overwrite or read back text
     * set by earlier ones, such as tv_next_time, tv_week and tv_small_day in the ended case.
     */
    public void convert(BaseViewHolder helper, RemindBean item) {
        // The item's chosen font goes onto every TextView below ll_main_view, through
        // applyTypeface.
        Typeface typeface = DaysApp.getTypeface(item.getTextFont());
        applyTypeface(helper.getView(R.id.ll_main_view), typeface);

        // titleEntity collects the name, a type suffix and the tip word; the four titles and the
        // tip-prefixed day texts are built from it at the end of convert.
        TitleEntity titleEntity = new TitleEntity();
        String name = item.getName();
        titleEntity.setName(name);
        String extra = "";
        if ("sr".equals(item.getrType())) {
            //生日
            if (PayResultActivity.a.P("hideTip", 0) == 0) {
                extra = "生日";
            } else {
                extra = "";
            }
        } else if ("jnr".equals(item.getrType())) {
            if (PayResultActivity.a.P("hideTip", 0) == 0) {
                extra = "纪念日";
            } else {
                extra = "";
            }
        }
        titleEntity.setExtra(extra);

        int ysColor;
        // Holders are recycled, so every optional chip and color strip is hidden first; the type
        // branches below only turn on what the current item needs.
        hideOptionalViews(helper);

        // reset clears the previous row's state; startDateText both returns the shown start text
        // and fixes the start date that getStartDate reads on the next line.
        dateCalc.reset();
        helper.setText(R.id.tv_start_time,"开始:"+ dateCalc.startDateText(item));
        Calendar startCa = dateCalc.getStartDate();
        String tipText = "";
        // The sign picks the word before the count: positive gives "还有", zero gives "就是", negative
        // gives "已经". Only the absolute value is formatted after it.
        int startAtInt = dateUtil.daysBetweenCalendars(startCa, dateCalc.refreshToday());
        if (startAtInt > 0) {
            tipText = "还有";
        } else if (startAtInt == 0) {
            tipText = "就是";
        } else {
            tipText = "已经";
        }
        StringBuffer stringBuffer;
        int absStartAtInt = Math.abs(startAtInt);
        if (0 != absStartAtInt) {
            // showUnit 0 shows only the nonzero parts of the year/month/day difference, e.g. {0,
            // 3, 0} gives "3个月"; units 1 and 2 always print years and months, or years alone, even
            // when they are zero.
            if (item.getShowUnit() == 0) {
                stringBuffer = new StringBuffer();
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getStartDate());
                if (ymds[0] > 0) {
                    stringBuffer.append(ymds[0] + "年");
                }
                if (ymds[1] > 0) {
                    stringBuffer.append(ymds[1] + "个月");
                }
                if (ymds[2] > 0) {
                    stringBuffer.append(ymds[2] + "天");
                }

                tipText = tipText + stringBuffer.toString();
            } else if (1 == item.getShowUnit()) {
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getStartDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0] + "年");
                stringBuffer.append(ymds[1] + "个月");
                tipText = tipText + stringBuffer.toString();
            } else if (2 == item.getShowUnit()) {
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getStartDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0] + "年");
                tipText = tipText + stringBuffer.toString();
            } else if (3 == item.getShowUnit()) {
                // Unit 3 folds years into months, e.g. {1, 2, 5} gives 1*12+2 = "14个月"; the day
                // part is dropped.
                int[] ymds  = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(),dateCalc.getStartDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0]*12+ymds[1]+"个月");
                tipText = tipText + stringBuffer.toString();
            } else if (4 == item.getShowUnit()) {
                // Unit 4 splits the plain day count into weeks and days, e.g. 17 days gives 17/7 =
                // 2 and 17%7 = 3, so "2周3天". Unit 5 keeps only whole weeks, and unit 6 or any
                // unknown unit shows raw days.
                tipText = tipText+(absStartAtInt / 7)+"周"+(absStartAtInt % 7)+"天";
            } else if (5 == item.getShowUnit()) {
                tipText = tipText+(absStartAtInt / 7)+"周";
            } else if (6== item.getShowUnit()) {
                tipText = tipText+(absStartAtInt)+"天";
            }else {
                tipText = tipText +absStartAtInt+"天";
            }
        } else {
            // A zero difference appends "今天" to the tip word, so the start line reads "就是今天".
            tipText = tipText + "今天";
        }
        helper.setText(R.id.tv_ksts,tipText);


        // nextOccurrenceText fixes the next date that getNextDate returns below, so it must run
        // before the color, weekday and age steps that read that date.
        String nextT = dateCalc.nextOccurrenceText(item);
        helper.setText(R.id.tv_next_time, "下次:"+nextT);
        helper.setText(R.id.tv_grid_next_time, nextT);
        helper.setText(R.id.tv_next_time_normal, nextT);

        GlcTimeEntity timeEntity = new GlcTimeEntity();
        timeEntity.setIsN(0);
        timeEntity.setIsY(1);
        timeEntity.setTimeY(dateCalc.getNextDate().get(Calendar.YEAR));
        timeEntity.setTimeM(dateCalc.getNextDate().get(Calendar.MONTH) + 1);
        timeEntity.setTimeD(dateCalc.getNextDate().get(Calendar.DATE));

        // The gap from today to the next date chooses both the card color and the tip word: above
        // 0 uses getDaoColor with "还有", 0 uses getTodayColor with "就是", below 0 uses getZhengColor
        // with "已经".
        int ct = dateUtil.daysBetweenCalendars(dateCalc.getNextDate(), dateCalc.refreshToday());
        AppUtils appUtils = AppUtils.getInstance();
        String tip = "";
        if (ct > 0) {
            ysColor = appUtils.getDaoColor();
            tip = "还有";
        } else if (ct == 0) {
            ysColor = appUtils.getTodayColor();
            tip = "就是";
        } else {
            ysColor = appUtils.getZhengColor();
            tip = "已经";
        }
        titleEntity.setTip(tip);

        int absCt = Math.abs(ct);

        // Each branch writes tv_xcts with the tip word in front and collects the same count
        // without the tip in tts for tv_small_day; the tip is added to tv_small_day later, after
        // it is read back.
        if (0 != absCt) {
            String tts = "";
            if (item.getShowUnit() == 0) {
                stringBuffer = new StringBuffer();
                // Same unit rules as the start line, but measured from today to the next date,
                // e.g. unit 0 with {1, 0, 12} gives "1年12天".
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getNextDate());
                if (ymds[0] > 0) {
                    stringBuffer.append(ymds[0] + "年");
                }
                if (ymds[1] > 0) {
                    stringBuffer.append(ymds[1] + "个月");
                }
                if (ymds[2] > 0) {
                    stringBuffer.append(ymds[2] + "天");
                }
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                helper.setText(R.id.tv_xcts, sb.toString());
                tts = tts + stringBuffer.toString();

            } else if (1 == item.getShowUnit()) {
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getNextDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0] + "年");
                stringBuffer.append(ymds[1] + "个月");
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                helper.setText(R.id.tv_xcts, sb.toString());
                tts = tts + stringBuffer.toString();
            } else if (2 == item.getShowUnit()) {
                int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), dateCalc.getNextDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0] + "年");
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                helper.setText(R.id.tv_xcts, sb.toString());
                tts = tts + stringBuffer.toString();
            } else if (3 == item.getShowUnit()){
                int[] ymds  = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(),dateCalc.getNextDate());
                stringBuffer = new StringBuffer();
                stringBuffer.append(ymds[0]*12+ymds[1]+"个月");
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                helper.setText(R.id.tv_xcts, sb.toString());
                tts = tts + stringBuffer.toString();
            }
            else if (4 == item.getShowUnit()){
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(absCt / 7).append("周").append((absCt % 7)).append("天");
                helper.setText(R.id.tv_xcts, sb.toString());
                StringBuilder sb1 = new StringBuilder();
                sb1.append(absCt / 7).append("周").append((absCt % 7)).append("天");
                tts = tts + sb1.toString();
            }
            else if (5 == item.getShowUnit()){
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(absCt / 7).append("周");
                helper.setText(R.id.tv_xcts, sb.toString());
                StringBuilder sb1 = new StringBuilder();
                sb1.append(absCt / 7).append("周");
                tts = tts + sb1.toString();
            }else if (6 == item.getShowUnit()){
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(absCt).append("天");
                helper.setText(R.id.tv_xcts, sb.toString());
                StringBuilder sb1 = new StringBuilder();
                sb1.append(absCt).append("天");
                tts = tts + sb1.toString();
            }
            else {
                StringBuilder sb = new StringBuilder();
                sb.append(titleEntity.getTip()).append(absCt).append("天");
                helper.setText(R.id.tv_xcts, sb.toString());
                StringBuilder sb1 = new StringBuilder();
                sb1.append(absCt).append("天");
                tts = tts + sb1.toString();
            }

            // tv_small_day holds the count with no tip word at this point; the read-back near the
            // end of convert depends on that.
            helper.setText(R.id.tv_small_day, tts);
        } else {
            helper.setText(R.id.tv_xcts, titleEntity.getTip() + "今天");
            helper.setText(R.id.tv_small_day,  "今天");
        }

        helper.setText(R.id.tv_week, DateHelper2.getInstance().getWeekdayName(dateCalc.getNextDate()));
        helper.setText(R.id.tv_week_normal, DateHelper2.getInstance().getWeekdayName(dateCalc.getNextDate()));
        helper.setText(R.id.tv_week_grid, DateHelper2.getInstance().getWeekdayName(dateCalc.getNextDate()));

        if (1 == item.getIsPin()) {
            helper.setVisible(R.id.iv_pin, true);
        } else {
            helper.setVisible(R.id.iv_pin, false);
        }

        // The remind icon shows in all three variants only when reminding is on (isRem 1) and
        // either isRemContinu is 1 or remD is non-empty; in every other case all three are hidden.
        if ((1 == item.getIsRem() && (1 == item.getIsRemContinu() || !TextUtils.isEmpty(item.getRemD())))) {
            helper.setVisible(R.id.iv_remind, true);
            helper.setVisible(R.id.iv_remind_grid, true);
            helper.setVisible(R.id.iv_remind_normal, true);

        } else {
            helper.setVisible(R.id.iv_remind, false);
            helper.setVisible(R.id.iv_remind_grid, false);
            helper.setVisible(R.id.iv_remind_normal, false);
        }

        if ("sr".equals(item.getrType())) {
            // Icons are set untinted here and recolored later by applyTextColor, which replaces
            // these drawables with tinted copies.
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_cake_white_24dp);
            helper.setImageResource(R.id.iv_grid_icon, R.drawable.ic_cake_white_24dp);
            helper.setImageResource(R.id.iv_icon_normal, R.drawable.ic_cake_white_24dp);
            //显示生日的年
            if (1 == item.getIsY()) {
                helper.setVisible(R.id.tv_age, 1 == item.getShowNL());
                helper.setVisible(R.id.tv_animal, 1 == item.getShowSX());
                helper.setVisible(R.id.tv_star, 1 == item.getShowXZ());
                helper.setVisible(R.id.tv_age_grid, 1 == item.getShowNL());
                helper.setVisible(R.id.tv_animal_grid, 1 == item.getShowSX());
                helper.setVisible(R.id.tv_star_grid, 1 == item.getShowXZ());
                helper.setVisible(R.id.tv_age_normal, 1 == item.getShowNL());
                helper.setVisible(R.id.tv_animal_normal, 1 == item.getShowSX());
                helper.setVisible(R.id.tv_star_normal, 1 == item.getShowXZ());

                if (1 == item.getShowNL()) {
                    stringBuffer = new StringBuffer();
                    int newY = 0;
                    int startY = 0;
                    // For a lunar item (isN 1) both the start and next dates are converted to
                    // lunar dates and their lunar years compared; otherwise the solar years are
                    // compared directly.
                    if (1 == item.getIsN()) {
                        Calendar startCa2 = dateCalc.getStartDate();
                        DateParts startDa = new DateParts();
                        startDa.setYear(startCa2.get(Calendar.YEAR));
                        startDa.setMonth(startCa2.get(Calendar.MONTH) + 1);
                        startDa.setDay(startCa2.get(Calendar.DATE));
                        DateFields startLuZhi = LunarConverter.toLunar(startDa);


                        Calendar newCa = dateCalc.getNextDate();
                        DateParts newDa = new DateParts();
                        newDa.setYear(newCa.get(Calendar.YEAR));
                        newDa.setMonth(newCa.get(Calendar.MONTH) + 1);
                        newDa.setDay(newCa.get(Calendar.DATE));
                        DateFields newLuZhi = LunarConverter.toLunar(newDa);

                        newY = newLuZhi.getYear();
                        startY = startLuZhi.getYear();
                    } else {
                        Calendar startCa2 = dateCalc.getStartDate();
                        startY = startCa2.get(Calendar.YEAR);
                        Calendar newCa = dateCalc.getNextDate();
                        newY = newCa.get(Calendar.YEAR);
                    }
                    String dw = "出生";
                    // A positive year gap shows the age, e.g. start 1990 and next 2024 give "34岁";
                    // a gap of 0 or less shows "出生" with no number.
                    int atInt = newY - startY;
                    if (atInt > 0) {
                        stringBuffer.append(atInt);
                        dw = "岁";
                    }
                    stringBuffer.append(dw);
                    helper.setText(R.id.tv_age, stringBuffer.toString());
                    helper.setText(R.id.tv_age_normal, stringBuffer.toString());
                    helper.setText(R.id.tv_age_grid, stringBuffer.toString());
                }

                if (1 == item.getShowSX()) {
                    int yearA = 0;
                    // The zodiac needs a lunar year: a solar item (isN not 1) has its stored date
                    // converted to lunar first, while a lunar item already stores the lunar year
                    // in timeY.
                    if (1 != item.getIsN()) {
                        DateParts da = new DateParts();
                        da.setYear(item.getTimeY());
                        da.setMonth(item.getTimeM());
                        da.setDay(item.getTimeD());
                        yearA = LunarConverter.toLunar(da).getYear();
                    } else {
                        yearA = item.getTimeY();
                    }
                    helper.setText(R.id.tv_animal, dateUtil.getChineseZodiac(yearA));
                    helper.setText(R.id.tv_animal_grid, dateUtil.getChineseZodiac(yearA));
                    helper.setText(R.id.tv_animal_normal, dateUtil.getChineseZodiac(yearA));
                }

                if (1 == item.getShowXZ()) {
                    // Star signs need solar month and day, so a lunar item is converted to solar
                    // first; a solar item uses its stored month and day as they are.
                    if (1 == item.getIsN()) {
                        DateFields lzY = new DateFields(item.getTimeY(), item.getTimeM(), item.getTimeD());
                        DateParts ca = LunarConverter.toSolar(lzY);
                        helper.setText(R.id.tv_star, dateUtil.getZodiacSign(ca.getMonth(), ca.getDay()));
                        helper.setText(R.id.tv_star_grid, dateUtil.getZodiacSign(ca.getMonth(), ca.getDay()));
                        helper.setText(R.id.tv_star_normal, dateUtil.getZodiacSign(ca.getMonth(), ca.getDay()));
                    } else {
                        helper.setText(R.id.tv_star, dateUtil.getZodiacSign(item.getTimeM(), item.getTimeD()));
                        helper.setText(R.id.tv_star_grid, dateUtil.getZodiacSign(item.getTimeM(), item.getTimeD()));
                        helper.setText(R.id.tv_star_normal, dateUtil.getZodiacSign(item.getTimeM(), item.getTimeD()));
                    }
                }


            } else {
                helper.setVisible(R.id.tv_age, false);
                helper.setVisible(R.id.tv_animal, false);
                helper.setVisible(R.id.tv_star, false);
                helper.setVisible(R.id.tv_age_grid, false);
                helper.setVisible(R.id.tv_animal_grid, false);
                helper.setVisible(R.id.tv_star_grid, false);
                helper.setVisible(R.id.tv_age_normal, false);
                helper.setVisible(R.id.tv_animal_normal, false);
                helper.setVisible(R.id.tv_star_normal, false);
            }

        }

        if ("jnr".equals(item.getrType())) {
            //纪念日
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_calendar_empty_white_24dp);
            helper.setImageResource(R.id.iv_grid_icon, R.drawable.ic_calendar_empty_white_24dp);
            helper.setImageResource(R.id.iv_icon_normal, R.drawable.ic_calendar_empty_white_24dp);
            // The year-count chip shows only when isY is 1 and showZN is 1. With isY not 1 all
            // three chips are hidden.
            if (1 == item.getIsY()) {
                helper.setVisible(R.id.tv_zn, 1 == item.getShowZN());
                helper.setVisible(R.id.tv_zn_grid, 1 == item.getShowZN());
                helper.setVisible(R.id.tv_zn_normal, 1 == item.getShowZN());

                if (1 == item.getShowZN()) {
                    // The year count is the next date's year minus the start date's year: 0 shows
                    // "开始", and e.g. 2020 to 2025 shows "5周年". Months and days play no part.
                    int chaY = dateCalc.getNextDate().get(Calendar.YEAR) - dateCalc.getStartDate().get(Calendar.YEAR);
                    if (chaY == 0) {
                        helper.setText(R.id.tv_zn, "开始");
                        helper.setText(R.id.tv_zn_grid, "开始");
                        helper.setText(R.id.tv_zn_normal, "开始");
                    } else {
                        helper.setText(R.id.tv_zn, chaY + "周年");
                        helper.setText(R.id.tv_zn_grid, chaY + "周年");
                        helper.setText(R.id.tv_zn_normal, chaY + "周年");
                    }
                }

            } else {
                helper.setVisible(R.id.tv_zn, false);
                helper.setVisible(R.id.tv_zn_grid, false);
                helper.setVisible(R.id.tv_zn_normal, false);
            }
        }

        boolean hasRepeat = false;
        // Only "zdsr", "rmjr" and "24jq" get the repeat and end-date handling; updateMaxDate
        // rewrites the item's max, next and nowRepN fields before anything below reads them.
        if ("zdsr".equals(item.getrType()) || "rmjr".equals(item.getrType()) || "24jq".equals(item.getrType())) {
            if ("zdsr".equals(item.getrType())) {

                helper.setImageResource(R.id.iv_icon, R.drawable.ic_sand_white_24dp);
                helper.setImageResource(R.id.iv_grid_icon, R.drawable.ic_sand_white_24dp);
                helper.setImageResource(R.id.iv_icon_normal, R.drawable.ic_sand_white_24dp);
            } else if ("rmjr".equals(item.getrType())) {
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_holiday_white_24dp);
                helper.setImageResource(R.id.iv_grid_icon, R.drawable.ic_holiday_white_24dp);
                helper.setImageResource(R.id.iv_icon_normal, R.drawable.ic_holiday_white_24dp);

            } else if ("24jq".equals(item.getrType())) {
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_holiday_white_24dp);
                helper.setImageResource(R.id.iv_grid_icon, R.drawable.ic_holiday_white_24dp);
                helper.setImageResource(R.id.iv_icon_normal, R.drawable.ic_holiday_white_24dp);
            }
            updateMaxDate(item);
            // Of these three types only "zdsr" shows the repeat chip; for "rmjr" and "24jq" it
            // stays hidden and hasRepeat stays false, so they also skip the end-repeat text below.
            if ("zdsr".equals(item.getrType())) {
                hasRepeat = true;
                helper.setVisible(R.id.tv_repeat, hasRepeat);
                helper.setVisible(R.id.tv_repeat_normal, hasRepeat);
                helper.setVisible(R.id.tv_repeat_grid, hasRepeat);
            } else if ("rmjr".equals(item.getrType())) {
                hasRepeat = false;
                helper.setVisible(R.id.tv_repeat, hasRepeat);
                helper.setVisible(R.id.tv_repeat_normal, hasRepeat);
                helper.setVisible(R.id.tv_repeat_grid, hasRepeat);
            } else if ("24jq".equals(item.getrType())) {
                hasRepeat = false;
                helper.setVisible(R.id.tv_repeat, hasRepeat);
                helper.setVisible(R.id.tv_repeat_normal, hasRepeat);
                helper.setVisible(R.id.tv_repeat_grid, hasRepeat);
            }

            if ("zdsr".equals(item.getrType())) {
                // A nonzero repId selects an entry in the repeat options list by index; the chip
                // text is that entry's start name, then spaN, then its end name. repId 0 shows
                // "不重复" and hides the end-repeat chip.
                if (item.getRepId() != 0) {
                    StringBuffer burp = new StringBuffer();
                    burp.append(((RepeatEntity) RepeatOptions.getInstance().getRepeatOptions().get(item.getRepId())).getStartName());
                    burp.append(item.getSpaN());
                    burp.append(((RepeatEntity) RepeatOptions.getInstance().getRepeatOptions().get(item.getRepId())).getEndName());

                    helper.setText(R.id.tv_repeat, burp.toString());
                    helper.setText(R.id.tv_repeat_normal, burp.toString());
                    helper.setText(R.id.tv_repeat_grid, burp.toString());

                    hasRepeat = true;
                    helper.setVisible(R.id.tv_end_repeat, true);
                    helper.setVisible(R.id.tv_end_repeat_grid, true);
                    helper.setVisible(R.id.tv_end_repeat_normal, true);
                } else {
                    helper.setText(R.id.tv_repeat, "不重复");
                    helper.setText(R.id.tv_repeat_grid, "不重复");
                    helper.setText(R.id.tv_repeat_normal, "不重复");
                    hasRepeat = false;
                    helper.setVisible(R.id.tv_end_repeat, false);
                    helper.setVisible(R.id.tv_end_repeat_grid, false);
                    helper.setVisible(R.id.tv_end_repeat_normal, false);
                }
            } else if ("rmjr".equals(item.getrType())) {

            } else if ("24jq".equals(item.getrType())) {

            }

            // endRepId 0 shows "永不结束", 1 shows the stored end date, and 2 shows a count: nowRepN 3
            // with endRepN 10 gives "4/10次". Any other endRepId leaves the text empty.
            if (hasRepeat) {
                StringBuffer endBurp = new StringBuffer();
                if (item.getEndRepId() == 0) {
                    endBurp.append("永不结束");
                } else if (1 == item.getEndRepId()) {
                    endBurp.append(item.getEndRepY());
                    endBurp.append("年");
                    endBurp.append(item.getEndRepM());
                    endBurp.append("月");
                    endBurp.append(item.getEndRepD());
                    endBurp.append("日");
                } else if (2 == item.getEndRepId()) {
                    // With nowRepN 1 the shown count is 1 while the start date is today or later,
                    // and 2 once the start date is before today.
                    if (1 == item.getNowRepN()) {
                        if (!dateCalc.getStartDate().before(dateCalc.refreshToday())) {
                            endBurp.append(1);
                        } else {
                            endBurp.append(1 + 1);
                        }
                    } else {
                        endBurp.append(item.getNowRepN() + 1);
                    }
                    endBurp.append("/");
                    endBurp.append(item.getEndRepN());
                    endBurp.append("次");
                }

                helper.setText(R.id.tv_end_repeat, endBurp.toString());
                helper.setText(R.id.tv_end_repeat_normal, endBurp.toString());
                helper.setText(R.id.tv_end_repeat_grid, endBurp.toString());
            }

            // maxCa starts from today at start of day, then takes the max year, month and day that
            // updateMaxDate stored; the month field is stored 1-based, hence the minus one.
            Calendar maxCa = Calendar.getInstance();
            Snippets.setToNow(maxCa);
            maxCa = dateUtil.resetToStartOfDay(maxCa);
            maxCa.set(Calendar.YEAR, item.getMaxY());
            maxCa.set(Calendar.MONTH, item.getMaxM() - 1);
            maxCa.set(Calendar.DATE, item.getMaxD());


            Calendar nowCa = Calendar.getInstance();
            Snippets.setToNow(nowCa);
            nowCa = dateUtil.resetToStartOfDay(nowCa);

            //检查是否已过最后一次重复
            if (nowCa.getTimeInMillis() > maxCa.getTimeInMillis()) {
                stringBuffer = new StringBuffer();
                // Lunar items show the last date in lunar form: year in Chinese digits, "闰" only
                // when luZhi.isEnabled() is true, then month and day labels. Solar items show
                // plain numbers, e.g. "2024年3月10日".
                if (1 == item.getIsN()) {
                    DateParts da = new DateParts();
                    da.setYear(item.getMaxY());
                    da.setMonth(item.getMaxM());
                    da.setDay(item.getMaxD());
                    DateFields luZhi = LunarConverter.toLunar(da);

                    stringBuffer.append(DateHelper2.getInstance().toChineseDigits(luZhi.getYear()));
                    stringBuffer.append("年");
                    if (luZhi.isEnabled()) {
                        stringBuffer.append("闰");
                    }
                    stringBuffer.append(DateHelper2.getInstance().getSignedLabel(luZhi.getMonth()));
                    stringBuffer.append("月");
                    stringBuffer.append(DateHelper2.getInstance().getLabel(luZhi.getDay()));
                } else {
                    stringBuffer.append(item.getMaxY());
                    stringBuffer.append("年");
                    stringBuffer.append(item.getMaxM());
                    stringBuffer.append("月");
                    stringBuffer.append(item.getMaxD());
                    stringBuffer.append("日");
                }
                helper.setText(R.id.tv_next_time, "结束:"+stringBuffer.toString());
                helper.setText(R.id.tv_grid_next_time, stringBuffer.toString());
                helper.setText(R.id.tv_next_time_normal, stringBuffer.toString());

                GlcTimeEntity timeEntity2 = new GlcTimeEntity();
                timeEntity2.setIsN(0);
                timeEntity2.setIsY(1);
                timeEntity2.setTimeY(maxCa.get(Calendar.YEAR));
                timeEntity2.setTimeM(maxCa.get(Calendar.MONTH) + 1);
                timeEntity2.setTimeD(maxCa.get(Calendar.DATE));


                helper.setText(R.id.tv_week, DateHelper2.getInstance().getWeekdayName(maxCa));
                helper.setText(R.id.tv_week_normal, DateHelper2.getInstance().getWeekdayName(maxCa));
                helper.setText(R.id.tv_week_grid, DateHelper2.getInstance().getWeekdayName(maxCa));

                // An ended item always uses the past color and the "已经" tip, whatever the
                // next-date gap chose above.
                ysColor = AppUtils.getInstance().getZhengColor();

                tip = "已经";
                titleEntity.setTip(tip);
                // The day count is measured from the last occurrence to today, so its absolute
                // value feeds units 4 to 6, while units 0 to 3 use the year/month/day difference
                // against maxCa.
                int maxCt = dateUtil.daysBetweenCalendars(maxCa, nowCa);

                int absMaxCt = Math.abs(maxCt);

                if (0 != absMaxCt) {
                    String maxS = "";
                    stringBuffer = new StringBuffer();
                    if (item.getShowUnit() == 0) {
                        int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), maxCa);
                        stringBuffer = new StringBuffer();
                        if (ymds[0] > 0) {
                            stringBuffer.append(ymds[0] + "年");
                        }
                        if (ymds[1] > 0) {
                            stringBuffer.append(ymds[1] + "个月");
                        }
                        if (ymds[2] > 0) {
                            stringBuffer.append(ymds[2] + "天");
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                        helper.setText(R.id.tv_xcts, sb.toString());
                        maxS = stringBuffer.toString();
                    } else if (1 == item.getShowUnit()) {
                        int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), maxCa);
                        stringBuffer.append(ymds[0] + "年");
                        stringBuffer.append(ymds[1] + "个月");

                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                        helper.setText(R.id.tv_xcts, sb.toString());
                        maxS = stringBuffer.toString();
                    } else if (2 == item.getShowUnit()) {
                        int[] ymds = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(), maxCa);
                        stringBuffer.append(ymds[0] + "年");
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                        helper.setText(R.id.tv_xcts, sb.toString());
                        maxS = stringBuffer.toString();
                    } else if (3 == item.getShowUnit()) {
                        int[] ymds  = CalendarUtils.diffYearMonthDay(dateCalc.refreshToday(),maxCa);
                        stringBuffer = new StringBuffer();
                        stringBuffer.append(ymds[0]*12+ymds[1]+"个月");
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(stringBuffer.toString());
                        helper.setText(R.id.tv_xcts, sb.toString());
                        maxS = stringBuffer.toString();
                    }
                    else if (4 == item.getShowUnit()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(absMaxCt / 7).append("周").append((absMaxCt % 7)).append("天");
                        helper.setText(R.id.tv_xcts, sb.toString());
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(absMaxCt / 7).append("周").append((absMaxCt % 7)).append("天");
                        maxS = sb1.toString();
                    } else if (5 == item.getShowUnit()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(absMaxCt / 7).append("周");
                        helper.setText(R.id.tv_xcts, sb.toString());
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(absMaxCt / 7).append("周");
                        maxS = sb1.toString();
                    }else if (6 == item.getShowUnit()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(absMaxCt).append("天");
                        helper.setText(R.id.tv_xcts, sb.toString());
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(absMaxCt).append("天");
                        maxS = sb1.toString();
                    }else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(titleEntity.getTip()).append(absMaxCt).append("天");
                        helper.setText(R.id.tv_xcts, sb.toString());
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(absMaxCt).append("天");
                        maxS = sb1.toString();
                    }
                    helper.setText(R.id.tv_small_day, maxS);
                } else {
                    helper.setText(R.id.tv_xcts, titleEntity.getTip() + "今天");
                    helper.setText(R.id.tv_small_day,  "今天");
                }


                stringBuffer = new StringBuffer();
                // Once ended, a count-limited repeat shows all occurrences used, e.g. endRepN 5
                // gives "5/5次"; a date limit repeats the end date, and endRepId 0 leaves the text
                // empty.
                if (1 == item.getEndRepId()) {
                    stringBuffer.append(item.getEndRepY());
                    stringBuffer.append("年");
                    stringBuffer.append(item.getEndRepM());
                    stringBuffer.append("月");
                    stringBuffer.append(item.getEndRepD());
                    stringBuffer.append("日");
                } else if (2 == item.getEndRepId()) {
                    stringBuffer.append(item.getEndRepN());
                    stringBuffer.append("/");
                    stringBuffer.append(item.getEndRepN());
                    stringBuffer.append("次");
                }
                helper.setText(R.id.tv_end_repeat, stringBuffer.toString());
                helper.setText(R.id.tv_end_repeat_normal, stringBuffer.toString());
                helper.setText(R.id.tv_end_repeat_grid, stringBuffer.toString());
            }
        }

        // Color strips get the chosen state color only when isBaseColor is 1; their visibility is
        // decided separately, and only hideColorViews ever turns them on.
        if (1 == item.getIsBaseColor()) {
            helper.getView(R.id.iv_big_top_view_color).setBackgroundColor(ysColor);
            helper.getView(R.id.iv_grid_view_color).setBackgroundColor(ysColor);
            helper.getView(R.id.iv_normal_view_color).setBackgroundColor(ysColor);
            helper.getView(R.id.iv_small_view_color).setBackgroundColor(ysColor);
        }

        // The same name plus suffix goes to all four title views; the suffix is empty for types
        // other than "sr" and "jnr", or when the "hideTip" value is not 0.
        stringBuffer = new StringBuffer();
        stringBuffer.append(titleEntity.getName()).append(titleEntity.getExtra());
        helper.setText(R.id.tv_small_title,stringBuffer.toString());
        helper.setText(R.id.tv_title, titleEntity.getName() + titleEntity.getExtra());
        helper.setText(R.id.tv_grid_title, titleEntity.getName() + titleEntity.getExtra());
        helper.setText(R.id.tv_title_normal, titleEntity.getName() + titleEntity.getExtra());

        // Reads back the count set earlier without its tip word and writes it, now prefixed with
        // the tip, to the grid, normal and small texts. Every path above sets tv_small_day afresh,
        // so the prefix is never added twice.
        String smallDayS = ((TextView) helper.getView(R.id.tv_small_day)).getText().toString();
        helper.setText(R.id.tv_xcts_grid, titleEntity.getTip() + smallDayS);
        helper.setText(R.id.tv_xcts_normal, titleEntity.getTip() + smallDayS);
        helper.setText(R.id.tv_small_day,  titleEntity.getTip() + smallDayS);

        //显示样式
        if (0 == PayResultActivity.a.P("showStyle", 0)) {
            loadSmallBackground(helper, item, helper.getView(R.id.iv_big_top_view_bg));
            helper.setVisible(R.id.cv_bjg_view, true);
            helper.setVisible(R.id.cv_grid_view, false);
            helper.setVisible(R.id.cv_normal_view, false);
            helper.setVisible(R.id.cv_small_view, false);


            ((GradientDrawable) helper.getView(R.id.tv_week).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_repeat).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_end_repeat).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_age).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_animal).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_star).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) helper.getView(R.id.tv_zn).getBackground()).setStroke(ConvertUtils.dp2px(1.0F),
                    ThemeUtils.getColorById(mContext, R.color.day_content_text));
        }
        // iv_remind is tinted with the theme content color in every style; applyTextColor does not
        // touch it, so it keeps this tint.
        setIconTint(helper.getView(R.id.iv_remind), R.drawable.ic_remind_black_16dp, ThemeUtils.getColorById(mContext, R.color.day_content_text));

        // textColor is stored as a decimal string of a packed ARGB int; an empty value falls back
        // to okWhite, and a string that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        int textColor = !TextUtils.isEmpty(item.getTextColor()) ? Integer.parseInt(item.getTextColor())
                : com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        // Must run after every setImageResource call above; otherwise those calls would put
        // untinted icons back over the tinted ones.
        applyTextColor(helper, item, textColor);


        ThemeStyler.getInstance().applyDefaultHtml(((TextView) helper.getView(R.id.tv_ksts)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) helper.getView(R.id.tv_xcts)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) helper.getView(R.id.tv_xcts_grid)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) helper.getView(R.id.tv_xcts_normal)));

        // The small day text gets its own styling call with the arguments 0 and 3, unlike the
        // other three texts.
        ThemeStyler.getInstance().applyHtml(((TextView) helper.getView(R.id.tv_small_day)),0,3);

    }

    /**
     * Does nothing while DaysApp.fontTypeface is null; otherwise it sets the given typeface on
     * every TextView found below view, not on view itself.
     */
    public void applyTypeface(View view, Typeface typeface) {
        if (null != DaysApp.fontTypeface) {
            if (null != itemViews) {
                itemViews.clear();
            } else {
                itemViews = new ArrayList<>();
            }
            // The walk covers the whole subtree, so views nested at any depth, including those in
            // all four card variants, get the font.
            List<View> views = collectChildViews(view);
            itemViews.addAll(views);
            if (null != itemViews && itemViews.size() > 0) {
                for (View v : itemViews) {
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        tv.setTypeface(typeface);
                    } else if (v instanceof EditText) {
                        EditText editText = (EditText) v;
                        editText.setTypeface(typeface);
                    }
                }
            }
        }
    }

    /**
     * mutate() gives this ImageView its own drawable state, so the tint does not spread to other
     * views that share the same icon resource. If the resource cannot be loaded the view keeps its
     * old image.
     */
    public void setIconTint(ImageView iv, int iconId, @ColorInt int color) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, iconId);
        if (null != drawable) {
            drawable = drawable.mutate();
            drawable.setTint(color);
            iv.setImageDrawable(drawable);
        }
    }


    /**
     * Works out the item's last occurrence and stores it in maxY, maxM and maxD, updating nowRepN
     * on the way; endRepId 0 with a nonzero repId, or an unknown endRepId, returns early and
     * leaves all these fields unchanged.
     */
    public final void updateMaxDate(RemindBean item) {
        Calendar maxCa;
        // Without a repeat (repId 0) the last occurrence is the start date itself, and nowRepN is
        // fixed at 1.
        if (item.getRepId() == 0) {
            dateCalc.reset();
            dateCalc.startDateText(item);
            maxCa = dateCalc.startDate;
            Snippets.storeNextDate(maxCa,1,item,2,1,Calendar.DATE);
            item.setNowRepN(1);
        } else if (item.getEndRepId() == 0) {
            return;
        } else if (1 == item.getEndRepId()) {
            dateCalc.reset();
            dateCalc.startDateText(item);
            // The calculator is reset and run again for this item so that nextDate and repeatCount
            // describe this item only; nowRepN becomes repeatCount plus one.
            dateCalc.nextOccurrenceText(item);
            maxCa = dateCalc.nextDate;
            Snippets.storeNextDate(maxCa,1,item,2,1,Calendar.DATE);

            item.setNowRepN(dateCalc.repeatCount + 1);
            // With an end date (endRepId 1) the last occurrence comes from resolveEndDate; with an
            // end count (endRepId 2) it comes from lastRepeatDate.
            maxCa = dateCalc.resolveEndDate(item);
        } else if (2 == item.getEndRepId()) {
            dateCalc.reset();
            dateCalc.startDateText(item);
            dateCalc.nextOccurrenceText(item);
            maxCa = dateCalc.nextDate;
            Snippets.storeNextDate(maxCa,1,item,2,1,Calendar.DATE);
            item.setNowRepN(dateCalc.repeatCount + 1);
            maxCa = dateCalc.lastRepeatDate(item);
        } else {
            return;
        }
        // The month is stored 1-based, matching the minus one applied wherever maxM is read back
        // into a Calendar.
        item.setMaxY(maxCa.get(Calendar.YEAR));
        item.setMaxM(maxCa.get(Calendar.MONTH) + 1);
        item.setMaxD(maxCa.get(Calendar.DATE));

        // Runs after the max fields are written, because normalizeNextDate compares against them.
        normalizeNextDate(item);
    }

    /**
     * Clamps the stored next date to the stored max date: e.g. max 2024-03-10 and next 2024-05-01
     * make next become 2024-03-10. When next is on or before max nothing changes.
     */
    public final void normalizeNextDate(RemindBean item) {
        Calendar maxCa = Calendar.getInstance();
        Snippets.setToNow(maxCa);
        // Both calendars are set to start of day before the stored fields go in, so time of day
        // cannot affect the comparison below.
        maxCa = dateUtil.resetToStartOfDay(maxCa);
        maxCa.set(Calendar.YEAR, item.getMaxY());
        maxCa.set(Calendar.MONTH, item.getMaxM() - 1);
        maxCa.set(Calendar.DATE, item.getMaxD());

        Calendar nowCa = Calendar.getInstance();
        Snippets.setToNow(nowCa);
        nowCa = dateUtil.resetToStartOfDay(nowCa);
        nowCa.set(Calendar.YEAR, item.getNextY());
        nowCa.set(Calendar.MONTH, item.getNextM() - 1);
        nowCa.set(Calendar.DATE, item.getNextD());

        // 如果计算出的下一个日期大于最大日期，则下一个日期应该是最大日期
        if (maxCa.before(nowCa)) {
            item.setNextY(item.getMaxY());
            item.setNextM(item.getMaxM());
            item.setNextD(item.getMaxD());
        }
    }

    /**
     * Builds the background bitmap for the bjg card from smallBg: "picture" with an http URL loads
     * over the network, "picture" with another path reads a file under the storage root, and
     * "color" fills a plain bitmap. Every path that does not return early ends in applyBackground.
     */
    public final void loadSmallBackground(BaseViewHolder holder, RemindBean item,
                                          ImageView view) {
        Bitmap bitmap = null;
        // The shared bitmap field is cleared first so a value from an earlier row is never applied
        // to this one.
        smallBgBitmap = null;
        if (null != view && !TextUtils.isEmpty(item.getSmallBg())) {
            //显示背景
            view.setVisibility(View.VISIBLE);
            // An empty picture URL goes straight to applyBackground with null, which hides the
            // view and falls back to the color strips.
            if ("picture".equals(item.getSmallBg())) {
                if (TextUtils.isEmpty(item.getSmallBgUrl())) {
                    // Nothing to load; a null bitmap hides the view.
                    applyBackground(holder, null, item, view);
                    return;
                }
                // The http path is asynchronous: both listener callbacks call applyBackground
                // themselves, so this method returns at once without calling it.
                if (item.getSmallBgUrl().startsWith("http")) {
                    // 利用Glide异步加载图片
                    CalendarUtils.clearImage(mContext)
                            .load(item.getSmallBgUrl())
                            .thumbnail(0.1f)
                            .centerCrop()
                            .listener(new com.bumptech.glide.request.RequestListener() {
                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                    // Failure path: no bitmap, so the background is hidden.
                                    Bitmap bitmap = null;
                                    applyBackground(holder, bitmap, item, view);
                                    // Returning true tells Glide the listener has handled the
                                    // result, so Glide does not set the image on the target
                                    // itself; applyBackground decides what to show.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // A resource that is not a BitmapDrawable throws on the
                                        // cast; it is reported and a null bitmap is passed on,
                                        // which hides the background.
                                        smallBgBitmap = ((BitmapDrawable) resource).getBitmap();
                                    } catch (Exception ex) {
                                        smallBgBitmap = null;
                                        Snippets.reportError(ex, ex);
                                    }
                                    Bitmap bitmap = smallBgBitmap;
                                    applyBackground(holder, bitmap, item, view);
                                    return true;
                                }
                            })
                            .into(view);
                    return;
                } else {
                    //加载本地图片
                    File imgFile = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getRootDir() + "/"
                            + item.getSmallBgUrl());
                    // A missing file leaves the bitmap null, so the view is hidden and the color
                    // strips may show instead.
                    if (imgFile.exists()) {
                        smallBgBitmap = BitmapFactory.decodeFile(
                                StoragePaths.getRootDir() + "/"
                                        + item.getSmallBgUrl());
                    }
                    bitmap = smallBgBitmap;
                }

            } else if ("color".equals(item.getSmallBg())) {
                // A "color" background with no color value returns here without calling
                // applyBackground, so the view stays visible with whatever image it already had.
                if (TextUtils.isEmpty(item.getSmallBgUrl())) {
                    return;
                }
                try {
                    //设置背景色
                    smallBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    smallBgBitmap.eraseColor(Integer.parseInt(item.getSmallBgUrl()));

                } catch (Exception ex) {
                    smallBgBitmap = null;
                    Snippets.reportError(ex, ex);
                }
                bitmap = smallBgBitmap;

            } else {
                // Any other smallBg value also returns without calling applyBackground.
                return;
            }
        }

        applyBackground(holder, bitmap, item, view);
    }

    /**
     * Shared by all rows; the http listener writes to it when the load finishes, so it holds only
     * the most recent bitmap built or loaded.
     */
    public Bitmap smallBgBitmap = null;

    /**
     * Shows the bitmap on the UI thread, since the Glide callbacks may arrive off it. Any null
     * holder, bitmap, item or target, or a null result from the second step, ends in
     * hideColorViews.
     */
    public final void applyBackground(BaseViewHolder holder, Bitmap bitmap, RemindBean item, ImageView target) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opacity is (100 - smallBgTrans) / 100, e.g. 30 gives 0.7; the tint is black with
                // an alpha of smallBgCover / 100, e.g. 40 gives 0.4.
                if (null != holder && null != bitmap && null != item) {
                    if (null != target) {
                        //是否有背景
                        target.setVisibility(View.VISIBLE);
                        //是否透明度
                        target.setAlpha((100 - item.getSmallBgTrans()) / 100F);
                        //是否显示颜色
                        target.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(item.getSmallBgCover() / 100F, Color.parseColor("#000000"))));
                        //是否要模糊
                        if (item.getSmallBgBlur() == 0) {
                            target.setImageBitmap(bitmap);
                            return;
                        }
                        Bitmap bitmap1 = PayResultActivity.a.X(bitmap, item.getSmallBgBlur());
                        if (null != bitmap1) {
                            target.setImageBitmap(bitmap1);
                            return;
                        }
                    }
                }
                hideColorViews(holder, item, target);
            }
        });

    }

    /**
     * Fallback when there is no usable background: the image view is removed from layout and the
     * four color strips show only when isBaseColor is 1.
     */
    public void hideColorViews(BaseViewHolder holder, RemindBean item, ImageView target) {
        target.setVisibility(View.GONE);
        holder.setVisible(R.id.iv_big_top_view_color, 1 == item.getIsBaseColor());
        holder.setVisible(R.id.iv_grid_view_color, 1 == item.getIsBaseColor());
        holder.setVisible(R.id.iv_normal_view_color, 1 == item.getIsBaseColor());
        holder.setVisible(R.id.iv_small_view_color, 1 == item.getIsBaseColor());
    }

    /**
     * Resets every chip and strip to its default before a bind: only tv_week stays visible, and
     * the type branches in convert turn the rest back on as needed.
     */
    public final void hideOptionalViews(BaseViewHolder holder) {
        holder.setVisible(R.id.iv_big_top_view_color, false);
        holder.setVisible(R.id.iv_grid_view_color, false);
        holder.setVisible(R.id.iv_normal_view_color, false);
        holder.setVisible(R.id.iv_small_view_color, false);
        holder.setVisible(R.id.tv_week, true);
        holder.setVisible(R.id.tv_repeat, false);
        holder.setVisible(R.id.tv_end_repeat, false);
        holder.setVisible(R.id.tv_age, false);
        holder.setVisible(R.id.tv_animal, false);
        holder.setVisible(R.id.tv_star, false);
        holder.setVisible(R.id.tv_zn, false);
        holder.setVisible(R.id.tv_repeat_grid, false);
        holder.setVisible(R.id.tv_repeat_normal, false);
        holder.setVisible(R.id.tv_end_repeat_grid, false);
        holder.setVisible(R.id.tv_end_repeat_normal, false);
        holder.setVisible(R.id.tv_age_grid, false);
        holder.setVisible(R.id.tv_age_normal, false);
        holder.setVisible(R.id.tv_animal_grid, false);
        holder.setVisible(R.id.tv_animal_normal, false);
        holder.setVisible(R.id.tv_star_grid, false);
        holder.setVisible(R.id.tv_star_normal, false);
        holder.setVisible(R.id.tv_zn_grid, false);
        holder.setVisible(R.id.tv_zn_normal, false);
    }

    /**
     * Returns all descendants of view in depth-first order, without view itself, e.g. a group
     * holding A (which holds A1) and B gives [A, A1, B]. A view that is not a ViewGroup yields an
     * empty list.
     */
    public final List<View> collectChildViews(View view) {
        List<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                views.add(child);
                views.addAll(collectChildViews(child));
            }
        }
        return views;
    }

    /**
     * Clears the image request on the background view when a row is recycled, so a load still in
     * flight for the old item does not land on the holder's next item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder cardViewHolder = (BaseViewHolder) holder;
        if (null != cardViewHolder) {
            View bgView = cardViewHolder.getView(R.id.iv_big_top_view_bg);
            if (null != bgView) {
                // A failure while clearing is reported and does not stop recycling.
                try {
                    CalendarUtils.clearImage(mContext).clear(bgView);
                } catch (Exception ex) {
                    Snippets.reportError(ex, ex);
                }
            }
        }
    }

    /**
     * The base adapter passes items untyped; this bridge casts each to RemindBean, so a list
     * holding any other type throws ClassCastException here.
     */
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        convert(helper, (RemindBean) item);
    }
}
