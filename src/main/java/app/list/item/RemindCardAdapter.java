/*
 * Binds one reminder record per list row into a card layout that holds four visual styles at once
 * (big, grid, normal and small), of which only one is made visible. For each row, bindRemindCard
 * resets the shared ReminderDateCalculator, reads the start and next dates from it, and turns day
 * differences into labelled texts in the unit mode chosen by showUnit. For the "zdsr", "rmjr" and
 * "24jq" types it also recomputes the bean's max and next dates, and it switches to an ended view
 * once today is past the max date. Backgrounds are resolved by loadSmallBackground and applied on
 * the main thread by applyBackground, while applyCardColor tints texts, strokes and icons. The
 * calculator, the bitmap field and the child-view list are shared by all rows, so their values
 * only hold for the row being bound.
 */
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

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.entity.TitleEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.base.ImageRequestBuilder;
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

import common.support.Clock;
import common.util.CalendarUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * BaseQuickAdapter calls convert for each item it binds. Every view id touched below must exist in
 * the item layout passed to the constructor, because all four card styles live in one layout and
 * are switched by visibility.
 */
public class RemindCardAdapter extends BaseQuickAdapter<RemindBean, BaseViewHolder> {
    /**
     * Holds the start date, next date and repeat count of whichever bean was processed last.
     * bindRemindCard and updateMaxDate both call reset() before recomputing from a bean, and the
     * rest of the bind reads the calculator right after them.
     */
    public ReminderDateCalculator repeatHelper = new ReminderDateCalculator();//提醒本身的时间判断
    /**
     * Used here for day differences, start-of-day calendars, Chinese zodiac names and star-sign
     * names.
     */
    public DateCalculator calendarUtil = new DateCalculator();
    /**
     * Shared by all rows. loadSmallBackground clears it at the start of every call, and the Glide
     * listener may set it later, so only the value passed into applyBackground at that moment
     * belongs to a given row.
     */
    public Bitmap smallBgBitmap = null;

    /**
     * layoutResId is the single item layout that carries all four card styles, and data is the
     * list BaseQuickAdapter renders.
     */
    public RemindCardAdapter(int layoutResId, List<RemindBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, RemindBean remindBean) {
        bindRemindCard(helper, remindBean);
    }

