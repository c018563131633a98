/*
 * Shows the result of one of three date calculations, chosen by the "calculateTye" intent extra:
 * "rqts" shifts a date by a day count, "rqjg" counts the days between two dates, and "gnlhs"
 * converts one date between its lunar and solar forms. onCreate reads the extras, makes the
 * matching result panel visible, and then fills the labels. Lunar inputs are first turned into
 * solar dates through LunarConverter.toSolar, so all arithmetic and the yi/ji lookup in showYiJi
 * run on solar dates. The GanzhiCalendar singleton is set to a date before its getters are read.
 * When bt_xzrz is pressed, the entity kept for the chosen type is handed to DayEditActivity.
 */
package cn.valnetec.days.activity.calculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.YJEntity;

import app.base.BaseActivity;
import app.base.StoragePaths;
import app.reminder.AlmanacProvider;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.GanzhiCalendar;
import app.reminder.LunarConverter;
import app.reminder.ThemeManager;

import lib.ui.res.util.ColorUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CalculateResultActivity extends BaseActivity {
	@BindView(R.id.tv_title) public TextView tv_title;
	@BindView(R.id.tv_top_left) public TextView tv_top_left;
	@BindView(R.id.tv_top_right) public TextView tv_top_right;
	@BindView(R.id.tv_jg_num) public TextView tv_jg_num;
	@BindView(R.id.ll_rqts_gnlzh) public LinearLayout ll_rqts_gnlzh;
	@BindView(R.id.tv_ts_zh_day) public TextView tv_ts_zh_day;
	@BindView(R.id.tv_ts_zh_week) public TextView tv_ts_zh_week;
	@BindView(R.id.tv_ts_zh_ganzhi) public TextView tv_ts_zh_ganzhi;
	@BindView(R.id.tv_yi_str) public TextView tv_yi_str;
	@BindView(R.id.tv_ji_str) public TextView tv_ji_str;
	@BindView(R.id.ll_jj_info) public LinearLayout ll_jj_info;

	@BindView(R.id.im_back) public ImageView im_back;
	@BindView(R.id.bt_xzrz) public Button bt_xzrz;

	// 日历推算，时间日期对象
	public GlcTimeEntity rqtsTime;
	/**
	 * A value of 0 labels the shift "往后推" and 1 labels it "往前推". Any other value adds no direction
	 * word, but it is still passed on to shiftDate.
	 */
	public int rqtsDirection = 0;
	public int rqtsDayNum = 0;
	/**
	 * Set by the rqts branch once the shifted date is known. It stays null when shiftDate returns
	 * null, and bt_xzrz then passes a null intentTime.
	 */
	public GlcTimeEntity resultTime;

	// 日期计算，开始和结束时间
	public GlcTimeEntity beginTime;
	/**
	 * Both beginTime and endTime must be non-null for the rqjg result to be drawn.
	 */
	public GlcTimeEntity endTime;

	// 公农历换算的时间
	public GlcTimeEntity gnlhsTime;

	/**
	 * Null or any unrecognised value leaves every result panel as the layout defines it and leaves
	 * the title unset.
	 */
	public String calculateType;
	
	public DateCalculator calendarHelper = new DateCalculator();
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate_result);
		ButterKnife.bind(this);
		
		Intent intent = getIntent ();
		if (intent != null) {
			calculateType = intent.getStringExtra("calculateTye");
			if ("rqts".equals(calculateType)) {
				rqtsTime = (GlcTimeEntity)getIntent().getSerializableExtra("rqtsTime");
				rqtsDirection = intent.getIntExtra("rqtsFx", 0);
				rqtsDayNum = intent.getIntExtra("rqtsDayNum", 0);

			} else if ("rqjg".equals(calculateType)) {
				beginTime = (GlcTimeEntity)getIntent().getSerializableExtra("beginTime");
				endTime = (GlcTimeEntity)getIntent().getSerializableExtra("endTime");
			} else if ("gnlhs".equals(calculateType)) {
				gnlhsTime = (GlcTimeEntity)getIntent().getSerializableExtra("gnlhsTime");
			}
		}
		
		// Visibility pass: rqjg shows the day-count label, while rqts and gnlhs share the
		// conversion panel ll_rqts_gnlzh.
		if (! "rqts".equals(calculateType)) {
			if ("rqjg".equals(calculateType)) {
				tv_jg_num.setVisibility(View.VISIBLE);
			} else if ("gnlhs".equals(calculateType)) {
				ll_rqts_gnlzh.setVisibility(View.VISIBLE);
				
			}
		} else {
			// 日期推算显示转换结果
			ll_rqts_gnlzh.setVisibility(View.VISIBLE);
		}
		
		String resultVal = null;
		if ("rqts".equals(calculateType)) {
			if (rqtsTime != null) {
				tv_title.setText("日期推算结果");
				// Drops the last three characters of getTimeStr. A string shorter than three
				// characters would throw StringIndexOutOfBoundsException.
				tv_top_left.setText(rqtsTime.getTimeStr().substring(0, rqtsTime.getTimeStr().length()-3));
				StringBuffer sb = new StringBuffer();
				if (0 == rqtsDirection) {
					sb.append("往后推");
				} else if (1 == rqtsDirection) {
					sb.append("往前推");
				}
				sb.append(rqtsDayNum).append("天");
				tv_top_right.setText(sb.toString());

				// 日期字符串
				String dateStr = null;
				// 推算结果
				Date resultDate = null;
				// 推算结果日期
				DateParts resultDt = null;
				// For lunar input, tv_ts_zh_day gets the lunar result and tv_ts_zh_week gets the
				// solar date with its weekday. The solar branch below reverses this, so the two
				// labels swap roles with the input kind.
				if (1 == rqtsTime.getIsN()) {
					DateFields df = new DateFields();
					df.year = rqtsTime.getTimeY();
					// A signed month carries the leap flag. For example, -4 becomes month 4 with
					// enabled true, and 4 stays month 4 with enabled false. Zero also takes the
					// else branch.
					if (rqtsTime.getTimeM() > 0) {
						df.month = rqtsTime.getTimeM();
						df.enabled = false;
					} else {
						df.month = Math.abs(rqtsTime.getTimeM());
						df.enabled = true;
					}
					df.day = rqtsTime.getTimeD();
					DateParts tmpDt = LunarConverter.toSolar(df);
					String dateStr2=tmpDt.toDateString();
					resultDate = DateHelper2.getInstance().shiftDate(dateStr2, rqtsDirection, rqtsDayNum);
					// A null shift result ends onCreate early, leaving the panels unfilled and
					// resultTime null.
					if(resultDate==null)
						return;
					Calendar resultCal=Calendar.getInstance();
					resultCal.setTime(resultDate);
					resultDt=new DateParts();
					resultDt.year=resultCal.get(Calendar.YEAR);
					// Calendar.MONTH counts from 0, so adding 1 gives the 1-based month that
					// DateParts holds.
					resultDt.month=resultCal.get(Calendar.MONTH)+1;
					resultDt.day=resultCal.get(Calendar.DAY_OF_MONTH);

					// 宜忌信息
					showYiJi(resultDt.toDateString());

					// 农历
					StringBuffer sb2 = new StringBuffer("");
					DateFields lunarDt = LunarConverter.toLunar(resultDt);
					resultTime = new GlcTimeEntity ();
					resultTime.setIsN(1);
					resultTime.setTimeY(lunarDt.year);
					// Writes the leap flag back as a negative month, the same encoding read at the
					// top of this branch, so DayEditActivity receives the lunar form.
					if (lunarDt.enabled) {    // 闰月
						resultTime.setTimeM(0-lunarDt.month);
					} else {
						resultTime.setTimeM(lunarDt.month);
					}
					resultTime.setTimeD(lunarDt.day);

					sb2.append(DateHelper2.getInstance().toChineseDigits(lunarDt.year)).append("年");
					if (lunarDt.enabled) {    // 闰月
						sb2.append("闰");
					}
					sb2.append(DateHelper2.getInstance().getSignedLabel(lunarDt.month));
					// lunarDt.day indexes StoragePaths.dayNames directly, so it must lie inside
					// that array.
					sb2.append("月").append(StoragePaths.dayNames[lunarDt.day]);
					tv_ts_zh_day.setText(sb2.toString());

					// 公历
					sb2 = new StringBuffer("");
					sb2.append(resultDt.year).append("年");
					sb2.append(resultDt.month).append("月");
					sb2.append(resultDt.day).append("日");
					String weekName = DateHelper2.getInstance().getWeekdayName(resultCal);
					sb2.append(" ").append(weekName);
					tv_ts_zh_week.setText(sb2.toString());

					// 干支记日

					GanzhiCalendar.getInstance().setDate(resultDt.year, resultDt.month, resultDt.day);

					sb2 = new StringBuffer();
					// The stem, month and day getters take no date; they read what setDate just
					// stored on the shared GanzhiCalendar instance, so setDate must run before
					// them.
					sb2.append(GanzhiCalendar.getInstance().getHeavenlyStem()).append(GanzhiCalendar.getInstance().getEarthlyBranch(resultDt)).append("年");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getMonthGanzhi()).append("月");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getDayGanzhi()).append("日");
					resultVal = sb2.toString();
					tv_ts_zh_ganzhi.setText(resultVal);
				} else {
					if (1 == rqtsTime.getIsN()) {
						DateFields df = new DateFields();
						df.year = rqtsTime.getTimeY();
						if (rqtsTime.getTimeM() > 0) {
							df.month = rqtsTime.getTimeM();
							df.enabled = false;
						} else {
							df.month = Math.abs(rqtsTime.getTimeM());
							df.enabled = true;
						}
						df.day = rqtsTime.getTimeD();
						DateParts tmpDt = LunarConverter.toSolar(df);
						dateStr = tmpDt.toDateString();
					} else {
						// Solar input is shifted from the entity's own date string without any
						// conversion.
						dateStr = rqtsTime.getTimeString();
					}
					String dateStr2=dateStr;
					resultDate = DateHelper2.getInstance().shiftDate(dateStr2, rqtsDirection, rqtsDayNum);
					if(resultDate==null)
						return;
					Calendar resultCal=Calendar.getInstance();
					resultCal.setTime(resultDate);
					resultDt=new DateParts();
					resultTime = new GlcTimeEntity ();
					// The result is kept as a solar entity (isN 0) with a plain 1-based month, not
					// the signed lunar encoding.
					resultTime.setIsN(0);
					resultDt.year=resultCal.get(Calendar.YEAR);
					resultDt.month=resultCal.get(Calendar.MONTH)+1;
					resultDt.day=resultCal.get(Calendar.DAY_OF_MONTH);

					resultTime.setTimeY(resultDt.year);
					resultTime.setTimeM(resultDt.month);
					resultTime.setTimeD(resultDt.day);

					// 宜忌
					showYiJi(resultDt.toDateString());

					// 公历
					StringBuffer sb2 = new StringBuffer("");
					sb2.append(resultDt.year).append("年");
					sb2.append(resultDt.month).append("月");
					sb2.append(resultDt.day).append("日");
					tv_ts_zh_day.setText(sb2.toString());

					// 干支记日
					GanzhiCalendar.getInstance().setDate(resultDt.year, resultDt.month, resultDt.day);

					sb2 = new StringBuffer();
					sb2.append(GanzhiCalendar.getInstance().getHeavenlyStem()).append(GanzhiCalendar.getInstance().getEarthlyBranch(resultDt)).append("年");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getMonthGanzhi()).append("月");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getDayGanzhi()).append("日");
					resultVal = sb2.toString();
					tv_ts_zh_ganzhi.setText(resultVal);

					// 农历
					DateFields lunarDt = LunarConverter.toLunar(resultDt);
					StringBuffer sb3 = new StringBuffer("");
					sb3.append(DateHelper2.getInstance().toChineseDigits(lunarDt.year)).append("年");
					if (lunarDt.enabled) {    // 闰月
						sb3.append("闰");
					}
					sb3.append(DateHelper2.getInstance().getSignedLabel(lunarDt.month)).append("月");
					// Same day-name lookup as the lunar branch, so the same index range applies.
					sb3.append(StoragePaths.dayNames[lunarDt.day]);
					// 星期
					String weekName = DateHelper2.getInstance().getWeekdayName(resultCal);
					sb3.append(" ").append(weekName);
					resultVal = sb3.toString();
					tv_ts_zh_week.setText(resultVal);
				}
			}
			
		} else if ("rqjg".equals(calculateType)) {
			if (beginTime != null && endTime != null) {
				tv_title.setText("日期计算结果");
				// The top labels show both inputs with their last three characters trimmed, the
				// begin date on the left and "至" plus the end date on the right.
				tv_top_left.setText(beginTime.getTimeStr().substring(0, beginTime.getTimeStr().length()-3));
				StringBuilder sb = new StringBuilder("至 ");
				sb.append(endTime.getTimeStr().substring(0, endTime.getTimeStr().length()-3));
				tv_top_right.setText(sb.toString());

				String dat1Str = null;
				// Each end is normalised to a solar date string before parsing, so a lunar begin
				// and a solar end, or any other mix, are compared on one calendar.
				if (1 == beginTime.getIsN()) {
					DateFields df = new DateFields();
					df.year = beginTime.getTimeY();
					if (beginTime.getTimeM() > 0) {
						df.month = beginTime.getTimeM();
						df.enabled = false;
					} else {
						df.month = Math.abs(beginTime.getTimeM());
						df.enabled = true;
					}
					df.day = beginTime.getTimeD();
					DateParts tmpDt = LunarConverter.toSolar(df);
					dat1Str = tmpDt.toDateString();
				} else {
					dat1Str = beginTime.getTimeString();
				}

				String dat2Str = null;
				if (1 == endTime.getIsN()) {
					DateFields df = new DateFields();
					df.year = endTime.getTimeY();
					if (endTime.getTimeM() > 0) {
						df.month = endTime.getTimeM();
						df.enabled = false;
					} else {
						df.month = Math.abs(endTime.getTimeM());
						df.enabled = true;
					}
					df.day = endTime.getTimeD();
					DateParts tmpDt = LunarConverter.toSolar(df);
					dat2Str = tmpDt.toDateString();
				} else {
					dat2Str = endTime.getTimeString();
				}

				// Stays 0 if either string fails to parse, so a parse error shows "0天".
				long nDays = 0;
				try {
					Date tmpD1, tmpD2;
					// diff is end minus begin, so a later end gives a positive count. The count is
					// rounded to the nearest whole day, so a daylight-saving hour in the range does
					// not change it, e.g. 864,000,000 ms / 86,400,000 = 10 days,
					// and -129,600,000 ms (minus 36 hours) gives -1.
					tmpD1 = DateHelper2.dateFormat.parse(dat2Str);
					tmpD2 = DateHelper2.dateFormat.parse(dat1Str );
					long diff = tmpD1.getTime() - tmpD2.getTime();
					long nDay = Math.round(diff / (double) (24 * 60 * 60 * 1000));
					long nHour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
					long nMin = (diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
					long nSec = (diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000);
					nDays = nDay;
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
				
				// The sign picks the label: 10 gives "10天后", -3 gives "3天前" through Math.abs, and
				// 0 gives "0天".
				if (nDays == 0) {
					resultVal = "0天";
					tv_jg_num.setText(resultVal);
				} else if (nDays > 0) {
					resultVal = nDays + "天后";
					tv_jg_num.setText(resultVal);
				}else {
					resultVal = Math.abs(nDays) + "天前";
					tv_jg_num.setText(resultVal);
				}
			}
		} else if ("gnlhs".equals(calculateType)) {
			if (gnlhsTime != null) {
				tv_title.setText("日期换算结果");
				tv_top_left.setText(gnlhsTime.getTimeStr().substring(0, gnlhsTime.getTimeStr().length()-3));
				// For lunar input, tv_ts_zh_week echoes the input text and tv_ts_zh_day shows the
				// converted solar date.
				if (1 == gnlhsTime.getIsN()) {
					tv_top_right.setText("农历转公历");
					tv_ts_zh_week.setText(gnlhsTime.getTimeStr());
					 
					StringBuffer sb2 = new StringBuffer("");
					DateFields df = new DateFields();
					df.year = gnlhsTime.getTimeY();
					if (gnlhsTime.getTimeM() > 0) {
						df.month = gnlhsTime.getTimeM();
						df.enabled = false;
					} else {
						df.month = Math.abs(gnlhsTime.getTimeM());
						df.enabled = true;
					}
					df.day = gnlhsTime.getTimeD();
					DateParts tmpDt = LunarConverter.toSolar(df);
					sb2.append(tmpDt.year).append("年");
					sb2.append(tmpDt.month).append("月");
					sb2.append(tmpDt.day).append("日");
					tv_ts_zh_day.setText(sb2.toString());

					GanzhiCalendar.getInstance().setDate(tmpDt.year, tmpDt.month, tmpDt.day);

					sb2 = new StringBuffer();
					sb2.append(GanzhiCalendar.getInstance().getHeavenlyStem()).append(GanzhiCalendar.getInstance().getEarthlyBranch(tmpDt)).append("年");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getMonthGanzhi()).append("月");
					sb2.append(" ").append(GanzhiCalendar.getInstance().getDayGanzhi()).append("日");
					resultVal = sb2.toString();
					tv_ts_zh_ganzhi.setText(resultVal);

					showYiJi(tmpDt.toDateString());
				} else {
					tv_top_right.setText("公历转农历");
					tv_ts_zh_week.setText(gnlhsTime.getTimeStr());

					StringBuffer sb3 = new StringBuffer("");
					// The solar entity's month is used as it is, with no sign decoding.
					DateParts tmpDt = new DateParts();
					tmpDt.year = gnlhsTime.getTimeY();
					tmpDt.month = gnlhsTime.getTimeM();
					tmpDt.day = gnlhsTime.getTimeD();
					DateFields lunarDt = LunarConverter.toLunar(tmpDt);
					sb3.append(DateHelper2.getInstance().toChineseDigits(lunarDt.year)).append("年");
					if (lunarDt.enabled) {    // 闰月
						sb3.append("闰");
					}
					sb3.append(DateHelper2.getInstance().getSignedLabel(lunarDt.month)).append("月");
					sb3.append(StoragePaths.dayNames[lunarDt.day]);
					resultVal = sb3.toString();
					tv_ts_zh_day.setText(resultVal);

					GanzhiCalendar.getInstance().setDate(tmpDt.year, tmpDt.month, tmpDt.day);

					sb3 = new StringBuffer();
					sb3.append(GanzhiCalendar.getInstance().getHeavenlyStem()).append(GanzhiCalendar.getInstance().getEarthlyBranch(tmpDt)).append("年");
					sb3.append(" ").append(GanzhiCalendar.getInstance().getMonthGanzhi()).append("月");
					sb3.append(" ").append(GanzhiCalendar.getInstance().getDayGanzhi()).append("日");
					resultVal = sb3.toString();
					tv_ts_zh_ganzhi.setText(resultVal);

					// The yi/ji lookup always gets the solar date string, for both input kinds.
					showYiJi(tmpDt.toDateString());
				}
			}
		}
	}

	/**
	 * Runs on every resume, so the status bar mode, back-icon tint and button style follow the
	 * current ThemeManager theme after returning from another screen.
	 */
	@Override public void onResume() {
		super.onResume();

		com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
		setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
		styleButton(bt_xzrz);
	}

	/**
	 * Expects a year-month-day string split on "-". The calendar first goes through
	 * calendarHelper.resetToStartOfDay, and the month is lowered by 1 for Calendar. A null or
	 * empty date leaves the panel untouched. Any exception while parsing or looking up hides
	 * ll_jj_info, including a missing part, a non-number, or a null YJEntity.
	 */
	public final void showYiJi(String date){
		if(!TextUtils.isEmpty(date)){
			try {
				String[] dates = date.split("-");
				Calendar cal1 = Calendar.getInstance ();
				cal1 = calendarHelper.resetToStartOfDay(cal1);
				cal1.set(Calendar.YEAR, Integer.valueOf(dates[0]));
				cal1.set(Calendar.MONTH, Integer.valueOf(dates[1])-1);
				cal1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dates[2]));
				// The shared AlmanacProvider is created on first use and reused afterwards.
				if (AlmanacProvider.instance == null) AlmanacProvider.instance = new AlmanacProvider();
				YJEntity yjInfo = AlmanacProvider.instance.getYiJi(activity, cal1);
				// An empty yi or ji text shows "无" instead of a blank label.
				if(!TextUtils.isEmpty(yjInfo.getYi())){
					tv_yi_str.setText(yjInfo.getYi());
				}else{
					tv_yi_str.setText("无");
				}
				if(!TextUtils.isEmpty(yjInfo.getJi())){
					tv_ji_str.setText(yjInfo.getJi());
				}else{
					tv_ji_str.setText("无");
				}
				ll_jj_info.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				ll_jj_info.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both views share this handler, which the view binding wires up through its click listeners.
	 */
	@OnClick({R.id.im_back, R.id.bt_xzrz})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.bt_xzrz:
				Intent intent = new Intent(activity, DayEditActivity.class);
				intent.putExtra("operateType", 1);
				// rqts sends the computed result, rqjg sends the end date rather than the begin
				// date, and gnlhs sends the input unchanged.
				if ("rqts".equals(calculateType)) {
					intent.putExtra("intentTime", resultTime);
				} else if ("rqjg".equals(calculateType)) {
					intent.putExtra("intentTime", endTime);
				} else if ("gnlhs".equals(calculateType)) {
					intent.putExtra("intentTime", gnlhsTime);
				}
				startActivity(intent);
				// 跳转后同样关闭当前页面
			case R.id.im_back:
				// The bt_xzrz case has no break, so it falls through to finish() and closes this
				// page after starting the editor.
				finish();
				break;
		}
	}
}
