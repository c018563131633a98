/*
 * Edits one day record (a RemindBean), either creating a new one or editing the one named by the
 * remindNum intent extra, depending on operateType. onCreate loads the record, or defaults for a
 * new one, into the bound views and into a set of event objects (classify, repeat, end repeat,
 * special days, remind time, font, remark). Sub-screens send changes back as EventBus events, and
 * the onMessageEvent handlers re-render the matching labels; color dialogs, material and album
 * pickers and the crop screen feed the two background images through onActivityResult. collectForm
 * copies views and events back into remindBean, and save persists it and finishes. Background
 * files are copied to a temp directory on open, and onDestroy either deletes those copies or
 * restores them over the working files, depending on exitAction.
 */
package cn.valnetec.days.activity.day;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.activity.set.puzzle.FontActivity;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.event.ClassifyEvent;
import cn.valnetec.days.event.EndRepeatEvent;
import cn.valnetec.days.event.FontEvent;
import cn.valnetec.days.event.NotifEvent;
import cn.valnetec.days.event.RemarkEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.event.RemindSpecialEvent;
import cn.valnetec.days.event.RemindTimeEvent;
import cn.valnetec.days.event.RepeatEvent;
import cn.valnetec.days.view.OkFlowLayout;
import cn.valnetec.days.view.OkNiceImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.umeng.analytics.MobclickAgent;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.yalantis.ucrop.UCropActivity;

import app.base.BaseActivity;
import app.base.NumberGenerator;
import app.base.StoragePaths;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import app.data.ClassifyStore;
import app.data.RemindStore;
import app.day.listener.BigBgBlurListener;
import app.day.listener.BigBgDismissListener;
import app.day.listener.CoverSeekBarListener;
import app.day.listener.DateCalcLongClickListener;
import app.day.listener.DayEditCustomizeCheckListener;
import app.day.listener.DayEditDialogShowListener;
import app.day.listener.DayEditNotifyCheckListener;
import app.day.listener.NavItemSelectedListener;
import app.day.listener.SmallBgBlurListener;
import app.day.listener.SmallBgCoverSeekListener;
import app.day.listener.SmallBgSettingsDismissListener;
import app.day.listener.SmallBgTransSeekListener;
import app.day.listener.TransparencyListener;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.TickClock;
import app.reminder.UserSession;
import app.reminder.WidgetUpdater;
import app.image.compress.ImageCompressor2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.base.Snippets;

