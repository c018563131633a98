/*
 * Supplies the rows of a list home-screen widget that shows reminders as RemoteViews. onCreate and
 * onDataSetChanged read the shown tag from DaysListConfigCache and load two groups of RemindBean
 * from RemindStore. They drop expired fixed repeats with removeExpired, order the groups with
 * sortReminders and join them into allItems, which getCount and getViewAt read. getViewAt turns
 * one bean into a row: a day-count text built with reminderCalc and dateDiffCalc and wrapped by
 * wrapSizeTags, a title, a click fill-in, a drawn border, and a background bitmap cropped by
 * fitBitmap and composed by drawBackground. reminderCalc and the widths set in getViewAt are
 * shared state: every use resets the calculator before filling it, and fitBitmap reads the widths
 * getViewAt just stored.
 */
package app.widget.list;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.DaysListConfigEntity;
import cn.valnetec.days.entity.TitleEntity;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import app.base.StoragePaths;
import app.data.DaysListConfigCache;
import app.data.RemindStore;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.ReminderDateCalculator;

import common.util.CalendarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * First group, filled from RemindStore's pinned query for the current tag; in both load paths
     * it is appended to allItems ahead of secondaryItems unless the combined sort reorders them.
     */
    public List<RemindBean> primaryItems = new ArrayList<>();
    /**
     * Second group, filled from the unpinned queries for the same tag and appended after
     * primaryItems.
     */
    public List<RemindBean> secondaryItems = new ArrayList<>();
    /**
     * Rows actually shown: getCount returns its size and getViewAt indexes it, so it has to be
     * rebuilt whenever the two groups change.
     */
    public List<RemindBean> allItems = new ArrayList<>();
    /**
     * Tag from DaysListConfigEntity that selects which reminders load: "all", "none", or any other
     * value, which is passed on as a classify name.
     */
    public String showTag;
    /**
     * Reused buffer, refilled from the config on every getViewAt call, used to pick the widget
     * whose size options are read.
     */
    public Set<Integer> widgetIds = new HashSet<>();
    /**
     * Shared calculator whose nextDate, startDate and repeatCount are overwritten by each call
     * sequence, so they must be read right after computing and before the next reset.
     */
    public ReminderDateCalculator reminderCalc = new ReminderDateCalculator();
    public DateCalculator dateDiffCalc = new DateCalculator();
    /**
     * Widget widths in dp, set in getViewAt and read by fitBitmap and the border drawing; portrait
     * uses minWidth and landscape uses maxWidth.
     */
    public int minWidth;
    public int maxWidth;
    /**
     * Scratch dates written only by the sortReminders comparators; they carry no meaning between
     * comparisons.
     */
    public Calendar targetDate;
    public Date currentDate;
    public Calendar otherDate;
    public Date otherRawDate;

    @Override
    public RemoteViews getViewAt(int i) {
        // Indices outside allItems yield null instead of a row.
        if (i >= 0 && i < allItems.size()) {
            widgetIds.clear();
            widgetIds.addAll(DaysListConfigCache.getInstance().loadConfig().getWidgetIds());
            int id = 0;
            // Keeps the last nonzero id in HashSet iteration order; when no nonzero id exists, the
            // options of id 0 are queried.
            for (Integer sid : widgetIds) {
                if (sid != 0) {
                    id = sid;
                }
            }
            // Widths come from the widget's option bundle in dp and default to 0 when a key is
            // missing.
            minWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);
            maxWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0);
            // If either width option is missing, both fall back to 250dp.
            if (minWidth == 0 || maxWidth == 0) {
                // With the fallback, 250dp is used for the border and background width in either
                // orientation.
                minWidth = 250;
                maxWidth = 250;
            }

            RemoteViews views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_days_list_item);
            RemindBean b = allItems.get(i);
            TitleEntity entity = new TitleEntity();
            entity.setName(b.getName());
            // reset clears state left by the previous row, and startDateText runs before
            // nextOccurrenceText in every use in this class, so the nextDate read below is the
            // next occurrence of this bean.
            reminderCalc.reset();
            reminderCalc.startDateText(b);
            reminderCalc.nextOccurrenceText(b);
            // "zdsr" beans get no suffix, while "sr" and "jnr" get a type label unless
            // PayResultActivity.a.P("hideTip", 0) is nonzero; other types leave the entity's extra
            // untouched.
            if ("zdsr".equals(b.getrType())) {
                entity.setExtra("");
            } else {
                if ("sr".equals(b.getrType())) {
                    if (PayResultActivity.a.P("hideTip", 0) != 0) {
                        entity.setExtra("");
                    } else {
                        entity.setExtra("生日");
                    }
                } else if ("jnr".equals(b.getrType())) {
                    if (PayResultActivity.a.P("hideTip", 0) != 0) {
                        entity.setExtra("");
                    } else {
                        entity.setExtra("纪念日");
                    }
                }
            }

            Calendar nextDate = reminderCalc.nextDate;
            Calendar today = reminderCalc.refreshToday();//今日
            int differ = dateDiffCalc.daysBetween(nextDate.getTimeInMillis(), today.getTimeInMillis());//先判断今日和下一个日期
            // 提示语及底色
            int currentColor;
            // The sign of differ picks the tip word and the row's base color: positive uses
            // getDaoColor, zero getTodayColor and negative getZhengColor. currentColor is reused
            // later as the fill for base-color backgrounds.
            if (differ > 0) {
                entity.setTip("还有");
                currentColor = AppUtils.getInstance().getDaoColor();
            } else if (differ == 0) {
                entity.setTip("就是");
                currentColor = AppUtils.getInstance().getTodayColor();
            } else {
                entity.setTip("已经");
                currentColor = AppUtils.getInstance().getZhengColor();
            }

            // Only the magnitude is displayed, because the tip word already carries the direction.
            differ = Math.abs(differ);
            String tipDate = "今天";
            if (0 == differ) {
                tipDate = "今天";
            } else {
                // When showNyr equals 1, the distance is split into years, months and days and
                // zero parts are skipped, e.g. {1, 2, 0} becomes 1年2个月; otherwise it is a plain
                // day count, e.g. 45 becomes 45天.
                if (1 == PayResultActivity.a.P("showNyr", 0)) {
                    int[] dateTime = CalendarUtils.yearsMonthsDaysBetween(nextDate, reminderCalc.refreshToday());
                    StringBuffer differBuffer = new StringBuffer();
                    if (dateTime[0] > 0) {
                        differBuffer.append(dateTime[0] + "" + "年");
                    }
                    if (dateTime[1] > 0) {
                        differBuffer.append(dateTime[1] + "" + "个月");
                    }
                    if (dateTime[2] > 0) {
                        differBuffer.append(dateTime[2] + "" + "天");
                    }
                    tipDate = differBuffer.toString();
                } else {
                    tipDate = differ + "" + "天";
                }
            }
            // wrapSizeTags with large 0 and small 3 leaves digits and 今 at normal size and shrinks
            // every other character three steps, so the number stands out.
            views.setTextViewText(R.id.tv_small_day, Html.fromHtml(wrapSizeTags(entity.getTip() + tipDate, 0, 3)));

            // For "zdsr" beans the stored next and max date fields are recomputed before the ended
            // check, following the same repId and endRepId rules as removeExpired.
            boolean isRep = "zdsr".equals(b.getrType());
            if (isRep) {
                if ("zdsr".equals(b.getrType())) {
                    Calendar maxDate = null;
                    // repId 0 means a single occurrence: the next date and the max date are both
                    // the start date, and the repeat number is 1.
                    if (b.getRepId() == 0) {
                        reminderCalc.reset();
                        reminderCalc.startDateText(b);
                        maxDate = reminderCalc.startDate;
                        b.setNextY(maxDate.get(Calendar.YEAR));
                        b.setNextM(maxDate.get(Calendar.MONTH) + 1);
                        b.setNextD(maxDate.get(Calendar.DAY_OF_MONTH));
                        b.setNowRepN(1);
                    } else {
                        // endRepId 0 leaves maxDate null, so the stored max fields and the next
                        // date are not touched here.
                        if (b.getEndRepId() == 0) {
                            // 不更新最大日期
                        } else if (1 == b.getEndRepId()) {
                            reminderCalc.reset();
                            reminderCalc.startDateText(b);
                            reminderCalc.nextOccurrenceText(b);
                            // 赋值当前是第几年
                            b.setNextY(reminderCalc.nextDate.get(Calendar.YEAR));
                            b.setNextM(reminderCalc.nextDate.get(Calendar.MONTH) + 1);
                            b.setNextD(reminderCalc.nextDate.get(Calendar.DAY_OF_MONTH));
                            // nowRepN is stored one-based, from the calculator's repeatCount plus
                            // one.
                            b.setNowRepN(reminderCalc.repeatCount + 1);
                            // endRepId 1 takes its end date from resolveEndDate, while endRepId 2
                            // below uses lastRepeatDate; otherwise both branches fill the same
                            // fields.
                            maxDate = reminderCalc.resolveEndDate(b);
                        } else if (2 == b.getEndRepId()) {
                            reminderCalc.reset();
                            reminderCalc.startDateText(b);
                            reminderCalc.nextOccurrenceText(b);
                            // 赋值当前是第几年
                            b.setNextY(reminderCalc.nextDate.get(Calendar.YEAR));
                            b.setNextM(reminderCalc.nextDate.get(Calendar.MONTH) + 1);
                            b.setNextD(reminderCalc.nextDate.get(Calendar.DAY_OF_MONTH));
                            b.setNowRepN(reminderCalc.repeatCount + 1);
                            maxDate = reminderCalc.lastRepeatDate(b);
                        }
                    }
                    // Only a freshly computed max date updates the stored fields, and
                    // clampNextDate then keeps the next date from passing it.
                    if (maxDate != null) {
                        b.setMaxY(maxDate.get(Calendar.YEAR));
                        b.setMaxM(maxDate.get(Calendar.MONTH) + 1);
                        b.setMaxD(maxDate.get(Calendar.DAY_OF_MONTH));
                        clampNextDate(b);
                    }
                }
                // The end date is rebuilt from the bean's stored max fields on a start-of-day
                // calendar, so it compares with today by date alone; for endRepId 0 these are
                // whatever values the bean already held.
                Calendar maxDate = Calendar.getInstance();
                maxDate.setTime(new Date());
                maxDate = dateDiffCalc.resetToStartOfDay(maxDate);
                maxDate.set(Calendar.YEAR, b.getMaxY());
                maxDate.set(Calendar.MONTH, b.getMaxM() - 1);
                maxDate.set(Calendar.DAY_OF_MONTH, b.getMaxD());

                Calendar showDate = Calendar.getInstance();
                showDate.setTime(new Date());
                showDate = dateDiffCalc.resetToStartOfDay(showDate);

                // Only when today is strictly after the end date is the row redrawn as ended. It
                // then gets tip 已经 and getZhengColor, and the distance is counted from the end
                // date instead of the next occurrence, with the same year-month-day or day
                // formatting as above.
                if (showDate.getTimeInMillis() > maxDate.getTimeInMillis()) {
                    if (1 == b.getIsN()) {
                        DateParts lunarDate = new DateParts();
                        lunarDate.year = b.getMaxY();
                        lunarDate.month = b.getMaxM();
                        lunarDate.day = b.getMaxD();
                        LunarConverter.convert(lunarDate);
                    }
                    //已经结束
                    currentColor = AppUtils.getInstance().getZhengColor();
                    entity.setTip("已经");
                    // Distance between the end date and today; a zero distance shows 今天.
                    differ = dateDiffCalc.daysBetween(maxDate.getTimeInMillis(), showDate.getTimeInMillis());
                    if (0 == Math.abs(differ)) {
                        tipDate = "今天";
                    } else {
                        if (1 == PayResultActivity.a.P("showNyr", 0)) {
                            int[] dateTime = CalendarUtils.yearsMonthsDaysBetween(maxDate, showDate);
                            StringBuffer differBuffer = new StringBuffer();
                            if (dateTime[0] > 0) {
                                differBuffer.append(dateTime[0] + "" + "年");
                            }
                            if (dateTime[1] > 0) {
                                differBuffer.append(dateTime[1] + "" + "个月");
                            }
                            if (dateTime[2] > 0) {
                                differBuffer.append(dateTime[2] + "" + "天");
                            }
                            tipDate = differBuffer.toString();
                        } else {
                            tipDate = Math.abs(differ) + "" + "天";
                        }
                    }
                    // Overwrites the day text set earlier for this row.
                    views.setTextViewText(R.id.tv_small_day, Html.fromHtml(wrapSizeTags(entity.getTip() + tipDate, 0, 3)));
                }
            }

            // The title is the name followed by the type label chosen above.
            views.setTextViewText(R.id.tv_small_title, new StringBuffer().append(entity.getName()).append(entity.getExtra()).toString());
            // The fill-in intent carries the reminder number, and the launcher merges it into the
            // collection's pending intent template when ll_main_view is clicked.
            Intent it = new Intent();
            it.putExtra("remindNum", b.getNum());
            views.setOnClickFillInIntent(R.id.ll_main_view, it);
            // The bean's text color, parsed by parseIntOrDefault, is shared by both texts and the
            // border stroke.
            views.setTextColor(R.id.tv_small_title, AppUtils.getInstance().parseIntOrDefault(b.getTextColor()));
            views.setTextColor(R.id.tv_small_day, AppUtils.getInstance().parseIntOrDefault(b.getTextColor()));
            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(SizeUtils.dp2px(1f), AppUtils.getInstance().parseIntOrDefault(b.getTextColor()));
            float radius = SizeUtils.dp2px(7f);
            gd.setCornerRadius(radius);
            // The border bitmap has the same size that fitBitmap targets: the orientation's width
            // by 35dp, falling back to 250dp if the conversion gives 0.
            int viewWidth = SizeUtils.dp2px(com.blankj.utilcode.util.ScreenUtils.isPortrait() ? minWidth : maxWidth);
            int viewHeight = SizeUtils.dp2px(35f);
            if (viewWidth == 0) {
                viewWidth = SizeUtils.dp2px(250f);
            }

            Bitmap bitmap0;
            bitmap0 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap0);
            gd.setBounds(0, 0, viewWidth, viewHeight);
            gd.draw(canvas);
            views.setImageViewBitmap(R.id.iv_border, bitmap0);

            FutureTarget<Drawable> mFutureTarget = null;
            try {
                // The background is cleared first, so every early return below still sends an
                // empty background for this row.
                views.setImageViewBitmap(R.id.iv_bg, null);
                Bitmap bitmap = null;
                // An empty smallBg with isBaseColor 1 fills a 900x1600 bitmap with the tip color
                // currentColor; an empty smallBg otherwise means no background.
                if (TextUtils.isEmpty(b.getSmallBg())) {
                    if (1 == b.getIsBaseColor()) {
                        bitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(currentColor);
                        bitmap = fitBitmap(bitmap);
                        if (null == bitmap) {
                            return views;
                        }
                        // A nonzero getSmallBgBlur value passes the fitted bitmap through
                        // PayResultActivity.a.X, and a null result ends the row with no
                        // background; the picture and color branches repeat this step.
                        if (0 != b.getSmallBgBlur()) {
                            bitmap = PayResultActivity.a.X(bitmap, b.getSmallBgBlur());
                            if (bitmap == null) {
                                return views;
                            }
                        }
                    } else {
                        views.setImageViewBitmap(R.id.iv_bg, null);
                        return views;
                    }
                } else {
                    // "picture" reads getSmallBgUrl either as a path relative to
                    // StoragePaths.getRootPath() or, when it starts with http, as a URL loaded
                    // through Glide.
                    if ("picture".equals(b.getSmallBg())) {
                        if (TextUtils.isEmpty(b.getSmallBgUrl())) {
                            return views;
                        }
                        if (!b.getSmallBgUrl().startsWith("http")) {
                            File file = FileUtils.getFileByPath(StoragePaths.getRootPath() + "/" + b.getSmallBgUrl());
                            // A missing local file leaves the row without a background.
                            if (!file.exists()) {
                                return views;
                            }
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            bitmap = fitBitmap(bitmap);
                            if (bitmap == null) {
                                return views;
                            }
                            if (0 != b.getSmallBgBlur()) {
                                bitmap = PayResultActivity.a.X(bitmap, b.getSmallBgBlur());
                                if (bitmap == null) {
                                    return views;
                                }
                            }

                        } else {
                            // submit().get() blocks this call until Glide finishes or fails. A
                            // result that is not a BitmapDrawable throws ClassCastException, which
                            // the catch below logs.
                            mFutureTarget = Glide.with(DaysApp.getInstance()).load(b.getSmallBgUrl()).error(R.mipmap.error).submit();//加载网络地址，获取bitmap
                            bitmap = ((BitmapDrawable) mFutureTarget.get()).getBitmap();
                            bitmap = fitBitmap(bitmap);
                            if (bitmap == null) {
                                return views;
                            }
                            if (0 != b.getSmallBgBlur()) {
                                bitmap = PayResultActivity.a.X(bitmap, b.getSmallBgBlur());
                                if (bitmap == null) {
                                    return views;
                                }
                            }
                        }
                    } else if ("color".equals(b.getSmallBg())) {
                        bitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Integer.parseInt(b.getSmallBgUrl()));
                        bitmap = fitBitmap(bitmap);
                        if (null == bitmap) {
                            return views;
                        }
                        if (0 != b.getSmallBgBlur()) {
                            bitmap = PayResultActivity.a.X(bitmap, b.getSmallBgBlur());
                            if (bitmap == null) {
                                return views;
                            }
                        }
                    } else {
                        return views;
                    }
                }
                // Reached only with a fitted, non-null bitmap.
                drawBackground(views, bitmap, b);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The Glide target is cleared in every outcome so the loaded resource is released.
                if (mFutureTarget != null) {
                    Glide.with(DaysApp.getInstance()).clear(mFutureTarget);
                }
            }
            return views;
        } else {
            return null;
        }

    }

    @Override
    public void onCreate() {
        // A null config keeps the previous showTag, and an empty tag returns before any list is
        // touched, which leaves the lists empty on first creation.
        DaysListConfigEntity config = DaysListConfigCache.getInstance().loadConfig();
        if (null != config) {
            showTag = config.getShowTag();
        }
        if (TextUtils.isEmpty(showTag)) {
            return;
        }

        primaryItems.clear();
        secondaryItems.clear();
        allItems.clear();
        // Data loads only when both the calendar and storage permission groups are granted;
        // otherwise the lists stay cleared and the widget shows no rows.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions("CALENDAR"))
                && PermissionUtils.isGranted(PermissionConstants.getPermissions("STORAGE"))) {
            try {
                // LitePal is initialized with the application instance before RemindStore queries
                // run; a failure is only logged and the queries still run.
                LitePal.initialize(DaysApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 根据标签获取数据
            if ("all".equals(showTag)) {
                // The tag picks the query pair: "all" uses getPinned and getUnpinnedActive, "none"
                // uses the unclassified pair, and any other tag is passed as the classify name.
                primaryItems.addAll(RemindStore.getInstance().getPinned());
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedActive());
            } else if ("none".equals(showTag)) {
                primaryItems.addAll(RemindStore.getInstance().getPinnedUnclassified());
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedUnclassified());
            } else {
                primaryItems.addAll(RemindStore.getInstance().getPinnedByClassify(showTag));
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedByClassify(showTag));
            }
            // Sort index 3 merges both groups and sorts them together by position. Any other index
            // passes each group to sortReminders on its own, which keeps primaryItems ahead of
            // secondaryItems.
            int sortFx = DaysApp.getInstance().getAppConfig().getSortIndex();
            // Expired items are removed before sorting, so the comparators never see them.
            removeExpired(primaryItems);
            removeExpired(secondaryItems);
            if (3 == sortFx) {
                allItems.addAll(primaryItems);
                allItems.addAll(secondaryItems);
                sortReminders(allItems);
            } else {
                sortReminders(primaryItems);
                sortReminders(secondaryItems);
                allItems.addAll(primaryItems);
                allItems.addAll(secondaryItems);
            }
        }
    }

    @Override
    public void onDataSetChanged() {
        // Same loading as onCreate, run when the host asks for a refresh; here an empty tag
        // returns before clearing, so the rows from the last load stay.
        DaysListConfigEntity config = DaysListConfigCache.getInstance().loadConfig();
        if (null != config) {
            this.showTag = config.getShowTag();
        }
        if (TextUtils.isEmpty(showTag)) {
            return;
        }

        primaryItems.clear();
        secondaryItems.clear();
        allItems.clear();

        if (PermissionUtils.isGranted(PermissionConstants.getPermissions("CALENDAR"))
                && PermissionUtils.isGranted(PermissionConstants.getPermissions("STORAGE"))) {
            try {
                LitePal.initialize(DaysApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike onCreate, each group is filtered and sorted on its own whatever the sort
            // index, so primaryItems always come first in allItems.
            if ("all".equals(showTag)) {
                primaryItems.addAll(RemindStore.getInstance().getPinned());
            } else if ("none".equals(showTag)) {
                primaryItems.addAll(RemindStore.getInstance().getPinnedUnclassified());
            } else {
                primaryItems.addAll(RemindStore.getInstance().getPinnedByClassify(showTag));
            }
            removeExpired(primaryItems);
            sortReminders(primaryItems);

            if ("all".equals(showTag)) {
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedActive());
            } else if ("none".equals(showTag)) {
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedUnclassified());
            } else {
                secondaryItems.addAll(RemindStore.getInstance().getUnpinnedByClassify(showTag));
            }
            removeExpired(secondaryItems);
            sortReminders(secondaryItems);

            allItems.addAll(primaryItems);
            allItems.addAll(secondaryItems);
        }
    }

    @Override
    public void onDestroy() {
        // Only allItems is cleared; the two groups keep their last contents.
        allItems.clear();
    }

    @Override
    public int getCount() {
        // The count always matches the list that getViewAt indexes.
        return allItems.size();
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single widget_days_list_item layout.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, which hasStableIds reports as stable.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // ========================================================================
    // Reminder helpers
    // ========================================================================

    /** Remove fixed repeating reminders whose last date has already passed. */
    public final void removeExpired(List<RemindBean> data) {
        if (data == null || data.size() <= 0) return;
        // Walks backwards so that removing index i - 1 never shifts an element not yet visited.
        // Only "zdsr" beans whose getIsGD() equals 1 are candidates; all other beans are kept.
        for (int i = data.size(); i > 0; i--) {
            RemindBean b = data.get(i - 1);
            boolean isRemove = false;
            if ("zdsr".equals(b.getrType()) && 1 == b.getIsGD()) {
                // With repId 0 the single occurrence is the start date, which also becomes the max
                // date. The bean is removed once refreshToday is after that date, built on a
                // start-of-day calendar.
                if (b.getRepId() == 0) {
                    reminderCalc.reset();
                    reminderCalc.startDateText(b);
                    Calendar calendar = reminderCalc.startDate;
                    b.setNextY(calendar.get(Calendar.YEAR));
                    b.setNextM(calendar.get(Calendar.MONTH) + 1);
                    b.setNextD(calendar.get(Calendar.DAY_OF_MONTH));
                    b.setNowRepN(1);
                    b.setMaxY(calendar.get(Calendar.YEAR));
                    b.setMaxM(calendar.get(Calendar.MONTH) + 1);
                    b.setMaxD(calendar.get(Calendar.DAY_OF_MONTH));
                    Calendar showDate = Calendar.getInstance();
                    showDate.setTime(new Date());
                    showDate = dateDiffCalc.resetToStartOfDay(showDate);
                    showDate.set(Calendar.YEAR, b.getMaxY());
                    showDate.set(Calendar.MONTH, b.getMaxM() - 1);
                    showDate.set(Calendar.DAY_OF_MONTH, b.getMaxD());
                    // nextDate here holds today from refreshToday, not a next occurrence.
                    Calendar nextDate = reminderCalc.refreshToday();
                    if (nextDate.after(showDate)) {
                        isRemove = true;
                    }
                } else if (b.getEndRepId() == 0) {
                    isRemove = false;
                } else if (1 == b.getEndRepId()) {
                    reminderCalc.reset();
                    reminderCalc.startDateText(b);
                    reminderCalc.nextOccurrenceText(b);
                    b.setNextY(reminderCalc.nextDate.get(Calendar.YEAR));
                    b.setNextM(reminderCalc.nextDate.get(Calendar.MONTH) + 1);
                    b.setNextD(reminderCalc.nextDate.get(Calendar.DAY_OF_MONTH));
                    b.setNowRepN(reminderCalc.repeatCount + 1);
                    Calendar calendar = reminderCalc.resolveEndDate(b);
                    b.setMaxY(calendar.get(Calendar.YEAR));
                    b.setMaxM(calendar.get(Calendar.MONTH) + 1);
                    b.setMaxD(calendar.get(Calendar.DAY_OF_MONTH));
                    // The end date is rebuilt from the stored fields on today's start-of-day
                    // calendar before the comparison.
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar = dateDiffCalc.resetToStartOfDay(calendar);
                    calendar.set(Calendar.YEAR, b.getMaxY());
                    calendar.set(Calendar.MONTH, b.getMaxM() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, b.getMaxD());
                    Calendar nextDate = reminderCalc.refreshToday();
                    if (nextDate.after(calendar)) {
                        isRemove = true;
                    }
                } else if (2 == b.getEndRepId()) {
                    reminderCalc.reset();
                    reminderCalc.startDateText(b);
                    reminderCalc.nextOccurrenceText(b);
                    b.setNextY(reminderCalc.nextDate.get(Calendar.YEAR));
                    b.setNextM(reminderCalc.nextDate.get(Calendar.MONTH) + 1);
                    b.setNextD(reminderCalc.nextDate.get(Calendar.DAY_OF_MONTH));
                    b.setNowRepN(reminderCalc.repeatCount + 1);
                    Calendar calendar = reminderCalc.lastRepeatDate(b);
                    b.setMaxY(calendar.get(Calendar.YEAR));
                    b.setMaxM(calendar.get(Calendar.MONTH) + 1);
                    b.setMaxD(calendar.get(Calendar.DAY_OF_MONTH));
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar = dateDiffCalc.resetToStartOfDay(calendar);
                    calendar.set(Calendar.YEAR, b.getMaxY());
                    calendar.set(Calendar.MONTH, b.getMaxM() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, b.getMaxD());
                    Calendar nextDate = reminderCalc.refreshToday();
                    if (nextDate.after(calendar)) {
                        isRemove = true;
                    }
                }
            }
            if (isRemove) {
                data.remove(i - 1);
            }
        }
    }

    /** Clamp resolved next-date to configured end date. */
    public final void clampNextDate(RemindBean b) {
        // Both calendars keep the current time of day and change only year, month and day, so the
        // comparison is effectively by date. If the next date falls, say, one year after the max
        // date, the next fields are replaced by the max fields; earlier or equal dates end with
        // the same values.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.YEAR, b.getMaxY());
        maxCalendar.set(Calendar.MONTH, b.getMaxM() - 1);
        maxCalendar.set(Calendar.DAY_OF_MONTH, b.getMaxD());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, b.getNextY());
        calendar.set(Calendar.MONTH, b.getNextM() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, b.getNextD());

        if (maxCalendar.before(calendar)) {
            b.setNextY(b.getMaxY());
            b.setNextM(b.getMaxM());
            b.setNextD(b.getMaxD());
        }
    }

    // ========================================================================
    // Sorting
    // ========================================================================

    public final void sortReminders(List<RemindBean> data) {
        // position from PayResultActivity.a.P("sortFx", 0) sets the direction for indices 0 to 2.
        // A value of 0 puts earlier dates first and 1 puts later dates first; any other value
        // makes every pair equal, so the stable Collections.sort keeps the current order.
        int position = PayResultActivity.a.P("sortFx", 0);
        if (null != data && data.size() > 0) {
            // The app-config sort index picks the key: 0 is the next occurrence date, 1 the start
            // date, 2 the creation time and 3 getPosition. Any other index leaves the list
            // unsorted.
            int sortFx = DaysApp.getInstance().getAppConfig().getSortIndex();
            Comparator comparator = null;
            if (sortFx == 0) {
                // Each comparison recomputes both beans' next occurrences through the shared
                // reminderCalc and overwrites the scratch date fields. After sorting, the
                // calculator's state therefore reflects the last bean compared.
                comparator = new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        RemindBean source = (RemindBean) lhs;
                        RemindBean target = (RemindBean) rhs;
                        targetDate = Calendar.getInstance();
                        currentDate = new Date();
                        targetDate.setTime(currentDate);
                        // Dates are copied onto a start-of-day calendar, so time of day never
                        // breaks ties and equal dates compare as 0.
                        targetDate = dateDiffCalc.resetToStartOfDay(targetDate);
                        reminderCalc.reset();
                        reminderCalc.startDateText(source);
                        reminderCalc.nextOccurrenceText(source);
                        Calendar nextDate = reminderCalc.nextDate;
                        targetDate.set(Calendar.YEAR, nextDate.get(Calendar.YEAR));
                        targetDate.set(Calendar.MONTH, nextDate.get(Calendar.MONTH));
                        targetDate.set(Calendar.DAY_OF_MONTH, nextDate.get(Calendar.DAY_OF_MONTH));
                        otherDate = Calendar.getInstance();
                        otherRawDate = new Date();
                        otherDate.setTime(otherRawDate);
                        otherDate = dateDiffCalc.resetToStartOfDay(otherDate);
                        reminderCalc.reset();
                        reminderCalc.startDateText(target);
                        reminderCalc.nextOccurrenceText(target);
                        Calendar otherNextDate = reminderCalc.nextDate;
                        otherDate.set(Calendar.YEAR, otherNextDate.get(Calendar.YEAR));
                        otherDate.set(Calendar.MONTH, otherNextDate.get(Calendar.MONTH));
                        otherDate.set(Calendar.DAY_OF_MONTH, otherNextDate.get(Calendar.DAY_OF_MONTH));
                        if (targetDate.before(otherDate)) {
                            if (position == 0) return -1;
                            if (1 == position) return 1;
                            return 0;
                        } else if (otherDate.before(targetDate)) {
                            if (position == 0) return 1;
                            if (1 == position) return -1;
                            return 0;
                        } else {
                            return 0;
                        }
                    }
                };
            } else if (1 == sortFx) {
                // Same scheme as index 0, but keyed on the start date alone, so nextOccurrenceText
                // is not run.
                comparator = new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        RemindBean source = (RemindBean) lhs;
                        RemindBean target = (RemindBean) rhs;
                        targetDate = Calendar.getInstance();
                        currentDate = new Date();
                        targetDate.setTime(currentDate);
                        targetDate = dateDiffCalc.resetToStartOfDay(targetDate);
                        reminderCalc.reset();
                        reminderCalc.startDateText(source);
                        Calendar calendar = reminderCalc.startDate;
                        targetDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                        targetDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                        targetDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                        otherDate = Calendar.getInstance();
                        otherRawDate = new Date();
                        otherDate.setTime(otherRawDate);
                        otherDate = dateDiffCalc.resetToStartOfDay(otherDate);
                        reminderCalc.reset();
                        reminderCalc.startDateText(target);
                        Calendar otherCalendar = reminderCalc.startDate;
                        otherDate.set(Calendar.YEAR, otherCalendar.get(Calendar.YEAR));
                        otherDate.set(Calendar.MONTH, otherCalendar.get(Calendar.MONTH));
                        otherDate.set(Calendar.DAY_OF_MONTH, otherCalendar.get(Calendar.DAY_OF_MONTH));
                        if (targetDate.before(otherDate)) {
                            if (position == 0) return -1;
                            if (1 == position) return 1;
                            return 0;
                        } else if (otherDate.before(targetDate)) {
                            if (position == 0) return 1;
                            if (1 == position) return -1;
                            return 0;
                        } else {
                            return 0;
                        }
                    }
                };
            } else if (2 == sortFx) {
                comparator = new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        RemindBean source = (RemindBean) lhs;
                        RemindBean target = (RemindBean) rhs;
                        targetDate = Calendar.getInstance();
                        currentDate = new Date();
                        // getcTime is parsed as epoch milliseconds; a non-numeric value throws
                        // NumberFormatException out of the sort.
                        currentDate.setTime(Long.parseLong(source.getcTime()));
                        targetDate.setTime(currentDate);
                        otherDate = Calendar.getInstance();
                        otherRawDate = new Date();
                        otherRawDate.setTime(Long.parseLong(target.getcTime()));
                        otherDate.setTime(otherRawDate);
                        // Full time precision is kept here. With position 1, an earlier source
                        // falls through to return 1, which matches the other comparators.
                        if (targetDate.before(otherDate)) {
                            if (position == 0) return -1;
                            if (1 != position) return 0;
                        } else {
                            if (otherDate.before(targetDate)) {
                                if (position == 0) return 1;
                                if (1 == position) return -1;
                                return 0;
                            }
                            return 0;
                        }
                        return 1;
                    }
                };
            } else if (3 == sortFx) {
                comparator = new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        RemindBean r1 = (RemindBean) o1;
                        RemindBean r2 = (RemindBean) o2;
                        int key1 = r1.getPosition();
                        int key2 = r2.getPosition();
                        // Larger position values sort first, e.g. positions 3, 1, 2 become 3, 2,
                        // 1; the direction setting is not used here.
                        return key1 > key2 ? -1 : key2 > key1 ? 1 : 0;
                    }
                };
            } else {
                return;
            }
            Collections.sort(data, comparator);
        }
    }

    // ========================================================================
    // Image processing
    // ========================================================================

    public final void drawBackground(RemoteViews views, Bitmap bitmap, RemindBean entity) {
        // Only a non-empty smallBg gets the black cover layer, so base-color backgrounds skip it.
        boolean hasBg = TextUtils.isEmpty(entity.getSmallBg()) ? false : true;
        // trans is the opacity percentage left after smallBgTrans, e.g. smallBgTrans 30 gives
        // trans 70 and, below, alf = 70 * 255 / 100 = 178.
        int trans = 100 - entity.getSmallBgTrans();
        int cover = entity.getSmallBgCover();
        Bitmap bg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap coverMap = null;
        if (hasBg) {
            coverMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The cover layer is black, passed to withAlpha with getSmallBgCover divided by 100 as
            // the fraction, e.g. 40 gives 0.4.
            coverMap.eraseColor(AppUtils.getInstance().withAlpha(cover / 100f, Color.parseColor("#000000")));
        }
        Canvas canvas = new Canvas(bg);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        if (coverMap != null) {
            canvas.drawBitmap(coverMap, 0f, 0f, null);
        }
        int w = bg.getWidth();
        int h = bg.getHeight();
        int[] pix = new int[w * h];
        bg.getPixels(pix, 0, bg.getWidth(), 0, 0, bg.getWidth(), bg.getHeight());
        int alf = trans * 255 / 100;
        // Every pixel's alpha byte is replaced by alf and its RGB bits are kept, so the whole
        // background gets one uniform opacity regardless of the source's own alpha.
        for (int y = 0; y < pix.length; y++) {
            pix[y] = (alf << 24) | (pix[y] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(pix, bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        float dp = SizeUtils.dp2px(7f);
        // Rounds the corners: an anti-aliased 7dp round rect is drawn as a mask, then SRC_IN keeps
        // the image only where the mask is, which matches the border's 7dp radius.
        Bitmap output = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas1.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas1.drawRoundRect(rectF, dp, dp, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas1.drawBitmap(result, rect, rect, paint);
        views.setImageViewBitmap(R.id.iv_bg, output);
    }

    public final Bitmap fitBitmap(Bitmap bg) {
        // Targets the same size as the border, the orientation's widget width by 35dp, converted
        // to pixels. A null source or a non-positive size yields null, which callers treat as no
        // background.
        int width = SizeUtils.dp2px(com.blankj.utilcode.util.ScreenUtils.isPortrait() ? minWidth : maxWidth);
        int height = SizeUtils.dp2px(35f);
        if (null != bg && width > 0 && height > 0) {
            int bgWidth = bg.getWidth();
            int bgHeight = bg.getHeight();
            float fWidth = (float) bgWidth;
            float fHeight = (float) bgHeight;
            float fWidth1 = (float) width;
            float fHeight1 = (float) height;
            float x = 0.0F;
            float y = 0.0F;
            // Center-crops to the target aspect ratio: a relatively taller source keeps its full
            // width and trims height, a wider one keeps full height and trims width. E.g. a
            // 900x1600 source into 250x35 px: 0.5625 <= 7.14, so cheight = 900*35/250 = 126, y =
            // (1600-126)/2 = 737, and the 900x126 crop is scaled to 250x35.
            if (fWidth / fHeight <= fWidth1 / fHeight1) {
                x = 0.0F;
                float cheight = fWidth * fHeight1 / fWidth1;
                y = (float) ((int) ((fHeight - cheight) / 2.0F));
                bgHeight = (int) cheight;
            } else {
                float cwidth = fHeight * fWidth1 / fHeight1;
                x = (float) ((int) ((fWidth - cwidth) / 2.0F));
                bgWidth = (int) cwidth;
                y = 0.0F;
            }

            Bitmap tBitmap = Bitmap.createBitmap(bg, (int) x, (int) y, bgWidth, bgHeight, null, false);
            if (tBitmap != null) {
                int w = tBitmap.getWidth();
                int h = tBitmap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth = fWidth1 / (float) w;
                float scaleHeight = fHeight1 / (float) h;
                matrix.postScale(scaleWidth, scaleHeight);
                // Separate x and y factors stretch the crop to exactly the target size, absorbing
                // the small ratio error left by truncating the crop to whole pixels.
                Bitmap bMap = Bitmap.createBitmap(tBitmap, 0, 0, w, h, matrix, false);
                return bMap;
            }
        }

        return null;
    }

    public final String wrapSizeTags(String text, int large, int small) {
        // Empty or null text gives an empty string.
        if (!TextUtils.isEmpty(text)) {
            StringBuffer content = new StringBuffer();
            // Each single character is tagged on its own. Digits and 今 get large pairs of big
            // tags, and every other character gets small pairs of small tags. E.g. with large 0
            // and small 1, 还有5天 becomes <small>还</small><small>有</small>5<small>天</small>.
            List<String> chars = Arrays.asList(text.split(""));
            Iterator<String> iterator = chars.iterator();

            while (iterator.hasNext()) {
                String c = iterator.next();
                if (!"0123456789".contains(c) && !"今".equals(c)) {
                    StringBuffer startSize = new StringBuffer();
                    StringBuffer stopSize = new StringBuffer();

                    for (int i = 0; i < small; ++i) {
                        startSize.append("<small>");
                        stopSize.append("</small>");
                    }

                    content.append("" + startSize.toString() + c + stopSize.toString());
                } else {
                    StringBuffer startBigSize = new StringBuffer();
                    StringBuffer stopBigSize = new StringBuffer();

                    for (int i = 0; i < large; ++i) {
                        startBigSize.append("<big>");
                        stopBigSize.append("</big>");
                    }

                    content.append("" + startBigSize.toString() + c + stopBigSize.toString());
                }
            }

            return content.toString();
        } else {
            return "";
        }
    }
}
