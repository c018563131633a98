/*
 * Renders a home-screen widget that shows one reminder's name and a day count, with an optional
 * border and a background that is cropped, covered and made translucent. Broadcasts reach the
 * provider through onReceive, onUpdate, onAppWidgetOptionsChanged and onDeleted, and the first
 * three lead to updateWidget. updateWidget looks up the widget's stored config and its reminder,
 * then builds HTML text. It either pushes the views directly or prepares a background bitmap and
 * passes it to applyBackground, which pushes them. The size fields written by updateWidget are
 * read by cropBitmap and drawableToBitmap, so they must be set before either is called, and an
 * http background finishes asynchronously through Glide after updateWidget has returned.
 */
package cn.valnetec.days.widget.simpleText;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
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
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.SimpleTextEntity;
import cn.valnetec.days.entity.WidgetConfigBean;

import com.alipay.sdk.app.PayResultActivity;

import app.data.RemindStore;
import app.data.WidgetConfigStore;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import app.reminder.ThemeStyler;

import app.base.Snippets;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.exceptions.DatabaseGenerateException;

public class SimpleTextWidget extends AppWidgetProvider {
    /**
     * Filled only by updateAll, which clears it and reloads it from WidgetConfigStore on each
     * call.
     */
    public List<WidgetConfigBean> widgetConfigs = new ArrayList<>();
    /**
     * Widget size options in dp, written by updateWidget and again inside the Glide callback;
     * cropBitmap and drawableToBitmap turn them into pixel sizes, so they describe whichever
     * widget was measured last.
     */
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    /**
     * Border image kept from the latest drawableToBitmap call; it is rebuilt on every update that
     * has the border enabled.
     */
    public Bitmap borderBitmap;
    public GradientDrawable borderDrawable;

    public ReminderDateCalculator remindHelper = new ReminderDateCalculator();
    public DateCalculator dayCalculator = new DateCalculator();
    /**
     * Reminder found by updateWidget; it stays null when the lookup fails, which leads to the
     * deleted-day message.
     */
    public RemindBean remind = null;
    /**
     * Chosen from the day count (counting down, today, or counting up) and used as the plain fill
     * when the reminder has no smallBg setting.
     */
    public int bgColor;
    /**
     * Set from the intent on every onReceive call, or left as an empty string when the intent is
     * null.
     */
    public String action;


    /**
     * For each removed id, reloads the stored list, drops the first entry with that id, and passes
     * the list as JSON to PayResultActivity.a.W under the key simpleTextConfig.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int widgetId : appWidgetIds) {
            WidgetConfigStore store = WidgetConfigStore.getInstance();
            store.loadWidgets();
            if (store.widgets == null) {
                store.widgets = new ArrayList<>();
            }
            // The loop breaks straight after the remove, so the list is never iterated after being
            // changed; null entries are skipped.
            if (store.widgets.size() > 0) {
                for (WidgetConfigBean widget : store.widgets) {
                    if (widget == null) continue;
                    if (widgetId == widget.getWidgetId()) {
                        store.widgets.remove(widget);
                        break;
                    }
                }
            }
            // Failures here are only reported, so one bad write does not stop the remaining ids
            // from being processed.
            try {
                PayResultActivity.a.W("simpleTextConfig", com.alibaba.fastjson.JSON.toJSONString(store.widgets));
            } catch (Exception e) {
                logException(this, e);
            }
        }

    }

    /**
     * A resize or other options change redraws the widget, because the bitmaps are sized from
     * these options.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        updateWidget(appWidgetId);
    }

    /**
     * Builds and pushes the full widget state for one id. A missing config, a wrong config type, a
     * failed reminder lookup or a deleted reminder each produce a message view instead. Some cases
     * return without pushing anything: an empty config, an unparsable entity, a missing local
     * image, or a zero crop size.
     */
    public void updateWidget(int appWidgetId) {
        // Id 0 is also the default that onReceive uses when the extra is missing, so that case
        // stops here.
        if (appWidgetId == 0) {
            return;
        }
        // The option keys are the standard AppWidgetManager size options in dp; 0 means the host
        // has not reported that size.
        minWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth", 0);
        minHeight = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMinHeight", 0);
        maxWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxWidth", 0);
        maxHeight = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight", 0);

        // When these sizes are unknown, nothing is drawn yet; a later options change calls back in
        // with real values.
        if (maxHeight == 0 || minHeight == 0 || maxWidth == 0 || maxHeight == 0) {
            return;
        }

        WidgetConfigBean widgetConfigBean = WidgetConfigStore.getInstance().findByWidgetId(appWidgetId);

        RemoteViews views;

        // Also covers an id that belongs to another widget type; the text and both images are
        // reset so stale content does not remain.
        if (widgetConfigBean == null || !"simpleText".equals(widgetConfigBean.getWidgetType())) {
            views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_simple_text);
            views.setTextViewText(R.id.tv_widget_text, "配置丢失,请移除部件后重新添加");
            views.setImageViewBitmap(R.id.iv_widget_bg, null);
            views.setImageViewBitmap(R.id.iv_widget_border, null);
            AppWidgetManager.getInstance(DaysApp.getInstance()).updateAppWidget(appWidgetId, views);
            return;
        }

