/*
 * Binds one home-screen widget configuration row. The JSON config is parsed into text settings,
 * the reminder is looked up by its number, and an HTML label of name, optional type tip and day
 * status is set with the configured color and size. An optional border is drawn. When a cover is
 * enabled, a background is built from the status color, a local or remote picture, or a stored
 * color; it is cropped by cropToRatio, optionally passed through X, and composited by
 * drawBackground. drawBackground scales it, darkens it, applies a uniform alpha and sets it on the
 * UI thread. textEntity, remindBean, textColor and bgBitmap are overwritten on every bind, so
 * asynchronous work must capture its own copies.
 */
package app.list.item;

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
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.SimpleTextEntity;
import cn.valnetec.days.entity.WidgetConfigBean;

import com.alipay.sdk.app.PayResultActivity;

import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import app.reminder.ThemeStyler;
import app.data.RemindStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import app.base.Snippets;

/**
 * 首页设置提醒项目进去
 *
 */
public class WidgetItem extends BaseQuickAdapter {

    /**
     * Latest background produced by any bind or by WidgetBgCallback; it is not tied to a
     * particular row.
     */
    public Bitmap bgBitmap;
    /**
     * Reused across rows, which is why it is reset before each reminder's dates are computed.
     */
    public ReminderDateCalculator remindCalc = new ReminderDateCalculator();
    public DateCalculator calendarUtil = new DateCalculator();
    public SimpleTextEntity textEntity;
    public RemindBean remindBean;
    /**
     * Status color of the last bound row; it is also the fill color of the default background when
     * no SmallBg is set.
     */
    public int textColor;
    public GradientDrawable borderDrawable;

    public WidgetItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        WidgetConfigBean wcb = (WidgetConfigBean) item;

        // The statement after the click registration clears the previous background. This keeps a
        // recycled view from showing another row's image while a load is pending or after an early
        // return below.
        helper.addOnClickListener(R.id.rl_main_view);
        ((ImageView) helper.getView(R.id.iv_widget_bg)).setImageBitmap(null);

        String twc = wcb.getWidgetConfig();
        // An empty config ends the bind here, after the background has been cleared.
        if (TextUtils.isEmpty(twc)) return;

        textEntity = com.alibaba.fastjson.JSON.parseObject(twc, SimpleTextEntity.class);
        if (textEntity == null) return;
        String rNum = textEntity.getrNum();

        // Looked up by the rNum stored in the config; a missing reminder ends the bind.
        remindBean = RemindStore.getInstance().findByNum(rNum);
        if (remindBean == null) return;

        // The label goes through Html.fromHtml, so the two-line setting splits name and status
        // with <br>; otherwise a space is used.
        boolean isB = textEntity.isTextTwoLine();
        StringBuffer tsb = new StringBuffer();
        tsb.append((remindBean.getName()));

        if ("sr".equals(remindBean.getrType())) {
            // The 生日 or 纪念日 tip is added only when P returns 0 for "hideTip"; "zdsr" and other
            // types add nothing.
            tsb.append(PayResultActivity.a.P("hideTip", 0) == 0 ? "生日" : "");
        } else if ("jnr".equals(remindBean.getrType())) {
            tsb.append(PayResultActivity.a.P("hideTip", 0) == 0 ? "纪念日" : "");
        } else if ("zdsr".equals(remindBean.getrType())) {
            tsb.append("");
        }

        tsb.append(isB ? "<br>" : " ");

        // reset comes first because remindCalc is shared by all rows; nextDate is read only after
        // both text calls for this reminder.
        remindCalc.reset();
        remindCalc.startDateText(remindBean);
        remindCalc.nextOccurrenceText(remindBean);

        Calendar dbdCal = remindCalc.nextDate;

        Calendar nowCal = remindCalc.refreshToday();
        // A positive day count reads 还有 N天 in the dao color. Zero reads 就是今天 in the today color. A
        // negative count reads 已经 in the zheng color with the sign dropped.
        int day = calendarUtil.daysBetween(dbdCal.getTimeInMillis(), nowCal.getTimeInMillis());

        String zt;
        if (day > 0) {
            zt = "还有" + Snippets.numberWithUnit(day, new StringBuilder(), "天");
            textColor = AppUtils.getInstance().getDaoColor();
        } else if (0 == day) {
            zt = "就是" + "今天";
            textColor = AppUtils.getInstance().getTodayColor();
        } else {
            zt = "已经" + Snippets.numberWithUnit(-day, new StringBuilder(), "天");
            textColor = AppUtils.getInstance().getZhengColor();
        }