public class DayEditActivity extends BaseActivity implements View.OnClickListener, DateSelectListener {

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_save)
    public ImageView im_save;
    @BindView(R.id.im_preview)
    public ImageView im_preview;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.nv_top)
    public BottomNavigationViewEx nv_top;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.ed_day)
    public EditText ed_day;
    @BindView(R.id.tv_day_rq)
    public TextView tv_day_rq;
    @BindView(R.id.rl_day_rq)
    public RelativeLayout rl_day_rq;
    @BindView(R.id.rl_day_dqgd)
    public RelativeLayout rl_day_dqgd;
    @BindView(R.id.rl_sr_show)
    public RelativeLayout rl_sr_show;
    @BindView(R.id.cb_sr_age)
    public AppCompatCheckBox cb_sr_age;
    @BindView(R.id.cb_sr_animal)
    public AppCompatCheckBox cb_sr_animal;
    @BindView(R.id.cb_sr_star)
    public AppCompatCheckBox cb_sr_star;
    @BindView(R.id.rl_jnr_show)
    public RelativeLayout rl_jnr_show;
    @BindView(R.id.cb_jnr_anniversary)
    public AppCompatCheckBox cb_jnr_anniversary;
    @BindView(R.id.rl_day_repeat)
    public RelativeLayout rl_day_repeat;
    @BindView(R.id.tv_day_repeat_name)
    public TextView tv_day_repeat_name;
    @BindView(R.id.rl_day_end_repeat)
    public RelativeLayout rl_day_end_repeat;
    @BindView(R.id.tv_day_end_repeat_name)
    public TextView tv_day_end_repeat_name;
    @BindView(R.id.mfl_tags)
    public OkFlowLayout mfl_tags;
    @BindView(R.id.tv_day_tags)
    public TextView tv_day_tags;
    @BindView(R.id.tv_day_special_name)
    public TextView tv_day_special_name;
    @BindView(R.id.tv_day_remind_time_name)
    public TextView tv_day_remind_time_name;
    @BindView(R.id.tv_day_font)
    public TextView tv_day_font;
    @BindView(R.id.rl_day_font)
    public RelativeLayout rl_day_font;
    @BindView(R.id.tv_day_bz_info)
    public TextView tv_day_bz_info;
    @BindView(R.id.sv_main)
    public ScrollView sv_main;
    @BindView(R.id.sc_day_customize)
    public SwitchCompat sc_day_customize;
    @BindView(R.id.sc_day_dqgd)
    public SwitchCompat sc_day_dqgd;
    @BindView(R.id.sc_day_notify)
    public SwitchCompat sc_day_notify;
    @BindView(R.id.tv_day_unit)
    public TextView tv_day_unit;
    @BindView(R.id.rl_day_text_color)
    public RelativeLayout rl_day_text_color;
    @BindView(R.id.niv_day_text_color)
    public OkNiceImageView niv_day_text_color;
    @BindView(R.id.rl_day_bg_small)
    public RelativeLayout rl_day_bg_small;
    @BindView(R.id.niv_day_bg_small)
    public OkNiceImageView niv_day_bg_small;
    @BindView(R.id.rl_day_bg_big)
    public RelativeLayout rl_day_bg_big;
    @BindView(R.id.niv_day_bg_big)
    public OkNiceImageView niv_day_bg_big;
    @BindView(R.id.rl_base_color)
    public RelativeLayout rl_base_color;
    @BindView(R.id.sc_base_color)
    public SwitchCompat sc_base_color;

    /**
     * Created on the first tap of the date row and reused afterwards; a second tap while it is
     * showing dismisses it instead of opening it again.
     */
    public CalendarDialog dateDialog;
    public CalendarDialog calcDateDialog;

    /**
     * Widgets of the most recently shown color dialog. Every color dialog reassigns them right
     * after show(), and the positive-button callbacks read colorPicker only when pressed, so it
     * points at the picker of the dialog being confirmed.
     */
    public ColorPickerView colorPicker;
    public AlphaSlider alphaSlider;
    public LightnessSlider lightnessSlider;
    public EditText colorEdit;

    /**
     * Working paths of the two background images, "<image dir>/<remindNum>_smallBg.png" and
     * "<image dir>/<remindNum>_bigBg.png", plus copies under the temp directory with the same file
     * names; onDestroy uses the temp copies to drop or undo edits.
     */
    public String smallBgPath;
    public String bigBgPath;
    public String tempSmallBgPath;
    public String tempBigBgPath;

    public String pickMode = "";
    /**
     * Output file handed to the crop screen; bgFileNameValue holds only its file name, so the crop
     * result (request 69) can find the file again and store that name in the record.
     */
    public Uri cropUri;
    public String bgFileNameValue = "";
    /**
     * File handles for the working paths, kept for onDestroy, which deletes or overwrites them
     * when it restores the snapshots.
     */
    public File smallBgFile;
    public File bigBgFile;
    public File tempSmallBgFile;
    public File tempBigBgFile;
    /**
     * Day type being edited. It starts as "zdsr" and is replaced from the loaded record; the
     * repeat and end-repeat handlers act only while it is "zdsr".
     */
    public String remindType = "zdsr";
    /**
     * 1 creates a record and 2 edits the one found by remindNum. onCreate also takes the add path
     * when the lookup for 2 finds nothing; save handles only the values 1 and 2.
     */
    public int operateType = 1;
    /**
     * dayDate carries the date for "zdsr" and birthdayDate the date for "sr" and "jnr". Both are
     * filled in onCreate, so whichever type is active has a date to show, and onDateSelected
     * writes only the one that belongs to the current type.
     */
    public GlcTimeEntity dayDate = new GlcTimeEntity();
    public GlcTimeEntity birthdayDate = new GlcTimeEntity();

    /**
     * Set by every click other than the back icon. While it is true, the back icon and the back
     * key open confirmDiscard instead of finishing at once.
     */
    public boolean formChanged = false;
    /**
     * Comma-separated classify numbers from the intent; they preselect tags only for a new record.
     */
    public String classNums = "";
    public String remindTitle;
    public List<ClassifyBean> allClassifies = new ArrayList<>();
    public List<RepeatEntity> repeatItems = new ArrayList<>();
    /**
     * Record being edited: found in RemindStore by remindNum, or created in onCreate when adding
     * or when the lookup fails. Handlers that run after onCreate use it without null checks.
     */
    public RemindBean remindBean;
    /**
     * Identifies the record and names its background files. When the intent carries none, onCreate
     * takes a fresh number from NumberGenerator.
     */
    public String remindNum = "";
    /**
     * Current values of the settings edited on other screens. The onMessageEvent handlers update
     * or replace these objects, and collectForm copies them into remindBean.
     */
    public ClassifyEvent classifyEvent = new ClassifyEvent();
    public RepeatEvent repeatEvent = new RepeatEvent();
    public EndRepeatEvent endRepeatEvent = new EndRepeatEvent();
    public RemindTimeEvent remindTimeEvent;
    public RemindSpecialEvent specialEvent;
    public RemarkEvent remarkEvent = new RemarkEvent();
    public FontEvent fontEvent;
    /**
     * Classify numbers of the record as it was opened, posted with RemindChangeEvent next to the
     * new ones; it stays null for a new record.
     */
    public String oldClassifyNums;
    /**
     * One list backs all the item dialogs; each use clears it and refills it before the dialog is
     * built.
     */
    public List<String> dialogItems = new ArrayList<>();
    /**
     * Passed as the wrapInScrollView flag of MaterialDialog's customView for every color and
     * adjust dialog.
     */
    public boolean wrapContent = true;
    /**
     * Says which view the next picker result belongs to: "smallBgView", "bigBgView" or
     * "textColorView". It is set when the row is tapped, and onActivityResult routes crop, album
     * and request-96 results by it.
     */
    public String pendingTarget = "";

    /**
     * Preview image inside the open adjust dialog. It is kept in a field, together with the seek
     * bars, their layouts and bgDialog, so the listener objects that receive this activity can
     * reach them.
     */
    public OkNiceImageView bgPreviewImage;

    /**
     * Decoded background bitmaps. null means there is nothing to show, and refreshSmallBg and
     * refreshBigBg then hide the view.
     */
    public Bitmap smallBgBitmap;
    public Bitmap bigBgBitmap;
    public LinearLayout transLayout;
    public IndicatorSeekBar transSeekBar;
    public LinearLayout coverLayout;
    public IndicatorSeekBar coverSeekBar;
    public LinearLayout blurLayout;
    public IndicatorSeekBar blurSeekBar;
    /**
     * textColor is a packed ARGB int; the record stores it as its decimal string. smallBgColor and
     * bigBgColor are the starting colors of the background color pickers and are overwritten by
     * each pick.
     */
    public int textColor = Color.WHITE;
    public int smallBgColor = Color.WHITE;
    public int bigBgColor = Color.WHITE;
    public MaterialDialog bgDialog;
    /**
     * Defaults to "cancel"; save sets "save". onDestroy keeps the edited background files on
     * "save" and restores the snapshots on "cancel".
     */
    public String exitAction = "cancel";
    /**
     * Optional date from the intent; it seeds both date objects of a new record.
     */
    public GlcTimeEntity intentTime;

    public DateCalculator calendarHelper = new DateCalculator();
    public int selectedIndex = 0;
    /**
     * Rebuilt by onMessageEvent(ClassifyEvent) from a fresh ClassifyStore list: classifyList holds
     * every classify and selectedClassifies the checked ones.
     */
    public List<ClassifyBean> selectedClassifies = new ArrayList<>();
    public List<ClassifyBean> classifyList = new ArrayList<>();
    /**
     * Output files of the last compression in the crop-result handler.
     */
    public List<File> tempFiles = new ArrayList<>();

    public TextView calcStartText;
    public TextView calcResultText;
    public LinearLayout calcLayout;
    public ImageView calcIcon;
    public EditText calcDaysEdit;
    public GlcTimeEntity calcStartTime;
    public GlcTimeEntity calcEndTime = new GlcTimeEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_edit);
        // ButterKnife.bind must follow setContentView, because it looks up the @BindView ids in
        // the inflated layout, and every later line uses those fields.
        ButterKnife.bind(this);
        nv_top.enableAnimation(false);
        // always show the labels and keep the items from shifting
        try {
            nv_top.setLabelVisibilityMode(1);
        } catch (Exception ignored) {
        }
        // Each setting sits in its own try block, so a failure in one does not skip the other or
        // abort onCreate.
        try {
            nv_top.setItemHorizontalTranslationEnabled(false);
        } catch (Exception ignored) {
        }
        Intent itemIntent = getIntent();
        if (itemIntent != null) {
            // A missing operateType extra means 1, that is, adding a record.
            operateType = itemIntent.getIntExtra("operateType", 1);
            classNums = itemIntent.getStringExtra("classNums");
            remindTitle = getIntent().getStringExtra("remindTitle");
            remindNum = getIntent().getStringExtra("remindNum");
            // A given remindNum is looked up in RemindStore; if nothing is found, remindBean stays
            // null and the add branch below builds a new bean that keeps this number.
            if (!TextUtils.isEmpty(remindNum)) {
                remindBean = RemindStore.getInstance().findByNum(remindNum);
            } else {
                remindNum = String.valueOf(NumberGenerator.INSTANCE.nextNumber());
            }
            // The date extra is cast only when it is present; otherwise intentTime stays null and
            // the add branch uses today.
            Serializable timeObj = itemIntent.getSerializableExtra("intentTime");
            if (timeObj != null) {
                intentTime = (GlcTimeEntity) timeObj;
            }
        }

        // The paths are derived from remindNum, so they must be built after remindNum is settled.
        // With the number 1234 they are "<image dir>/1234_smallBg.png" and "<image
        // dir>/1234_bigBg.png", and the same file names under StoragePaths.getTempDir().
        StringBuilder smallPathBuilder = new StringBuilder();
        Snippets.appendImageDir(smallPathBuilder, "/");
        smallBgPath = smallPathBuilder.append(remindNum).append("_smallBg.png").toString();
        StringBuilder bigPathBuilder = new StringBuilder();
        Snippets.appendImageDir(bigPathBuilder, "/");
        bigBgPath = bigPathBuilder.append(remindNum).append("_bigBg.png").toString();
        tempSmallBgPath = StoragePaths.getTempDir() + "/" + remindNum + "_smallBg.png";
        tempBigBgPath = StoragePaths.getTempDir() + "/" + remindNum + "_bigBg.png";
        smallBgFile = new File(smallBgPath);
        bigBgFile = new File(bigBgPath);
        // Existing backgrounds are decoded for display and copied to the temp paths before any
        // edit happens, which gives onDestroy a snapshot to restore on cancel or delete on save.
        if (smallBgFile.exists()) {
            smallBgBitmap = BitmapFactory.decodeFile(smallBgFile.toString());
            com.blankj.utilcode.util.FileUtils.copy(smallBgPath, tempSmallBgPath);
        }
        if (bigBgFile.exists()) {
            bigBgBitmap = BitmapFactory.decodeFile(bigBgFile.toString());
            com.blankj.utilcode.util.FileUtils.copy(bigBgPath, tempBigBgPath);
        }

        allClassifies.addAll(ClassifyStore.getInstance().getClassifies());
        // onMessageEvent(RepeatEvent) reads this list with the repeat id as its index, so the
        // order in which Snippets.addRepeatOption and the final add leave the items must match the
        // ids.
        repeatItems.clear();
        //添加重复的各个选项
        RepeatEntity norepeat = new RepeatEntity();
        norepeat.setRepeatId(0);
        norepeat.setStartName("不");
        norepeat.setEndName("重复");
        norepeat = Snippets.addRepeatOption(repeatItems, norepeat, 1, "每", "天");
        norepeat = Snippets.addRepeatOption(repeatItems, norepeat, 2, "每", "周");
        norepeat = Snippets.addRepeatOption(repeatItems, norepeat, 3, "每", "个月");
        norepeat = Snippets.addRepeatOption(repeatItems, norepeat, 4, "每", "年");
        repeatItems.add(norepeat);
        // Remind defaults for a new record are fetched through PayResultActivity.a under these
        // keys and pushed through onMessageEvent, so the remind label shows them; the edit branch
        // overwrites them from the record.
        int isRemind = PayResultActivity.a.P("isRemind", 0);
        int isRemContinu = PayResultActivity.a.P("isRemContinu", 0);
        int remContinuD = PayResultActivity.a.P("remContinuD", 0);
        String remindDays = PayResultActivity.a.Q("remindDays");
        int hourOfDay = PayResultActivity.a.O("remindHour");
        int minute = PayResultActivity.a.O("remindMinute");

        if (remindTimeEvent == null) {
            remindTimeEvent = new RemindTimeEvent();
        }
        remindTimeEvent.setIsRemind(isRemind);
        remindTimeEvent.setIsRemContinu(isRemContinu);
        remindTimeEvent.setRemContinuD(remContinuD);
        remindTimeEvent.setrDays(remindDays);
        remindTimeEvent.setHourOfDay(hourOfDay);
        remindTimeEvent.setMinute(minute);
        onMessageEvent(remindTimeEvent);

        // The font is fetched under the key "fontFile", with "0" passed alongside it. fontEvent is
        // created with file "0" and name "默认" only when it is still null, then updated and
        // rendered.
        String font = PayResultActivity.a.R("fontFile", "0");
        if (this.fontEvent == null) {
            this.fontEvent = new FontEvent("0", "默认");
        }
        fontEvent.setFontFile(font);
        onMessageEvent(this.fontEvent);
        // Only a value of 1 under the key "baseColor" checks the switch; any other value leaves it
        // off.
        int baseColor = PayResultActivity.a.P("baseColor", 1);
        if (1 == baseColor) {
            sc_base_color.setChecked(true);
        } else {
            sc_base_color.setChecked(false);
        }
        // Starting colors: the text color is white and both background pickers start from the
        // theme's primary color; the edit branch can replace textColor from the record.
        textColor = Color.parseColor("#FFFFFF");
        smallBgColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
        bigBgColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
        // specialEvent is made non-null here because collectForm reads it without a check, even
        // when no special-days event ever arrives.
        if (specialEvent == null) {
            specialEvent = new RemindSpecialEvent();
        }
        // The edit path needs both operateType 2 and a record that was found; anything else falls
        // through to the add path.
        if (2 == operateType && remindBean != null) {
            tv_title.setText("编辑日子");
            String[] unitItems = getResources().getStringArray(R.array.unit_string_array);
            // showUnit is used as an index into unit_string_array, so a stored value outside the
            // array bounds would throw here.
            tv_day_unit.setText(unitItems[remindBean.getShowUnit()]);
            // The switches are set before their listeners are attached at the end of onCreate, so
            // these setChecked calls do not trigger the listeners.
            sc_day_notify.setChecked(1 == remindBean.getIsNotif());
            sc_day_customize.setChecked(1 == remindBean.getIsCustomize());
            sc_base_color.setChecked(1 == remindBean.getIsBaseColor());
            // remindType is assigned before the repeat and end-repeat events are replayed below,
            // because those handlers ignore events unless the type is "zdsr".
            remindType = remindBean.getrType();
            applyRemindType(remindType);
            specialEvent.setIsSpec(remindBean.getIsSpec());
            specialEvent.setsDays(remindBean.getSpecD());
            onMessageEvent(specialEvent);
            ed_day.setText(remindBean.getName());
            // Moves the cursor to the end of the loaded name.
            ed_day.setSelection(remindBean.getName().length());
            classifyEvent.setClassifyNums(remindBean.getClassify());
            // Remembered so that save can post the old and the new classify numbers together.
            oldClassifyNums = remindBean.getClassify();
            onMessageEvent(classifyEvent);
            fontEvent.setFontFile(remindBean.getTextFont());
            onMessageEvent(fontEvent);
            if (1 == remindBean.getIsBaseColor()) {
                sc_base_color.setChecked(true);
            } else {
                sc_base_color.setChecked(false);
            }
            if (!TextUtils.isEmpty(remindBean.getTextColor())) {
                // The record stores the text color as a decimal int string, parsed back with
                // Integer.parseInt; an empty string keeps the default white.
                textColor = Integer.parseInt(remindBean.getTextColor());
            }
            // dayDate always gets isY 1. When the record has no year, today's year is put in: the
            // lunar year from LunarConverter.toLunar when isN is 1, otherwise the solar year. This
            // way dayDate always carries a full date for display and for updateDqgdVisibility.
            dayDate.setIsN(remindBean.getIsN());
            dayDate.setIsY(1);
            if (1 == remindBean.getIsY()) {
                dayDate.setTimeY(remindBean.getTimeY());
            } else {
                Date today = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(today);
                cal = calendarHelper.resetToStartOfDay(cal);
                int currentYear;
                if (1 == remindBean.getIsN()) {
                    DateParts solarDate = new DateParts();
                    solarDate.year = cal.get(Calendar.YEAR);
                    // Calendar months are 0-based while DateParts takes 1-based months, hence the
                    // +1.
                    solarDate.month = cal.get(Calendar.MONTH) + 1;
                    solarDate.day = cal.get(Calendar.DATE);
                    DateFields lunarDate = LunarConverter.toLunar(solarDate);
                    currentYear = lunarDate.year;
                } else {
                    currentYear = cal.get(Calendar.YEAR);
                }
                dayDate.setTimeY(currentYear);
            }
            dayDate.setTimeM(remindBean.getTimeM());
            dayDate.setTimeD(remindBean.getTimeD());

            // birthdayDate copies the record as stored, so a date without a year keeps isY 0 and
            // is shown without a year.
            birthdayDate.setIsN(remindBean.getIsN());
            birthdayDate.setIsY(remindBean.getIsY());
            birthdayDate.setTimeY(remindBean.getTimeY());
            birthdayDate.setTimeM(remindBean.getTimeM());
            birthdayDate.setTimeD(remindBean.getTimeD());
            // Only the current type's extra fields are loaded. The values passed to nv_top.setCurrentItem are
            // 0, 1 and 2 for zdsr, sr and jnr.
            if ("zdsr".equals(remindBean.getrType())) {
                nv_top.setCurrentItem(0);
                // "zdsr" shows dayDate, the other types show birthdayDate; the archive switch and
                // the repeat and end-repeat settings are loaded only for "zdsr".
                showDate(tv_day_rq, dayDate);
                sc_day_dqgd.setChecked(1 == remindBean.getIsGD());
                repeatEvent.setRepeatId(remindBean.getRepId());
                repeatEvent.setSpaceNum(remindBean.getSpaN());
                onMessageEvent(repeatEvent);
                endRepeatEvent.setEndRepeatId(remindBean.getEndRepId());
                endRepeatEvent.seteYear(remindBean.getEndRepY());
                endRepeatEvent.seteMonth(remindBean.getEndRepM());
                endRepeatEvent.seteDay(remindBean.getEndRepD());
                endRepeatEvent.seteNum(remindBean.getEndRepN());
                onMessageEvent(endRepeatEvent);
                if (!TextUtils.isEmpty(remindBean.getTextColor())) {
                    textColor = Integer.parseInt(remindBean.getTextColor());
                }
            } else if ("sr".equals(remindBean.getrType())) {
                nv_top.setCurrentItem(1);
                showDate(tv_day_rq, birthdayDate);
                // Display options for "sr", each stored as 1 for on.
                cb_sr_age.setChecked(1 == remindBean.getShowNL());
                cb_sr_animal.setChecked(1 == remindBean.getShowSX());
                cb_sr_star.setChecked(1 == remindBean.getShowXZ());
            } else if ("jnr".equals(remindBean.getrType())) {
                nv_top.setCurrentItem(2);
                showDate(tv_day_rq, birthdayDate);
                cb_jnr_anniversary.setChecked(1 == remindBean.getShowZN());
            }

            // The record's remind settings replace the defaults set earlier in onCreate, and the
            // label is rendered again.
            remindTimeEvent.setIsRemind(remindBean.getIsRem());
            remindTimeEvent.setIsRemContinu(remindBean.getIsRemContinu());
            remindTimeEvent.setRemContinuD(remindBean.getRemContinuD());
            remindTimeEvent.setrDays(remindBean.getRemD());
            remindTimeEvent.setHourOfDay(remindBean.getRemH());
            remindTimeEvent.setMinute(remindBean.getRemM());
            onMessageEvent(remindTimeEvent);
            niv_day_text_color.setMaskColor(textColor);
            // Each call loads one of the two background views; loadBackground tells them apart by
            // identity.
            loadBackground(remindBean, niv_day_bg_small);
            loadBackground(remindBean, niv_day_bg_big);
            remarkEvent.setRemark(remindBean.getRemark());
            onMessageEvent(remarkEvent);
        } else {
            // Add path: a fresh RemindBean of type "zdsr", titled "新增日子".
            ll_top.setVisibility(View.VISIBLE);
            remindType = "zdsr";
            remindBean = new RemindBean();
            // The display unit of a new record comes from PayResultActivity.a under the key
            // "showUnit", with 0 passed alongside it.
            remindBean.setShowUnit(PayResultActivity.a.P("showUnit", 0));
            remindBean.setrType(remindType);
            tv_title.setText("新增日子");
            // isBaseColor mirrors the switch state that was set earlier from the "baseColor"
            // value.
            if (sc_base_color.isChecked()) {
                remindBean.setIsBaseColor(1);
            } else {
                remindBean.setIsBaseColor(0);
            }
            String[] unitItems = getResources().getStringArray(R.array.unit_string_array);
            tv_day_unit.setText(unitItems[remindBean.getShowUnit()]);
            // Tags from the intent are preselected; they are rendered when applyRemindType calls
            // onMessageEvent(classifyEvent) a few lines below.
            if (!TextUtils.isEmpty(classNums)) {
                classifyEvent.setClassifyNums(classNums);
            }
            applyRemindType(remindType);
            if (!TextUtils.isEmpty(remindTitle)) {
                ed_day.setText(remindTitle);
            }
            // Field-by-field copies into two separate objects, so later edits to one date do not
            // change the other or intentTime.
            if (intentTime != null) {
                dayDate.setIsN(intentTime.getIsN());
                dayDate.setIsY(intentTime.getIsY());
                dayDate.setTimeY(intentTime.getTimeY());
                dayDate.setTimeM(intentTime.getTimeM());
                dayDate.setTimeD(intentTime.getTimeD());

                birthdayDate.setIsN(intentTime.getIsN());
                birthdayDate.setIsY(intentTime.getIsY());
                birthdayDate.setTimeY(intentTime.getTimeY());
                birthdayDate.setTimeM(intentTime.getTimeM());
                birthdayDate.setTimeD(intentTime.getTimeD());
            } else {
                // Without a date from the intent, both dates default to today, solar, with a year.
                Date today = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(today);
                cal = calendarHelper.resetToStartOfDay(cal);

                dayDate.setIsN(0);
                dayDate.setIsY(1);
                dayDate.setTimeY(cal.get(Calendar.YEAR));
                dayDate.setTimeM(cal.get(Calendar.MONTH) + 1);
                dayDate.setTimeD(cal.get(Calendar.DATE));

                birthdayDate.setIsN(0);
                birthdayDate.setIsY(1);
                birthdayDate.setTimeY(cal.get(Calendar.YEAR));
                birthdayDate.setTimeM(cal.get(Calendar.MONTH) + 1);
                birthdayDate.setTimeD(cal.get(Calendar.DATE));
            }
            showDate(tv_day_rq, dayDate);
        }
        // Listeners are attached only after all the state above is loaded, so the setChecked calls
        // in onCreate do not fire them.
        nv_top.setOnNavigationItemSelectedListener(new NavItemSelectedListener(this));

        // A long press on the date row goes to DateCalcLongClickListener, while a short press
        // opens the calendar dialog in onClick.
        rl_day_rq.setOnLongClickListener(new DateCalcLongClickListener(this));

        sc_day_customize.setOnCheckedChangeListener(new DayEditCustomizeCheckListener(this));

        sc_day_notify.setOnCheckedChangeListener(new DayEditNotifyCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the font label every time the screen comes back to the front, using whatever
        // fontEvent currently holds.
        onMessageEvent(fontEvent);
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        // This local textColor shadows the field and holds the theme's content text color used to
        // tint the icons; the field is reached through this.textColor further down.
        int textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, textColor);
        setTintedImage(im_preview, R.drawable.ic_preview_white_24dp, textColor);
        setTintedImage(im_save, R.drawable.ic_check_white_24dp, textColor);
        ImageView iconHelp1 = (ImageView) findViewById(R.id.icon_help_qdgd);
        setTintedImage(iconHelp1, R.drawable.ic_help_black_16dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
        ImageView iconHelp2 = (ImageView) findViewById(R.id.icon_help_tx);
        setTintedImage(iconHelp2, R.drawable.ic_help_black_16dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
        ImageView iconHelp3 = (ImageView) findViewById(R.id.icon_help_tsts);
        setTintedImage(iconHelp3, R.drawable.ic_help_black_16dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
        ImageView iconHelp4 = (ImageView) findViewById(R.id.icon_help_bjs);
        setTintedImage(iconHelp4, R.drawable.ic_help_black_16dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
        // Hint colors are the content text color passed through AppUtils.withAlpha with 50f.
        ed_day.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_rq.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_repeat_name.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_end_repeat_name.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_tags.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_special_name.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_remind_time_name.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));
        tv_day_bz_info.setHintTextColor(AppUtils.getInstance().withAlpha(50f, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text)));

        // Shows the day's chosen text color, not the theme color used for the icons.
        niv_day_text_color.setMaskColor(this.textColor);
        int selectedColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
        int primaryColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
        // Unchecked navigation items take the content text color, and the checked item takes the
        // primary color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{selectedColor, primaryColor};
        ColorStateList stateList = new ColorStateList(states, colors);
        nv_top.setItemTextColor(stateList);
        nv_top.setItemIconTintList(stateList);
        styleEditText(ed_day);
        styleTextView(tv_day_rq);
        styleTextView(tv_day_unit);
        styleTextView(tv_day_tags);
        styleTextView(tv_day_bz_info);
        styleTextView(tv_day_special_name);
        styleTextView(tv_day_remind_time_name);
        styleTextView(tv_day_repeat_name);
        styleTextView(tv_day_end_repeat_name);
        styleTextView(tv_day_font);
        tintSwitch(sc_base_color);
        tintSwitch(sc_day_customize);
        tintSwitch(sc_day_dqgd);
        tintSwitch(sc_day_notify);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancelled picker or crop screen,
        // so pendingTarget and the record stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 69: {
                // result of the crop screen
                if ("smallBgView".equals(pendingTarget)) {
                    // The old cover is cleared first. If the crop output is missing, compression
                    // throws or decoding fails, refreshSmallBg then hides the view and the record
                    // has no cover.
                    smallBgBitmap = null;
                    remindBean.setSmallBg("");
                    remindBean.setSmallBgUrl("");
                    // The returned output URI only decides whether to continue; the file itself is
                    // found through bgFileNameValue, set in the request 0 branch.
                    Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (resultUri != null) {
                        StringBuilder pathBuilder = new StringBuilder();
                        Snippets.appendImageDir(pathBuilder, "/");
                        String bgFileName = pathBuilder.append(bgFileNameValue).toString();
                        File bgFile = new File(bgFileName);
                        if (bgFile.exists()) {
                            try {
                                tempFiles.clear();
                                // The cropped file is compressed with ignoreSize 300 into
                                // StoragePaths.getBgDir(). When the first output's name differs
                                // from bgFileNameValue, the source file is deleted and the output
                                // renamed to that name, so the name stored in the record matches a
                                // file.
                                ImageCompressor2.CompressBuilder compressBuilder = new ImageCompressor2.CompressBuilder(activity);
                                compressBuilder.ignoreSize = 300;
                                compressBuilder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(compressBuilder, bgFile));
                                compressBuilder.targetDir = StoragePaths.getBgDir();
                                tempFiles.addAll(compressBuilder.compress());
                                if (tempFiles.size() > 0 && !bgFileNameValue.equals(tempFiles.get(0).getName())) {
                                    bgFile.delete();
                                    com.blankj.utilcode.util.FileUtils.rename(tempFiles.get(0).getAbsolutePath(), bgFileNameValue);
                                }
                                // Only after decoding does the record get type "picture" and the
                                // file name; an exception leaves the cleared state set above.
                                smallBgBitmap = BitmapFactory.decodeFile(bgFile.toString());
                                remindBean.setSmallBg("picture");
                                remindBean.setSmallBgUrl(bgFileNameValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    refreshSmallBg();
                } else if ("bigBgView".equals(pendingTarget)) {
                    // Same sequence for the detail-page background, writing the bigBg fields and
                    // refreshing niv_day_bg_big.
                    bigBgBitmap = null;
                    remindBean.setBigBg("");
                    remindBean.setBigBgUrl("");
                    Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (resultUri != null) {
                        StringBuilder pathBuilder = new StringBuilder();
                        Snippets.appendImageDir(pathBuilder, "/");
                        String bgFileName = pathBuilder.append(bgFileNameValue).toString();
                        File bgFile = new File(bgFileName);
                        if (bgFile.exists()) {
                            try {
                                tempFiles.clear();
                                ImageCompressor2.CompressBuilder compressBuilder = new ImageCompressor2.CompressBuilder(activity);
                                compressBuilder.ignoreSize = 300;
                                compressBuilder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(compressBuilder, bgFile));
                                compressBuilder.targetDir = StoragePaths.getBgDir();
                                tempFiles.addAll(compressBuilder.compress());
                                if (tempFiles.size() > 0 && !bgFileNameValue.equals(tempFiles.get(0).getName())) {
                                    bgFile.delete();
                                    com.blankj.utilcode.util.FileUtils.rename(tempFiles.get(0).getAbsolutePath(), bgFileNameValue);
                                }
                                bigBgBitmap = BitmapFactory.decodeFile(bgFile.toString());
                                remindBean.setBigBg("picture");
                                remindBean.setBigBgUrl(bgFileNameValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    refreshBigBg();
                }
                break;
            }
            case 96: {
                // Request 96 clears the target's bitmap and type and refreshes the view, which
                // then hides; the stored URL is left unchanged.
                if ("smallBgView".equals(pendingTarget)) {
                    smallBgBitmap = null;
                    remindBean.setSmallBg("");
                    refreshSmallBg();
                } else if ("bigBgView".equals(pendingTarget)) {
                    bigBgBitmap = null;
                    remindBean.setBigBg("");
                    refreshBigBg();
                }
                break;
            }
            case 1: {
                // material picked for the cover
                if (data == null) {
                    return;
                }
                // The material screen returns its choice in the "bgUrl" extra; an empty value
                // returns without touching the record.
                String smallBgUrlNew = data.getStringExtra("bgUrl");
                if (TextUtils.isEmpty(smallBgUrlNew)) {
                    return;
                }
                // The record is updated before loading starts, so the refresh after the load sees
                // type "picture".
                remindBean.setSmallBg("picture");
                remindBean.setSmallBgUrl(smallBgUrlNew);
                // http URLs load through Glide at 900x1600. The method returns right after
                // starting the request, and the refresh runs from the listener once the image
                // arrives.
                if (smallBgUrlNew.startsWith("http")) {
                    com.bumptech.glide.Glide.with(activity)
                            .asDrawable()
                            .load(smallBgUrlNew)
                            .override(900, 1600)
                            .listener(new com.bumptech.glide.request.RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource,
                                                 Object model, com.bumptech.glide.request.target.Target target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    // Only a BitmapDrawable yields a bitmap; any other drawable
                                    // type throws the cast, is reported, and leaves the bitmap
                                    // null, so the refresh hides the view.
                                    Drawable loadedDrawable = (Drawable) resource;
                                    try {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) loadedDrawable;
                                        smallBgBitmap = bitmapDrawable.getBitmap();
                                    } catch (Exception e) {
                                        Snippets.reportError(e, e);
                                        smallBgBitmap = null;
                                    }
                                    refreshSmallBgOf(DayEditActivity.this);
                                    // Returning true tells Glide the listener has handled the
                                    // resource, so Glide does not set it on the view itself;
                                    // refreshSmallBgOf sets it with transparency, cover and blur
                                    // applied.
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                    // Returning false lets Glide's target handle the failure in
                                    // its default way.
                                    smallBgBitmap = null;
                                    return false;
                                }
                            })
                            .into(niv_day_bg_small);
                    return;
                } else {
                    // A value that is not a URL is a file name under StoragePaths.getBgDir(); if
                    // the file is missing, the view is hidden.
                    File file = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getBgDir() + "/" + smallBgUrlNew);
                    if (file.exists()) {
                        smallBgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        niv_day_bg_small.setVisibility(View.VISIBLE);
                    } else {
                        niv_day_bg_small.setVisibility(View.GONE);
                    }
                }
                refreshSmallBg();
                break;
            }
            case 2: {
                // material picked for the detail page background
                if (data == null) {
                    return;
                }
                // Same flow as request 1, writing the bigBg fields and loading into
                // niv_day_bg_big.
                String bigBgUrlNew = data.getStringExtra("bgUrl");
                if (TextUtils.isEmpty(bigBgUrlNew)) {
                    return;
                }
                remindBean.setBigBg("picture");
                remindBean.setBigBgUrl(bigBgUrlNew);
                if (bigBgUrlNew.startsWith("http")) {
                    com.bumptech.glide.Glide.with(activity)
                            .asDrawable()
                            .load(bigBgUrlNew)
                            .override(900, 1600)
                            .listener(new com.bumptech.glide.request.RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource,
                                                 Object model, com.bumptech.glide.request.target.Target target,
                                                 com.bumptech.glide.load.DataSource dataSource,
                                                 boolean isFirstResource) {
                                    Drawable loadedDrawable = (Drawable) resource;
                                    try {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) loadedDrawable;
                                        bigBgBitmap = bitmapDrawable.getBitmap();
                                    } catch (Exception e) {
                                        Snippets.reportError(e, e);
                                        bigBgBitmap = null;
                                    }
                                    refreshBigBgOf(DayEditActivity.this);
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                    bigBgBitmap = null;
                                    return false;
                                }
                            })
                            .into(niv_day_bg_big);
                    return;
                } else {
                    File file = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getBgDir() + "/" + bigBgUrlNew);
                    if (file.exists()) {
                        bigBgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        niv_day_bg_big.setVisibility(View.VISIBLE);
                    } else {
                        niv_day_bg_big.setVisibility(View.GONE);
                    }
                }
                refreshBigBg();
                break;
            }
            case 0: {
                // picture picked from the album, open the crop screen
                String newPath = AppUtils.getInstance().copyUriToCache(activity, data.getData());

                Uri srcUri = Uri.fromFile(new File(newPath)); //原始文件的Uri
                Bundle options = new Bundle();
                options.putInt("com.yalantis.ucrop.ToolbarColor", com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_main_bg));
                options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary));

                // Each crop gets a new file name, for example "5678_Bg.png" for the number 5678,
                // kept in bgFileNameValue so the request 69 branch can find it.
                bgFileNameValue = NumberGenerator.INSTANCE.nextNumber() + "_Bg.png";
                StringBuilder pathBuilder = new StringBuilder();
                Snippets.appendImageDir(pathBuilder, "/");
                String bgFileName = pathBuilder.append(bgFileNameValue).toString();
                cropUri = Uri.fromFile(new File(bgFileName));
                Intent cropIntent = new Intent();
                Bundle cropExtras = new Bundle();
                // The cover is cropped with a free aspect ratio and the detail background at 9:16;
                // without a known target no crop is started.
                if ("smallBgView".equals(pendingTarget)) {
                    cropExtras.putParcelable("com.yalantis.ucrop.InputUri", srcUri);
                    cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", cropUri);
                } else if ("bigBgView".equals(pendingTarget)) {
                    cropExtras.putParcelable("com.yalantis.ucrop.InputUri", srcUri);
                    cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", cropUri);
                    cropExtras.putFloat("com.yalantis.ucrop.AspectRatioX", 9.0F);
                    cropExtras.putFloat("com.yalantis.ucrop.AspectRatioY", 16.0F);
                } else {
                    return;
                }
                // The crop output is capped at 900x1600, the same size used for Glide loads and
                // for color-filled bitmaps.
                cropExtras.putInt("com.yalantis.ucrop.MaxSizeX", 900);
                cropExtras.putInt("com.yalantis.ucrop.MaxSizeY", 1600);
                // The toolbar colors from options are merged into the same extras bundle.
                cropExtras.putAll(options);
                cropIntent.setClass(activity, UCropActivity.class);
                cropIntent.putExtras(cropExtras);
                activity.startActivityForResult(cropIntent, 69);
                break;
            }
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.ll_bjs, R.id.ll_day_remind, R.id.ll_dqgd, R.id.ll_tsts, R.id.im_back, R.id.im_save, R.id.im_preview,
            R.id.rl_day_rq, R.id.rl_day_customize, R.id.rl_day_dqgd, R.id.rl_day_repeat,
            R.id.rl_day_end_repeat, R.id.rl_day_tags, R.id.rl_day_special,
            R.id.rl_day_remind_time, R.id.rl_day_font, R.id.rl_day_bz, R.id.rl_day_notify,
            R.id.rl_day_unit, R.id.rl_day_text_color, R.id.rl_day_bg_small,
            R.id.rl_day_bg_big, R.id.rl_base_color})
    public void onClick(View view) {
        // Every click except the back icon marks the form as changed, including help dialogs and
        // rows that only open another screen.
        if (R.id.im_back != view.getId()) {
            formChanged = true;
        }
        switch (view.getId()) {
            case R.id.im_back:
                if (formChanged) {
                    confirmDiscard();
                } else {
                    exitAction = "cancel";
                    finish();
                }
                break;

            case R.id.im_save:
                save();
                break;

            case R.id.im_preview:
                // collectForm validates the form and fills remindBean; the record number is set so
                // the detail screen has it, and the bean is passed in "preview" mode without being
                // saved.
                if (remindBean != null && collectForm()) {
                    remindBean.setNum(remindNum);
                    Intent intent = new Intent(activity, DayDetailActivity.class);
                    intent.putExtra("pageMode", "preview");
                    intent.putExtra("remindBean", remindBean);
                    startActivity(intent);
                }
                break;
            // The four help rows only show an informational dialog with a single confirm button.
            case R.id.ll_bjs:
                MaterialDialog.Builder builderBjs = ThemeStyler.getInstance().createDialogBuilder(activity);
                builderBjs.title("提示");
                builderBjs.content("对于将来的倒数日显示为蓝色,"
                        + "对于过去的正数日显示为黄色,"
                        + "对于当天的日子显示为醒目的红色,可在设置的个性化中修改颜色."
                        + "重要提示:存在封面的日子将只显示封面.");
                builderBjs.positiveText("我知道了");
                builderBjs.show();
                break;
            case R.id.ll_day_remind:
                MaterialDialog.Builder builderTx = ThemeStyler.getInstance().createDialogBuilder(activity);
                builderTx.title("提示");
                builderTx.content("开启时," + "通过系统日历提醒," + "纯净无后台," + "又能百分百通知.");
                builderTx.positiveText("我知道了");
                builderTx.show();
                break;
            case R.id.ll_dqgd:
                MaterialDialog.Builder builderDqgd = ThemeStyler.getInstance().createDialogBuilder(activity);
                builderDqgd.title("提示");
                builderDqgd.content("开启时," + "倒数日到期后将自动归档,不会在主界面显示." + "默认未开启时," + "倒数日到期后将自动转换成正数日.");
                builderDqgd.positiveText("我知道了");
                builderDqgd.show();
                break;
            case R.id.ll_tsts:
                MaterialDialog.Builder builderTsts = ThemeStyler.getInstance().createDialogBuilder(activity);
                builderTsts.title("提示");
                builderTsts.content("特殊天数是用来提醒一些有特殊意义的天数," + "如:出生100天," + "在一起999天等.");
                builderTsts.positiveText("我知道了");
                builderTsts.show();
                break;
            case R.id.rl_day_customize:
                // Tapping the row toggles the switch, and setChecked also notifies the
                // DayEditCustomizeCheckListener attached in onCreate. The five customization rows
                // then follow the new state, and the record's isCustomize is set to match.
                sc_day_customize.setChecked(!sc_day_customize.isChecked());
                if (!sc_day_customize.isChecked()) {
                    rl_day_text_color.setVisibility(View.GONE);
                    rl_day_font.setVisibility(View.GONE);
                    rl_base_color.setVisibility(View.GONE);
                    rl_day_bg_small.setVisibility(View.GONE);
                    rl_day_bg_big.setVisibility(View.GONE);
                } else {
                    rl_day_text_color.setVisibility(View.VISIBLE);
                    rl_day_font.setVisibility(View.VISIBLE);
                    rl_base_color.setVisibility(View.VISIBLE);
                    rl_day_bg_small.setVisibility(View.VISIBLE);
                    rl_day_bg_big.setVisibility(View.VISIBLE);
                }
                if (sc_day_customize.isChecked()) {
                    remindBean.setIsCustomize(1);
                } else {
                    remindBean.setIsCustomize(0);
                }
                // The 300 ms delay gives the rows that just became visible time to be laid out
                // before scrolling to the bottom.
                sv_main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_main.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 300);
                break;
            case R.id.rl_day_dqgd:
                // The switch value is read only by collectForm, and only while its row is visible.
                sc_day_dqgd.setChecked(!sc_day_dqgd.isChecked());
                break;
            case R.id.rl_day_repeat:
                // The repeat screen receives the current id and interval; its choice comes back as
                // a RepeatEvent.
                Intent intentRepeat = new Intent(activity, RepeatActivity.class);
                intentRepeat.putExtra("oldRepeatId", repeatEvent.getRepeatId());
                intentRepeat.putExtra("oldSpaceNum", repeatEvent.getSpaceNum());
                startActivity(intentRepeat);
                break;
            case R.id.rl_day_end_repeat:
                // The end-repeat screen receives the current settings; its choice comes back as an
                // EndRepeatEvent.
                Intent intentEndRepeat = new Intent(activity, EndRepeatActivity.class);
                intentEndRepeat.putExtra("oldEndRepeatId", endRepeatEvent.getEndRepeatId());
                intentEndRepeat.putExtra("oldEYear", endRepeatEvent.geteYear());
                intentEndRepeat.putExtra("oldEMonth", endRepeatEvent.geteMonth());
                intentEndRepeat.putExtra("oldEDay", endRepeatEvent.geteDay());
                intentEndRepeat.putExtra("oldENum", endRepeatEvent.geteNum());
                startActivity(intentEndRepeat);
                break;
            case R.id.rl_day_rq:
                if (dateDialog == null) {
                    dateDialog = new CalendarDialog(activity, true, this);
                    dateDialog.setOnShowListener(new DayEditDialogShowListener(this));
                }
                if (dateDialog.isShowing()) {
                    dateDialog.dismiss();
                } else {
                    dateDialog.setCancelable(true);
                    dateDialog.setCanceledOnTouchOutside(true);
                    dateDialog.show();

                    // The dialog's year button is visible for "sr" and "jnr" and hidden for
                    // "zdsr".
                    boolean containsDqgdDate = !"zdsr".equals(remindType);
                    dateDialog.setYearButtonVisible(containsDqgdDate);
                }
                break;
            case R.id.rl_day_tags:
                formChanged = true;
                // The classify screen receives the current numbers; its choice comes back as a
                // ClassifyEvent.
                Intent mIntent = new Intent(activity, ClassifyActivity.class);
                mIntent.putExtra("classifyNums", classifyEvent.getClassifyNums());
                startActivity(mIntent);
                break;
            case R.id.rl_day_special:
                // Previous special-days values are passed only when specialEvent exists; the
                // result comes back as a RemindSpecialEvent.
                Intent intentSp = new Intent(activity, DaySpecialActivity.class);
                if (specialEvent != null) {
                    intentSp.putExtra("oldIsSpecial", specialEvent.getIsSpec());
                    intentSp.putExtra("oldSDays", specialEvent.getsDays());
                    startActivity(intentSp);
                } else {
                    startActivity(intentSp);
                }
                break;
            case R.id.rl_day_remind_time: {
                // This local intentTime shadows the field; the remind screen's result comes back
                // as a RemindTimeEvent.
                Intent intentTime = new Intent(activity, SetRingTimeActivity.class);
                if (remindTimeEvent != null) {
                    intentTime.putExtra("oldIsRemind", remindTimeEvent.getIsRemind());
                    intentTime.putExtra("oldIsRemContinu", remindTimeEvent.getIsRemContinu());
                    intentTime.putExtra("oldRemContinuD", remindTimeEvent.getRemContinuD());
                    intentTime.putExtra("oldRDays", remindTimeEvent.getrDays());
                    intentTime.putExtra("oldHourOfDay", remindTimeEvent.getHourOfDay());
                    intentTime.putExtra("oldMinute", remindTimeEvent.getMinute());
                    startActivity(intentTime);
                } else {
                    startActivity(intentTime);
                }
                break;
            }
            case R.id.rl_day_font:
                // The font screen opens only when UserSession.getInstance().requireVip() returns
                // true.
                if (UserSession.getInstance().requireVip()) {
                    Intent intentFont = new Intent(activity, FontActivity.class);
                    intentFont.putExtra("oldFontFile", fontEvent.getFontFile());
                    startActivity(intentFont);
                }
                break;
            case R.id.rl_day_bz:
                Intent intentBz = new Intent(activity, RemarkActivity.class);
                // The remark screen receives the label's current text; the result comes back as a
                // RemarkEvent.
                intentBz.putExtra("oldRemark", tv_day_bz_info.getText().toString());
                startActivity(intentBz);
                break;
            case R.id.rl_day_notify:
                sc_day_notify.setChecked(!sc_day_notify.isChecked());
                break;
            case R.id.rl_day_text_color: {
                // An empty stored text color means the default, so the picker opens directly; once
                // a color is stored, a menu offers adjusting it or going back to the default.
                pendingTarget = "textColorView";
                if (TextUtils.isEmpty(remindBean.getTextColor())) {
                    View mView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                    updateViewFont(mView);
                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("选择颜色");
                    builder.customView(mView, wrapContent);
                    builder.positiveText("确定");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The picked color is kept as an int for display and stored in the
                            // record as its decimal string.
                            textColor = colorPicker.getSelectedColor();
                            remindBean.setTextColor(String.valueOf(textColor));
                            niv_day_text_color.setMaskColor(textColor);
                        }
                    });
                    builder.negativeText("取消");
                    builder.show();
                    // The picker views are looked up after show() from the inflated view and wired
                    // to the lightness slider, the alpha slider and the hex field.
                    colorPicker = (ColorPickerView) mView.findViewById(R.id.color_picker_view);
                    lightnessSlider = (LightnessSlider) mView.findViewById(R.id.v_lightness_slider);
                    lightnessSlider.setVisibility(View.VISIBLE);
                    colorPicker.setLightnessSlider(lightnessSlider);
                    alphaSlider = (AlphaSlider) mView.findViewById(R.id.v_alpha_slider);
                    alphaSlider.setVisibility(View.VISIBLE);
                    colorPicker.setAlphaSlider(alphaSlider);
                    colorEdit = (EditText) mView.findViewById(R.id.et_color);
                    colorPicker.setColorEdit(colorEdit);
                    colorPicker.setColorEditTextColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                    // The picker starts at the current text color.
                    colorPicker.setColor(textColor, true);
                } else {
                    dialogItems.clear();
                    dialogItems.add("调整");
                    dialogItems.add("恢复默认");
                    MaterialDialog.Builder dialogEntry = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogEntry.items(dialogItems);
                    dialogEntry.title("文字颜色");
                    dialogEntry.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Position 0 opens the same picker as above; position 1 returns to the
                            // default.
                            if (0 == position) {
                                View mView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(mView);
                                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                builder.title("选择颜色");
                                builder.customView(mView, wrapContent);
                                builder.positiveText("确定");
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        textColor = colorPicker.getSelectedColor();
                                        remindBean.setTextColor(String.valueOf(textColor));
                                        niv_day_text_color.setMaskColor(textColor);
                                    }
                                });
                                builder.negativeText("取消");
                                builder.show();
                                colorPicker = (ColorPickerView) mView.findViewById(R.id.color_picker_view);
                                lightnessSlider = (LightnessSlider) mView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);
                                alphaSlider = (AlphaSlider) mView.findViewById(R.id.v_alpha_slider);
                                alphaSlider.setVisibility(View.VISIBLE);
                                colorPicker.setAlphaSlider(alphaSlider);
                                colorEdit = (EditText) mView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEdit);
                                colorPicker.setColorEditTextColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                colorPicker.setColor(textColor, true);
                            } else if (1 == position) {
                                // Resetting sets white for display and an empty string in the
                                // record, so the next tap opens the picker directly and onCreate
                                // falls back to white.
                                textColor = Color.parseColor("#FFFFFF");
                                niv_day_text_color.setMaskColor(textColor);
                                remindBean.setTextColor("");
                            }
                        }
                    });
                    dialogEntry.show();
                }
                break;
            }
            case R.id.rl_day_bg_small: {
                // pendingTarget is set before any dialog opens, so results from the material,
                // album and crop screens are routed to the cover.
                pendingTarget = "smallBgView";
                if (TextUtils.isEmpty(remindBean.getSmallBg())) {
                    dialogItems.clear();
                    dialogItems.add("素材");
                    dialogItems.add("图片");
                    dialogItems.add("颜色");
                    MaterialDialog.Builder dialogEntry = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogEntry.items(dialogItems);
                    dialogEntry.title("添加日子封面");
                    dialogEntry.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Material goes to ResourceActivity with request 1; album goes to the
                            // system picker with request 0, which then leads to the crop screen
                            // with request 69; color opens a picker.
                            if (0 == position) {
                                Intent intent = new Intent(activity, ResourceActivity.class);
                                startActivityForResult(intent, 1);
                            } else if (1 == position) {
                                pickMode = "photoAlbum";
                                Intent photoPickerIntent = new Intent();
                                photoPickerIntent.setAction("android.intent.action.PICK");
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, 0);
                            } else if (2 == position) {
                                View mView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(mView);
                                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                builder.title("选择颜色");
                                builder.customView(mView, wrapContent);
                                builder.positiveText("确定");
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // A color choice becomes a 900x1600 bitmap filled with
                                        // that color; the record stores type "color" and the color
                                        // as a decimal string, which loadBackground turns back
                                        // into the same bitmap.
                                        smallBgColor = colorPicker.getSelectedColor();
                                        Bitmap newBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                                        // 填充颜色
                                        newBitmap.eraseColor(smallBgColor);
                                        smallBgBitmap = newBitmap;
                                        remindBean.setSmallBg("color");
                                        remindBean.setSmallBgUrl(String.valueOf(smallBgColor));
                                        refreshSmallBg();
                                    }
                                });
                                builder.negativeText("取消");
                                builder.show();
                                colorPicker = (ColorPickerView) mView.findViewById(R.id.color_picker_view);
                                lightnessSlider = (LightnessSlider) mView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);
                                alphaSlider = (AlphaSlider) mView.findViewById(R.id.v_alpha_slider);
                                // The alpha slider is hidden and detached, so background colors
                                // are picked without an alpha control, unlike the text color
                                // picker.
                                alphaSlider.setVisibility(View.GONE);
                                colorPicker.setAlphaSlider(null);
                                colorEdit = (EditText) mView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEdit);
                                colorPicker.setColorEditTextColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                colorPicker.setColor(smallBgColor, true);
                            }
                        }
                    });
                    dialogEntry.show();
                } else {
                    dialogItems.clear();
                    dialogItems.add("调整");
                    dialogItems.add("清除");
                    MaterialDialog.Builder dialogEntry = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogEntry.items(dialogItems);
                    dialogEntry.title("日子封面");
                    dialogEntry.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (0 == position) {
                                // The adjust dialog opens only when a bitmap is loaded; while an
                                // http image is still loading, nothing opens.
                                if (smallBgBitmap != null && !TextUtils.isEmpty(remindBean.getSmallBg())) {
                                    View mView = getLayoutInflater().inflate(R.layout.dialog_bg_edit_small, null);
                                    updateViewFont(mView);
                                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                    builder.title("日子封面调整");
                                    // The dialog cannot be dismissed by tapping outside, and
                                    // SmallBgSettingsDismissListener receives this activity when
                                    // it closes.
                                    builder.canceledOnTouchOutside(false);
                                    builder.customView(mView, wrapContent);
                                    builder.dismissListener(new SmallBgSettingsDismissListener(DayEditActivity.this));
                                    bgDialog = builder.show();
                                    bgPreviewImage = (OkNiceImageView) bgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
                                    ImageView icon1 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_tmd);
                                    setTintedImage(icon1, R.drawable.ic_trans_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    ImageView icon2 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_cover);
                                    setTintedImage(icon2, R.drawable.ic_cover_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    ImageView icon3 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_gsmh);
                                    setTintedImage(icon3, R.drawable.ic_blur_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    if (smallBgBitmap != null) {
                                        bgPreviewImage.setImageBitmap(smallBgBitmap);
                                    }
                                    // The three seek bars are built in code and placed into the
                                    // dialog's containers; removeAllViews first empties any
                                    // existing children of each container.
                                    Builder mSeekBarBuilder = IndicatorSeekBar.with(activity);
                                    mSeekBarBuilder.showThumbText = true;
                                    mSeekBarBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    transSeekBar = new IndicatorSeekBar(mSeekBarBuilder);
                                    transLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
                                    transLayout.removeAllViews();
                                    transLayout.addView(transSeekBar);
                                    transSeekBar.setIndicatorTextFormat("${PROGRESS} %");
                                    // The transparency bar shows opacity: progress is 100 minus
                                    // the stored transparency, so a stored 30 shows as 70 %.
                                    transSeekBar.setProgress(100 - remindBean.getSmallBgTrans());
                                    transSeekBar.setOnSeekChangeListener(new SmallBgTransSeekListener(DayEditActivity.this));

                                    Builder mSeekBarBuilderCover = new Builder(activity);
                                    mSeekBarBuilderCover.showThumbText = true;
                                    mSeekBarBuilderCover.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilderCover.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilderCover.thumbColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.indicatorColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    coverSeekBar = new IndicatorSeekBar(mSeekBarBuilderCover);
                                    coverLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
                                    coverLayout.removeAllViews();
                                    coverLayout.addView(coverSeekBar);
                                    coverSeekBar.setIndicatorTextFormat("${PROGRESS} %");
                                    coverSeekBar.setProgress(remindBean.getSmallBgCover());
                                    coverSeekBar.setOnSeekChangeListener(new SmallBgCoverSeekListener(DayEditActivity.this));

                                    Builder mSeekBarBuilderBlur = new Builder(activity);
                                    mSeekBarBuilderBlur.showThumbText = true;
                                    // The blur bar runs from 0 to 25, and the stored blur is used
                                    // as its progress.
                                    mSeekBarBuilderBlur.min = 0.0F;
                                    mSeekBarBuilderBlur.max = 25.0F;

                                    mSeekBarBuilderBlur.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilderBlur.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilderBlur.thumbColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.indicatorColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    blurSeekBar = new IndicatorSeekBar(mSeekBarBuilderBlur);
                                    blurLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
                                    blurLayout.removeAllViews();
                                    blurLayout.addView(blurSeekBar);
                                    blurSeekBar.setIndicatorTextFormat("${PROGRESS}");
                                    blurSeekBar.setProgress(remindBean.getSmallBgBlur());
                                    blurSeekBar.setOnSeekChangeListener(new SmallBgBlurListener(DayEditActivity.this));

                                    // The preview takes the same look as the final view: a stored
                                    // transparency of 30 gives alpha 0.7, and a cover of 40 passes
                                    // 0.4 with "#000000" to Snippets.applyCover.
                                    bgPreviewImage.setAlpha((100 - remindBean.getSmallBgTrans()) / 100f);
                                    OkNiceImageView niv_day_shadow = bgPreviewImage;
                                    Snippets.applyCover("#000000", AppUtils.getInstance(), remindBean.getSmallBgCover() / 100f, niv_day_shadow);

                                    if (smallBgBitmap != null) {
                                        // Blur 0 shows the bitmap as is; otherwise
                                        // PayResultActivity.a.X is given the bitmap and the blur
                                        // value, and a null result hides the preview.
                                        if (0 == remindBean.getSmallBgBlur()) {
                                            bgPreviewImage.setImageBitmap(smallBgBitmap);
                                        } else {
                                            Bitmap blurImage = PayResultActivity.a.X(smallBgBitmap, remindBean.getSmallBgBlur());
                                            if (blurImage != null) {
                                                bgPreviewImage.setImageBitmap(blurImage);
                                            } else {
                                                bgPreviewImage.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } else if (1 == position) {
                                // Clearing hides the view, drops the bitmap, deletes "<image
                                // dir>/<remindNum>_smallBg.png", and resets type, transparency and
                                // blur; on cancel, onDestroy restores the snapshot taken on open.
                                niv_day_bg_small.setVisibility(View.GONE);
                                smallBgBitmap = null;
                                StringBuilder pathBuilder = new StringBuilder();
                                Snippets.appendImageDir(pathBuilder, "/");
                                String smallBgName = pathBuilder.append(remindNum).append("_smallBg.png").toString();
                                File smallBgFile = new File(smallBgName);
                                if (smallBgFile.exists()) {
                                    smallBgFile.delete();
                                }
                                remindBean.setSmallBg("");
                                remindBean.setSmallBgTrans(0);
                                remindBean.setSmallBgBlur(0);
                                refreshSmallBg();
                            }
                        }
                    });
                    dialogEntry.show();
                }
                break;
            }
            case R.id.rl_day_bg_big: {
                // Mirrors the cover row with the bigBg fields: material uses request 2, the album
                // path crops at 9:16, and the adjust dialog uses BigBgDismissListener,
                // TransparencyListener, CoverSeekBarListener and BigBgBlurListener.
                pendingTarget = "bigBgView";
                if (TextUtils.isEmpty(remindBean.getBigBg())) {
                    dialogItems.clear();
                    dialogItems.add("素材");
                    dialogItems.add("图片");
                    dialogItems.add("颜色");
                    MaterialDialog.Builder dialogEntry = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogEntry.items(dialogItems);
                    dialogEntry.title("添加详情页背景");
                    dialogEntry.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (0 == position) {
                                Intent intent = new Intent(activity, ResourceActivity.class);
                                startActivityForResult(intent, 2);
                            } else if (1 == position) {
                                pickMode = "photoAlbum";
                                Intent photoPickerIntent = new Intent();
                                photoPickerIntent.setAction("android.intent.action.PICK");
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, 0);
                            } else if (2 == position) {
                                View mView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(mView);
                                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                builder.title("选择颜色");
                                builder.customView(mView, wrapContent);
                                builder.positiveText("确定");
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        bigBgColor = colorPicker.getSelectedColor();
                                        Bitmap newBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                                        // 填充颜色
                                        newBitmap.eraseColor(bigBgColor);
                                        bigBgBitmap = newBitmap;
                                        remindBean.setBigBg("color");
                                        remindBean.setBigBgUrl(String.valueOf(bigBgColor));
                                        refreshBigBg();
                                    }
                                });
                                builder.negativeText("取消");
                                builder.show();
                                colorPicker = (ColorPickerView) mView.findViewById(R.id.color_picker_view);
                                lightnessSlider = (LightnessSlider) mView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);
                                alphaSlider = (AlphaSlider) mView.findViewById(R.id.v_alpha_slider);
                                alphaSlider.setVisibility(View.GONE);
                                colorPicker.setAlphaSlider(null);
                                colorEdit = (EditText) mView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEdit);
                                colorPicker.setColorEditTextColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                colorPicker.setColor(bigBgColor, true);
                            }
                        }
                    });
                    dialogEntry.show();
                } else {
                    dialogItems.clear();
                    dialogItems.add("调整");
                    dialogItems.add("清除");
                    MaterialDialog.Builder dialogEntry = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogEntry.items(dialogItems);
                    dialogEntry.title("详情页背景");
                    dialogEntry.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (0 == position) {
                                if (bigBgBitmap != null && !TextUtils.isEmpty(remindBean.getBigBg())) {
                                    View mView = getLayoutInflater().inflate(R.layout.dialog_bg_edit_big, null);
                                    updateViewFont(mView);
                                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                    builder.title("详情页背景调整");
                                    builder.canceledOnTouchOutside(false);
                                    builder.customView(mView, wrapContent);
                                    builder.dismissListener(new BigBgDismissListener(DayEditActivity.this));
                                    bgDialog = builder.show();
                                    bgPreviewImage = (OkNiceImageView) bgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
                                    ImageView icon1 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_tmd);
                                    setTintedImage(icon1, R.drawable.ic_trans_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    ImageView icon2 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_cover);
                                    setTintedImage(icon2, R.drawable.ic_cover_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    ImageView icon3 = (ImageView) bgDialog.getCustomView().findViewById(R.id.icon_gsmh);
                                    setTintedImage(icon3, R.drawable.ic_blur_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                                    if (bigBgBitmap != null) {
                                        bgPreviewImage.setImageBitmap(bigBgBitmap);
                                    }
                                    Builder mSeekBarBuilder = IndicatorSeekBar.with(activity);
                                    mSeekBarBuilder.showThumbText = true;
                                    mSeekBarBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    transSeekBar = new IndicatorSeekBar(mSeekBarBuilder);
                                    transLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
                                    transLayout.removeAllViews();
                                    transLayout.addView(transSeekBar);
                                    transSeekBar.setIndicatorTextFormat("${PROGRESS} %");
                                    // As for the cover, a stored transparency of 30 shows as 70 %
                                    // on this bar.
                                    transSeekBar.setProgress(100 - remindBean.getBigBgTrans());
                                    transSeekBar.setOnSeekChangeListener(new TransparencyListener(DayEditActivity.this));

                                    Builder mSeekBarBuilderCover = new Builder(activity);
                                    mSeekBarBuilderCover.showThumbText = true;
                                    mSeekBarBuilderCover.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilderCover.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilderCover.thumbColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.thumbTextColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderCover.indicatorColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    coverSeekBar = new IndicatorSeekBar(mSeekBarBuilderCover);
                                    coverLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
                                    coverLayout.removeAllViews();
                                    coverLayout.addView(coverSeekBar);
                                    coverSeekBar.setIndicatorTextFormat("${PROGRESS} %");
                                    coverSeekBar.setProgress(remindBean.getBigBgCover());
                                    coverSeekBar.setOnSeekChangeListener(new CoverSeekBarListener(DayEditActivity.this));

                                    Builder mSeekBarBuilderBlur = new Builder(activity);
                                    mSeekBarBuilderBlur.showThumbText = true;
                                    mSeekBarBuilderBlur.min = 0.0F;
                                    mSeekBarBuilderBlur.max = 25.0F;

                                    mSeekBarBuilderBlur.tickTextsTypeFace = DaysApp.fontTypeface;
                                    mSeekBarBuilderBlur.trackProgressColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.trackBackgroundColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
                                    mSeekBarBuilderBlur.thumbColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.thumbTextColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    mSeekBarBuilderBlur.indicatorColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.theme_color_primary);
                                    blurSeekBar = new IndicatorSeekBar(mSeekBarBuilderBlur);
                                    blurLayout = (LinearLayout) bgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
                                    blurLayout.removeAllViews();
                                    blurLayout.addView(blurSeekBar);
                                    blurSeekBar.setIndicatorTextFormat("${PROGRESS}");
                                    blurSeekBar.setProgress(remindBean.getBigBgBlur());
                                    blurSeekBar.setOnSeekChangeListener(new BigBgBlurListener(DayEditActivity.this));

                                    // A stored transparency of 30 gives preview alpha 0.7, and a
                                    // cover of 40 passes 0.4 to Snippets.applyCover.
                                    bgPreviewImage.setAlpha((100 - remindBean.getBigBgTrans()) / 100f);
                                    OkNiceImageView niv_day_shadow = bgPreviewImage;
                                    Snippets.applyCover("#000000", AppUtils.getInstance(), remindBean.getBigBgCover() / 100f, niv_day_shadow);

                                    if (bigBgBitmap != null) {
                                        if (0 == remindBean.getBigBgBlur()) {
                                            bgPreviewImage.setImageBitmap(bigBgBitmap);
                                        } else {
                                            Bitmap blurImage = PayResultActivity.a.X(bigBgBitmap, remindBean.getBigBgBlur());
                                            if (blurImage != null) {
                                                bgPreviewImage.setImageBitmap(blurImage);
                                            } else {
                                                bgPreviewImage.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } else if (1 == position) {
                                // Same clearing as the cover, for "<image
                                // dir>/<remindNum>_bigBg.png" and the bigBg fields.
                                niv_day_bg_big.setVisibility(View.GONE);
                                bigBgBitmap = null;
                                StringBuilder pathBuilder = new StringBuilder();
                                Snippets.appendImageDir(pathBuilder, "/");
                                String bigBgName = pathBuilder.append(remindNum).append("_bigBg.png").toString();
                                File bigBgFile = new File(bigBgName);
                                if (bigBgFile.exists()) {
                                    bigBgFile.delete();
                                }
                                remindBean.setBigBg("");
                                remindBean.setBigBgTrans(0);
                                remindBean.setBigBgBlur(0);
                                refreshBigBg();
                            }
                        }
                    });
                    dialogEntry.show();
                }
                break;
            }
            case R.id.rl_base_color:
                // Tapping the row toggles the switch and stores 1 or 0 as the record's
                // isBaseColor.
                sc_base_color.setChecked(!sc_base_color.isChecked());
                if (sc_base_color.isChecked()) {
                    remindBean.setIsBaseColor(1);
                } else {
                    remindBean.setIsBaseColor(0);
                }
                break;
            case R.id.rl_day_unit: {
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("显示单位");
                builder.backgroundColor(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_main_bg));
                builder.items(R.array.unit_string_array);
                // The current unit is preselected, and returning true lets the dialog accept the
                // selection, which is stored as the index into unit_string_array.
                builder.itemsCallbackSingleChoice(remindBean.getShowUnit(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        remindBean.setShowUnit(which);
                        tv_day_unit.setText(text);
                        return true;
                    }
                });
                builder.show();
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassifyEvent event) {
        if (event != null) {
            if (selectedClassifies != null) {
                selectedClassifies.clear();
                classifyList.clear();
                // Starts from a fresh ClassifyStore list on every call and marks the beans whose
                // number appears in the comma list.
                classifyList.addAll(ClassifyStore.getInstance().getClassifies());
                String nums = event.getClassifyNums();
                if (!TextUtils.isEmpty(nums)) {
                    // "3,7" marks the beans numbered "3" and "7"; empty pieces, as in "3,,7", are
                    // skipped.
                    String[] str = nums.split(",");
                    if (str != null && str.length > 0) {
                        for (int i = 0; i < str.length; i++) {
                            if (!TextUtils.isEmpty(str[i])) {
                                if (classifyList != null && classifyList.size() > 0) {
                                    for (ClassifyBean classifyBean : classifyList) {
                                        if (str[i].equals(classifyBean.getNum())) {
                                            classifyBean.setIsChecked(1);
                                        }
                                    }
                                }
                            }
                        }
                        // A second pass collects every bean marked as checked, in the store's
                        // order.
                        if (classifyList != null && classifyList.size() > 0) {
                            for (ClassifyBean classifyBean : classifyList) {
                                if (1 == classifyBean.getIsChecked()) {
                                    selectedClassifies.add(classifyBean);
                                }
                            }
                        }
                    }
                }
            }

            // The placeholder text is visible only when no tag is selected.
            if (selectedClassifies != null && selectedClassifies.size() > 0) {
                tv_day_tags.setVisibility(View.GONE);
            } else {
                tv_day_tags.setVisibility(View.VISIBLE);
            }
            // Chips are rebuilt from scratch on every call, so repeated events do not stack
            // duplicates.
            mfl_tags.removeAllViews();
            if (selectedClassifies != null && selectedClassifies.size() > 0) {
                for (ClassifyBean classifyBean : selectedClassifies) {
                    View convertView = View.inflate(this, R.layout.item_gride_tag, null);
                    LinearLayout ll_tag_item = (LinearLayout) convertView.findViewById(R.id.ll_tag_item);
                    TextView item_tv = (TextView) convertView.findViewById(R.id.item_tv);
                    // The chip background is cast to GradientDrawable and given a 1 dp stroke in
                    // the content text color.
                    GradientDrawable gradientDrawable = (GradientDrawable) ll_tag_item.getBackground();
                    gradientDrawable.setStroke(com.blankj.utilcode.util.ConvertUtils.dp2px(1.0F), com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text));
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    item_tv.setText(classifyBean.getName());
                    item_tv.setTypeface(DaysApp.fontTypeface);
                    // Each chip gets 10 dp left margin and 12 dp top margin.
                    params.setMargins(com.blankj.utilcode.util.ConvertUtils.dp2px(10.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(12.0F), 0, 0);
                    item_tv.setGravity(Gravity.CENTER);
                    mfl_tags.addView(convertView, params);
                }
            }
            // When the event is the classifyEvent field itself, as in the direct calls from
            // onCreate, this sets the same value back.
            classifyEvent.setClassifyNums(event.getClassifyNums());
        } else {
            classifyEvent.setClassifyNums("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkEvent event) {
        if (event != null) {
            // The event object itself becomes remarkEvent, and collectForm reads the remark from
            // it; an empty remark clears the label.
            remarkEvent = event;
            if (!TextUtils.isEmpty(remarkEvent.getRemark())) {
                tv_day_bz_info.setText(remarkEvent.getRemark());
            } else {
                tv_day_bz_info.setText("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FontEvent event) {
        if (event != null) {
            // An empty font file is rewritten in the event itself to "0" with the name "默认" before
            // it is stored and rendered.
            if (TextUtils.isEmpty(event.getFontFile())) {
                event.setFontFile("0");
                event.setFontName("默认");
            }
            fontEvent = event;
            tv_day_font.setText(fontEvent.getFontName());
            tv_day_font.setTypeface(DaysApp.getTypeface(fontEvent.getFontFile()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RepeatEvent event) {
        // Ignored unless the type is "zdsr". Values are copied into the existing repeatEvent, not
        // replacing it, because onCreate and the repeat screen share that object.
        if ("zdsr".equals(remindType)) {
            if (event != null) {
                repeatEvent.setRepeatId(event.getRepeatId());
                repeatEvent.setSpaceNum(event.getSpaceNum());
                StringBuffer sb = new StringBuffer();
                // Id 0 gives an empty label and hides the end-repeat row. Any other id builds
                // start name, interval in brackets and end name: an item with start "每" and end
                // "周" and interval 3 reads "每 (3) 周".
                if (repeatEvent.getRepeatId() == 0) {
                    sb.append("");
                    rl_day_end_repeat.setVisibility(View.GONE);
                } else {
                    sb.append(repeatItems.get(repeatEvent.getRepeatId()).getStartName());
                    sb.append(" ");
                    sb.append("(");
                    sb.append(repeatEvent.getSpaceNum());
                    sb.append(")");
                    sb.append(" ");
                    sb.append(repeatItems.get(repeatEvent.getRepeatId()).getEndName());
                    rl_day_end_repeat.setVisibility(View.VISIBLE);
                }
                tv_day_repeat_name.setText(sb.toString());
                // The archive row depends on the repeat settings, so it is re-evaluated after
                // every change.
                updateDqgdVisibility();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EndRepeatEvent event) {
        // Ignored unless the type is "zdsr"; values are copied into endRepeatEvent.
        if ("zdsr".equals(remindType)) {
            if (event != null) {
                endRepeatEvent.setEndRepeatId(event.getEndRepeatId());
                endRepeatEvent.seteYear(event.geteYear());
                endRepeatEvent.seteMonth(event.geteMonth());
                endRepeatEvent.seteDay(event.geteDay());
                endRepeatEvent.seteNum(event.geteNum());
                StringBuffer sb = new StringBuffer();
                // Id 0 gives an empty label; id 1 shows "日期" followed by year, month and day in
                // brackets; id 2 shows "次数" with the count, so a count of 5 reads "次数 (5次)"; any
                // other id leaves the label empty.
                if (endRepeatEvent.getEndRepeatId() == 0) {
                    sb.append("");
                } else if (1 == endRepeatEvent.getEndRepeatId()) {
                    sb.append("日期");
                    sb.append(" ");
                    sb.append("(");
                    sb.append(endRepeatEvent.geteYear());
                    sb.append("年");
                    sb.append(endRepeatEvent.geteMonth());
                    sb.append("月");
                    sb.append(endRepeatEvent.geteDay());
                    sb.append("日");
                    sb.append(")");
                } else if (2 == endRepeatEvent.getEndRepeatId()) {
                    sb.append("次数");
                    sb.append(" ");
                    sb.append("(");
                    sb.append(endRepeatEvent.geteNum());
                    sb.append("次");
                    sb.append(")");
                }
                tv_day_end_repeat_name.setText(sb.toString());
                updateDqgdVisibility();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindSpecialEvent event) {
        if (event != null) {
            // The label is built only when isSpec is non-zero and the day list is not empty.
            specialEvent = event;
            StringBuffer sb = new StringBuffer();
            if (specialEvent.getIsSpec() != 0 && !TextUtils.isEmpty(specialEvent.getsDays())) {
                boolean tag = false;
                String str = specialEvent.getsDays();
                List<String> list = Arrays.asList(str.split(","));
                if (list.size() > 0) {
                    for (String item : list) {
                        // "e100" is searched for anywhere in the list and adds "每100天" once.
                        if ("e100".equals(item)) {
                            sb.append("每100天");
                            tag = true;
                            break;
                        }
                    }
                    // "e100,100,365" gives "每100天,第100,365天"; "e100" alone gives "每100天";
                    // "100,365" gives "第100,365天".
                    if (tag && list.size() > 1) {
                        // drop the leading "e100," entry
                        str = str.substring(5, specialEvent.getsDays().length());
                        sb.append(",");
                        sb.append("第");
                        sb.append(str);
                        sb.append("天");
                    } else if (!tag || list.size() != 1) {
                        sb.append("第");
                        sb.append(str);
                        sb.append("天");
                    }
                }
            } else {
                sb.append("");
            }
            tv_day_special_name.setText(sb.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindTimeEvent event) {
        if (event != null) {
            // isRemind 0 gives an empty label; otherwise the label describes either a list of days
            // before or one continuous range.
            remindTimeEvent = event;
            StringBuffer sb = new StringBuffer();
            if (remindTimeEvent.getIsRemind() == 0) {
                sb.append("");
            } else {
                if (remindTimeEvent.getIsRemContinu() == 0) {
                    // With an empty day list, the label stays empty and no time is appended.
                    if (TextUtils.isEmpty(remindTimeEvent.getrDays())) {
                        sb.append("");
                    } else {
                        boolean tag = false;
                        String originStr = remindTimeEvent.getrDays();
                        String str = remindTimeEvent.getrDays();
                        List<String> list = Arrays.asList(str.split(","));
                        if (list.size() > 0) {
                            for (String item : list) {
                                if ("0".equals(item)) {
                                    sb.append("当天");
                                    tag = true;
                                    break;
                                }
                            }
                            // With hour 8 and minute 5: "0,3,7" gives "当天,提前3,7天的08:05"; "0" gives
                            // "当天的08:05"; "3" gives "提前3天的08:05".
                            if (tag && list.size() > 1) {
                                // drop the leading "0," entry
                                str = originStr.substring(2, remindTimeEvent.getrDays().length());
                                sb.append(",");
                                sb.append("提前");
                                sb.append(str);
                                sb.append("天");
                            } else if (!tag || list.size() != 1) {
                                sb.append("提前");
                                sb.append(str);
                                sb.append("天");
                            }
                        }
                        sb.append("的");
                        sb.append(formatRemindTime(remindTimeEvent));
                    }
                } else {
                    // A continuous range of 0 days gives "当天的08:05", and 3 days gives
                    // "提前3天到当天的08:05".
                    if (remindTimeEvent.getRemContinuD() == 0) {
                        sb.append("当天");
                    } else {
                        sb.append("提前");
                        sb.append(remindTimeEvent.getRemContinuD());
                        sb.append("天");
                        sb.append("到当天");
                    }
                    sb.append("的");
                    sb.append(formatRemindTime(remindTimeEvent));
                }
            }
            tv_day_remind_time_name.setText(sb.toString());
        }
    }


    public final void showDate(TextView textView, GlcTimeEntity date) {
        // Day 0 means no date is set, and the view is cleared; collectForm then treats the empty
        // text as a missing date.
        if (date.getTimeD() == 0) {
            textView.setText("");
        } else {
            // The text is built once and cached in timeStr, and later calls reuse it, so a date
            // whose fields change must get a fresh object or a cleared timeStr to be shown again.
            if (TextUtils.isEmpty(date.getTimeStr())) {
                StringBuffer dateb = new StringBuffer();
                if (1 == date.getIsY()) {
                    if (1 == date.getIsN()) {
                        // A lunar date with a year is written with the year from toChineseDigits,
                        // the month from getSignedLabel, and the day name from LUNAR_DAY_NAMES at
                        // the day index, followed by the weekday of the matching solar date.
                        dateb.append(DateHelper2.getInstance().toChineseDigits(date.getTimeY()))
                                .append("年").append(DateHelper2.getInstance().getSignedLabel(date.getTimeM())).append("月")
                                .append(StoragePaths.LUNAR_DAY_NAMES[date.getTimeD()]).append(" ");
                        Calendar dateCal = Calendar.getInstance();
                        DateFields lunarInput = new DateFields();
                        lunarInput.year = date.getTimeY();
                        // A positive month leaves DateFields.enabled false; zero or a negative
                        // month sets it true and passes the absolute value.
                        if (date.getTimeM() > 0) {
                            lunarInput.enabled = false;
                            lunarInput.month = date.getTimeM();
                        } else {
                            lunarInput.enabled = true;
                            lunarInput.month = Math.abs(date.getTimeM());
                        }
                        lunarInput.day = date.getTimeD();
                        DateParts solarOutput = LunarConverter.toSolar(lunarInput);
                        dateCal.set(Calendar.YEAR, solarOutput.year);
                        // The solar month is 1-based while Calendar months are 0-based, hence the
                        // -1.
                        dateCal.set(Calendar.MONTH, solarOutput.month - 1);
                        dateCal.set(Calendar.DATE, solarOutput.day);
                        dateb.append(DateHelper2.getInstance().getWeekdayName(dateCal));
                    } else {
                        // A solar date with a year is written as year年month月day日 followed by the
                        // weekday.
                        dateb.append(date.getTimeY()).append("年").append(date.getTimeM()).append("月").append(date.getTimeD()).append("日").append(" ");
                        Calendar dateCal = Calendar.getInstance();
                        dateCal.set(Calendar.YEAR, date.getTimeY());
                        dateCal.set(Calendar.MONTH, date.getTimeM() - 1);
                        dateCal.set(Calendar.DATE, date.getTimeD());
                        dateb.append(DateHelper2.getInstance().getWeekdayName(dateCal));
                    }
                } else {
                    // Without a year only month and day are shown and no weekday, since the
                    // weekday cannot be computed.
                    if (1 == date.getIsN()) {
                        dateb.append(DateHelper2.getInstance().getSignedLabel(date.getTimeM())).append("月")
                                .append(StoragePaths.LUNAR_DAY_NAMES[date.getTimeD()]);
                    } else {
                        dateb.append(date.getTimeM()).append("月").append(date.getTimeD()).append("日");
                    }
                }
                date.setTimeStr(dateb.toString());
            }
            textView.setText(date.getTimeStr());
        }
    }

    public final void updateDqgdVisibility() {
        // Only "zdsr" uses the archive row, and all three state objects must exist.
        if (!"zdsr".equals(remindType)) {
            return;
        }
        if (dayDate == null || repeatEvent == null || endRepeatEvent == null) {
            return;
        }

        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal = calendarHelper.resetToStartOfDay(cal);

        boolean hasPassed = false;

        // A lunar date with a year is first converted to solar; a solar date with a year is used
        // directly; a date without a year never counts as passed.
        if (1 == dayDate.getIsN() && 1 == dayDate.getIsY()) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(today);
            startTime = calendarHelper.resetToStartOfDay(startTime);
            DateFields lunarInput = new DateFields();
            lunarInput.year = dayDate.getTimeY();
            if (dayDate.getTimeM() < 0) {
                lunarInput.enabled = true;
                lunarInput.month = Math.abs(dayDate.getTimeM());
            } else {
                lunarInput.enabled = false;
                lunarInput.month = dayDate.getTimeM();
            }
            lunarInput.day = dayDate.getTimeD();
            DateParts solarOutput = LunarConverter.toSolar(lunarInput);
            startTime.set(Calendar.YEAR, solarOutput.year);
            startTime.set(Calendar.MONTH, solarOutput.month - 1);
            startTime.set(Calendar.DATE, solarOutput.day);
            // The date counts as passed when calendarHelper.daysBetween from it to today's start
            // is positive.
            if (calendarHelper.daysBetween(startTime.getTimeInMillis(), cal.getTimeInMillis()) > 0) {
                hasPassed = true;
            }
        } else if (0 == dayDate.getIsN() && 1 == dayDate.getIsY()) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(today);
            startTime = calendarHelper.resetToStartOfDay(startTime);
            startTime.set(Calendar.YEAR, dayDate.getTimeY());
            startTime.set(Calendar.MONTH, dayDate.getTimeM() - 1);
            startTime.set(Calendar.DATE, dayDate.getTimeD());
            if (calendarHelper.daysBetween(startTime.getTimeInMillis(), cal.getTimeInMillis()) > 0) {
                hasPassed = true;
            }
        }

        // && binds tighter than ||: the row shows for a passed one-off date, or for a repeating
        // date whose repeat has an end. A repeating date with no end, or a future one-off date,
        // hides it.
        if (hasPassed && 0 == repeatEvent.getRepeatId()
                || 0 != repeatEvent.getRepeatId() && 0 != endRepeatEvent.getEndRepeatId()) {
            rl_day_dqgd.setVisibility(View.VISIBLE);
        } else {
            rl_day_dqgd.setVisibility(View.GONE);
        }
    }

    public final void applyRemindType(String type) {
        // All three types hide the archive, "sr" and "jnr" option rows and the end-repeat row;
        // only "zdsr" shows the repeat row, and the repeat events later reveal end repeat and
        // archive where they apply. Each branch sets its own hint and re-renders the tags.
        if ("zdsr".equals(type)) {
            ed_day.setHint("请输入事件内容");
            onMessageEvent(classifyEvent);
            rl_day_dqgd.setVisibility(View.GONE);
            rl_sr_show.setVisibility(View.GONE);
            rl_jnr_show.setVisibility(View.GONE);
            rl_day_repeat.setVisibility(View.VISIBLE);
            rl_day_end_repeat.setVisibility(View.GONE);
        } else if ("sr".equals(type)) {
            ed_day.setHint("请输入寿星姓名");
            onMessageEvent(classifyEvent);
            rl_day_dqgd.setVisibility(View.GONE);
            rl_sr_show.setVisibility(View.GONE);
            rl_jnr_show.setVisibility(View.GONE);
            rl_day_repeat.setVisibility(View.GONE);
            rl_day_end_repeat.setVisibility(View.GONE);
        } else if ("jnr".equals(type)) {
            ed_day.setHint("请输入纪念内容");
            onMessageEvent(classifyEvent);
            rl_day_dqgd.setVisibility(View.GONE);
            rl_sr_show.setVisibility(View.GONE);
            rl_jnr_show.setVisibility(View.GONE);
            rl_day_repeat.setVisibility(View.GONE);
            rl_day_end_repeat.setVisibility(View.GONE);
        }
        // The five customization rows follow the customize switch for every type.
        if (!sc_day_customize.isChecked()) {
            rl_day_text_color.setVisibility(View.GONE);
            rl_day_font.setVisibility(View.GONE);
            rl_base_color.setVisibility(View.GONE);
            rl_day_bg_small.setVisibility(View.GONE);
            rl_day_bg_big.setVisibility(View.GONE);
        } else {
            rl_day_text_color.setVisibility(View.VISIBLE);
            rl_day_font.setVisibility(View.VISIBLE);
            rl_base_color.setVisibility(View.VISIBLE);
            rl_day_bg_small.setVisibility(View.VISIBLE);
            rl_day_bg_big.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSelected(GlcTimeEntity date) {
        // A picked date goes to dayDate for "zdsr", which also re-evaluates the archive row, and
        // to birthdayDate for the other types.
        if ("zdsr".equals(remindType)) {
            dayDate = date;
            updateDqgdVisibility();
        } else {
            birthdayDate = date;
        }
        showDate(tv_day_rq, date);
    }

    @Override
    public void onBackPressed() {
        // Same behavior as the back icon: confirm when something changed, otherwise finish with
        // exitAction "cancel".
        if (formChanged) {
            confirmDiscard();
        } else {
            exitAction = "cancel";
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a save the temp snapshots are only deleted; after a cancel each snapshot replaces
        // its working file and is then deleted. Any other exitAction value leaves the files
        // untouched.
        if ("save".equals(exitAction)) {
            tempSmallBgFile = new File(tempSmallBgPath);
            tempBigBgFile = new File(tempBigBgPath);
            if (tempSmallBgFile.exists()) {
                tempSmallBgFile.delete();
            }
            if (tempBigBgFile.exists()) {
                tempBigBgFile.delete();
            }
        } else if ("cancel".equals(exitAction)) {
            // restore the backgrounds saved when the page was opened
            tempSmallBgFile = new File(tempSmallBgPath);
            tempBigBgFile = new File(tempBigBgPath);
            if (tempSmallBgFile.exists()) {
                if (smallBgFile.exists()) {
                    smallBgFile.delete();
                }
                com.blankj.utilcode.util.FileUtils.copy(tempSmallBgPath, smallBgPath);
                tempSmallBgFile.delete();
            }
            if (tempBigBgFile.exists()) {
                if (bigBgFile.exists()) {
                    bigBgFile.delete();
                }
                com.blankj.utilcode.util.FileUtils.copy(tempBigBgPath, bigBgPath);
                tempBigBgFile.delete();
            }
        }
        // NotifEvent is posted on every destroy, whether the record was saved or not.
        EventBus.getDefault().post(new NotifEvent());
    }

    public final void confirmDiscard() {
        String dialogTag;
        // The title and message say "新增" for operateType 1 and "编辑" otherwise.
        if (1 == operateType) {
            dialogTag = "新增";
        } else {
            dialogTag = "编辑";
        }
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
        builder.title("放弃" + dialogTag);
        builder.content("是否放弃" + dialogTag + ",直接退出?");
        builder.positiveText("确认");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Confirming finishes without changing exitAction, so onDestroy treats it as the
                // default "cancel" and restores the snapshots.
                finish();
            }
        });
        builder.negativeText("取消");
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.neutralText("保存并退出");
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Save-and-exit calls save, which finishes only when collectForm passes; on a
                // validation error the screen stays open with a toast.
                save();
            }
        });

        builder.show();
    }

    public final void refreshSmallBg() {
        // Runs through ThreadUtils.runOnUiThread, so it can be called from the Glide listener or
        // any other thread.
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is shown only when a bitmap exists and the record has a cover type; a
                // stored transparency of 25 gives alpha 0.75, and the cover percentage goes to
                // Snippets.applyCover as a fraction.
                if (smallBgBitmap != null && !TextUtils.isEmpty(remindBean.getSmallBg())) {
                    niv_day_bg_small.setVisibility(View.VISIBLE);
                    niv_day_bg_small.setAlpha((100f - remindBean.getSmallBgTrans()) / 100f);
                    OkNiceImageView niv_day_shadow = niv_day_bg_small;
                    Snippets.applyCover("#000000", AppUtils.getInstance(), remindBean.getSmallBgCover() / 100f, niv_day_shadow);
                    if (0 == remindBean.getSmallBgBlur()) {
                        niv_day_bg_small.setImageBitmap(smallBgBitmap);
                    } else {
                        // For a non-zero blur the image comes from PayResultActivity.a.X, and a
                        // null result hides the view.
                        Bitmap blurImage = PayResultActivity.a.X(smallBgBitmap, remindBean.getSmallBgBlur());
                        if (blurImage != null) {
                            niv_day_bg_small.setImageBitmap(blurImage);
                        } else {
                            niv_day_bg_small.setVisibility(View.GONE);
                        }
                    }
                } else {
                    niv_day_bg_small.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void refreshBigBg() {
        // Same logic as refreshSmallBg, using the bigBg fields and niv_day_bg_big.
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bigBgBitmap != null && !TextUtils.isEmpty(remindBean.getBigBg())) {
                    niv_day_bg_big.setVisibility(View.VISIBLE);
                    niv_day_bg_big.setAlpha((100f - remindBean.getBigBgTrans()) / 100f);
                    OkNiceImageView niv_day_shadow = niv_day_bg_big;
                    Snippets.applyCover("#000000", AppUtils.getInstance(), remindBean.getBigBgCover() / 100f, niv_day_shadow);
                    if (0 == remindBean.getBigBgBlur()) {
                        niv_day_bg_big.setImageBitmap(bigBgBitmap);
                    } else {
                        Bitmap blurImage = PayResultActivity.a.X(bigBgBitmap, remindBean.getBigBgBlur());
                        if (blurImage != null) {
                            niv_day_bg_big.setImageBitmap(blurImage);
                        } else {
                            niv_day_bg_big.setVisibility(View.GONE);
                        }
                    }
                } else {
                    niv_day_bg_big.setVisibility(View.GONE);
                }
            }
        });
    }

    public final String formatRemindTime(RemindTimeEvent event) {
        if (event != null) {
            StringBuffer sb = new StringBuffer();
            // Hours and minutes below 10 are zero-padded: 8 and 5 give "08:05", 14 and 30 give
            // "14:30"; a null event gives "00:00".
            if (event.getHourOfDay() < 10) {
                sb.append("0");
            }
            sb.append(event.getHourOfDay());
            sb.append(":");
            if (event.getMinute() < 10) {
                sb.append("0");
            }
            sb.append(event.getMinute());
            return sb.toString();
        }
        return "00:00";
    }

    public final void loadBackground(RemindBean newRemindBean, ImageView imageView) {
        try {
            // Clears any pending Glide request on the view first, so an earlier load cannot land
            // after this one; a failure here is reported and loading continues.
            com.bumptech.glide.Glide.with(activity).clear(imageView);
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }
        if (newRemindBean != null) {
            // The view is identified by reference: the cover view fills smallBgBitmap, the detail
            // view fills bigBgBitmap, and any other view is hidden.
            if (imageView == niv_day_bg_small) {
                smallBgBitmap = null;
                // Both the type and the URL must be non-empty; otherwise the view is hidden.
                if (!TextUtils.isEmpty(newRemindBean.getSmallBg()) && !TextUtils.isEmpty(newRemindBean.getSmallBgUrl())) {
                    if ("picture".equals(newRemindBean.getSmallBg())) {
                        // http URLs load through Glide at 900x1600. On success the
                        // BitmapDrawable's bitmap is kept and applied, while a failed load or a
                        // drawable of another type hides the view; returning true keeps Glide from
                        // setting the image itself.
                        if (newRemindBean.getSmallBgUrl().startsWith("http")) {
                            com.bumptech.glide.Glide.with(activity)
                                    .load(newRemindBean.getSmallBgUrl())
                                    .override(900, 1600)
                                    .listener(new com.bumptech.glide.request.RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                                         com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                            imageView.setVisibility(View.GONE);
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model,
                                                         com.bumptech.glide.request.target.Target target,
                                                         com.bumptech.glide.load.DataSource dataSource,
                                                         boolean isFirstResource) {
                                            Drawable loadedDrawable = (Drawable) resource;
                                            try {
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) loadedDrawable;
                                                smallBgBitmap = bitmapDrawable.getBitmap();
                                                applyBackground(newRemindBean, smallBgBitmap, imageView);
                                            } catch (Exception e) {
                                                imageView.setVisibility(View.GONE);
                                                e.printStackTrace();
                                                MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            }
                                            return true;
                                        }
                                    })
                                    .into(niv_day_bg_small);
                        } else {
                            // A local file name is looked up under StoragePaths.getBgDir() and
                            // decoded; a missing file hides the view.
                            File file = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getBgDir() + "/" + newRemindBean.getSmallBgUrl());
                            if (file.exists()) {
                                smallBgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                applyBackground(newRemindBean, smallBgBitmap, imageView);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    } else if ("color".equals(newRemindBean.getSmallBg())) {
                        try {
                            // A "color" background is rebuilt as a 900x1600 bitmap from the
                            // decimal color string; a parse failure hides the view and is
                            // reported.
                            smallBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            int color = Integer.parseInt(remindBean.getSmallBgUrl());
                            smallBgBitmap.eraseColor(color);
                            applyBackground(newRemindBean, smallBgBitmap, imageView);
                        } catch (Exception e) {
                            imageView.setVisibility(View.GONE);
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                        }
                    } else {
                        // Any other stored type hides the view.
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else if (imageView == niv_day_bg_big) {
                bigBgBitmap = null;
                if (!TextUtils.isEmpty(newRemindBean.getBigBg()) && !TextUtils.isEmpty(newRemindBean.getBigBgUrl())) {
                    if ("picture".equals(newRemindBean.getBigBg())) {
                        if (newRemindBean.getBigBgUrl().startsWith("http")) {
                            com.bumptech.glide.Glide.with(activity)
                                    .load(newRemindBean.getBigBgUrl())
                                    .override(900, 1600)
                                    .listener(new com.bumptech.glide.request.RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                                         com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                            imageView.setVisibility(View.GONE);
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model,
                                                         com.bumptech.glide.request.target.Target target,
                                                         com.bumptech.glide.load.DataSource dataSource,
                                                         boolean isFirstResource) {
                                            Drawable loadedDrawable = (Drawable) resource;
                                            try {
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) loadedDrawable;
                                                bigBgBitmap = bitmapDrawable.getBitmap();
                                                applyBackground(newRemindBean, bigBgBitmap, imageView);
                                            } catch (Exception e) {
                                                imageView.setVisibility(View.GONE);
                                                e.printStackTrace();
                                                MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            }
                                            return true;
                                        }
                                    })
                                    .into(niv_day_bg_big);
                        } else {
                            File file = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getBgDir() + "/" + newRemindBean.getBigBgUrl());
                            if (file.exists()) {
                                bigBgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                applyBackground(newRemindBean, bigBgBitmap, imageView);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    } else if ("color".equals(newRemindBean.getBigBg())) {
                        try {
                            bigBgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            int color = Integer.parseInt(remindBean.getBigBgUrl());
                            bigBgBitmap.eraseColor(color);
                            applyBackground(newRemindBean, bigBgBitmap, imageView);
                        } catch (Exception e) {
                            imageView.setVisibility(View.GONE);
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void applyBackground(RemindBean displayBean, Bitmap bitmap, ImageView imageView) {
        // Shows the bitmap with the record's transparency, a tint of black at the cover fraction
        // (a cover of 40 passes 0.4 to AppUtils.withAlpha), and blur when it is non-zero. A null
        // blur result, a view other than the two backgrounds, or a null bean or bitmap falls
        // through to hiding the view.
        if (displayBean != null && bitmap != null && imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (imageView == niv_day_bg_small) {
                imageView.setAlpha((100f - displayBean.getSmallBgTrans()) / 100f);
                imageView.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(displayBean.getSmallBgCover() / 100f, Color.parseColor("#000000"))));
                if (0 == displayBean.getSmallBgBlur()) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                Bitmap blurImage = PayResultActivity.a.X(bitmap, displayBean.getSmallBgBlur());
                if (blurImage != null) {
                    imageView.setImageBitmap(blurImage);
                    return;
                }
            } else if (imageView == niv_day_bg_big) {
                imageView.setAlpha((100f - displayBean.getBigBgTrans()) / 100f);
                imageView.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(displayBean.getBigBgCover() / 100f, Color.parseColor("#000000"))));
                if (0 == displayBean.getBigBgBlur()) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                Bitmap blurImage = PayResultActivity.a.X(bitmap, displayBean.getBigBgBlur());
                if (blurImage != null) {
                    imageView.setImageBitmap(blurImage);
                    return;
                }
            }
        }
        imageView.setVisibility(View.GONE);
    }

    public final void save() {
        // Nothing happens when collectForm fails; it has already shown a toast naming the missing
        // field.
        if (remindBean != null && collectForm()) {
            if (1 == operateType) {
                // A new record gets its number, a position one past RemindStore's largest so it
                // sorts last, and a creation time from TickClock.getLastTick(); an edited record
                // gets only an edit time.
                remindBean.setNum(remindNum);
                remindBean.setPosition(RemindStore.getInstance().getMaxPosition() + 1);
                remindBean.setcTime(String.valueOf(TickClock.getLastTick()));
            } else if (2 == operateType) {
                remindBean.seteTime(String.valueOf(TickClock.getLastTick()));
            }
            // The state is reset to 0 on both paths.
            remindBean.setrState(0);
            if (1 == operateType) {
                // The sync change is recorded only when sync is enabled, and before the record is
                // saved.
                if (SyncSettings.getInstance().isSyncEnabled()) {
                    SyncRecorder.getInstance().recordRemindAdd(remindBean);
                }
                remindBean.save();
                WidgetUpdater.getInstance().refreshWidgets(true);
                if (1 == operateType) {
                    showToast("日子新增成功");
                }
                // Listeners receive the type together with the old and new classify numbers, so
                // they can refresh both the old and the new groups.
                EventBus.getDefault().post(new RemindChangeEvent(remindBean.getrType(), oldClassifyNums, remindBean.getClassify()));
                // exitAction must be "save" before finish, so onDestroy deletes the snapshots
                // instead of restoring them over the new files.
                exitAction = "save";
                // "databaseChanged" with 1 is passed to PayResultActivity.a.V, and
                // "openNotification" with 1 only when the notify switch is on.
                PayResultActivity.a.V("databaseChanged", 1);
                if (sc_day_notify.isChecked()) {
                    PayResultActivity.a.V("openNotification", 1);
                }
                finish();
            } else if (2 == operateType) {
                // The edit path uses the same order of steps, recording a change instead of an
                // addition.
                if (SyncSettings.getInstance().isSyncEnabled()) {
                    SyncRecorder.getInstance().recordRemindChange(remindBean);
                }
                remindBean.save();
                WidgetUpdater.getInstance().refreshWidgets(true);
                if (2 == operateType) {
                    showToast("日子修改成功");
                }
                EventBus.getDefault().post(new RemindChangeEvent(remindBean.getrType(), oldClassifyNums, remindBean.getClassify()));
                exitAction = "save";
                PayResultActivity.a.V("databaseChanged", 1);
                if (sc_day_notify.isChecked()) {
                    PayResultActivity.a.V("openNotification", 1);
                }
                finish();
            }
        }
    }

    /**
     * Static forwarder, called from the anonymous Glide listener to reach this activity's refresh.
     */
    public static void refreshSmallBgOf(DayEditActivity activity) {
        activity.refreshSmallBg();
    }

    public static void refreshBigBgOf(DayEditActivity activity) {
        activity.refreshBigBg();
    }

    /**
     * Static forwarder to save for callers that hold the activity.
     */
    public static void saveFrom(DayEditActivity activity) {
        activity.save();
    }

    public final boolean collectForm() {
        // The type is written first, and the name is written before the date check, so a false
        // result can still leave those two fields changed in remindBean.
        remindBean.setrType(remindType);
        if ("zdsr".equals(remindType)) {
            if (TextUtils.isEmpty(ed_day.getText().toString())) {
                showToast("请输入事件内容");
                return false;
            }
            remindBean.setName(ed_day.getText().toString());
            // The date check uses the shown text, so a date with day 0, which showDate leaves
            // empty, counts as missing.
            if (dayDate == null || TextUtils.isEmpty(tv_day_rq.getText())) {
                showToast("请选择日期");
                return false;
            }
            remindBean.setIsN(dayDate.getIsN());
            remindBean.setIsY(dayDate.getIsY());
            remindBean.setTimeY(dayDate.getTimeY());
            remindBean.setTimeM(dayDate.getTimeM());
            remindBean.setTimeD(dayDate.getTimeD());
            // isShown is true only when the row and all its ancestors are visible, so a hidden
            // archive row stores 0 whatever the switch says.
            if (sc_day_dqgd.isChecked() && rl_day_dqgd.isShown()) {
                remindBean.setIsGD(1);
            } else {
                remindBean.setIsGD(0);
            }
            // Repeat and end-repeat values are copied only while their rows are visible; otherwise
            // the record keeps its previous values.
            if (repeatEvent != null && rl_day_repeat.isShown()) {
                remindBean.setRepId(repeatEvent.getRepeatId());
                remindBean.setSpaN(repeatEvent.getSpaceNum());
            }
            if (endRepeatEvent != null && rl_day_end_repeat.isShown()) {
                remindBean.setEndRepId(endRepeatEvent.getEndRepeatId());
                remindBean.setEndRepY(endRepeatEvent.geteYear());
                remindBean.setEndRepM(endRepeatEvent.geteMonth());
                remindBean.setEndRepD(endRepeatEvent.geteDay());
                remindBean.setEndRepN(endRepeatEvent.geteNum());
            }
        } else if ("sr".equals(remindType)) {
            if (TextUtils.isEmpty(ed_day.getText().toString())) {
                showToast("请输入寿星姓名");
                return false;
            }
            remindBean.setName(ed_day.getText().toString());
            if (birthdayDate == null || TextUtils.isEmpty(tv_day_rq.getText())) {
                showToast("请选择日期");
                return false;
            }
            remindBean.setIsN(birthdayDate.getIsN());
            remindBean.setIsY(birthdayDate.getIsY());
            remindBean.setTimeY(birthdayDate.getTimeY());
            remindBean.setTimeM(birthdayDate.getTimeM());
            remindBean.setTimeD(birthdayDate.getTimeD());
            // The display options for "sr" are stored only for a date with a year; for a date
            // without one, the record keeps its previous flags.
            if (birthdayDate != null && 1 == birthdayDate.getIsY()) {
                if (cb_sr_age.isChecked()) {
                    remindBean.setShowNL(1);
                } else {
                    remindBean.setShowNL(0);
                }
                if (cb_sr_animal.isChecked()) {
                    remindBean.setShowSX(1);
                } else {
                    remindBean.setShowSX(0);
                }
                if (cb_sr_star.isChecked()) {
                    remindBean.setShowXZ(1);
                } else {
                    remindBean.setShowXZ(0);
                }
            }
        } else if ("jnr".equals(remindType)) {
            if (TextUtils.isEmpty(ed_day.getText().toString())) {
                showToast("请输入纪念内容");
                return false;
            }
            remindBean.setName(ed_day.getText().toString());
            if (birthdayDate == null || TextUtils.isEmpty(tv_day_rq.getText())) {
                showToast("请选择日期");
                return false;
            }
            remindBean.setIsN(birthdayDate.getIsN());
            remindBean.setIsY(birthdayDate.getIsY());
            remindBean.setTimeY(birthdayDate.getTimeY());
            remindBean.setTimeM(birthdayDate.getTimeM());
            remindBean.setTimeD(birthdayDate.getTimeD());
            // The anniversary flag for "jnr" is likewise stored only when the date has a year.
            if (birthdayDate != null && 1 == birthdayDate.getIsY()) {
                if (cb_jnr_anniversary.isChecked()) {
                    remindBean.setShowZN(1);
                } else {
                    remindBean.setShowZN(0);
                }
            }
        }
        // The fields from here on are shared by all three types.
        remindBean.setClassify(classifyEvent.getClassifyNums());
        remindBean.setIsSpec(specialEvent.getIsSpec());
        // Special days are kept only when isSpec is exactly 1; any other value stores an empty
        // list.
        if (1 == specialEvent.getIsSpec()) {
            remindBean.setSpecD(specialEvent.getsDays());
        } else {
            remindBean.setSpecD("");
        }
        remindBean.setTextFont(fontEvent.getFontFile());
        remindBean.setIsRem(remindTimeEvent.getIsRemind());
        // Remind details are copied only when reminding is on; otherwise they are cleared, and the
        // time is set from DaysApp's app config hour and minute.
        if (1 == remindTimeEvent.getIsRemind()) {
            remindBean.setIsRemContinu(remindTimeEvent.getIsRemContinu());
            remindBean.setRemContinuD(remindTimeEvent.getRemContinuD());
            remindBean.setRemD(remindTimeEvent.getrDays());
            remindBean.setRemH(remindTimeEvent.getHourOfDay());
            remindBean.setRemM(remindTimeEvent.getMinute());
        } else {
            remindBean.setIsRemContinu(0);
            remindBean.setRemContinuD(0);
            remindBean.setRemD("");
            remindBean.setRemH(DaysApp.getInstance().getAppConfig().getHourOfDay());
            remindBean.setRemM(DaysApp.getInstance().getAppConfig().getMinute());
        }
        if (sc_base_color.isChecked()) {
            remindBean.setIsBaseColor(1);
        } else {
            remindBean.setIsBaseColor(0);
        }
        // Reaching this point means validation passed, so true is returned after the remark is
        // copied.
        remindBean.setRemark(remarkEvent.getRemark());
        return true;
    }
}