        String widgetConfig = widgetConfigBean.getWidgetConfig();
        if (TextUtils.isEmpty(widgetConfig)) {
            return;
        }

        SimpleTextEntity simpleTextEntity = com.alibaba.fastjson.JSON.parseObject(widgetConfig, SimpleTextEntity.class);


        if (simpleTextEntity == null) return;

        String rNum = simpleTextEntity.getrNum();
        // A DatabaseGenerateException shows the permission message and stops. Any other exception
        // leaves remind null and falls through to the deleted-day message.
        try {
            remind = RemindStore.getInstance().findByNum(rNum);
        } catch (Exception e) {
            Snippets.reportError(e, e);
            remind = null;
            if (e instanceof DatabaseGenerateException) {
                views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_simple_text);
                views.setTextViewText(R.id.tv_widget_text, "没有读取存储文件权限,请先进入APP按提示给予权限");
                views.setImageViewBitmap(R.id.iv_widget_bg, null);
                views.setImageViewBitmap(R.id.iv_widget_border, null);
                AppWidgetManager.getInstance(DaysApp.getInstance()).updateAppWidget(appWidgetId, views);
                return;
            }
        }
        if ((remind != null)) {
            views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_simple_text);
            RemindBean remind = this.remind;
            // Chooses between an HTML line break and a space, because the text is parsed with
            // Html.fromHtml, where a plain newline would not break the line.
            boolean twoLine = simpleTextEntity.isTextTwoLine();

            StringBuffer text = new StringBuffer();
            if (remind != null) {
                text = new StringBuffer();
                text.append(remind.getName());
                // The label suffix is added only for these type codes, and only when
                // PayResultActivity.a.P("hideTip", 0) returns 0.
                if ("sr".equals(remind.getrType())) {
                    text.append(PayResultActivity.a.P("hideTip", 0) == 0 ? "生日" : "");
                } else if ("jnr".equals(remind.getrType())) {
                    text.append(PayResultActivity.a.P("hideTip", 0) == 0 ? "纪念日" : "");
                } else if ("zdsr".equals(remind.getrType())) {
                    text.append("");
                }
                text.append(twoLine ? "<br>" : " ");

                // The helper is reset and then run in this order; nextDate is read only after
                // nextOccurrenceText has filled it.
                this.remindHelper.reset();
                this.remindHelper.startDateText(remind);
                this.remindHelper.nextOccurrenceText(remind);
                Calendar nextDate = this.remindHelper.nextDate;
                Calendar today = this.remindHelper.refreshToday();
                // A positive result is treated as days remaining. For example, 3 gives the status
                // 还有 with the count for 3 and getDaoColor; 0 gives 今天 and getTodayColor; -4 uses
                // the absolute value 4 with getZhengColor.
                int remainDays = this.dayCalculator.daysBetween(nextDate.getTimeInMillis(), today.getTimeInMillis());
                String tip = "已经";
                String status;
                String days;
                if (remainDays > 0) {
                    String unit = "天";
                    days = Snippets.numberWithUnit(remainDays, new StringBuilder(), unit);
                    bgColor = AppUtils.getInstance().getDaoColor();
                    status = "还有";
                } else if (remainDays == 0) {
                    bgColor = AppUtils.getInstance().getTodayColor();
                    days = "今天";
                    status = "就是";
                } else {
                    String unit = "天";
                    days = Snippets.numberWithUnit(-remainDays, new StringBuilder(), unit);
                    bgColor = AppUtils.getInstance().getZhengColor();
                    status = "已经";
                }
                // Past the reminder's last date, count the days since that date instead
                Calendar endTime = Calendar.getInstance();
                Calendar startTime;
                Snippets.setToNow(endTime);
                startTime = this.dayCalculator.resetToStartOfDay(endTime);

                // Replaces the date with the reminder's max year, month and day; the month is
                // reduced by one because Calendar.MONTH is zero-based.
                startTime.set(Calendar.YEAR, remind.getMaxY());
                startTime.set(Calendar.MONTH, remind.getMaxM() - 1);
                startTime.set(Calendar.DAY_OF_MONTH, remind.getMaxD());

                Calendar end = Calendar.getInstance();
                Snippets.setToNow(end);
                end = this.dayCalculator.resetToStartOfDay(end);

                // When today is after that max date, the count becomes days since it and tip stays
                // 已经. Otherwise tip takes the status chosen above, so the text reads status
                // followed by days.
                if (end.getTimeInMillis() > startTime.getTimeInMillis()) {
                    days = Snippets.numberWithUnit(this.dayCalculator.daysBetween(end.getTimeInMillis(), startTime.getTimeInMillis()), new StringBuilder(), "天");
                    bgColor = AppUtils.getInstance().getZhengColor();
                } else {
                    tip = status;
                }
                days = tip + days;
                text.append(ThemeStyler.getInstance().markupText(days, 1, 1));
            }
            // The name, label, separator and styled day text are combined and parsed as HTML in
            // one step, so markup from markupText and the <br> take effect.
            views.setTextViewText(R.id.tv_widget_text, Html.fromHtml(text.toString()));
            views.setTextColor(R.id.tv_widget_text, simpleTextEntity.getTextColor());
            views.setTextViewTextSize(R.id.tv_widget_text, TypedValue.COMPLEX_UNIT_SP, simpleTextEntity.getTextSize());

            // Sets no border image by default, so only the enabled path below shows one.
            views.setImageViewBitmap(R.id.iv_widget_border, null);
            if (simpleTextEntity.isUseBorder()) {
                // Both variants use a 1dp stroke in the text color; the rounded one adds a 7dp
                // radius, the same radius applyBackground uses to clip the background.
                if (simpleTextEntity.isUseRound()) {
                    borderDrawable = new GradientDrawable();
                    borderDrawable.setStroke(ConvertUtils.dp2px(1.0F), simpleTextEntity.getTextColor());
                    borderDrawable.setCornerRadius(ConvertUtils.dp2px(7.0F));
                } else {
                    borderDrawable = new GradientDrawable();
                    borderDrawable.setStroke(ConvertUtils.dp2px(1.0F), simpleTextEntity.getTextColor());
                }

                borderBitmap = drawableToBitmap(borderDrawable);
                views.setImageViewBitmap(R.id.iv_widget_border, borderBitmap);
            }
            // Without a cover the widget is pushed here with only text, border and click action,
            // and no background bitmap is set.
            if (!simpleTextEntity.isUseCover()) {
                Intent intent = new Intent(DaysApp.getInstance(), DayDetailActivity.class);
                intent.putExtra("remindNum", rNum);
                // Adding the widget id to the request code gives each widget its own
                // PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite another widget's
                // remindNum extra.
                views.setOnClickPendingIntent(R.id.rl_main_view, PendingIntent.getActivity(DaysApp.getInstance(), appWidgetId + 996, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                AppWidgetManager.getInstance(DaysApp.getInstance()).updateAppWidget(appWidgetId, views);
                return;
            }
            Bitmap sBg = null;
            // Picks one of three background sources: a picture (remote or local), a stored color,
            // or the status color bgColor when smallBg is empty. Any other smallBg value returns
            // without pushing.
            if (!TextUtils.isEmpty(remind.getSmallBg())) {
                if ("picture".equals(remind.getSmallBg())) {
                    if (TextUtils.isEmpty(remind.getSmallBgUrl())) {
                        return;
                    }
                    // A remote image loads asynchronously; the push happens inside onResourceReady
                    // through applyBackground, and updateWidget returns right after submitting.
                    if (this.remind.getSmallBgUrl().startsWith("http")) {
                        RemoteViews finalViews = views;
                        com.bumptech.glide.Glide.with(DaysApp.getInstance())
                                .load(this.remind.getSmallBgUrl())
                                .error(R.mipmap.error)
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        // A non-BitmapDrawable resource throws ClassCastException,
                                        // which the catch below reports.
                                        Drawable d = (Drawable) resource;
                                        try {
                                            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

                                            // The sizes are read again because the shared fields
                                            // may have been overwritten by updates to other
                                            // widgets (for example inside updateAll) before this
                                            // callback runs.
                                            minWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth", 0);
                                            minHeight = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMinHeight", 0);
                                            maxWidth = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxWidth", 0);
                                            maxHeight = AppWidgetManager.getInstance(DaysApp.getInstance()).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight", 0);
                                            bitmap = SimpleTextWidget.this.cropBitmap(bitmap);
                                            if (bitmap == null) {
                                                return true;
                                            }
                                            if (remind.getSmallBgBlur() != 0) {
                                                // The result of PayResultActivity.a.X replaces the
                                                // bitmap, and a null result ends the callback
                                                // without pushing.
                                                bitmap = PayResultActivity.a.X(bitmap, remind.getSmallBgBlur());
                                                if (bitmap == null) {
                                                    return true;
                                                }
                                            }
                                            //叠加背景
                                            applyBackground(appWidgetId, finalViews, bitmap, remind, simpleTextEntity, rNum);
                                        } catch (Exception e) {
                                            logException(SimpleTextWidget.this, e);
                                        }
                                        // Returning true stops Glide from delivering the resource
                                        // to a target, since the bitmap has already been used
                                        // here.
                                        return true;
                                    }
                                }).submit();
                        return;
                    } else {

                        // A local picture is resolved as the image directory plus a slash plus the
                        // stored name; a missing file returns without updating the widget.
                        StringBuilder sb = new StringBuilder();
                        Snippets.appendImageDir(sb, "/");
                        File file = FileUtils.getFileByPath(sb.append(this.remind.getSmallBgUrl()).toString());
                        if (!file.exists()) {
                            return;
                        }
                        sBg = BitmapFactory.decodeFile(file.getAbsolutePath());
                        sBg = cropBitmap(sBg);
                        if (sBg == null) {
                            return;
                        }
                        if (this.remind.getSmallBgBlur() != 0) {
                            sBg = PayResultActivity.a.X(sBg, this.remind.getSmallBgBlur());
                            if (sBg == null) {
                                return;
                            }
                        }
                    }

                } else if ("color".equals(this.remind.getSmallBg())) {
                    // The stored value is parsed as an int color to fill a 900x1600 canvas, which
                    // cropBitmap then cuts to the widget's aspect ratio; a non-numeric value
                    // throws NumberFormatException out of this method.
                    sBg = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    sBg.eraseColor(Integer.parseInt(this.remind.getSmallBgUrl()));
                    sBg = cropBitmap(sBg);
                    if (sBg == null) {
                        return;
                    }
                    if (this.remind.getSmallBgBlur() != 0) {
                        sBg = PayResultActivity.a.X(sBg, this.remind.getSmallBgBlur());
                        if (sBg == null) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else {
                sBg = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                // Relies on bgColor having been set by the day-count branch earlier in this same
                // call.
                sBg.eraseColor(this.bgColor);
                sBg = cropBitmap(sBg);
                if (sBg == null) {
                    return;
                }
                if (this.remind.getSmallBgBlur() != 0) {
                    sBg = PayResultActivity.a.X(sBg, this.remind.getSmallBgBlur());
                    if (sBg == null) {
                        return;
                    }
                }
            }
            applyBackground(appWidgetId, views, sBg, remind, simpleTextEntity, rNum);
            return;
        } else {
            views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_simple_text);
            views.setTextViewText(R.id.tv_widget_text, "日子被删除,请移除部件后重新添加");
            views.setImageViewBitmap(R.id.iv_widget_bg, null);
            views.setImageViewBitmap(R.id.iv_widget_border, null);
        }
        AppWidgetManager.getInstance(DaysApp.getInstance()).updateAppWidget(appWidgetId, views);
    }

    /**
     * Stacks the background and an optional black cover into one bitmap. It then replaces every
     * pixel's alpha with a single value, optionally clips to rounded corners, sets the click
     * action and pushes the views. It runs either directly from updateWidget or from the Glide
     * callback.
     */
    public final void applyBackground(int appWidgetId, RemoteViews finalViews, Bitmap bitmap, RemindBean remind, SimpleTextEntity simpleTextEntity, String rNum) {
        boolean isUseBg = !TextUtils.isEmpty(remind.getSmallBg());
        // smallBgTrans is turned into an opacity percent; for example, 30 gives trans 70.
        int trans = 100 - remind.getSmallBgTrans();
        int cover = remind.getSmallBgCover();
        Bitmap sBg;
        Bitmap cBg = null;
        // The cover layer is made only when smallBg is non-empty; its color comes from
        // am.withAlpha with cover/100f (40 gives 0.4) applied to opaque black.
        if (isUseBg) {
            cBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            AppUtils am = AppUtils.getInstance();
            int coverColor = am.withAlpha(cover / 100f, Color.parseColor("#" + "000000"));
            cBg.eraseColor(coverColor);
        }

        sBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sBg);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (cBg != null) {
            canvas.drawBitmap(cBg, 0, 0, null);
        }
        int mBitmapWidth = sBg.getWidth();
        int mBitmapHeight = sBg.getHeight();

        int[] mARGBData = new int[mBitmapWidth * mBitmapHeight];
        sBg.getPixels(mARGBData, 0, sBg.getWidth(), 0, 0, sBg.getWidth(), sBg.getHeight());
        // With trans 70, alpha is 70*255/100 = 17850/100 = 178 in integer division; the loop keeps
        // each pixel's RGB and puts 178 in the top byte, so the cover's own transparency is
        // replaced, not combined.
        int alpha = (trans * 255 / 100);
        for (int i = 0; i < mARGBData.length; i++) {
            int color = mARGBData[i];
            color = color & 0x00FFFFFF;
            int newColor = (alpha << 24 | color);
            mARGBData[i] = newColor;
        }
        sBg = Bitmap.createBitmap(mARGBData, sBg.getWidth(), sBg.getHeight(), Bitmap.Config.ARGB_8888);
        //处理圆角
        if (simpleTextEntity.isUseRound()) {
            float roundPx = ConvertUtils.dp2px(7.0F);
            Bitmap output = Bitmap.createBitmap(sBg.getWidth(),
                    sBg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, sBg.getWidth(), sBg.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            c.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            c.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(sBg, rect, rect, paint);
            finalViews.setImageViewBitmap(R.id.iv_widget_bg, output);
        } else {
            finalViews.setImageViewBitmap(R.id.iv_widget_bg, sBg);

        }
        // Same per-widget request code as the no-cover path, so both paths update the same
        // PendingIntent for this widget.
        Intent intent = new Intent(DaysApp.getInstance(), DayDetailActivity.class);
        intent.putExtra("remindNum", rNum);
        finalViews.setOnClickPendingIntent(R.id.rl_main_view, PendingIntent.getActivity(DaysApp.getInstance(), appWidgetId + 996, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        AppWidgetManager.getInstance(DaysApp.getInstance()).updateAppWidget(appWidgetId, finalViews);

    }

    /**
     * Uses minWidth by maxHeight in portrait and maxWidth by minHeight in landscape, both
     * converted from dp. When either is zero it falls back to 110x40 dp, so a border can still be
     * drawn before sizes are known.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        int width;
        int height;
        if (com.blankj.utilcode.util.ScreenUtils.isPortrait()) {
            width = ConvertUtils.dp2px(minWidth);
            height = ConvertUtils.dp2px(maxHeight);
        } else {
            width = ConvertUtils.dp2px(maxWidth);
            height = ConvertUtils.dp2px(minHeight);
        }
        if (width == 0 || height == 0) {
            width = ConvertUtils.dp2px(110.0F);
            height = ConvertUtils.dp2px(40.0F);
        }
        Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return newbmp;
    }

    /**
     * Center-crops to the widget's aspect ratio and scales to its pixel size. For example,
     * 900x1600 with a target of 300x200 has a ratio of 0.5625, which is below 1.5, so newHeight is
     * 900*200/300 = 600 and y is (1600-600)/2 = 500. The 900x600 cut is then scaled by 1/3 to
     * 300x200. A null bitmap or a zero size returns null, and every caller treats null as a reason
     * to stop.
     */
    public final Bitmap cropBitmap(Bitmap bitmap) {
        int width;
        int height;
        if (com.blankj.utilcode.util.ScreenUtils.isPortrait()) {
            width = ConvertUtils.dp2px(minWidth);
            height = ConvertUtils.dp2px(maxHeight);
        } else {
            width = ConvertUtils.dp2px(maxWidth);
            height = ConvertUtils.dp2px(minHeight);
        }
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();

            int x = 0;
            int y = 0;
            // A wider source keeps its full height and is trimmed left and right; otherwise it
            // keeps its full width and is trimmed top and bottom.
            if ((float) bw / (float) bh > (float) width / (float) height) {
                float newWidth = (float) bh * width / height;
                x = (int) ((float) (bw - newWidth) / 2.0F);
                bw = (int) newWidth;
            } else {
                float newHeight = (float) bw * height / width;
                y = (int) ((float) (bh - newHeight) / 2.0F);
                bh = (int) newHeight;
            }
            bitmap = Bitmap.createBitmap(bitmap, x, y, bw, bh, null, false);
            if (bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth = (float) width / bitmapWidth;
                float scaleHeight = (float) height / bitmapHeight;
                matrix.postScale(scaleWidth, scaleHeight);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Only forwards to Snippets.reportError; finalThis is not used.
     */
    public static void logException(SimpleTextWidget finalThis, Exception e) {
        Snippets.reportError(e, e);
    }

    /**
     * Updates every stored widget of type simpleText that has a non-zero id, one after another,
     * each through updateWidget.
     */
    public final void updateAll() {
        widgetConfigs.clear();
        widgetConfigs.addAll(WidgetConfigStore.getInstance().loadWidgets());
        if (widgetConfigs == null || widgetConfigs.size() <= 0) {
            return;
        }
        for (WidgetConfigBean widgetBean : widgetConfigs) {
            if (widgetBean == null) continue;
            if ("simpleText".equals(widgetBean.getWidgetType()) && widgetBean.getWidgetId() != 0) {
                updateWidget(widgetBean.getWidgetId());
            }
        }
    }


    /**
     * super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted and the
     * other callbacks. The two custom actions are handled afterwards: one updates all widgets, the
     * other updates a single id after checking its stored type.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        this.action = "";
        if (intent != null) {
            this.action = intent.getAction();
        }
        if ("cn.valnetec.days.widget.simpleText.UPDATE_ALL".equals(this.action)) {
            this.updateAll();
        } else if ("cn.valnetec.days.widget.simpleText.UPDATE_ONE".equals(this.action)) {
            if (intent != null) {
                // A missing extra gives 0, which finds no matching config, or is rejected by
                // updateWidget in any case.
                int widgetId = intent.getIntExtra("simpleTextWidgetId", 0);
                WidgetConfigBean widgetConfigBean = WidgetConfigStore.getInstance().findByWidgetId(widgetId);
                if (widgetConfigBean != null && "simpleText".equals(widgetConfigBean.getWidgetType())) {
                    updateWidget(widgetId);
                }
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Redraws all configured widgets instead of only the ids passed in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateAll();
    }
}
