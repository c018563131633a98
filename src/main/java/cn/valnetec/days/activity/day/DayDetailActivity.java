/*
 * Shows one countdown reminder in full and lets the user cycle its display units, share a snapshot
 * of the card, open its editor or repeat list, and style the page with backgrounds. onCreate
 * resolves a RemindBean from the intent, either serialized or looked up by its num. It then fills
 * the views according to the reminder type, takes the day difference between the stored next date
 * and today, and formats it. onStart waits for the card to be measured, then loads the small and
 * big backgrounds, and falls back to a stored detail background when no big background is set. The
 * bitmaps and the DetailBgChangeEvent are shared state that applyDetailBg reads on the UI thread,
 * and applyThemeColors picks dark or white chrome from whether the big background is visible.
 */
package cn.valnetec.days.activity.day;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.event.DetailBgChangeEvent;
import cn.valnetec.days.view.FlakeStarAnimView;
import cn.valnetec.days.view.OkNiceImageView;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import app.day.listener.BigBgRefreshRunnable;
import app.day.listener.ClearFlakeAnimRunnable;
import app.day.listener.DetailBgLoadListener;
import app.day.listener.SmallBgRefreshRunnable;
import app.base.SwipeBackActivity;
import app.base.StoragePaths;
import app.base.ThemeColors;
import app.data.RemindStore;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.MessageHelper;
import app.reminder.ReminderDateCalculator;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.base.Snippets;

/**
 * 倒数日详情页
 */