    /**
     * Fills every view of one card from the bean in a fixed order. First come the typeface and
     * title suffix, then the visibility reset, the start-date texts, the next-date texts and
     * color, and the type-specific tags ("sr", "jnr", then "zdsr"/"rmjr"/"24jq"). Last come the
     * base color, titles, style switch and text color. Later steps read values that earlier steps
     * left in views or in repeatHelper, so reordering changes the results; for example,
     * tv_small_day must be set before it is read back near the end.
     */
    public void bindRemindCard(BaseViewHolder holder, RemindBean remindBean) {
        View llMainView = holder.getView(R.id.ll_main_view);
        // Both click kinds are registered on the whole card, so the adapter's item-child click and
        // long-click listeners fire for taps anywhere on ll_main_view.
        holder.addOnClickListener(R.id.ll_main_view);
        holder.addOnLongClickListener(R.id.ll_main_view);
        // Chosen below from where the next date lies relative to today, and replaced by the ended
        // color when the max date has passed. It is painted only when isBaseColor is 1.
        int baseColor = 0;
        // The font is applied to every TextView under the card before any text is set.
        // applyTypeface does nothing when DaysApp.fontTypeface is null.
        applyTypeface(llMainView, DaysApp.getTypeface(remindBean.getTextFont()));
        TitleEntity titleEntity = new TitleEntity();
        titleEntity.setName(remindBean.getName());
        String extra = "";
        // The title suffix is added only for "sr" and "jnr", and only when
        // PayResultActivity.a.P("hideTip", 0) returns 0. Any other type keeps an empty suffix.
        if ("sr".equals(remindBean.getrType())) {
            if (PayResultActivity.a.P("hideTip", 0) == 0) {
                extra = "生日";
            }
        } else if ("jnr".equals(remindBean.getrType())) {
            if (PayResultActivity.a.P("hideTip", 0) == 0) {
                extra = "纪念日";
            }
        }

        titleEntity.setExtra(extra);
        // Recycled holders keep the previous row's visibilities. Every optional tag and base-color
        // view is therefore set back to its default first, and then the type branches show only
        // what this row needs.
        resetVisibility(holder);
        // reset() comes before startDateText, and getStartDate is read only after startDateText
        // has run for this bean. The same order is kept further down for nextOccurrenceText and
        // getNextDate.
        repeatHelper.reset();
        String startText = repeatHelper.startDateText(remindBean);
        holder.setText(R.id.tv_start_time, "开始:" + startText);
        //开始距离今天多少天
        int dayD = calendarUtil.daysBetweenCalendars(repeatHelper.getStartDate(), repeatHelper.refreshToday());
        // The sign of dayD picks the prefix: positive gives "还有", zero gives "就是" and negative
        // gives "已经". Only the absolute value is shown, so 10 and -10 days differ only in the
        // prefix.
        String tip = "";
        if (dayD > 0) {
            tip = "还有";
        } else if (dayD == 0) {
            tip = "就是";
        } else {
            tip = "已经";
        }
        // Modes 4 to 6 and the default mode format dayS directly. Modes 0 to 3 ask Clock.diffYmd
        // for a year/month/day split instead.
        int dayS = Math.abs(dayD);
        String ksts = "";
        int[] calculate = null;
        // A zero difference skips every unit mode and shows the prefix followed by "今天".
        if (dayS == 0) {
            ksts = CalendarUtils.concat(tip, "今天");
        } else {
            //进行单位显示判断
            if (remindBean.getShowUnit() == 0) {//年月日
                // Mode 0 takes the year, month and day counts from indexes 0, 1 and 2 of the
                // Clock.diffYmd result and calls appendUnit only for counts above zero. For a
                // difference of 0 years, 2 months and 5 days, the year call is skipped.
                calculate = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getStartDate());
                StringBuffer sb = new StringBuffer();
                if (calculate[0] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate[0], "年", sb);
                }
                if (calculate[1] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate[1], "个月", sb);
                }
                if (calculate[2] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate[2], "天", sb);
                }
                ksts = tip + sb.toString();
            } else if (1 == remindBean.getShowUnit()) {//显示年月
                calculate = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getStartDate());
                StringBuffer sb = new StringBuffer();
                // Mode 1 chains the year and month units. The text is whatever the returned
                // builder holds, then the prefix, then the unit buffer sb.
                StringBuilder builder = CalendarUtils.appendUnitChain(CalendarUtils.appendUnitChain(new StringBuilder(), calculate[0], "年", sb), calculate[1], "个月", sb);
                ksts = builder.append(tip).append(sb.toString()).toString();
            } else if (2 == remindBean.getShowUnit()) {//显示年
                calculate = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getStartDate());
                StringBuffer sb = new StringBuffer();
                // Mode 2 is the year-only form of mode 1, with the same builder, prefix and buffer
                // order.
                StringBuilder builder = CalendarUtils.appendUnitChain(new StringBuilder(), calculate[0], "年", sb);
                ksts = builder.append(tip).append(sb.toString()).toString();
            } else if (3 == remindBean.getShowUnit()) {
                calculate = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getStartDate());
                StringBuffer sb2 = new StringBuffer();
                // Mode 3 folds years into months, so 2 years and 5 months gives 2*12+5 = 29 and
                // shows the prefix plus "29个月". The day count is dropped.
                sb2.append((calculate[0] * 12 + calculate[1]) + "个月");
                ksts = tip + sb2.toString();
            } else if (4 == remindBean.getShowUnit()) {
                // Mode 4 splits the absolute day count into weeks and days. For 10 days, 10/7 = 1
                // and 10%7 = 3, so the prefix "已经" gives "已经1周3天".
                ksts = CalendarUtils.startBuilder(tip).append(dayS / 7).append("周").append((dayS % 7)).append("天").toString();
            } else if (5 == remindBean.getShowUnit()) {
                // Mode 5 keeps whole weeks only, so 6 days shows "0周" and 13 days shows "1周".
                ksts = CalendarUtils.startBuilder(tip).append(dayS / 7).append("周").toString();
            } else if (6 == remindBean.getShowUnit()) {
                // Mode 6 and any unknown mode both show the plain day count, such as "还有45天".
                ksts = new StringBuilder().append(tip).append(dayS).append("天").toString();
            } else {
                ksts = new StringBuilder().append(tip).append(dayS).append("天").toString();
            }
        }
        holder.setText(R.id.tv_ksts, ksts);
        // The next-occurrence text feeds three labels, and only the big-card one gets the "下次:"
        // prefix. All three are replaced by the end date when the max date has already passed.
        String nowText = repeatHelper.nextOccurrenceText(remindBean);
        holder.setText(R.id.tv_next_time, "下次:" + nowText);
        holder.setText(R.id.tv_grid_next_time, nowText);
        holder.setText(R.id.tv_next_time_normal, nowText);
        GlcTimeEntity timeEntity = new GlcTimeEntity();
        timeEntity.setIsN(0);
        timeEntity.setIsY(1);
        timeEntity.setTimeY(repeatHelper.getNextDate().get(Calendar.YEAR));
        timeEntity.setTimeM(repeatHelper.getNextDate().get(Calendar.MONTH) + 1);
        timeEntity.setTimeD(repeatHelper.getNextDate().get(Calendar.DAY_OF_MONTH));
        //进行 还有|就是|已经 日期距离今天
        int dayLong = calendarUtil.daysBetweenCalendars(repeatHelper.getNextDate(), repeatHelper.refreshToday());
        // Uses the same sign rule as for the start date, now against the next date, and also picks
        // the base color: future uses getDaoColor, today uses getTodayColor and past uses
        // getZhengColor. dayLong is made absolute only in the past branch, because the other
        // branches are already non-negative.
        if (dayLong > 0) {//在今天之后
            baseColor = AppUtils.getInstance().getDaoColor();//还有..天
            tip = "还有";
        } else if (dayLong == 0) {
            //今天
            baseColor = AppUtils.getInstance().getTodayColor();
            tip = "就是";
        } else {
            //今天之前 已经..天
            dayLong = Math.abs(dayLong);
            baseColor = AppUtils.getInstance().getZhengColor();
            tip = "已经";
        }
        // The prefix is kept on titleEntity because tv_xcts here, and the grid, normal and small
        // labels near the end, read it back from there.
        titleEntity.setTip(tip);
        int[] calculate1 = null;
        String diffDay = "";
        // Each unit mode writes the prefixed text into tv_xcts and keeps the unprefixed part in
        // diffDay for tv_small_day. That part is later prefixed again for the other styles.
        if (dayLong != 0) {
            //进行单位显示判断
            if (remindBean.getShowUnit() == 0) {//年月日
                // Clock.diffYmd takes today first and the next date second, the same argument
                // order used for the start date above.
                calculate1 = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getNextDate());
                StringBuffer stringBuffer1 = new StringBuffer();
                if (calculate1[0] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate1[0], "年", stringBuffer1);
                }
                if (calculate1[1] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate1[1], "个月", stringBuffer1);
                }
                if (calculate1[2] > 0) {
                    CalendarUtils.appendUnit(new StringBuilder(), calculate1[2], "天", stringBuffer1);
                }
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(stringBuffer1.toString()).toString());
                diffDay = stringBuffer1.toString();
            } else if (1 == remindBean.getShowUnit()) {
                calculate1 = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getNextDate());
                StringBuffer stringBuffer1 = new StringBuffer();
                StringBuilder builder = CalendarUtils.appendUnitChain(CalendarUtils.appendUnitChain(new StringBuilder(), calculate1[0], "年", stringBuffer1), calculate1[1], "个月", stringBuffer1);
                holder.setText(R.id.tv_xcts, builder.append(titleEntity.getTip()).append(stringBuffer1.toString()).toString());
                diffDay = stringBuffer1.toString();
            } else if (2 == remindBean.getShowUnit()) {
                calculate1 = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getNextDate());
                StringBuffer stringBuffer1 = new StringBuffer();
                StringBuilder builder = CalendarUtils.appendUnitChain(new StringBuilder(), calculate1[0], "年", stringBuffer1);
                holder.setText(R.id.tv_xcts, builder.append(titleEntity.getTip()).append(stringBuffer1.toString()).toString());
                diffDay = stringBuffer1.toString();
            } else if (3 == remindBean.getShowUnit()) {
                calculate1 = Clock.diffYmd(repeatHelper.refreshToday(), repeatHelper.getNextDate());
                StringBuffer sb2 = new StringBuffer();
                sb2.append((calculate1[0] * 12 + calculate1[1]) + "个月");
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(sb2.toString()).toString());
                diffDay = sb2.toString();
            } else if (4 == remindBean.getShowUnit()) {
                // For example, dayLong 17 with the prefix "还有" gives tv_xcts "还有2周3天" and diffDay
                // "2周3天".
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append((dayLong / 7)).append("周").append(dayLong % 7).append("天").toString());
                diffDay = new StringBuilder().append(dayLong / 7).append("周").append(dayLong % 7).append("天").toString();
            } else if (5 == remindBean.getShowUnit()) {
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append((dayLong / 7)).append("周").toString());
                diffDay = new StringBuilder().append(dayLong / 7).append("周").toString();
            } else if (6 == remindBean.getShowUnit()) {
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(dayLong).append("天").toString());
                diffDay = new StringBuilder().append(dayLong).append("天").toString();
            } else {
                holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(dayLong).append("天").toString());
                diffDay = new StringBuilder().append(dayLong).append("天").toString();
            }
            //获取距离天数
            holder.setText(R.id.tv_small_day, diffDay);
        } else {
            //今天
            holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append("今天").toString());
            // Both branches set tv_small_day, and its read-back near the end of this method
            // depends on that.
            holder.setText(R.id.tv_small_day, "今天");
        }
        //设置周几
        holder.setText(R.id.tv_week, DateHelper2.getInstance().getWeekdayName(repeatHelper.getNextDate()));
        // The weekday of the next date goes into each style's week label. The ended branch below
        // overwrites these labels with the max date's weekday.
        holder.setText(R.id.tv_week_normal, DateHelper2.getInstance().getWeekdayName(repeatHelper.getNextDate()));
        holder.setText(R.id.tv_week_grid, DateHelper2.getInstance().getWeekdayName(repeatHelper.getNextDate()));
        //判断是否置顶
        holder.setVisible(R.id.iv_pin, (1 == remindBean.getIsPin() ? true : false));
        // The bell icons show only when reminding is on (isRem is 1) and either isRemContinu is 1
        // or a remD value is present.
        if (1 == remindBean.getIsRem() && (1 == remindBean.getIsRemContinu() || !TextUtils.isEmpty(remindBean.getRemD()))) {
            holder.setVisible(R.id.iv_remind, true);
            holder.setVisible(R.id.iv_remind_grid, true);
            holder.setVisible(R.id.iv_remind_normal, true);
        } else {
            holder.setVisible(R.id.iv_remind, false);
            holder.setVisible(R.id.iv_remind_grid, false);
            holder.setVisible(R.id.iv_remind_normal, false);
        }
        // For "sr", each style's icon becomes the cake drawable. The year tags (age, animal, star)
        // need isY to be 1; otherwise all nine copies are hidden.
        if ("sr".equals(remindBean.getrType())) {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_cake_white_24dp);
            holder.setImageResource(R.id.iv_grid_icon, R.drawable.ic_cake_white_24dp);
            holder.setImageResource(R.id.iv_icon_normal, R.drawable.ic_cake_white_24dp);
            // Each tag is shown in every style according to its own flag, so the three style
            // copies of a tag always match.
            if (1 == remindBean.getIsY()) {
                //是否显示年的属性
                holder.setVisible(R.id.tv_age, 1 == remindBean.getShowNL());
                holder.setVisible(R.id.tv_animal, 1 == remindBean.getShowSX());
                holder.setVisible(R.id.tv_star, 1 == remindBean.getShowXZ());
                holder.setVisible(R.id.tv_age_grid, 1 == remindBean.getShowNL());
                holder.setVisible(R.id.tv_animal_grid, 1 == remindBean.getShowSX());
                holder.setVisible(R.id.tv_star_grid, 1 == remindBean.getShowXZ());
                holder.setVisible(R.id.tv_age_normal, 1 == remindBean.getShowNL());
                holder.setVisible(R.id.tv_animal_normal, 1 == remindBean.getShowSX());
                holder.setVisible(R.id.tv_star_normal, 1 == remindBean.getShowXZ());
                //判断是否显示多少岁
                if (1 == remindBean.getShowNL()) {
                    // The age is the year gap between the start date and the next date. It is
                    // measured in lunar years when isN is 1 and in Gregorian years otherwise.
                    int startM = 0;
                    int currCount = 0;
                    StringBuffer sb3 = new StringBuffer();
                    // Both calendars are split into year, month and day, with the month made
                    // 1-based because Calendar.MONTH is 0-based. They are then converted with
                    // LunarConverter.toLunar, and only the lunar year is kept.
                    if (1 == remindBean.getIsN()) {
                        Calendar startDate = repeatHelper.getStartDate();
                        //农历
                        DateParts dateParts = new DateParts();
                        dateParts.setYear(startDate.get(Calendar.YEAR));
                        dateParts.setMonth(startDate.get(Calendar.MONTH) + 1);
                        dateParts.setDay(startDate.get(Calendar.DATE));
                        DateFields lunar = LunarConverter.toLunar(dateParts);
                        //农历
                        Calendar nextDate = repeatHelper.getNextDate();
                        DateParts dateParts1 = new DateParts();
                        dateParts1.setYear(nextDate.get(Calendar.YEAR));
                        dateParts1.setMonth(nextDate.get(Calendar.MONTH) + 1);
                        dateParts1.setDay(nextDate.get(Calendar.DATE));
                        int year = LunarConverter.toLunar(dateParts1).getYear();
                        startM = lunar.getYear();
                        currCount = year;
                    } else {
                        // 格里高利历
                        startM = repeatHelper.getStartDate().get(Calendar.YEAR);
                        currCount = repeatHelper.getNextDate().get(Calendar.YEAR);
                    }
                    // A next year 34 years after the start year gives 34 and "34岁". A gap of zero
                    // or less shows "出生".
                    int randY = currCount - startM;
                    if (randY > 0) {
                        sb3.append(randY).append("岁");
                    } else {
                        sb3.append("出生");
                    }
                    holder.setText(R.id.tv_age, sb3.toString());
                    holder.setText(R.id.tv_age_normal, sb3.toString());
                    holder.setText(R.id.tv_age_grid, sb3.toString());
                }
                //是否显示属性
                if (1 == remindBean.getShowSX()) {
                    int lastM = 0;
                    // The animal sign needs a lunar year. A Gregorian stored date (isN not 1) is
                    // converted first, while a lunar stored date already has its year in timeY.
                    if (1 != remindBean.getIsN()) {
                        //当前非农历
                        DateParts dt = new DateParts();
                        dt.setYear(remindBean.getTimeY());
                        dt.setMonth(remindBean.getTimeM());
                        dt.setDay(remindBean.getTimeD());
                        DateFields lunar = LunarConverter.toLunar(dt);
                        lastM = lunar.getYear();
                    } else {
                        lastM = remindBean.getTimeY();
                    }
                    holder.setText(R.id.tv_animal, calendarUtil.getChineseZodiac(lastM));
                    holder.setText(R.id.tv_animal_grid, calendarUtil.getChineseZodiac(lastM));
                    holder.setText(R.id.tv_animal_normal, calendarUtil.getChineseZodiac(lastM));
                }
                //是否显示星座
                if (1 == remindBean.getShowXZ()) {
                    // The star sign needs a Gregorian month and day, so a lunar stored date is
                    // converted with LunarConverter.toSolar first. A Gregorian stored date is used
                    // as it is.
                    if (1 == remindBean.getIsN()) {
                        //农历转换为公历
                        DateFields cal = new DateFields(remindBean.getTimeY(), remindBean.getTimeM(), remindBean.getTimeD());
                        //转化为公历
                        DateParts solar = LunarConverter.toSolar(cal);
                        holder.setText(R.id.tv_star, calendarUtil.getZodiacSign(solar.getMonth(), solar.getDay()));
                        holder.setText(R.id.tv_star_grid, calendarUtil.getZodiacSign(solar.getMonth(), solar.getDay()));
                        holder.setText(R.id.tv_star_normal, calendarUtil.getZodiacSign(solar.getMonth(), solar.getDay()));
                    } else {
                        holder.setText(R.id.tv_star, calendarUtil.getZodiacSign(remindBean.getTimeM(), remindBean.getTimeD()));
                        holder.setText(R.id.tv_star_grid, calendarUtil.getZodiacSign(remindBean.getTimeM(), remindBean.getTimeD()));
                        holder.setText(R.id.tv_star_normal, calendarUtil.getZodiacSign(remindBean.getTimeM(), remindBean.getTimeD()));
                    }
                }
            } else {
                // When isY is not 1, the age, animal and star tags stay hidden in every style.
                holder.setVisible(R.id.tv_age, false);
                holder.setVisible(R.id.tv_animal, false);
                holder.setVisible(R.id.tv_star, false);
                holder.setVisible(R.id.tv_age_grid, false);
                holder.setVisible(R.id.tv_animal_grid, false);
                holder.setVisible(R.id.tv_star_grid, false);
                holder.setVisible(R.id.tv_age_normal, false);
                holder.setVisible(R.id.tv_animal_normal, false);
                holder.setVisible(R.id.tv_star_normal, false);
            }
        }
        // For "jnr", the anniversary tag shows the Gregorian year gap between the next date and
        // the start date, but only when isY and showZN are both 1.
        if ("jnr".equals(remindBean.getrType())) {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_calendar_empty_white_24dp);
            holder.setImageResource(R.id.iv_grid_icon, R.drawable.ic_calendar_empty_white_24dp);
            holder.setImageResource(R.id.iv_icon_normal, R.drawable.ic_calendar_empty_white_24dp);
            if (1 == remindBean.getIsY()) {
                holder.setVisible(R.id.tv_zn, 1 == remindBean.getShowZN());
                holder.setVisible(R.id.tv_zn_grid, 1 == remindBean.getShowZN());
                holder.setVisible(R.id.tv_zn_normal, 1 == remindBean.getShowZN());
                if (1 == remindBean.getShowZN()) {
                    // A gap of 4 years gives "4周年", and a next date in the start year gives "开始".
                    int years = repeatHelper.getNextDate().get(Calendar.YEAR) - repeatHelper.getStartDate().get(Calendar.YEAR);
                    if (years == 0) {
                        holder.setText(R.id.tv_zn, "开始");
                        holder.setText(R.id.tv_zn_grid, "开始");
                        holder.setText(R.id.tv_zn_normal, "开始");
                    } else {
                        holder.setText(R.id.tv_zn, years + "周年");
                        holder.setText(R.id.tv_zn_grid, years + "周年");
                        holder.setText(R.id.tv_zn_normal, years + "周年");
                    }
                }
            } else {
                holder.setVisible(R.id.tv_zn, false);
                holder.setVisible(R.id.tv_zn_grid, false);
                holder.setVisible(R.id.tv_zn_normal, false);
            }
        }

        // These three types share one path. It sets the icon, recomputes the max and next dates,
        // fills the repeat tags (only "zdsr" has them), and then checks whether today is past the
        // max date.
        if ("zdsr".equals(remindBean.getrType()) || "rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) {
            //如果是自定义日或假日设置属性
            if ("zdsr".equals(remindBean.getrType())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_sand_white_24dp);
                holder.setImageResource(R.id.iv_grid_icon, R.drawable.ic_sand_white_24dp);
                holder.setImageResource(R.id.iv_icon_normal, R.drawable.ic_sand_white_24dp);
            } else if ("rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_holiday_white_24dp);
                holder.setImageResource(R.id.iv_grid_icon, R.drawable.ic_holiday_white_24dp);
                holder.setImageResource(R.id.iv_icon_normal, R.drawable.ic_holiday_white_24dp);
            }
            // updateMaxDate resets repeatHelper and rewrites nowRepN, the max fields and possibly
            // the next fields on the bean. Every later read of repeatHelper or of those fields in
            // this method sees the state it leaves, not the state computed above.
            updateMaxDate(remindBean);
            boolean isRepeated = false;
            // Only "zdsr" shows a repeat tag. For "rmjr" and "24jq" it stays hidden and isRepeated
            // stays false, so the end-of-repeat text is skipped.
            if ("zdsr".equals(remindBean.getrType())) {
                //判断是否显示重复的属性
                holder.setVisible(R.id.tv_repeat, true);
                holder.setVisible(R.id.tv_repeat_normal, true);
                holder.setVisible(R.id.tv_repeat_grid, true);
            } else if ("rmjr".equals(remindBean.getrType())) {
                holder.setVisible(R.id.tv_repeat, false);
                holder.setVisible(R.id.tv_repeat_normal, false);
                holder.setVisible(R.id.tv_repeat_grid, false);
            } else if ("24jq".equals(remindBean.getrType())) {
                holder.setVisible(R.id.tv_repeat, false);
                holder.setVisible(R.id.tv_repeat_normal, false);
                holder.setVisible(R.id.tv_repeat_grid, false);
            }
            if ("zdsr".equals(remindBean.getrType())) {
                // repId 0 means no repeat. Any other repId is used directly as an index into the
                // RepeatOptions list, so it must be within that list's range. The label is the
                // option's start name, then spaN, then the end name.
                if (remindBean.getRepId() != 0) {
                    StringBuffer sb3 = new StringBuffer();
                    sb3.append(((RepeatEntity) RepeatOptions.getInstance().getRepeatOptions().get((remindBean.getRepId()))).getStartName());
                    sb3.append(remindBean.getSpaN());
                    sb3.append(((RepeatEntity) RepeatOptions.getInstance().getRepeatOptions().get((remindBean.getRepId()))).getEndName());
                    String srd = sb3.toString();
                    holder.setText(R.id.tv_repeat, srd);
                    holder.setText(R.id.tv_repeat_normal, srd);
                    holder.setText(R.id.tv_repeat_grid, srd);
                    holder.setVisible(R.id.tv_end_repeat, true);
                    holder.setVisible(R.id.tv_end_repeat_grid, true);
                    holder.setVisible(R.id.tv_end_repeat_normal, true);
                    isRepeated = true;
                } else {
                    // A non-repeating "zdsr" shows "不重复" in every style and hides the
                    // end-of-repeat tags.
                    holder.setText(R.id.tv_repeat, "不重复");
                    holder.setText(R.id.tv_repeat_grid, "不重复");
                    holder.setText(R.id.tv_repeat_normal, "不重复");
                    holder.setVisible(R.id.tv_end_repeat, false);
                    holder.setVisible(R.id.tv_end_repeat_grid, false);
                    holder.setVisible(R.id.tv_end_repeat_normal, false);
                    isRepeated = false;
                }
            } else if ("rmjr".equals(remindBean.getrType())) {
                //设置重复与否 //默认不设置
                isRepeated = false;
            } else if ("24jq".equals(remindBean.getrType())) {
                //设置重复与否 //默认不设置
                isRepeated = false;
            }
            // The end-of-repeat tag depends on endRepId: 0 gives "永不结束", 1 gives the end date as
            // year, month and day, 2 gives a count, and any other value leaves the tag empty.
            if (isRepeated) {
                //判断重复结束的逻辑
                StringBuffer sb3 = new StringBuffer();
                if (remindBean.getEndRepId() == 0) {
                    sb3.append("永不结束");
                } else if (1 == remindBean.getEndRepId()) {
                    sb3.append(remindBean.getEndRepY()).append("年").append(remindBean.getEndRepM()).append("月").append(remindBean.getEndRepD()).append("日");
                } else if (2 == remindBean.getEndRepId()) {
                    // For count-based ends the shown position is nowRepN + 1. The exception is
                    // nowRepN 1, which shows 1 while the start date is today or later and 2 once
                    // it lies before today. For example, nowRepN 3 and endRepN 10 give "4/10次".
                    if (1 == remindBean.getNowRepN()) {
                        if (!repeatHelper.getStartDate().before(repeatHelper.refreshToday())) {
                            sb3.append(1);
                        } else {
                            sb3.append(2);
                        }
                    } else {
                        sb3.append(remindBean.getNowRepN() + 1);
                    }
                    sb3.append("/").append(remindBean.getEndRepN()).append("次");
                }
                holder.setText(R.id.tv_end_repeat, sb3.toString());
                holder.setText(R.id.tv_end_repeat_normal, sb3.toString());
                holder.setText(R.id.tv_end_repeat_grid, sb3.toString());
            }
            //判断是否超过结束时间
            Calendar date = Calendar.getInstance();
            // Both calendars are cleared to the start of the day, so the comparison below is by
            // date only. startC is then moved to the stored max date, whose month is stored
            // 1-based, hence the minus one.
            CalendarUtils.clearTime(date);
            Calendar startC = calendarUtil.resetToStartOfDay(date);
            startC.set(Calendar.YEAR, remindBean.getMaxY());
            startC.set(Calendar.MONTH, remindBean.getMaxM() - 1);
            startC.set(Calendar.DAY_OF_MONTH, remindBean.getMaxD());
            //用现在的时间与结束日期比较
            Calendar date2 = Calendar.getInstance();
            CalendarUtils.clearTime(date2);
            Calendar nowC = calendarUtil.resetToStartOfDay(date2);
            //判断是否过最大时间
            if (nowC.getTimeInMillis() > startC.getTimeInMillis()) {
                //过了最大时间
                StringBuffer sb4 = new StringBuffer();
                // Once today is after the max date, the card switches to an ended view. For isN 1
                // the max date is shown as a lunar date through the DateHelper2 helpers, with "闰"
                // added when lunar.isEnabled() is true. Otherwise it is shown as stored.
                if (1 == remindBean.getIsN()) {
                    //农历
                    DateParts dateParts = new DateParts();
                    dateParts.setYear(remindBean.getMaxY());
                    dateParts.setMonth(remindBean.getMaxM());
                    dateParts.setDay(remindBean.getMaxD());
                    DateFields lunar = LunarConverter.toLunar(dateParts);
                    sb4.append(DateHelper2.getInstance().toChineseDigits(lunar.getYear())).append("年");
                    if (lunar.isEnabled()) {
                        sb4.append("闰");
                    }
                    sb4.append(DateHelper2.getInstance().getSignedLabel(lunar.getMonth())).append("月").append(DateHelper2.getInstance().getLabel(lunar.getDay()));
                } else {
                    sb4.append(remindBean.getMaxY()).append("年").append(remindBean.getMaxM()).append("月").append(remindBean.getMaxD()).append("日");
                }
                String lastTime = sb4.toString();
                // The end text replaces the next-time labels set earlier, and the weekday labels
                // that follow switch to the max date.
                holder.setText(R.id.tv_next_time, "结束:" + lastTime);
                holder.setText(R.id.tv_grid_next_time, lastTime);
                holder.setText(R.id.tv_next_time_normal, lastTime);
                //设置到期提醒时间
                GlcTimeEntity nextTimeEntity = new GlcTimeEntity();
                nextTimeEntity.setIsN(0);
                nextTimeEntity.setIsY(1);
                nextTimeEntity.setTimeY(startC.get(Calendar.YEAR));
                nextTimeEntity.setTimeM(startC.get(Calendar.MONTH) + 1);
                nextTimeEntity.setTimeD(startC.get(Calendar.DAY_OF_MONTH));
                //设置周几
                holder.setText(R.id.tv_week, DateHelper2.getInstance().getWeekdayName(startC));
                holder.setText(R.id.tv_week_normal, DateHelper2.getInstance().getWeekdayName(startC));
                holder.setText(R.id.tv_week_grid, DateHelper2.getInstance().getWeekdayName(startC));
                // The ended view measures from the max date to today. It always uses the "已经"
                // prefix and the getZhengColor color, whatever the next-date branch chose.
                int dayLong2 = calendarUtil.daysBetweenCalendars(startC, nowC);
                baseColor = AppUtils.getInstance().getZhengColor();
                tip = "已经";
                titleEntity.setTip(tip);
                int dayS2 = Math.abs(dayLong2);

                String diffDay2 = "";
                int[] calculate2 = null;
                // Uses the same unit modes as above, with diffYmd(today, max date) and the
                // absolute gap dayS2. For example, a max date 20 days back in mode 4 gives
                // "已经2周6天".
                if (dayS2 != 0) {
                    //显示天数
                    if (remindBean.getShowUnit() == 0) {//年月日
                        calculate2 = Clock.diffYmd(repeatHelper.refreshToday(), startC);
                        StringBuffer sb3 = new StringBuffer();
                        if (calculate2[0] > 0) {
                            CalendarUtils.appendUnit(new StringBuilder(), calculate2[0], "年", sb3);
                        }
                        if (calculate2[1] > 0) {
                            CalendarUtils.appendUnit(new StringBuilder(), calculate2[1], "个月", sb3);
                        }
                        if (calculate2[2] > 0) {
                            CalendarUtils.appendUnit(new StringBuilder(), calculate2[2], "天", sb3);
                        }
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(sb3.toString()).toString());
                        diffDay2 = sb3.toString();
                    } else if (1 == remindBean.getShowUnit()) {//显示年月
                        calculate2 = Clock.diffYmd(repeatHelper.refreshToday(), startC);
                        StringBuffer sb3 = new StringBuffer();
                        StringBuilder builder = CalendarUtils.appendUnitChain(CalendarUtils.appendUnitChain(new StringBuilder(), calculate2[0], "年", sb3), calculate2[1], "个月", sb3);
                        holder.setText(R.id.tv_xcts, builder.append(titleEntity.getTip()).append(sb3.toString()).toString());
                        diffDay2 = sb3.toString();
                    } else if (2 == remindBean.getShowUnit()) {
                        calculate2 = Clock.diffYmd(repeatHelper.refreshToday(), startC);
                        StringBuffer sb3 = new StringBuffer();
                        StringBuilder builder = CalendarUtils.appendUnitChain(new StringBuilder(), calculate2[0], "年", sb3);
                        holder.setText(R.id.tv_xcts, builder.append(titleEntity.getTip()).append(sb3.toString()).toString());
                        diffDay2 = sb3.toString();
                    } else if (3 == remindBean.getShowUnit()) {
                        calculate2 = Clock.diffYmd(repeatHelper.refreshToday(), startC);
                        StringBuffer sb6 = new StringBuffer();
                        sb6.append((calculate2[0] * 12 + calculate2[1]) + "个月");
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(sb6.toString()).toString());
                        diffDay2 = sb6.toString();
                    } else if (4 == remindBean.getShowUnit()) {
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append((dayS2 / 7)).append("周").append((dayS2 % 7)).append("天").toString());
                        diffDay2 = new StringBuilder().append((dayS2 / 7)).append("周").append((dayS2 % 7)).append("天").toString();
                    } else if (5 == remindBean.getShowUnit()) {
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append((dayS2 / 7)).append("周").toString());
                        diffDay2 = new StringBuilder().append((dayS2 / 7)).append("周").toString();
                    } else if (6 == remindBean.getShowUnit()) {
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(dayS2).append("天").toString());
                        diffDay2 = new StringBuilder().append(dayS2).append("天").toString();
                    } else {
                        holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append(dayS2).append("天").toString());
                        diffDay2 = new StringBuilder().append(dayS2).append("天").toString();
                    }
                    //获取距离天数
                    holder.setText(R.id.tv_small_day, diffDay2);
                } else {
                    //今天
                    holder.setText(R.id.tv_xcts, new StringBuilder().append(titleEntity.getTip()).append("今天").toString());
                    holder.setText(R.id.tv_small_day, "今天");
                }
                // The end-of-repeat tag is rewritten for the ended state. A date end shows the end
                // date, and a count end shows the full count on both sides, such as "10/10次". Any
                // other endRepId makes it empty.
                StringBuffer sb5 = new StringBuffer();
                if (1 == remindBean.getEndRepId()) {
                    sb5.append(remindBean.getEndRepY()).append("年").append(remindBean.getEndRepM()).append("月").append(remindBean.getEndRepD()).append("日");
                } else if (2 == remindBean.getEndRepId()) {
                    sb5.append(remindBean.getEndRepN()).append("/").append(remindBean.getEndRepN()).append("次");
                }
                holder.setText(R.id.tv_end_repeat, sb5.toString());
                holder.setText(R.id.tv_end_repeat_normal, sb5.toString());
                holder.setText(R.id.tv_end_repeat_grid, sb5.toString());
            }
        }
        // The color is only painted here. Whether the base-color views are visible is decided by
        // resetVisibility, which hides them, and by setBaseColorVisibility when no background
        // image is shown.
        if (1 == remindBean.getIsBaseColor()) {
            holder.getView(R.id.iv_big_top_view_color).setBackgroundColor(baseColor);
            holder.getView(R.id.iv_grid_view_color).setBackgroundColor(baseColor);
            holder.getView(R.id.iv_normal_view_color).setBackgroundColor(baseColor);
            holder.getView(R.id.iv_small_view_color).setBackgroundColor(baseColor);
        }
        // Every style's title is the name plus the optional "生日"/"纪念日" suffix chosen at the start.
        holder.setText(R.id.tv_small_title, new StringBuffer().append(titleEntity.getName()).append(titleEntity.getExtra()).toString());
        holder.setText(R.id.tv_title, titleEntity.getName() + titleEntity.getExtra());
        holder.setText(R.id.tv_grid_title, titleEntity.getName() + titleEntity.getExtra());
        holder.setText(R.id.tv_title_normal, titleEntity.getName() + titleEntity.getExtra());
        // At this point tv_small_day still holds the unprefixed difference or "今天". It is read
        // back before being overwritten with the prefixed text, so these three calls must stay in
        // this order.
        String dayString = ((TextView) holder.getView(R.id.tv_small_day)).getText().toString();
        holder.setText(R.id.tv_xcts_grid, new StringBuilder().append(titleEntity.getTip()).append(dayString).toString());
        holder.setText(R.id.tv_xcts_normal, new StringBuilder().append(titleEntity.getTip()).append(dayString).toString());
        holder.setText(R.id.tv_small_day, new StringBuilder().append(titleEntity.getTip()).append(dayString).toString());
        //进行样式切换判断
        int showStyle = PayResultActivity.a.P("showStyle", 0);
        // showStyle 0 to 3 selects the big, grid, normal or small card and loads the background
        // into that style's image view. Any other value changes no container visibility and loads
        // no background.
        if (showStyle == 0) {
            // Only the big style recolors its tag strokes here, using the theme's day_content_text
            // color. The grid and normal tags get their strokes from applyCardColor.
            loadSmallBackground(holder, remindBean, holder.getView(R.id.iv_big_top_view_bg));
            holder.setVisible(R.id.cv_bjg_view, true);
            holder.setVisible(R.id.cv_grid_view, false);
            holder.setVisible(R.id.cv_normal_view, false);
            holder.setVisible(R.id.cv_small_view, false);
            ((GradientDrawable) holder.getView(R.id.tv_week).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_repeat).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_end_repeat).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_age).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_animal).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_star).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
            ((GradientDrawable) holder.getView(R.id.tv_zn).getBackground()).setStroke(ConvertUtils.dp2px(1.0F), ThemeUtils.getColorById(mContext, R.color.day_content_text));
        } else if (1 == showStyle) {
            loadSmallBackground(holder, remindBean, holder.getView(R.id.iv_grid_view_bg));
            holder.setVisible(R.id.cv_bjg_view, false);
            holder.setVisible(R.id.cv_grid_view, true);
            holder.setVisible(R.id.cv_normal_view, false);
            holder.setVisible(R.id.cv_small_view, false);
        } else if (2 == showStyle) {
            loadSmallBackground(holder, remindBean, holder.getView(R.id.iv_view_bg_normal));
            holder.setVisible(R.id.cv_bjg_view, false);
            holder.setVisible(R.id.cv_grid_view, false);
            holder.setVisible(R.id.cv_normal_view, true);
            holder.setVisible(R.id.cv_small_view, false);
        } else if (3 == showStyle) {
            loadSmallBackground(holder, remindBean, holder.getView(R.id.iv_small_view_bg));
            holder.setVisible(R.id.cv_bjg_view, false);
            holder.setVisible(R.id.cv_grid_view, false);
            holder.setVisible(R.id.cv_normal_view, false);
            holder.setVisible(R.id.cv_small_view, true);
        }
        // The big card's bell is tinted with the theme text color. The grid and normal bells are
        // tinted with the card text color in applyCardColor.
        tintIcon(holder.getView(R.id.iv_remind), R.drawable.ic_remind_black_16dp, ThemeUtils.getColorById(mContext, R.color.day_content_text));
        // A non-empty textColor is parsed as a decimal color int, for example "-1" for opaque
        // white. An empty one falls back to the okWhite resource color.
        int colorInt = !TextUtils.isEmpty(remindBean.getTextColor())
                ? Integer.parseInt(remindBean.getTextColor())
                : com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        applyCardColor(holder, remindBean, colorInt);
        // Each difference text goes through ThemeStyler only after its final value is set.
        // tv_small_day goes through applyHtml with 0 and 3 instead of the default.
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) holder.getView(R.id.tv_ksts)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) holder.getView(R.id.tv_xcts)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) holder.getView(R.id.tv_xcts_grid)));
        ThemeStyler.getInstance().applyDefaultHtml(((TextView) holder.getView(R.id.tv_xcts_normal)));
        ThemeStyler.getInstance().applyHtml(((TextView) holder.getView(R.id.tv_small_day)), 0, 3);
    }

    /**
     * Puts every optional tag of the big, grid and normal styles back to its default: week labels
     * shown, all other tags and the four base-color views hidden.
     */
    public final void resetVisibility(BaseViewHolder holder) {
        holder.setVisible(R.id.iv_big_top_view_color,false);
        holder.setVisible(R.id.iv_grid_view_color,false);
        holder.setVisible(R.id.iv_normal_view_color,false);
        holder.setVisible(R.id.iv_small_view_color,false);
        holder.setVisible(R.id.tv_week, true);
        holder.setVisible(R.id.tv_repeat, false);
        holder.setVisible(R.id.tv_end_repeat, false);
        holder.setVisible(R.id.tv_age, false);
        holder.setVisible(R.id.tv_animal, false);
        holder.setVisible(R.id.tv_star, false);
        holder.setVisible(R.id.tv_zn, false);
        holder.setVisible(R.id.tv_week_grid, true);
        holder.setVisible(R.id.tv_repeat_grid, false);
        holder.setVisible(R.id.tv_end_repeat_grid, false);
        holder.setVisible(R.id.tv_age_grid, false);
        holder.setVisible(R.id.tv_animal_grid, false);
        holder.setVisible(R.id.tv_star_grid, false);
        holder.setVisible(R.id.tv_zn_grid, false);
        holder.setVisible(R.id.tv_week_normal, true);
        holder.setVisible(R.id.tv_repeat_normal, false);
        holder.setVisible(R.id.tv_end_repeat_normal, false);
        holder.setVisible(R.id.tv_age_normal, false);
        holder.setVisible(R.id.tv_animal_normal, false);
        holder.setVisible(R.id.tv_star_normal, false);
        holder.setVisible(R.id.tv_zn_normal, false);
    }

    /**
     * Resolves the row's background into smallBgBitmap and hands it to applyBackground. A smallBg
     * of "picture" loads smallBgUrl either over http, with the result delivered by the listener,
     * or from a file under StoragePaths.getRoot(). A smallBg of "color" paints a solid bitmap from
     * smallBgUrl.
     */
    public final void loadSmallBackground(final BaseViewHolder holder, RemindBean remindBean, ImageView imageView) {
        // Cleared first, so a bitmap left by the previous row is never applied to this one.
        smallBgBitmap = null;
        // With an empty smallBg the bitmap stays null, and the final applyBackground call falls
        // back to the base color.
        if (imageView != null && !TextUtils.isEmpty(remindBean.getSmallBg())) {
            imageView.setVisibility(View.VISIBLE);
            if ("picture".equals(remindBean.getSmallBg())) {
                if (!TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                    // Only URLs starting with "http" (which includes "https") are fetched
                    // remotely. Anything else is taken as a path relative to the storage root.
                    if (remindBean.getSmallBgUrl().startsWith("http")) {
                        // Both callbacks return true, which tells Glide the listener has handled
                        // the result. Glide then does not update the target itself, and
                        // applyBackground decides what the view shows.
                        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // A resource that is not a BitmapDrawable throws here. The
                                    // catch logs it and leaves the bitmap null, which makes
                                    // applyBackground show the base color.
                                    smallBgBitmap = ((BitmapDrawable) resource).getBitmap();
                                } catch (Exception e) {
                                    smallBgBitmap = null;
                                    CalendarUtils.logException(e, e);
                                }
                                applyBackground(holder, smallBgBitmap, remindBean, imageView);
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                applyBackground(holder, null, remindBean, imageView);
                                return true;
                            }
                        };
                        ((ImageRequestBuilder) ((ImageRequestBuilder) Clock.clearImage(mContext).as(Drawable.class))
                                .load(remindBean.getSmallBgUrl()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .thumbnail(0.1f)
                                .centerCrop()
                                .placeholder(R.mipmap.error)
                                .listener(requestListener)
                                .into(imageView);
                        // The request skips the memory cache, keeps the source data on disk, loads
                        // a 10% thumbnail first, center-crops the image and shows the error mipmap
                        // while loading. It returns early because the listener calls
                        // applyBackground when the load ends; falling through would apply a null
                        // bitmap at once.
                        return;
                    } else {
                        // A missing file leaves the bitmap null. BitmapFactory.decodeFile also
                        // returns null for data it cannot decode, and both cases end in the
                        // base-color fallback.
                        if (FileUtils.getFileByPath(StoragePaths.getRoot() + "/" + remindBean.getSmallBgUrl()).exists()) {
                            smallBgBitmap = BitmapFactory.decodeFile(StoragePaths.getRoot() + "/" + remindBean.getSmallBgUrl());
                        }
                    }
                } else {
                    // Nothing to load; a null bitmap hides the view.
                    applyBackground(holder, null, remindBean, imageView);
                    return;
                }
            } else if ("color".equals(remindBean.getSmallBg())) {
                // For "color", smallBgUrl holds a decimal color int. A 900x1600 ARGB_8888 bitmap,
                // 900*1600*4 = 5,760,000 bytes of pixels, is filled with it. A value that fails to
                // parse leaves the bitmap null.
                if (!TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                    try {
                        smallBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        smallBgBitmap.eraseColor(Integer.parseInt(remindBean.getSmallBgUrl()));
                    } catch (Exception e) {
                        smallBgBitmap = null;
                        CalendarUtils.logException(e, e);
                    }
                } else {
                    // An empty color value returns without calling applyBackground, so the image
                    // view stays visible with its current content.
                    return;
                }
            } else {
                // Any other smallBg value also returns without applying anything.
                return;
            }
        }

        // Reached for the local-file and non-empty color cases and for an empty smallBg. The http
        // and empty-URL picture branches have already returned.
        applyBackground(holder, smallBgBitmap, remindBean, imageView);
    }

    /**
     * Runs the visual update on the main thread through ThreadUtils.runOnUiThread, so the Glide
     * callback and direct callers change views in the same place. With all arguments present it
     * shows the bitmap with transparency, a black cover tint and optional blur. Otherwise it hides
     * the image and shows the base color.
     */
    public final void applyBackground(final BaseViewHolder holder, final Bitmap bitmap, final RemindBean remindBean, final ImageView imageView) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (holder != null && bitmap != null && remindBean != null && imageView != null) { // 显示有图
                    // smallBgTrans is a transparency percentage: 30 gives an alpha of (100 - 30) /
                    // 100 = 0.7.
                    imageView.setAlpha((float) (100 - remindBean.getSmallBgTrans()) / 100);
                    // smallBgCover is also a percentage: 40 passes 0.4 and black to withAlpha, and
                    // the resulting color becomes the image tint.
                    int coverColor = AppUtils.getInstance().withAlpha(remindBean.getSmallBgCover() / 100.0f, Color.parseColor("#000000"));
                    imageView.setImageTintList(ColorStateList.valueOf(coverColor));
                    // A blur of 0 shows the bitmap as it is. Otherwise the bitmap and blur value
                    // go to PayResultActivity.a.X, and a null result falls back to the base color
                    // rather than the unblurred image.
                    if (remindBean.getSmallBgBlur() == 0) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Bitmap blur = PayResultActivity.a.X(bitmap, remindBean.getSmallBgBlur());
                        if (blur != null) {
                            imageView.setImageBitmap(blur);
                        } else {
                            setBaseColorVisibility(RemindCardAdapter.this, holder, remindBean, imageView);
                        }
                    }
                } else {
                    setBaseColorVisibility(RemindCardAdapter.this, holder, remindBean, imageView);
                }
            }
        });
    }

    /**
     * Hides the background image and shows the four base-color views only when isBaseColor is 1.
     * The colors themselves were painted in bindRemindCard.
     */
    public static void setBaseColorVisibility(RemindCardAdapter adapter, BaseViewHolder holder, RemindBean remindBean, ImageView imageView) {
        imageView.setVisibility(View.GONE); // 显示底色
        holder.setVisible(R.id.iv_big_top_view_color, 1 == remindBean.getIsBaseColor());
        holder.setVisible(R.id.iv_grid_view_color, 1 == remindBean.getIsBaseColor());
        holder.setVisible(R.id.iv_normal_view_color, 1 == remindBean.getIsBaseColor());
        holder.setVisible(R.id.iv_small_view_color, 1 == remindBean.getIsBaseColor());
    }

    /**
     * Applies the card text color col to the strokes, icons and texts of all four styles. Each
     * GradientDrawable is mutated before setStroke, so the change stays on this view instead of
     * reaching other views that share the same drawable state.
     */
    public final void applyCardColor(BaseViewHolder holder, RemindBean remindBean, int col) {
        int baseColor = col;
        ((GradientDrawable) holder.getView(R.id.ll_bjg_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        holder.getView(R.id.line_middle).setBackgroundColor(baseColor);
        //判断是否为自定义时间
        if ("zdsr".equals(remindBean.getrType())) {
            //自定义属性
            tintIcon(holder.getView(R.id.iv_icon), R.drawable.ic_sand_white_24dp, baseColor);
        } else if ("sr".equals(remindBean.getrType())) {
            // The type icon is tinted again in each style with the same drawable chosen in
            // bindRemindCard. A type outside these five keeps whatever icon it had.
            tintIcon(holder.getView(R.id.iv_icon), R.drawable.ic_cake_white_24dp, baseColor);
        } else if ("jnr".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_icon), R.drawable.ic_calendar_empty_white_24dp, baseColor);
        } else if ("rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_icon), R.drawable.ic_holiday_white_24dp, baseColor);
        }
        holder.setTextColor(R.id.tv_title, baseColor);
        holder.setTextColor(R.id.tv_start_time, baseColor);
        tintIcon(holder.getView(R.id.iv_pin), R.drawable.ic_pin_white_16dp, baseColor);
        holder.setTextColor(R.id.tv_ksts, baseColor);
        // Grid style: the frame stroke, icon, title, next time, bell, difference text and every
        // tag get col.
        GradientDrawable grd_info = (GradientDrawable) holder.getView(R.id.fl_grid_view).getBackground().mutate();
        grd_info.setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        if ("zdsr".equals(remindBean.getrType())) {
            //自定义属性
            tintIcon(holder.getView(R.id.iv_grid_icon), R.drawable.ic_sand_white_24dp, baseColor);
        } else if ("sr".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_grid_icon), R.drawable.ic_cake_white_24dp, baseColor);
        } else if ("jnr".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_grid_icon), R.drawable.ic_calendar_empty_white_24dp, baseColor);
        } else if ("rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_grid_icon), R.drawable.ic_holiday_white_24dp, baseColor);
        }
        holder.setTextColor(R.id.tv_grid_title, baseColor);
        holder.setTextColor(R.id.tv_grid_next_time, baseColor);
        tintIcon(holder.getView(R.id.iv_remind_grid), R.drawable.ic_remind_card_16dp, baseColor);
        holder.setTextColor(R.id.tv_xcts_grid, baseColor);
        holder.setTextColor(R.id.tv_week_grid, baseColor);

        holder.setTextColor(R.id.tv_repeat_grid, baseColor);
        holder.setTextColor(R.id.tv_end_repeat_grid, baseColor);
        holder.setTextColor(R.id.tv_age_grid, baseColor);
        holder.setTextColor(R.id.tv_animal_grid, baseColor);
        holder.setTextColor(R.id.tv_star_grid, baseColor);
        holder.setTextColor(R.id.tv_zn_grid, baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_week_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_repeat_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_end_repeat_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_age_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_animal_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_star_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_zn_grid).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.fl_normal_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        //判断是否为自定义时间
        if ("zdsr".equals(remindBean.getrType())) {
            //自定义属性
            tintIcon(holder.getView(R.id.iv_icon_normal), R.drawable.ic_sand_white_24dp, baseColor);
        } else if ("sr".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_icon_normal), R.drawable.ic_cake_white_24dp, baseColor);
        } else if ("jnr".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_icon_normal), R.drawable.ic_calendar_empty_white_24dp, baseColor);
        } else if ("rmjr".equals(remindBean.getrType()) || "24jq".equals(remindBean.getrType())) {
            tintIcon(holder.getView(R.id.iv_icon_normal), R.drawable.ic_holiday_white_24dp, baseColor);
        }
        // The normal style gets the same treatment: icon, title, next time, bell, tag strokes and
        // tag texts.
        holder.setTextColor(R.id.tv_title_normal, baseColor);
        holder.setTextColor(R.id.tv_next_time_normal, baseColor);
        tintIcon(holder.getView(R.id.iv_remind_normal), R.drawable.ic_remind_card_16dp, baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_week_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_repeat_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_end_repeat_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_age_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_animal_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_star_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        ((GradientDrawable) holder.getView(R.id.tv_zn_normal).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        holder.setTextColor(R.id.tv_week_normal, baseColor);
        holder.setTextColor(R.id.tv_repeat_normal, baseColor);
        holder.setTextColor(R.id.tv_end_repeat_normal, baseColor);
        holder.setTextColor(R.id.tv_age_normal, baseColor);
        holder.setTextColor(R.id.tv_animal_normal, baseColor);
        holder.setTextColor(R.id.tv_star_normal, baseColor);
        holder.setTextColor(R.id.tv_zn_normal, baseColor);
        holder.setTextColor(R.id.tv_xcts_normal, baseColor);
        ((GradientDrawable) holder.getView(R.id.rl_small_view).getBackground().mutate()).setStroke(ConvertUtils.dp2px(1.0F), baseColor);
        // Small style: only the frame stroke and the day and title texts.
        holder.setTextColor(R.id.tv_small_day, baseColor);
        holder.setTextColor(R.id.tv_small_title, baseColor);
    }

    /**
     * Recomputes the last date this reminder can occur, stores it in the bean's max fields along
     * with nowRepN, and then clamps the next date to it. A non-repeating reminder (repId 0) uses
     * its start date. A repeating one uses resolveEndDate for endRepId 1 and lastRepeatDate for
     * endRepId 2.
     */
    public final void updateMaxDate(RemindBean remindBean) {
        Calendar maxDate = null;
        if (remindBean.getRepId() == 0) {
            repeatHelper.reset();
            repeatHelper.startDateText(remindBean);
            // maxDate refers to the calculator's own startDate object, so any change applyDateRule
            // makes to it is also seen through repeatHelper.
            maxDate = repeatHelper.startDate;
            CalendarUtils.applyDateRule(maxDate, 1, remindBean, 2, 1, 5);
            // A non-repeating reminder is counted as being on its first occurrence.
            remindBean.setNowRepN(1);
        } else {
            // For a repeating reminder, endRepId 0 or any value other than 1 and 2 returns early.
            // The stored max fields, next fields and nowRepN are then left untouched.
            if (remindBean.getEndRepId() == 0) {
                return;
            } else if (1 == remindBean.getEndRepId()) {
                repeatHelper.reset();
                repeatHelper.startDateText(remindBean);
                repeatHelper.nextOccurrenceText(remindBean);
                maxDate = repeatHelper.nextDate;
                CalendarUtils.applyDateRule(maxDate, 1, remindBean, 2, 1, 5);
                // nowRepN becomes the calculator's repeat count plus one. The maxDate set just
                // above is then replaced by the resolved end date before it is stored.
                remindBean.setNowRepN(repeatHelper.repeatCount + 1);
                maxDate = repeatHelper.resolveEndDate(remindBean);
            } else if (2 == remindBean.getEndRepId()) {
                repeatHelper.reset();
                repeatHelper.startDateText(remindBean);
                repeatHelper.nextOccurrenceText(remindBean);
                maxDate = repeatHelper.nextDate;
                CalendarUtils.applyDateRule(maxDate, 1, remindBean, 2, 1, 5);
                remindBean.setNowRepN(repeatHelper.repeatCount + 1);
                // Same steps as the date-based end, but the stored max is the date of the last
                // counted repetition.
                maxDate = repeatHelper.lastRepeatDate(remindBean);
            } else {
                return;
            }
        }
        // The month is stored 1-based, so Calendar.MONTH, which is 0-based, gets plus one.
        remindBean.setMaxY(maxDate.get(Calendar.YEAR));
        remindBean.setMaxM(maxDate.get(Calendar.MONTH) + 1);
        remindBean.setMaxD(maxDate.get(Calendar.DAY_OF_MONTH));
        // Runs after the max fields are written, because clampNextDate reads them back from the
        // bean.
        clampNextDate(remindBean);
    }

    /**
     * Caps the bean's next date at its max date. Both are built as start-of-day calendars from the
     * stored 1-based fields, and when max lies before next, the next fields are overwritten with
     * the max ones. For example, a max of month 5 day 1 and a next of month 6 day 1 in the same
     * year move next back to month 5 day 1; an equal or later max changes nothing.
     */
    public final void clampNextDate(RemindBean remindBean) {
        Calendar nowDate = Calendar.getInstance();
        CalendarUtils.clearTime(nowDate);
        Calendar nowC = calendarUtil.resetToStartOfDay(nowDate);
        // Despite its name, nowC holds the max date from here on.
        nowC.set(Calendar.YEAR, remindBean.getMaxY());
        nowC.set(Calendar.MONTH, remindBean.getMaxM() - 1);
        nowC.set(Calendar.DAY_OF_MONTH, remindBean.getMaxD());
        Calendar nextDate = Calendar.getInstance();
        CalendarUtils.clearTime(nextDate);
        Calendar next = calendarUtil.resetToStartOfDay(nextDate);
        next.set(Calendar.YEAR, remindBean.getNextY());
        next.set(Calendar.MONTH, remindBean.getNextM() - 1);
        next.set(Calendar.DAY_OF_MONTH, remindBean.getNextD());
        // before() compares full instants, but both sides were cleared to the start of the day, so
        // only the dates count.
        if (nowC.before(next)) {
            remindBean.setNextY(remindBean.getMaxY());
            remindBean.setNextM(remindBean.getMaxM());
            remindBean.setNextD(remindBean.getMaxD());
        }

    }

    /**
     * Scratch list filled by applyTypeface. collectChildViews empties it on every call.
     */
    public List<View> childViews;

    /**
     * Walks the view tree depth first and returns every descendant of root, each before its own
     * children, with root itself excluded. A root that is not a ViewGroup gives an empty list. The
     * result is built in a local list, so clearing childViews on every recursive call loses no
     * entries.
     */
    public final List<View> collectChildViews(View root) {
        List<View> viewList = new ArrayList<>();
        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                viewList.add(v);
                viewList.addAll(collectChildViews(v));
            }
        }
        return viewList;
    }

    /**
     * Sets typeface on every TextView below view, but only when DaysApp.fontTypeface is set.
     * Otherwise the card keeps the fonts from its layout.
     */
    public void applyTypeface(View view, Typeface typeface) {
        if (DaysApp.fontTypeface != null) {
            if (childViews == null) {
                childViews = new ArrayList<>();
            } else {
                childViews.clear();
            }
            // childViews is filled only after the walk returns, so the clears inside
            // collectChildViews cannot empty it halfway through.
            childViews.addAll(collectChildViews(view));
            if (childViews != null && childViews.size() > 0) {
                for (View childView : childViews) {
                    if (childView instanceof TextView) {
                        ((TextView) childView).setTypeface(typeface);
                    } else if (childView instanceof EditText) {
                        ((EditText) childView).setTypeface(typeface);
                    }
                }
            }
        }
    }

    /**
     * Tints a drawable loaded from resId with color and sets it on view. mutate() keeps the tint
     * off the shared resource state, so other users of the same icon keep their own tint. A null
     * drawable leaves the view unchanged.
     */
    public void tintIcon(ImageView view, int resId, int color) {
        Drawable icon = ContextCompat.getDrawable(mContext, resId);
        if (icon != null) {
            Drawable wrapped = icon.mutate();
            wrapped.setTint(color);
            view.setImageDrawable(wrapped);
        }
    }

    /**
     * When a row is recycled, each of the four background image views is passed to clear on the
     * object from Clock.clearImage(mContext), the same source the http background load uses. Each
     * clear sits in its own try, so a failure on one view is logged and the others are still
     * cleared.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        if (holder != null) {
            final View bigTopImage = holder.getView(R.id.iv_big_top_view_bg);
            final View gridImage = holder.getView(R.id.iv_grid_view_bg);
            final View normalImage = holder.getView(R.id.iv_view_bg_normal);
            final View smallImage = holder.getView(R.id.iv_small_view_bg);
            if (bigTopImage != null) {
                try {
                    Clock.clearImage(mContext).clear(bigTopImage);
                } catch (Exception e) {
                    CalendarUtils.logException(e, e);
                }
            }
            if (gridImage != null) {
                try {
                    Clock.clearImage(mContext).clear(gridImage);
                } catch (Exception e) {
                    CalendarUtils.logException(e, e);
                }
            }
            if (normalImage != null) {
                try {
                    Clock.clearImage(mContext).clear(normalImage);
                } catch (Exception e) {
                    CalendarUtils.logException(e, e);
                }
            }
            if (smallImage != null) {
                try {
                    Clock.clearImage(mContext).clear(smallImage);
                } catch (Exception e) {
                    CalendarUtils.logException(e, e);
                }
            }
        }
    }
}