        // Builds midnight of the reminder's max date; the month is zero-based here too, so MaxM 12
        // becomes 11.
        Calendar endCal = Calendar.getInstance();
        Snippets.setToNow(endCal);
        endCal = calendarUtil.resetToStartOfDay(endCal);
        endCal.set(Calendar.YEAR, remindBean.getMaxY());
        endCal.set(Calendar.MONTH, (remindBean.getMaxM() - 1));
        endCal.set(Calendar.DATE, remindBean.getMaxD());
        long bijiao = endCal.getTimeInMillis();

        Calendar nowD2 = Calendar.getInstance();
        Snippets.setToNow(nowD2);
        nowD2 = calendarUtil.resetToStartOfDay(nowD2);
        long bijiao2 = nowD2.getTimeInMillis();

        // Once today is past the max date, the status is replaced by 已经 and the days since that
        // date, in the zheng color, whatever the next-date result was.
        if (bijiao2 > bijiao) {
            zt = "已经" + Snippets.numberWithUnit(calendarUtil.daysBetween(bijiao2, bijiao), new StringBuilder(), "天");
            textColor = AppUtils.getInstance().getZhengColor();
        }

        // markupText wraps the status before it joins the HTML label.
        tsb.append(ThemeStyler.getInstance().markupText(zt, 1, 1));
        helper.setText(R.id.tv_widget_text, Html.fromHtml(tsb.toString()));
        // The text color comes from the widget settings, not from textColor, which only feeds the
        // default background.
        helper.setTextColor(R.id.tv_widget_text, textEntity.getTextColor());
        ((TextView) helper.getView(R.id.tv_widget_text)).setTextSize(textEntity.getTextSize());

        ((ImageView) helper.getView(R.id.iv_widget_border)).setImageDrawable(null);
        // The border view was cleared just before, so a recycled row loses an old border when this
        // one has none. The stroke is 1dp in the text color, with 7dp corners when rounding is on.
        if (textEntity.isUseBorder()) {
            //0方形 1带圆角
            //边框
            if (textEntity.isUseRound()) {
                borderDrawable = new GradientDrawable();
                borderDrawable.setStroke(com.blankj.utilcode.util.ConvertUtils.dp2px(1), textEntity.getTextColor());
                borderDrawable.setCornerRadius(com.blankj.utilcode.util.ConvertUtils.dp2px(7));
            } else {
                borderDrawable = new GradientDrawable();
                borderDrawable.setStroke(com.blankj.utilcode.util.ConvertUtils.dp2px(1), textEntity.getTextColor());
            }
            ((ImageView) helper.getView(R.id.iv_widget_border)).setImageDrawable(borderDrawable);
        }