public class DayDetailActivity extends SwipeBackActivity
        implements View.OnClickListener{
    /**
     * Reminder shown on the page. It is null only when onCreate finishes early. onStart and
     * onResume read it without a check, which holds because calling finish() inside onCreate skips
     * onStart and onResume.
     */
    public RemindBean remindBean;
    /**
     * Num from the intent, or copied from the resolved bean in the read-only modes.
     */
    public String remindNum;
    /**
     * Intent extra. "preview" and "watch" set a top title and hide the edit button, and any other
     * value hides the top title.
     */
    public String pageMode;

    @BindView(R.id.rl_main_view)
    public FrameLayout rl_main_view;
    @BindView(R.id.rl_remind_share)
    public FrameLayout rl_remind_share;
    @BindView(R.id.rl_detail)
    public LinearLayout rl_detail;
    @BindView(R.id.iv_icon_1)
    public ImageView iv_icon_1;
    @BindView(R.id.iv_icon_2)
    public ImageView iv_icon_2;
    @BindView(R.id.iv_icon_3)
    public ImageView iv_icon_3;
    @BindView(R.id.iv_icon_4)
    public ImageView iv_icon_4;
    @BindView(R.id.im_flip)
    public ImageView im_flip;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.ib_edit)
    public ImageView ib_edit;
    @BindView(R.id.ib_list)
    public ImageView ib_list;
    @BindView(R.id.ib_share)
    public ImageView ib_share;
    @BindView(R.id.ll_share_logo)
    public LinearLayout ll_share_logo;
    @BindView(R.id.tv_top_title)
    public TextView tv_top_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_sy_yg)
    public TextView tv_sy_yg;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.tv_week)
    public TextView tv_week;
    @BindView(R.id.tv_repeat)
    public TextView tv_repeat;
    @BindView(R.id.tv_end_repeat)
    public TextView tv_end_repeat;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_animal)
    public TextView tv_animal;
    @BindView(R.id.tv_star)
    public TextView tv_star;
    @BindView(R.id.tv_zn)
    public TextView tv_zn;
    @BindView(R.id.tv_time_next)
    public TextView tv_time_next;
    @BindView(R.id.tv_time_other_next)
    public TextView tv_time_other_next;
    @BindView(R.id.tv_time_bz)
    public TextView tv_time_bz;
    @BindView(R.id.rl_remind_detail)
    public FrameLayout rl_remind_detail;
    @BindView(R.id.niv_small_bg)
    public OkNiceImageView niv_small_bg;
    @BindView(R.id.iv_big_bg)
    public ImageView iv_big_bg;
    @BindView(R.id.fl_detail)
    public FrameLayout fl_detail;
    @BindView(R.id.flake_view)
    public FlakeStarAnimView flake_view;

    /**
     * Shared by onCreate, the labels and updateMaxDate for start-of-day resets, day differences,
     * zodiac and star-sign names, and date formatting.
     */
    public DateCalculator dateHelper;   // 倒数日计算帮助类
    /**
     * The code reads startDate, nextDate and repeatCount only after calling reset, startDateText
     * and nextOccurrenceText, so that call order must be kept wherever these fields are used.
     */
    public ReminderDateCalculator calendarHelper;
    /**
     * Repeat options for "zdsr" reminders. tv_repeat indexes this list with getRepId, so each
     * option's position must equal its repeat id, 0 to 4.
     */
    public List<RepeatEntity> list = new ArrayList<RepeatEntity>();

    /**
     * Colours for the number card, chosen by the sign of dayDiff and used only when getIsBaseColor
     * is 1. onCreate overwrites them with values from PayResultActivity.a.P, passing the resource
     * defaults below as the second argument.
     */
    public int daoColor = Color.WHITE;    // 未到时间
    public int todayColor = Color.WHITE;  // 就是今天
    public int zhengColor = Color.WHITE;  // 倒数日已过

    /**
     * Filled from colour resources in onCreate before the three colours above are read.
     */
    public int defaultDaoColor = Color.WHITE;    // 未到时间
    public int defaultTodayColor = Color.WHITE;  // 就是今天
    public int defaultZhengColor = Color.WHITE;  // 倒数日已过

    /**
     * Index 0 to 6 of the unit format that a tap on the number card advances. It starts at 0
     * whatever getShowUnit chose for the first render, so the first tap always shows mode 1, years
     * and months.
     */
    public int displayMode = 0;  // 点击切换的显示单位
    /**
     * Years, months and days between nextCalendar and today. It stays null when totalDays is 0,
     * and the tap handler reads it only when totalDays is not 0.
     */
    public int[] dateParts;
    /**
     * Next occurrence built from the bean's next year, month and day and reset to the start of the
     * day, so daysBetween counts whole days.
     */
    public Calendar nextCalendar;
    /**
     * Absolute value of dayDiff, so past and future reminders are formatted the same way.
     */
    public int totalDays;  // 总天数
    /**
     * A positive value shows "还有" with daoColor, zero shows "就是" with todayColor and the optional
     * flakes, and a negative value shows "已经" with zhengColor.
     */
    public int dayDiff;
    /**
     * Counts taps on the flip button. Each tap also puts displayMode back to 0.
     */
    public int flipCount = 0;

    /**
     * Detail background settings filled in loadDetailBg and read by applyDetailBg. They are drawn
     * only when isDetailBg is 1 and detailBgBitmap is set.
     */
    public DetailBgChangeEvent detailBgEvent = new DetailBgChangeEvent();
    /**
     * Small background bitmap decoded in onStart from a remote URL, a local file or a colour fill,
     * then passed on through onSmallBgLoaded.
     */
    public Bitmap smallBgBitmap;
    /**
     * Big background bitmap, filled the same way and passed on through onBigBgLoaded. loadDetailBg
     * looks for a stored background only while this is null.
     */
    public Bitmap bigBgBitmap;
    /**
     * Bitmap of the fallback detail background: either a decoded local file or a 900 by 1600 fill
     * of one colour.
     */
    public Bitmap detailBgBitmap;
    /**
     * Local paths built in onCreate from Snippets.appendImageDir, a slash and the bean's
     * background URL. They are used only when that URL does not start with http.
     */
    public String smallBgPath;
    public String bigBgPath;
    /**
     * Either "picture" or "color". Any other non-empty value makes loadDetailBg return without
     * applying anything.
     */
    public String detailBgType;      // 背景类型，是图片还是颜色
    /**
     * Last measured size of rl_remind_detail. onStart reloads the backgrounds only when the
     * measured size differs, so a restart with an unchanged layout skips the reload.
     */
    public int layoutWidth;
    public int layoutHeight;

    public DayDetailActivity() {
        // Both helpers are created here so that they exist before onCreate uses them.
        this.dateHelper = new DateCalculator();
        this.calendarHelper = new ReminderDateCalculator();
    }

    // 大背景加载完毕
    public static void onBigBgLoaded(DayDetailActivity activity) {
        // Posted through ThreadUtils.runOnUiThread so that callers on any thread, such as load
        // callbacks, can use it. The runnable runs at once when the caller is already on the main
        // thread.
        ThreadUtils.runOnUiThread(new BigBgRefreshRunnable(activity));
    }

    // 应用主题颜色
    public static void applyThemeColors(DayDetailActivity activity) {
        // Dark chrome is chosen only when the big background is not visible and the theme is not
        // dark. A visible image or a dark theme keeps the title and icons white.
        boolean shouldUseDarkText = false;
        if (activity.iv_big_bg.getVisibility() != View.VISIBLE) {
            if (!ThemeManager.getInstance().isDarkTheme()) {
                shouldUseDarkText = true;
            }
        }

        if (shouldUseDarkText) {
            // Light status bar mode set to true gives dark status bar icons, matching the dark
            // gray title and buttons.
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity.activity, true);
            activity.tv_top_title.setTextColor(ThemeColors.darkGrayColor);
            activity.setTintedImage(activity.im_back, R.drawable.ic_back_theme_24dp, ThemeColors.darkGrayColor);
            activity.setTintedImage(activity.ib_edit, R.drawable.ic_calendar_edit_black_24dp, ThemeColors.darkGrayColor);
            activity.setTintedImage(activity.ib_list, R.drawable.ic_day_list_black_24dp, ThemeColors.darkGrayColor);
            activity.setTintedImage(activity.ib_share, R.drawable.ic_share_black_24dp, ThemeColors.darkGrayColor);
        } else {
            // White chrome turns light status bar mode off, so the status bar icons also stay
            // light over an image or a dark theme.
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity.activity, false);
            activity.tv_top_title.setTextColor(ThemeColors.whiteColor);
            activity.setTintedImage(activity.im_back, R.drawable.ic_back_theme_24dp, ThemeColors.whiteColor);
            activity.setTintedImage(activity.ib_edit, R.drawable.ic_calendar_edit_black_24dp, ThemeColors.whiteColor);
            activity.setTintedImage(activity.ib_list, R.drawable.ic_day_list_black_24dp, ThemeColors.whiteColor);
            activity.setTintedImage(activity.ib_share, R.drawable.ic_share_black_24dp, ThemeColors.whiteColor);
        }
    }

    // 加载偏好中保存的详情背景
    public static void loadDetailBg(DayDetailActivity activity) {
        // 8 is View.GONE. The stored detail background is loaded only when the big background view
        // is gone and no big bitmap exists. In any other state the stored settings are cleared,
        // and applyDetailBg takes its fallback path, which hides iv_big_bg.
        if (!(8 == activity.iv_big_bg.getVisibility() && activity.bigBgBitmap == null)) {
            activity.resetDetailBg("detailBg");
            activity.applyDetailBg();
            return;
        }

        activity.detailBgType = PayResultActivity.a.Q("detailBg");
        // An empty type means no detail background is stored. The settings are cleared, and
        // applyDetailBg then hides the view and recolours the chrome.
        if (TextUtils.isEmpty(activity.detailBgType)) {
            activity.resetDetailBg("detailBg");
            activity.applyDetailBg();
            return;
        }

        // Event fields come from keys read through PayResultActivity.a. Q supplies the type and
        // URL, and P supplies the numbers, with the second argument of P matching the values that
        // resetDetailBg writes back.
        activity.detailBgEvent.setIsDetailBg(1);
        activity.detailBgEvent.setType(activity.detailBgType);
        activity.detailBgEvent.setUrl(PayResultActivity.a.Q("detailBgUrl"));
        // Transparency is stored inverted. A stored 20 gives trans 80, which applyDetailBg turns
        // into an alpha of 0.8, and a stored 0 gives fully opaque.
        activity.detailBgEvent.setTrans(100 - PayResultActivity.a.P("detailBgTrans", 0));
        activity.detailBgEvent.setCover(PayResultActivity.a.P("detailBgCover", 30));
        activity.detailBgEvent.setBlur(PayResultActivity.a.P("detailBgBlur", 0));
        try {
            if ("picture".equals(activity.detailBgEvent.getType())) {
                // A picture without a URL returns without calling applyDetailBg, so the view keeps
                // whatever state it had.
                if (TextUtils.isEmpty(activity.detailBgEvent.getUrl())) {
                    return;
                }

                // Remote images load through Glide at 900 by 1600 with a centre crop. This path
                // returns at once, and DetailBgLoadListener receives the result; applyDetailBg is
                // not called here.
                if (activity.detailBgEvent.getUrl().startsWith("http")) {
                    com.bumptech.glide.Glide.with(activity.activity)
                            .load(activity.detailBgEvent.getUrl())
                            .centerCrop()
                            .listener(new DetailBgLoadListener(activity))
                            .submit(900, 1600);
                    return;
                }
                // Local names are resolved under StoragePaths.getBgDir(). A missing file clears
                // the stored settings, and applyDetailBg then falls back.
                File file = FileUtils.getFileByPath(StoragePaths.getBgDir() + "/" + activity.detailBgEvent.getUrl());
                if (file.exists()) {
                    activity.detailBgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    activity.detailBgEvent.setIsDetailBg(1);
                } else {
                    activity.resetDetailBg("detailBg");
                }
            } else {
                if (!"color".equals(activity.detailBgEvent.getType())
                        || TextUtils.isEmpty(activity.detailBgEvent.getUrl())) {
                    // Any type other than "color", or a colour without a value, returns without
                    // applying anything.
                    return;
                }
                try {
                    activity.detailBgBitmap = Bitmap.createBitmap(
                            900,
                            1600,
                            Bitmap.Config.ARGB_8888);
                    // The URL holds the colour as a decimal ARGB int. For example, "-1" is
                    // 0xFFFFFFFF, opaque white. A value that is not a number throws, which clears
                    // the settings, and the error is reported to MobclickAgent.
                    int color = Integer.parseInt(activity.detailBgEvent.getUrl());
                    activity.detailBgBitmap.eraseColor(color);
                    activity.detailBgEvent.setIsDetailBg(1);
                } catch (Exception e) {
                    activity.resetDetailBg("detailBg");
                    e.printStackTrace();
                    MobclickAgent.reportError(DaysApp.getInstance(), e);
                }
            }
            // Reached for local pictures and for colours. applyDetailBg decides what to draw from
            // isDetailBg and the bitmap.
            activity.applyDetailBg();
        } catch (Exception e) {
            // A failure anywhere above, for example while decoding, resets the settings and lets
            // applyDetailBg fall back.
            activity.resetDetailBg("detailBg");
            activity.applyDetailBg();
        }
    }

    // 小背景加载完毕
    public static void onSmallBgLoaded(DayDetailActivity activity) {
        // Same hand-off to the main thread as onBigBgLoaded, this time for the small background.
        ThreadUtils.runOnUiThread(new SmallBgRefreshRunnable(activity));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {  // 判断被点击的的是那个按钮
            case R.id.im_back:
                // Hides the detail layout and then calls super.onBackPressed, which skips this
                // class's own onBackPressed. The hiding therefore has to be repeated here.
                rl_detail.setVisibility(View.INVISIBLE);
                super.onBackPressed();
                break;
            case R.id.im_flip:
                flipCount += 1;
                // flipSide is the parity of the tap count, and the unit mode returns to its start.
                displayMode = 0;
                int flipSide = flipCount % 2;
                break;
            case R.id.rl_remind_detail:
                // Advances through 0 to 6 and wraps, so a tap at mode 6 returns to mode 0, years,
                // months and days. Weeks come from totalDays: 17 days show "2周3天" in mode 4 and
                // "2周" in mode 5.
                displayMode += 1;
                // 循环切换显示单位
                displayMode %= 7;
                // When totalDays is 0, dateParts was never computed, so "今天" is shown instead of
                // any unit.
                if (totalDays != 0) {
                    if (displayMode == 0) {
                        // 0→显示：X年Y个月Z天
                        StringBuffer displayString = new StringBuffer();
                        // Parts that are zero are left out. Parts [0, 2, 5] show only the month
                        // and day pieces, and [1, 0, 0] shows only the year piece.
                        if (dateParts[0] > 0) {
                            Snippets.appendNumberWithUnit(new StringBuilder(), dateParts[0], "年", displayString);
                        }
                        if (dateParts[1] > 0) {
                            Snippets.appendNumberWithUnit(new StringBuilder(), dateParts[1], "个月", displayString);
                        }
                        if (dateParts[2] > 0) {
                            displayString.append(Snippets.numberWithUnit(new StringBuilder(), dateParts[2], "天"));
                        }
                        tv_num.setText(displayString.toString());
                    } else if (displayMode == 1) {
                        // 1→显示：X年Y个月
                        StringBuffer displayString = new StringBuffer();
                        // The years go through Snippets and the months are appended afterwards, so
                        // the months appear even when they are 0.
                        StringBuilder monthBuilder = Snippets.appendNumberWithUnitThenNew(new StringBuilder(), dateParts[0], "年", displayString);
                        monthBuilder.append(dateParts[1]);
                        displayString.append(monthBuilder.append("个月").toString());
                        tv_num.setText(displayString.toString());
                    } else if (displayMode == 2) {
                        // 2→显示：X年
                        StringBuffer displayString = new StringBuffer();
                        // Shows only the whole years, even when they are 0.
                        displayString.append(Snippets.numberWithUnit(new StringBuilder(), dateParts[0], "年"));
                        tv_num.setText(displayString.toString());
                    } else if (displayMode == 3) {
                        // 3→显示：XY个月
                        StringBuffer displayString = new StringBuffer();
                        // Years are folded into months, so parts [1, 2, 5] show "14个月".
                        displayString.append(dateParts[0] * 12 + dateParts[1])
                                .append("个月");
                        tv_num.setText(displayString.toString());
                    } else if (displayMode == 4) {
                        // 4→显示：X周Y天
                        tv_num.setText((totalDays / 7) + "周" + (totalDays % 7) + "天");
                    } else if (displayMode == 5) {
                        // 5→显示：X周
                        tv_num.setText((totalDays / 7) + "周");
                    } else if (displayMode == 6) {
                        // 6→显示：X天
                        tv_num.setText(Snippets.numberWithUnit(new StringBuilder(), totalDays, "天"));
                    } else {
                        // 默认显示天
                        tv_num.setText(Snippets.numberWithUnit(new StringBuilder(), totalDays, "天"));
                    }
                } else {
                    tv_num.setText("今天");
                }

                // Runs after every change to the text of tv_num, as it also does at the end of
                // onCreate.
                ThemeStyler.getInstance().applyDefaultHtml(tv_num);
                break;
            case R.id.ib_edit: // 修改
                // operateType 2 and the reminder num open the editor for this reminder. This page
                // then finishes, so going back from the editor does not return here.
                Intent goEditIntent = new Intent(activity, DayEditActivity.class);
                goEditIntent.putExtra("operateType", 2);
                goEditIntent.putExtra("remindNum", remindBean.getNum());
                startActivity(goEditIntent);
                finish();
                break;
            case R.id.ib_list:
                // Opens the repeat list for the same num. This page stays in the back stack.
                Intent repeatListIntent = new Intent(activity, RepeatDayListActivity.class);
                repeatListIntent.putExtra("remindNum", remindBean.getNum());
                startActivity(repeatListIntent);
                break;
            case R.id.ib_share:
                // The image is named after the reminder num, or "temp" when there is none. Any
                // earlier file with that name is deleted before the new capture.
                String saveHead = remindBean != null && !TextUtils.isEmpty(remindBean.getNum()) ? remindBean.getNum() : "temp";

                FileUtils.delete(StoragePaths.getShareDir() + "/share_" + saveHead + ".png");

                // The drawing cache must be enabled and built before getDrawingCache returns the
                // rendered share layout. The bitmap is cut to the layout's width and height before
                // the cache is destroyed.
                rl_remind_share.setDrawingCacheEnabled(true);
                rl_remind_share.buildDrawingCache();
                Bitmap drawingCache = rl_remind_share.getDrawingCache();
                int savedWidth = rl_remind_share.getWidth();
                int savedHeight = rl_remind_share.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache, 0, 0, savedWidth, savedHeight);
                rl_remind_share.destroyDrawingCache();
                // The logo row is hidden only after the capture.
                ll_share_logo.setVisibility(View.INVISIBLE);

                String filePath = StoragePaths.getShareDir() + "/share_" + saveHead + ".png";
                boolean isSave = false;
                // Saving needs mounted external storage. Otherwise isSave stays false, the failure
                // is logged and the failure toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File file = new File(filePath);
                        // Missing parent directories are created. The file is then removed, and
                        // FileOutputStream creates it again with the PNG data. PNG is lossless, so
                        // the quality value 100 has no effect on it.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        isSave = true;
                    } catch (IOException e) {
                        isSave = false;
                        e.printStackTrace();
                        MobclickAgent.reportError(DaysApp.getInstance(), e);
                    }
                } else {
                    Log.e("tag", "saveBitmap failure : sdcard not mounted");
                }

                if (isSave) {
                    MessageHelper.getInstance();
                    // The share intent rebuilds the same path from getShareDir and the name
                    // "share_" plus the num plus ".png".
                    Context context = activity;
                    String shareDir = StoragePaths.getShareDir();
                    String imageName = Snippets.concat("share_", saveHead, ".png");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    File shareFile = new File(shareDir, imageName);
                    shareIntent.putExtra("android.intent.extra.STREAM",
                            Build.VERSION.SDK_INT >= 24
                            ? FileProvider.getUriForFile(context, "cn.valnetec.days.FileProvider", shareFile)
                            : Uri.fromFile(shareFile));
                    context.startActivity(Intent.createChooser(shareIntent, "图片分享"));
                } else {
                    showToast("分享失败,请重试");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail);
        // Transparent status bar with a dark font and the white_01 navigation bar colour.
        // applyThemeColors changes the status bar icons later as backgrounds load.
        com.gyf.immersionbar.ImmersionBar mImmersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarColor(R.color.white_01);
        mImmersionBar.init();
        // The views must be bound before any field below is used.
        ButterKnife.bind(this);

        // Finishes every other DayDetailActivity in the app's activity list, so only this detail
        // page remains open.
        for (Activity a : DaysApp.getInstance().activities) {
            if (a != null && a != this && (a instanceof DayDetailActivity)) {
                a.finish();
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // In preview or watch mode a serialized bean takes priority and a lookup by num is the
            // fallback. Any other mode uses only the lookup by num. Both read-only modes hide the
            // edit button.
            pageMode = getIntent().getStringExtra("pageMode");
            if (!TextUtils.isEmpty(pageMode)
                    && ("preview".equals(pageMode) || "watch".equals(pageMode))) {
                if ("preview".equals(pageMode)) {
                    tv_top_title.setText("预览");
                } else if ("watch".equals(pageMode)) {
                    tv_top_title.setText("查看");
                }
                remindBean = (RemindBean) getIntent().getSerializableExtra("remindBean");
                if (remindBean == null) {
                    remindNum = getIntent().getStringExtra("remindNum");
                    if (!TextUtils.isEmpty(remindNum)) {
                        remindBean = RemindStore.getInstance().findByNum(remindNum);
                        if (remindBean == null) {
                            // An unknown num finishes the page. The null check after this block
                            // returns before any view is filled.
                            finish();
                        } else {
                            remindNum = remindBean.getNum();

                            // 如果是查看/预览模式，不能进行编辑
                            ib_edit.setVisibility(View.GONE);
                        }
                    }
                } else {
                    remindNum = remindBean.getNum();

                    // 如果是查看/预览模式，不能进行编辑
                    ib_edit.setVisibility(View.GONE);
                }
            } else {
                // Normal mode: the bean comes only from RemindStore. An empty num leaves it null,
                // which the check below handles.
                remindNum = getIntent().getStringExtra("remindNum");
                if (!TextUtils.isEmpty(remindNum)) {
                    remindBean = RemindStore.getInstance().findByNum(remindNum);
                }

                if (TextUtils.isEmpty(pageMode)
                        || (!"preview".equals(pageMode)
                        && !"watch".equals(pageMode))) {
                    tv_top_title.setVisibility(View.INVISIBLE);
                } else {
                    remindBean = (RemindBean) getIntent().getSerializableExtra("remindBean");
                    ib_edit.setVisibility(View.GONE);
                }
            }
        }

        // 找不到提醒时直接关闭页面
        if (remindBean == null) {
            // finish() does not stop onCreate, so the return is needed. Every line below
            // dereferences remindBean.
            finish();
            return;
        }

        StringBuilder smallBgBuilder = new StringBuilder();
        Snippets.appendImageDir(smallBgBuilder, "/");
        smallBgPath = smallBgBuilder.append(remindBean.getSmallBgUrl()).toString();
        StringBuilder bigBgBuilder = new StringBuilder();
        Snippets.appendImageDir(bigBgBuilder, "/");
        bigBgPath = bigBgBuilder.append(remindBean.getBigBgUrl()).toString();

        // 设置默认主题颜色
        defaultDaoColor = activity.getResources().getColor(R.color.remind_dao_color);
        defaultTodayColor = activity.getResources().getColor(R.color.remind_today_color);
        defaultZhengColor = activity.getResources().getColor(R.color.remind_zheng_color);

        if (remindBean != null) {
            // These calls prepare calendarHelper.startDate and nextDate, which the age, zodiac and
            // anniversary labels below read.
            calendarHelper.reset();
            calendarHelper.startDateText(remindBean);
            calendarHelper.nextOccurrenceText(remindBean);

            // Only the week badge starts visible. Each type branch then shows its own badges.
            tv_week.setVisibility(View.VISIBLE);
            tv_repeat.setVisibility(View.GONE);
            tv_end_repeat.setVisibility(View.GONE);
            tv_age.setVisibility(View.GONE);
            tv_animal.setVisibility(View.GONE);
            tv_star.setVisibility(View.GONE);
            tv_zn.setVisibility(View.GONE);
            // Three types are handled: "zdsr", "sr" and "jnr". Each one sets the title, tints the
            // icons and shows its own badges. Any other type keeps only the shared parts.
            if ("zdsr".equals(remindBean.getrType())) {
                tv_title.setText(remindBean.getName());

                // With a stored text colour, Snippets tints all four icons. Without one, they are
                // tinted white.
                if (!TextUtils.isEmpty(remindBean.getTextColor())) {
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_1, R.drawable.ic_sand_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_2, R.drawable.ic_sand_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_3, R.drawable.ic_sand_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_4, R.drawable.ic_sand_white_24dp);
                } else {
                    setTintedImage(iv_icon_1, R.drawable.ic_sand_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_2, R.drawable.ic_sand_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_3, R.drawable.ic_sand_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_4, R.drawable.ic_sand_white_24dp, Color.WHITE);
                }

                // Recomputes the bean's max and next dates before the repeat label and the
                // past-end check read them.
                updateMaxDate(remindBean);

                // Repeat options with ids 0 to 4: none, every day, every week, every month and
                // every year.
                list.clear();
                RepeatEntity entity = new RepeatEntity();
                entity.setRepeatId(0);  // 不重复
                entity.setStartName("不");
                entity.setEndName("重复");

                RepeatEntity entity2 = Snippets.addRepeatOption(list, entity, 1, "每", "天");
                RepeatEntity entity3 = Snippets.addRepeatOption(list, entity2, 2, "每", "周");
                RepeatEntity entity4 = Snippets.addRepeatOption(list, entity3, 3, "每", "个月");
                RepeatEntity entity5 = Snippets.addRepeatOption(list, entity4, 4, "每", "年");

                list.add(entity5);

                tv_repeat.setVisibility(View.VISIBLE);
                boolean endRepeatVisible = false;
                if (remindBean.getRepId() == 0) {
                    tv_repeat.setText("不重复");
                    tv_end_repeat.setVisibility(View.GONE);
                } else {
                    // The label is the start name, then the interval, then the end name. For
                    // example, repId 2 with getSpaN 3 gives "每3周".
                    tv_repeat.setText(new StringBuffer()
                                    .append(list.get(remindBean.getRepId()).getStartName())
                                    .append(remindBean.getSpaN())
                                    .append(list.get(remindBean.getRepId()).getEndName())
                                    .toString()
                    );
                    endRepeatVisible = true;
                    tv_end_repeat.setVisibility(View.VISIBLE);
                }
                if (endRepeatVisible) {
                    StringBuffer endRepeatLab = new StringBuffer();
                    // End rules: 0 never ends; 1 ends on a date, shown as year, month and day; 2
                    // ends after a count, shown as the current count over the total.
                    if (remindBean.getEndRepId() == 0) {
                        endRepeatLab.append("永不结束");
                    } else if (1 == remindBean.getEndRepId()) {
                        endRepeatLab.append(remindBean.getEndRepY())
                                .append("年")
                                .append(remindBean.getEndRepM())
                                .append("月")
                                .append(remindBean.getEndRepD())
                                .append("日");
                    } else if (2 == remindBean.getEndRepId()) {
                        int totalRepeatCount;
                        // When nowRepN is 1, the count shows 1 while startDate is today or later,
                        // and 2 otherwise. For any other nowRepN it shows nowRepN plus one, so
                        // nowRepN 3 with getEndRepN 5 shows "4/5次".
                        if (1 == remindBean.getNowRepN()) {
                            if (!calendarHelper.startDate.before(calendarHelper.refreshToday())) {
                                totalRepeatCount = 1;
                            } else {
                                totalRepeatCount = 2;
                            }
                        } else {
                            totalRepeatCount = remindBean.getNowRepN() + 1;
                        }
                        endRepeatLab.append(totalRepeatCount)
                                .append("/")
                                .append(remindBean.getEndRepN())
                                .append("次");
                    }
                    tv_end_repeat.setText(endRepeatLab.toString());
                }

                // Builds today at the start of the day, with year, month and day replaced by the
                // bean's max date. It is compared below with a second start-of-day copy of today.
                Calendar today = Calendar.getInstance();
                Snippets.setToNow(today);
                Calendar repeatEndDate = dateHelper.resetToStartOfDay(today);
                repeatEndDate.set(Calendar.YEAR, remindBean.getMaxY());
                repeatEndDate.set(Calendar.MONTH, remindBean.getMaxM() - 1);
                repeatEndDate.set(Calendar.DAY_OF_MONTH, remindBean.getMaxD());

                Calendar todayCalendar = Calendar.getInstance();
                Snippets.setToNow(todayCalendar);
                todayCalendar = dateHelper.resetToStartOfDay(todayCalendar);
                long todayTimestamp = todayCalendar.getTimeInMillis();
                long repeatTimestamp = repeatEndDate.getTimeInMillis();

                // Once today is past the max date, the repeat has ended. The end label then shows
                // the end date, or the full count such as "5/5次".
                if (todayTimestamp > repeatTimestamp) {
                    GlcTimeEntity calendarEntity = new GlcTimeEntity();
                    calendarEntity.setIsN(0);
                    calendarEntity.setIsY(1);
                    calendarEntity.setTimeY(repeatEndDate.get(Calendar.YEAR));
                    calendarEntity.setTimeM(repeatEndDate.get(Calendar.MONTH) + 1);
                    calendarEntity.setTimeD(repeatEndDate.get(Calendar.DAY_OF_MONTH));

                    // 显示下次日期是周几
                    tv_week.setText(DateHelper2.getInstance().getWeekdayName(repeatEndDate));

                    StringBuffer endRepeatLab = new StringBuffer();  // 结束重复字符串Buffer
                    if (1 == remindBean.getEndRepId()) {
                        endRepeatLab.append(remindBean.getEndRepY())
                                .append("年")
                                .append(remindBean.getEndRepM())
                                .append("月")
                                .append(remindBean.getEndRepD())
                                .append("日");
                    } else if (2 == remindBean.getEndRepId()) {
                        endRepeatLab.append(remindBean.getEndRepN())
                                .append("/")
                                .append(remindBean.getEndRepN())
                                .append("次");
                    }
                    tv_end_repeat.setText(endRepeatLab.toString());
                }
            } else if ("sr".equals(remindBean.getrType())) {
                // 生日
                int hideTip = PayResultActivity.a.P("hideTip", 0);
                // When hideTip is 0, "生日" is appended to the name. Any other value shows the name
                // alone. "jnr" follows the same rule with "纪念日".
                tv_title.setText(hideTip == 0 ? remindBean.getName() + "生日" : remindBean.getName());

                if (!TextUtils.isEmpty(remindBean.getTextColor())) {
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_1, R.drawable.ic_cake_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_2, R.drawable.ic_cake_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_3, R.drawable.ic_cake_white_24dp);
                    // The fourth icon parses getTextColor directly as a decimal ARGB int, so a
                    // value that is not a number throws here.
                    setTintedImage(iv_icon_4, R.drawable.ic_cake_white_24dp, Integer.parseInt(remindBean.getTextColor()));
                } else {
                    setTintedImage(iv_icon_1, R.drawable.ic_cake_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_2, R.drawable.ic_cake_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_3, R.drawable.ic_cake_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_4, R.drawable.ic_cake_white_24dp, Color.WHITE);
                }

                // Age, zodiac and star badges appear only when getIsY is 1. Each badge gets its
                // text only when its own show flag is 1.
                if (1 != remindBean.getIsY()) {
                    tv_age.setVisibility(View.GONE);
                    tv_animal.setVisibility(View.GONE);
                    tv_star.setVisibility(View.GONE);
                } else {
                    tv_age.setVisibility(View.VISIBLE);
                    tv_animal.setVisibility(View.VISIBLE);
                    tv_star.setVisibility(View.VISIBLE);
                    // 显示年龄
                    if (1 == remindBean.getShowNL()) {
                        // Lunar reminders (getIsN 1) convert the start and next dates to lunar
                        // dates and subtract the lunar years. Solar reminders subtract calendar
                        // years. A difference of 30 shows "30岁", and 0 or less shows "出生".
                        int age = 0;
                        StringBuffer ageLab = new StringBuffer();
                        if (1 == remindBean.getIsN()) {
                            DateParts originDate = new DateParts();
                            originDate.year = calendarHelper.startDate.get(Calendar.YEAR);
                            originDate.month = calendarHelper.startDate.get(Calendar.MONTH) + 1;
                            originDate.day = calendarHelper.startDate.get(Calendar.DAY_OF_MONTH);

                            DateFields originLunar = LunarConverter.solarToLunar(originDate);

                            DateParts nextDate = new DateParts();
                            nextDate.year = calendarHelper.nextDate.get(Calendar.YEAR);
                            nextDate.month = calendarHelper.nextDate.get(Calendar.MONTH) + 1;
                            nextDate.day = calendarHelper.nextDate.get(Calendar.DAY_OF_MONTH);

                            DateFields nextLunar = LunarConverter.solarToLunar(nextDate);
                            age = nextLunar.year - originLunar.year;
                        } else {
                            int originYear = calendarHelper.startDate.get(Calendar.YEAR);
                            int nextYear = calendarHelper.nextDate.get(Calendar.YEAR);
                            age = nextYear - originYear;
                        }
                        if (age > 0) {
                            ageLab.append(age).append("岁");
                        } else {
                            ageLab.append("出生");
                        }
                        tv_age.setText(ageLab.toString());
                    }

                    // 显示生肖
                    if (1 == remindBean.getShowSX()) {
                        // The zodiac needs a lunar year. Lunar reminders use getTimeY as it is,
                        // and solar dates are converted to lunar first.
                        int lunarYear = remindBean.getTimeY();
                        if (1 != remindBean.getIsN()) {
                            DateParts solarTime = new DateParts();
                            solarTime.year = remindBean.getTimeY();
                            solarTime.month = remindBean.getTimeM();
                            solarTime.day = remindBean.getTimeD();

                            DateFields lunarTime = LunarConverter.solarToLunar(solarTime);
                            lunarYear = lunarTime.year;
                        }
                        tv_animal.setText(dateHelper.getChineseZodiac(lunarYear));
                    }

                    // 显示星座
                    if (1 == remindBean.getShowXZ()) {
                        // The star sign needs a solar month and day, so lunar dates are first
                        // converted with lunarToSolar.
                        String starContent;
                        if (1 != remindBean.getIsN()) {
                            starContent = dateHelper.getZodiacSign(remindBean.getTimeM(), remindBean.getTimeD());
                        } else {
                            DateFields lunarTime = new DateFields(
                                    remindBean.getTimeY(),
                                    remindBean.getTimeM(),
                                    remindBean.getTimeD());
                            DateParts solarTime = LunarConverter.lunarToSolar(lunarTime);
                            starContent = dateHelper.getZodiacSign(solarTime.month, solarTime.day);
                        }
                        tv_star.setText(starContent);
                    }
                }
            } else if ("jnr".equals(remindBean.getrType())) {
                // 纪念日
                int hideTip = PayResultActivity.a.P("hideTip", 0);
                tv_title.setText(hideTip == 0 ? remindBean.getName() + "纪念日" : remindBean.getName());

                if (!TextUtils.isEmpty(remindBean.getTextColor())) {
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_1, R.drawable.ic_calendar_empty_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_2, R.drawable.ic_calendar_empty_white_24dp);
                    Snippets.tintWithTextColor(remindBean, this, iv_icon_3, R.drawable.ic_calendar_empty_white_24dp);
                    setTintedImage(iv_icon_4, R.drawable.ic_calendar_empty_white_24dp, Integer.parseInt(remindBean.getTextColor()));
                } else {
                    setTintedImage(iv_icon_1, R.drawable.ic_calendar_empty_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_2, R.drawable.ic_calendar_empty_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_3, R.drawable.ic_calendar_empty_white_24dp, Color.WHITE);
                    setTintedImage(iv_icon_4, R.drawable.ic_calendar_empty_white_24dp, Color.WHITE);
                }

                // The anniversary badge appears only when getIsY is 1. Its count is the next year
                // minus the start year: 0 shows "开始" and 3 shows "3周年".
                if (1 != remindBean.getIsY()) {
                    tv_zn.setVisibility(View.GONE);
                } else {
                    tv_zn.setVisibility(View.VISIBLE);
                    if (1 == remindBean.getShowZN()) {
                        int zn = calendarHelper.nextDate.get(Calendar.YEAR) - calendarHelper.startDate.get(Calendar.YEAR);
                        if (zn == 0) {
                            tv_zn.setText("开始");
                        } else {
                            tv_zn.setText(zn + "周年");
                        }
                    }
                }
            }

            // List button rules: "zdsr" needs a repeat, or getIsSpec 1 with a non-empty getSpecD.
            // "sr" and "jnr" always show it, and any other type hides it.
            boolean isRepeatConditionOk = false;
            if ("zdsr".equals(remindBean.getrType())) {
                if (remindBean.getRepId() != 0) {
                    isRepeatConditionOk = true;
                }

                if (1 == remindBean.getIsSpec()
                        && !TextUtils.isEmpty(remindBean.getSpecD())) {
                    isRepeatConditionOk = true;
                }
            } else if ("sr".equals(remindBean.getrType())
                    || "jnr".equals(remindBean.getrType())) {
                isRepeatConditionOk = true;
            }

            if (isRepeatConditionOk) {
                ib_list.setVisibility(View.VISIBLE);
            } else {
                ib_list.setVisibility(View.GONE);
            }

            if ("zdsr".equals(remindBean.getrType())) {
                updateMaxDate(remindBean);
            }

            // Stored colour overrides take the place of the resource defaults set above.
            daoColor = PayResultActivity.a.P("daoColor", defaultDaoColor);
            todayColor = PayResultActivity.a.P("todayColor", defaultTodayColor);
            zhengColor = PayResultActivity.a.P("zhengColor", defaultZhengColor);

            // 计算今天和下次时间的天数差
            nextCalendar = Calendar.getInstance();
            // The next date comes from the bean; for "zdsr" it has already been limited to the max
            // date by syncNextDate. Calendar months are 0-based, so 1 is subtracted.
            nextCalendar.set(Calendar.YEAR, remindBean.getNextY());
            nextCalendar.set(Calendar.MONTH, remindBean.getNextM() - 1);
            nextCalendar.set(Calendar.DAY_OF_MONTH, remindBean.getNextD());
            nextCalendar = dateHelper.resetToStartOfDay(nextCalendar);
            // daysBetween receives the next date first and today second. Its sign selects one of
            // the three labels and card colours below.
            dayDiff = dateHelper.daysBetween(nextCalendar.getTimeInMillis(), calendarHelper.refreshToday().getTimeInMillis());
            if (dayDiff > 0) {
                // 还有
                tv_sy_yg.setText("还有");
                // The card colour changes only when getIsBaseColor is 1. Otherwise the layout's
                // own background stays.
                if (1 == remindBean.getIsBaseColor()) {

                    rl_remind_detail.setBackgroundColor(daoColor);
                }
            } else if (dayDiff == 0) {
                // 就是
                tv_sy_yg.setText("就是");

                if (1 == remindBean.getIsBaseColor()) {

                    rl_remind_detail.setBackgroundColor(todayColor);
                }
                // 当天的飘落动画
                int isSnowOpen = PayResultActivity.a.P("todayAnim", 0);
                // With todayAnim set to 1, flakes start on the flake view's handler, and
                // ClearFlakeAnimRunnable is posted on the main handler two seconds later.
                if (1 == isSnowOpen) {
                    flake_view.handler.post(flake_view.addFlakeRunnable);
                    ClearFlakeAnimRunnable clearFlakeAnimRunnable = new ClearFlakeAnimRunnable(this);
                    ThreadUtils.getMainHandler().postDelayed(clearFlakeAnimRunnable, 2000L);
                }
            } else {
                // 已经
                tv_sy_yg.setText("已经");
                if (1 == remindBean.getIsBaseColor()) {
                    if (1 == remindBean.getIsBaseColor()) {
                        rl_remind_detail.setBackgroundColor(zhengColor);
                    }
                }
            }
            // Entity for the next date, marked as solar (isN 0) with isY 1. It feeds the week
            // label and both date formatters.
            GlcTimeEntity calendarEntity = new GlcTimeEntity();
            calendarEntity.setIsN(0);  // 公历
            calendarEntity.setIsY(1);
            calendarEntity.setTimeY(nextCalendar.get(Calendar.YEAR));
            calendarEntity.setTimeM(nextCalendar.get(Calendar.MONTH) + 1);
            calendarEntity.setTimeD(nextCalendar.get(Calendar.DAY_OF_MONTH));

            // 显示下次日期是周几
            String weekLabel;
            // With isY 1 and isN 0 set just above, only the solar path runs here. The lunar branch
            // would treat a negative month by setting enabled and using its absolute value.
            if (1 == calendarEntity.getIsY()) {
                int weekYear;
                int weekMonth;
                int weekDay;
                if (1 == calendarEntity.getIsN()) {
                    DateFields lunarDate = new DateFields();
                    lunarDate.year = calendarEntity.getTimeY();
                    if (calendarEntity.getTimeM() < 0) {
                        lunarDate.enabled = true;
                    }
                    lunarDate.month = Math.abs(calendarEntity.getTimeM());
                    lunarDate.day = calendarEntity.getTimeD();
                    DateParts solarDate = LunarConverter.lunarToSolar(lunarDate);
                    weekYear = solarDate.year;
                    weekMonth = solarDate.month;
                    weekDay = solarDate.day;
                } else {
                    weekYear = calendarEntity.getTimeY();
                    weekMonth = calendarEntity.getTimeM();
                    weekDay = calendarEntity.getTimeD();
                }
                Calendar weekCalendar = Calendar.getInstance();
                weekCalendar.set(Calendar.YEAR, weekYear);
                weekCalendar.set(Calendar.MONTH, weekMonth - 1);
                weekCalendar.set(Calendar.DAY_OF_MONTH, weekDay);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Cases 2 to 7 therefore map
                // to 周一 through 周六, and the default case covers Sunday.
                switch (weekCalendar.get(Calendar.DAY_OF_WEEK)) {
                    case 2:
                        weekLabel = "周一";
                        break;
                    case 3:
                        weekLabel = "周二";
                        break;
                    case 4:
                        weekLabel = "周三";
                        break;
                    case 5:
                        weekLabel = "周四";
                        break;
                    case 6:
                        weekLabel = "周五";
                        break;
                    case 7:
                        weekLabel = "周六";
                        break;
                    default:
                        weekLabel = "周日";
                        break;
                }
            } else {
                weekLabel = "周日";
            }
            tv_week.setText(weekLabel);

            // The reminder's own calendar comes first. Lunar reminders show the lunar date in
            // tv_time_next and the solar date below it; solar reminders are the other way round.
            if (1 == remindBean.getIsN()) {
                tv_time_next.setText(dateHelper.formatLunarDisplay(calendarEntity));
                tv_time_other_next.setText(dateHelper.formatDate(calendarEntity));
            } else {
                tv_time_next.setText(dateHelper.formatDate(calendarEntity));
                tv_time_other_next.setText(dateHelper.formatLunarDisplay(calendarEntity));
            }

            // An empty remark hides the row and also clears its text.
            if (remindBean.getRemark() != null
                    && !TextUtils.isEmpty(remindBean.getRemark())) {
                tv_time_bz.setVisibility(View.VISIBLE);
                tv_time_bz.setText(remindBean.getRemark());
            } else {
                tv_time_bz.setVisibility(View.GONE);
                tv_time_bz.setText("");
            }

        }

        totalDays = Math.abs(dayDiff);
        // The initial unit comes from getShowUnit, using the same 0 to 6 scheme as the tap modes.
        // Unknown values fall back to days.
        if (totalDays != 0) {
            // 相差的年、月、日
            dateParts = common.date.DateUtils.yearMonthDayDiff(nextCalendar, calendarHelper.refreshToday());

            if (remindBean.getShowUnit() == 0) {
                // 默认显示：X年Y个月Z天
                StringBuffer displayString = new StringBuffer();
                if (dateParts[0] > 0) {
                    Snippets.appendNumberWithUnit(new StringBuilder(), dateParts[0], "年", displayString);
                }
                if (dateParts[1] > 0) {
                    Snippets.appendNumberWithUnit(new StringBuilder(), dateParts[1], "个月", displayString);
                }
                if (dateParts[2] > 0) {
                    Snippets.appendNumberWithUnit(new StringBuilder(), dateParts[2], "天", displayString);
                }
                tv_num.setText(displayString.toString());
            } else if (1 == remindBean.getShowUnit()) {
                // X年Y个月
                StringBuffer displayString = new StringBuffer();
                // Months are appended even when they are 0, as in tap mode 1.
                StringBuilder monthBuilder = Snippets.appendNumberWithUnitThenNew(new StringBuilder(), dateParts[0], "年", displayString);
                monthBuilder.append(dateParts[1]);
                monthBuilder.append("个月");
                displayString.append(monthBuilder.toString());
                tv_num.setText(displayString.toString());
            } else if (2 == remindBean.getShowUnit()) {
                // X年
                StringBuffer displayString = new StringBuffer();
                // Whole years only, including 0.
                displayString.append(dateParts[0])
                        .append("年");
                tv_num.setText(displayString.toString());
            } else if (3 == remindBean.getShowUnit()) {
                // XY个月
                StringBuffer displayString = new StringBuffer();
                // Years are folded into months: parts [2, 3, 0] show "27个月".
                displayString.append(dateParts[0] * 12 + dateParts[1])
                        .append("个月");
                tv_num.setText(displayString.toString());
            } else if (4 == remindBean.getShowUnit()) {
                // X周Y天
                tv_num.setText((totalDays / 7) + "周" + (totalDays % 7) + "天");
            } else if (5 == remindBean.getShowUnit()) {
                // X周
                tv_num.setText((totalDays / 7) + "周");
            } else if (6 == remindBean.getShowUnit()) {
                // X天
                tv_num.setText((totalDays) + "天");
            } else {
                // 默认显示天
                tv_num.setText((totalDays) + "天");
            }
        } else {
            // A zero difference shows "今天" for every unit setting.
            tv_num.setText("今天");
        }

        // getTextColor holds a decimal ARGB int. fl_detail and each badge background are cast to
        // GradientDrawable to set a 1 dp stroke in that colour, or in white when no colour is
        // stored.
        if (!TextUtils.isEmpty(remindBean.getTextColor())) {
            GradientDrawable gDrawable = (GradientDrawable) fl_detail.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));

            Snippets.applyTextColor(remindBean, tv_title);
            Snippets.applyTextColor(remindBean, tv_sy_yg);
            Snippets.applyTextColor(remindBean, tv_num);
            Snippets.applyTextColor(remindBean, tv_week);
            Snippets.applyTextColor(remindBean, tv_repeat);
            Snippets.applyTextColor(remindBean, tv_end_repeat);
            Snippets.applyTextColor(remindBean, tv_age);
            Snippets.applyTextColor(remindBean, tv_animal);
            Snippets.applyTextColor(remindBean, tv_star);
            Snippets.applyTextColor(remindBean, tv_zn);

            gDrawable = (GradientDrawable) tv_week.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_repeat.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_end_repeat.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_age.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_animal.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_star.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));
            gDrawable = (GradientDrawable) tv_zn.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Integer.parseInt(remindBean.getTextColor()));

            Snippets.applyTextColor(remindBean, tv_time_next);
            Snippets.applyTextColor(remindBean, tv_time_other_next);
            Snippets.applyTextColor(remindBean, tv_time_bz);
        } else {

            GradientDrawable gDrawable = (GradientDrawable) fl_detail.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);

            tv_title.setTextColor(Color.WHITE);
            tv_sy_yg.setTextColor(Color.WHITE);
            tv_num.setTextColor(Color.WHITE);
            tv_week.setTextColor(Color.WHITE);
            tv_repeat.setTextColor(Color.WHITE);
            tv_end_repeat.setTextColor(Color.WHITE);
            tv_age.setTextColor(Color.WHITE);
            tv_animal.setTextColor(Color.WHITE);
            tv_star.setTextColor(Color.WHITE);
            tv_zn.setTextColor(Color.WHITE);

            gDrawable = (GradientDrawable) tv_week.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_repeat.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_end_repeat.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_age.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_animal.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_star.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);
            gDrawable = (GradientDrawable) tv_zn.getBackground();
            gDrawable.setStroke(ConvertUtils.dp2px(1.0F), Color.WHITE);

            tv_time_next.setTextColor(Color.WHITE);
            tv_time_other_next.setTextColor(Color.WHITE);
            tv_time_bz.setTextColor(Color.WHITE);
        }

        // The click listeners are attached only after all content is set.
        im_back.setOnClickListener(this);
        im_flip.setOnClickListener(this);
        rl_remind_detail.setOnClickListener(this);
        ib_edit.setOnClickListener(this);
        ib_list.setOnClickListener(this);
        ib_share.setOnClickListener(this);

        WidgetUpdater.getInstance().refreshWidgets(false);
        ShakeAnimationHelper shakeAnimationHelper = ShakeAnimationHelper.getInstance();
        View detailView = rl_detail;
        if (detailView != null) {
            // 取消上一次的动画，再淡入显示详情
            AlphaAnimation lastAnimation = shakeAnimationHelper.alphaAnimation;
            // The fade-in animation is kept in the ShakeAnimationHelper singleton, so any earlier
            // one is cancelled first. The new one fades from 0 to 1 over one second, and fillAfter
            // keeps the detail fully opaque after it ends.
            if (lastAnimation != null) {
                lastAnimation.cancel();
            }
            shakeAnimationHelper.alphaAnimation = null;
            shakeAnimationHelper.alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            shakeAnimationHelper.alphaAnimation.setDuration(1000);
            shakeAnimationHelper.alphaAnimation.setFillAfter(true);
            detailView.startAnimation(shakeAnimationHelper.alphaAnimation);
        }

        // Runs after the initial text of tv_num is set, matching what the tap handler does.
        ThemeStyler.getInstance().applyDefaultHtml(tv_num);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the font from getTextFont, and applies it only when DaysApp.fontTypeface is set.
        // The view list is cleared and refilled on each resume from rl_remind_share, so it does
        // not grow between resumes.
        Typeface newFont = DaysApp.getTypeface(remindBean.getTextFont());
        if (DaysApp.fontTypeface != null) {
            if (fontViews == null) {
                fontViews = new ArrayList<View>();
            } else {
                fontViews.clear();
            }

            fontViews.addAll(collectChildViews(rl_remind_share));
            if (fontViews != null && fontViews.size() > 0) {
                for (View v : fontViews) {
                    if (v instanceof TextView) {
                        ((TextView) v).setTypeface(newFont);
                    } else if (v instanceof EditText) {
                        ((EditText) v).setTypeface(newFont);
                    }
                }
            }
        }
    }

    /**
     * Updates only "zdsr" beans, in place. With no repeat, the start date becomes the max date and
     * nowRepN is 1. An end date uses resolveEndDate and an end count uses lastRepeatDate, both
     * after storing the next occurrence and setting nowRepN to repeatCount plus one. Repeats that
     * never end return without a max date.
     */
    public final void updateMaxDate(RemindBean data) {
        if ("zdsr".equals(data.getrType())) {
            Calendar maxDate;
            if (data.getRepId() == 0) {
                calendarHelper.reset();
                calendarHelper.startDateText(data);

                maxDate = calendarHelper.startDate;
                Snippets.storeNextDate(maxDate, 1, data, 2, 1, 5);
                data.setNowRepN(1);
            } else if (data.getEndRepId() == 0) {
                // 不结束
                return;
            } else {
                if (1 == data.getEndRepId()) {
                    // 到某个日期结束
                    calendarHelper.reset();
                    calendarHelper.startDateText(data);
                    calendarHelper.nextOccurrenceText(data);
                    Snippets.storeNextDate(calendarHelper.nextDate, 1, data, 2, 1, 5);
                    data.setNowRepN(calendarHelper.repeatCount + 1);
                    maxDate = calendarHelper.resolveEndDate(data);
                } else if (2 == data.getEndRepId()) {
                    // 重复若干次后结束
                    calendarHelper.reset();
                    calendarHelper.startDateText(data);
                    calendarHelper.nextOccurrenceText(data);
                    Snippets.storeNextDate(calendarHelper.nextDate, 1, data, 2, 1, 5);
                    data.setNowRepN(calendarHelper.repeatCount + 1);
                    maxDate = calendarHelper.lastRepeatDate(data);
                } else {
                    return;
                }
            }

            // Months are stored 1-based, so Calendar's 0-based MONTH is raised by one.
            // syncNextDate then limits the next date to this max.
            data.setMaxY(maxDate.get(Calendar.YEAR));
            data.setMaxM(maxDate.get(Calendar.MONTH) + 1);
            data.setMaxD(maxDate.get(Calendar.DAY_OF_MONTH));

            syncNextDate(data);
        }
    }

    public static void refreshBgView(DayDetailActivity activity) {
        // Static entry point for callers that hold the activity. It only runs applyDetailBg.
        activity.applyDetailBg();
    }

    public final void applyDetailBg() {
        // Posted to the UI thread because it changes iv_big_bg and can be reached from load
        // callbacks.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The background is drawn only with isDetailBg 1 and a bitmap. Otherwise the
                // stored settings are cleared and the big background is hidden.
                if (detailBgEvent != null
                        && 1 == detailBgEvent.getIsDetailBg()
                        && detailBgBitmap != null) {
                    iv_big_bg.setVisibility(View.VISIBLE);
                    applyThemeColors(DayDetailActivity.this);

                    // 透明度
                    float trans = (float) detailBgEvent.getTrans() / 100;
                    iv_big_bg.setAlpha(trans);
                    int coverColor8 = AppUtils.getInstance().withAlpha(detailBgEvent.getCover() / 100f, Color.parseColor("#000000"));
                    iv_big_bg.setImageTintList(ColorStateList.valueOf(coverColor8));

                    // With blur 0 the bitmap is shown as it is. Otherwise the bitmap that
                    // PayResultActivity.a.X returns for that blur is shown, and a null result
                    // falls through to hiding the view.
                    if (detailBgEvent.getBlur() == 0) {
                        iv_big_bg.setImageBitmap(detailBgBitmap);
                        return;
                    }
                    Bitmap targetBitmap = PayResultActivity.a.X(detailBgBitmap, detailBgEvent.getBlur());
                    if (targetBitmap != null) {
                        iv_big_bg.setImageBitmap(targetBitmap);
                        return;
                    }
                } else {
                    resetDetailBg("detailBg");
                }

                // Fallback path. The theme colours are recomputed because the big background is
                // now gone.
                iv_big_bg.setVisibility(View.GONE);
                applyThemeColors(DayDetailActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The detail layout is hidden before the default back handling, both here and in
        // onDestroy.
        rl_detail.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        rl_detail.setVisibility(View.INVISIBLE);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener waits until rl_remind_detail is measured, because the small background
        // takes its size. It removes itself first, so it runs once per onStart.
        rl_remind_detail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_remind_detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    int width = rl_remind_detail.getMeasuredWidth();
                    int height = rl_remind_detail.getMeasuredHeight();
                    // Backgrounds reload only when the measured size changed. The first run always
                    // reloads unless the card measures 0 by 0, since both fields start at 0.
                    if (layoutWidth != width || layoutHeight != height) {
                        layoutWidth = width;
                        layoutHeight = height;

                        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) niv_small_bg.getLayoutParams();
                        lp3.width = layoutWidth;
                        lp3.height = layoutHeight;
                        niv_small_bg.setLayoutParams(lp3);

                        // Small background: an empty type hides it. "picture" loads a remote URL
                        // through Glide, or a local file from smallBgPath. "color" fills a 900 by
                        // 1600 bitmap with the parsed decimal ARGB int.
                        if (!TextUtils.isEmpty(remindBean.getSmallBg())) {
                            if ("picture".equals(remindBean.getSmallBg())) {
                                if (!TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                                    if (remindBean.getSmallBgUrl().startsWith("http")) {
                                        com.bumptech.glide.Glide.with(activity)
                                                .load(remindBean.getSmallBgUrl())
                                                .centerCrop()
                                                .listener(new RequestListener() {

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                                        Drawable drawable = (Drawable) resource;
                                                        try {
                                                            // A drawable that is not a BitmapDrawable fails the
                                                            // cast and leaves smallBgBitmap null, but
                                                            // onSmallBgLoaded still runs. Returning false lets
                                                            // Glide continue with its own handling.
                                                            BitmapDrawable bd = (BitmapDrawable) drawable;
                                                            smallBgBitmap = bd.getBitmap();
                                                        } catch (Exception e) {
                                                            smallBgBitmap = null;
                                                            Snippets.reportError(e, e);
                                                        }
                                                        onSmallBgLoaded(DayDetailActivity.this);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                                        // A failed load clears the bitmap without calling
                                                        // onSmallBgLoaded.
                                                        smallBgBitmap = null;
                                                        return false;
                                                    }
                                                })
                                                .submit(900, 1600);
                                    } else {
                                        File file = FileUtils.getFileByPath(smallBgPath);
                                        if (file.exists()) {
                                            niv_small_bg.setVisibility(View.VISIBLE);
                                            smallBgBitmap = BitmapFactory.decodeFile(smallBgPath);
                                            onSmallBgLoaded(DayDetailActivity.this);
                                        } else {
                                            // A missing local file hides the small background.
                                            niv_small_bg.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if ("color".equals(remindBean.getSmallBg())
                                    && !TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                                try {
                                    smallBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                                    int color = Integer.parseInt(remindBean.getSmallBgUrl());
                                    smallBgBitmap.eraseColor(color);
                                    onSmallBgLoaded(DayDetailActivity.this);
                                    niv_small_bg.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MobclickAgent.reportError(DaysApp.getInstance(), e);
                                    niv_small_bg.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            niv_small_bg.setVisibility(View.GONE);
                        }

                        // The big background follows the same rules as the small one, and an empty
                        // URL returns from the whole listener. When there is no big background
                        // type, loadDetailBg tries the stored detail background instead.
                        if (!TextUtils.isEmpty(remindBean.getBigBg())) {
                            if ("picture".equals(remindBean.getBigBg())) {
                                if (TextUtils.isEmpty(remindBean.getBigBgUrl())) {
                                    return;
                                }
                                if (remindBean.getBigBgUrl().startsWith("http")) {
                                    com.bumptech.glide.Glide.with(activity)
                                            .load(remindBean.getBigBgUrl())
                                            .centerCrop()
                                            .listener(new RequestListener() {

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        BitmapDrawable bd = (BitmapDrawable) drawable;
                                                        // Same cast rule as the small background. Whether
                                                        // the cast worked or not, onBigBgLoaded is called,
                                                        // so a null bitmap can reach it.
                                                        bigBgBitmap = bd.getBitmap();
                                                    } catch (Exception e) {
                                                        bigBgBitmap = null;
                                                        Snippets.reportError(e, e);
                                                    }
                                                    onBigBgLoaded(DayDetailActivity.this);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                                    bigBgBitmap = null;
                                                    return false;
                                                }
                                            })
                                            .submit(900, 1600);
                                } else {
                                    File file = FileUtils.getFileByPath(bigBgPath);
                                    if (file.exists()) {
                                        // The view is shown and the theme colours updated before
                                        // decoding, so the chrome already matches the visible
                                        // background.
                                        iv_big_bg.setVisibility(View.VISIBLE);
                                        applyThemeColors(DayDetailActivity.this);
                                        bigBgBitmap = BitmapFactory.decodeFile(bigBgPath);
                                        onBigBgLoaded(DayDetailActivity.this);
                                    } else {
                                        iv_big_bg.setVisibility(View.GONE);
                                        applyThemeColors(DayDetailActivity.this);
                                    }
                                }
                            } else if ("color".equals(remindBean.getBigBg())) {
                                if (TextUtils.isEmpty(remindBean.getBigBgUrl())) {
                                    return;
                                }
                                try {
                                    bigBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                                    int color = Integer.parseInt(remindBean.getBigBgUrl());
                                    bigBgBitmap.eraseColor(color);
                                    onBigBgLoaded(DayDetailActivity.this);
                                    // The view is made visible after the fill, and the chrome
                                    // switches to white through applyThemeColors.
                                    iv_big_bg.setVisibility(View.VISIBLE);
                                    applyThemeColors(DayDetailActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MobclickAgent.reportError(DaysApp.getInstance(), e);
                                    iv_big_bg.setVisibility(View.GONE);
                                    applyThemeColors(DayDetailActivity.this);
                                }
                            }
                        } else {
                            iv_big_bg.setVisibility(View.GONE);
                            applyThemeColors(DayDetailActivity.this);
                            // Runs after iv_big_bg is set to gone, which is the state in which
                            // loadDetailBg looks for a stored background.
                            loadDetailBg(DayDetailActivity.this);
                        }
                    }
                } catch (Exception e) {
                    Snippets.reportError(e, e);
                }
            }
        });
    }

    // 重置背景
    public final void resetDetailBg(String source) {
        // Only the "detailBg" source is handled. The stored keys are written back as an empty type
        // and URL, with trans 0, cover 30 and blur 0, the same values loadDetailBg passes to P as
        // second arguments.
        if ("detailBg".equals(source)) {
            PayResultActivity.a.W("detailBg", "");
            PayResultActivity.a.W("detailBgUrl", "");
            PayResultActivity.a.V("detailBgTrans", 0);
            PayResultActivity.a.V("detailBgCover", 30);
            PayResultActivity.a.V("detailBgBlur", 0);
            if (detailBgEvent != null) {
                // The event is reset to isDetailBg 0, so applyDetailBg will not draw it. trans 100
                // matches 100 minus the stored 0.
                detailBgEvent.setIsDetailBg(0);
                detailBgEvent.setType("");
                detailBgEvent.setUrl("");
                detailBgEvent.setTrans(100);
                detailBgEvent.setCover(30);
                detailBgEvent.setBlur(0);
            }
        }
    }

    public final void syncNextDate(RemindBean data) {
        // Both calendars keep the current time of day, so before compares only the dates. If the
        // max date is earlier than the next date, the next date is moved back to the max; a max on
        // the 10th and a next date on the 15th of the same month make the next date the 10th.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, data.getMaxY());
        calendar.set(Calendar.MONTH, data.getMaxM() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, data.getMaxD());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, data.getNextY());
        calendar2.set(Calendar.MONTH, data.getNextM() - 1);
        calendar2.set(Calendar.DAY_OF_MONTH, data.getNextD());
        if (calendar.before(calendar2)) {
            data.setNextY(data.getMaxY());
            data.setNextM(data.getMaxM());
            data.setNextD(data.getMaxD());
        }
    }
}