        // An empty SmallBg fills the background with textColor. "picture" loads a URL or a local
        // file, and "color" parses SmallBgUrl as a packed integer color. Any other value draws
        // nothing.
        if (textEntity.isUseCover()) {
            if (TextUtils.isEmpty(remindBean.getSmallBg())) {
                try {
                    // The bitmap is one solid color, so only its color survives the crop and scale
                    // that follow.
                    bgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    bgBitmap.eraseColor(textColor);

                    bgBitmap = cropToRatio(bgBitmap);
                    // cropToRatio returns null only for a null bitmap or a non-positive target
                    // size; that ends the bind without a background.
                    if (bgBitmap == null) return;

                    Bitmap shownBitmap = bgBitmap;
                    // The X result replaces the cropped bitmap only when SmallBgBlur is non-zero;
                    // a null result leaves the row without a background.
                    if (remindBean.getSmallBgBlur() != 0) {
                        shownBitmap = PayResultActivity.a.X(bgBitmap, remindBean.getSmallBgBlur());
                        if (shownBitmap == null) return;
                    }
                    drawBackground(helper, shownBitmap, remindBean, textEntity);
                } catch (Exception e) {
                    Snippets.reportError(e, e);
                }
            } else if ("picture".equals(remindBean.getSmallBg())) {
                if (TextUtils.isEmpty(remindBean.getSmallBgUrl())) return;

                if (remindBean.getSmallBgUrl().startsWith("http")) {
                    // Remote URLs load asynchronously through Glide with the application context.
                    // WidgetBgCallback captures this row's remindBean and textEntity now, since
                    // later binds may overwrite the adapter fields before the load finishes.
                    com.bumptech.glide.Glide.with(DaysApp.getInstance()).load(remindBean.getSmallBgUrl()).error(R.mipmap.error).listener(new WidgetBgCallback(this, helper)).submit();
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Relative names are resolved under the app's image directory joined with a
                    // slash; for example "bg.png" is read from that directory.
                    Snippets.appendImageDir(sb, "/");
                    File bgFile = com.blankj.utilcode.util.FileUtils.getFileByPath(sb.append(remindBean.getSmallBgUrl()).toString());
                    if (!bgFile.exists()) return;
                    // A missing file or an undecodable image ends the bind with no background.
                    bgBitmap = BitmapFactory.decodeFile(bgFile.getAbsolutePath());
                    if (bgBitmap == null) return;
                    bgBitmap = cropToRatio(bgBitmap);
                    if (bgBitmap == null) return;
                    Bitmap shownBitmap = bgBitmap;
                    if (remindBean.getSmallBgBlur() != 0) {
                        shownBitmap = PayResultActivity.a.X(bgBitmap, remindBean.getSmallBgBlur());
                        if (shownBitmap == null) return;
                    }
                    drawBackground(helper, shownBitmap, remindBean, textEntity);
                }
            } else if ("color".equals(remindBean.getSmallBg())) {
                if (TextUtils.isEmpty(remindBean.getSmallBgUrl())) return;
                try {
                    bgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    // A SmallBgUrl that is not a decimal integer throws NumberFormatException,
                    // which the catch reports.
                    bgBitmap.eraseColor(Integer.parseInt(remindBean.getSmallBgUrl()));

                    bgBitmap = cropToRatio(bgBitmap);
                    if (bgBitmap == null) return;
                    Bitmap shownBitmap = bgBitmap;
                    if (remindBean.getSmallBgBlur() != 0) {
                        shownBitmap = PayResultActivity.a.X(bgBitmap, remindBean.getSmallBgBlur());
                        if (shownBitmap == null) return;
                    }
                    drawBackground(helper, shownBitmap, remindBean, textEntity);
                } catch (Exception e) {
                    Snippets.reportError(e, e);
                }
            }
        }
    }

    /**
     * 将位图按指定宽度和高度进行缩放（压缩）
     *
     * @param bitmap       原位图
     * @param targetWidth  目标宽度（像素）
     * @param targetHeight 目标高度（像素）
     * @return 缩放后的位图
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = (float) targetWidth / originalWidth;
        float scaleHeight = (float) targetHeight / originalHeight;

        // 创建缩放矩阵
        Matrix matrix = new Matrix();
        // x and y are scaled independently, so the aspect ratio is not kept; 900x225 to 1080x270
        // happens to scale both by 1.2.
        matrix.postScale(scaleWidth, scaleHeight);

        // 创建并返回缩放后的位图
        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, false);
    }

    /**
     * 裁剪并适配到控件的宽高比例
     *
     * @param bitmap 原始位图
     * @return 裁剪后的位图（可能为null，如果参数无效）
     */
    public final Bitmap cropToRatio(Bitmap bitmap) {
        // The target is the screen width by 90dp. On a 1080px screen where 90dp is 270px, the
        // target ratio is 4.
        int w = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int h = com.blankj.utilcode.util.ConvertUtils.dp2px(90);

        if (bitmap == null || w <= 0 || h <= 0) {
            return null;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        float bmpRatio = (float) bmpWidth / bmpHeight; // 原始位图宽高比
        float targetRatio = (float) w / h; // 目标宽高比

        int cropX, cropY, cropWidth, cropHeight;

        // A wider bitmap keeps its full height and trims the sides: 2000x200 gives scaledWidth
        // 200*1080/270 = 800 and cropX 600. A taller one keeps its full width: 900x1600 gives
        // scaledHeight 225 and cropY (1600-225)/2 = 687 after truncation.
        if (bmpRatio > targetRatio) {
            // 按高度裁剪
            float scaledWidth = bmpHeight * w / (float) h;
            cropHeight = bmpHeight;
            cropWidth = (int) scaledWidth;
            cropX = (int) ((bmpWidth - scaledWidth) / 2f);
            cropY = 0;
        } else {
            // 按宽度裁剪
            float scaledHeight = bmpWidth * h / (float) w;
            cropWidth = bmpWidth;
            cropHeight = (int) scaledHeight;
            cropX = 0;
            cropY = (int) ((bmpHeight - scaledHeight) / 2f);
        }

        // 裁剪图片
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, null, false);

        // 缩放
        if (croppedBitmap != null) {
            // The crop is then stretched to exactly w by h, so every input leaves here at the same
            // size.
            croppedBitmap = scaleBitmap(croppedBitmap, w, h);
        }

        return croppedBitmap;
    }

    public final void drawBackground(BaseViewHolder helper, Bitmap bgBitmap, RemindBean remindBean, SimpleTextEntity textEntity) {
        // Rescaled again to the screen width minus 14dp by 90dp, slightly narrower than
        // cropToRatio's output.
        bgBitmap = scaleBitmap(bgBitmap, com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.ConvertUtils.dp2px(14), com.blankj.utilcode.util.ConvertUtils.dp2px(90));

        // The black cover is drawn only when SmallBg is set, so the status-color default, which
        // has an empty SmallBg, is never darkened.
        boolean isBgSmall = !TextUtils.isEmpty(remindBean.getSmallBg());//true表示设置了背景

        // SmallBgTrans and SmallBgCover are percentages from 0 to 100; trans 40 leaves alpha 60.
        int alpha = 100 - remindBean.getSmallBgTrans();//0-100
        int cover = remindBean.getSmallBgCover();//0-100

        Bitmap alphaBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Bitmap coverBitmap = null;
        if (isBgSmall) {
            coverBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Cover 30 fills the overlay with black at 0.3 opacity.
            coverBitmap.eraseColor(AppUtils.getInstance().withAlpha(cover / 100f, Color.parseColor("#000000")));
        }

        Canvas canvasTemp = new Canvas(alphaBitmap);
        Paint paintTemp = null;
        // Background and cover are composed first, so the alpha applied next covers their combined
        // pixels.
        canvasTemp.drawBitmap(bgBitmap, 0f, 0f, paintTemp);
        if (coverBitmap != null)
            canvasTemp.drawBitmap(coverBitmap, 0f, 0f, paintTemp);
        final int width = alphaBitmap.getWidth();
        final int height = alphaBitmap.getHeight();
        final int[] argbPixels = new int[width * height]; // 得到每个像素的ARGB值

        alphaBitmap.getPixels(argbPixels, 0, alphaBitmap.getWidth(), 0, 0, alphaBitmap.getWidth(), alphaBitmap.getHeight());

        // 60 becomes 60*255/100 = 153; an input between 0 and 100 keeps the result within the
        // 8-bit alpha byte.
        alpha = alpha * 255 / 100; // 根据透明比例算出新的透明度,并对所有像素重新赋值ARGB值
        for (int i = 0; i < argbPixels.length; i++) {
            // Every pixel keeps its RGB and gets the same alpha, replacing any transparency it
            // had.
            argbPixels[i] = (argbPixels[i] & 0x00FFFFFF) | (alpha << 24);
        }
        alphaBitmap = Bitmap.createBitmap(argbPixels, alphaBitmap.getWidth(), alphaBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // This method is also reached from WidgetBgCallback, so the view update is posted to the
        // UI thread with a final copy of the bitmap.
        final Bitmap finalAlphaBitmap = alphaBitmap;

        // The Runnable reads the row's own textEntity, passed in by the caller.
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean itr = textEntity.isUseRound();

                Bitmap shownBitmap = finalAlphaBitmap;
                if (itr) {
                    //0方形 1带圆角
                    shownBitmap = drawRoundBitmap(finalAlphaBitmap, com.blankj.utilcode.util.ConvertUtils.dp2px(7));
                }
                ((ImageView) helper.getView(R.id.iv_widget_bg)).setImageBitmap(shownBitmap);
                helper.setEnabled(R.id.iv_widget_bg, true);
            }
        });
    }

    /**
     * 带圆角的位图
     */
    private Bitmap drawRoundBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the output to fully transparent so the corners outside the rounded rectangle stay
        // empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // With SRC_IN the bitmap is kept only where the rounded mask is opaque; the mask's gray
        // color itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
