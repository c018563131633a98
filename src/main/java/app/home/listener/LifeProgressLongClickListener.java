/*
 * Long-click handler that opens the life-progress dialog and binds its five progress bars and
 * texts to fields on the activity. If PayResultActivity.a.P yields a birth date, the date is
 * loaded into activity.timeEntity. It is then turned into a display string and a Calendar, with
 * lunar dates converted to solar, and copied into activity.birthDate. Without a birth date, the
 * content layout is hidden. HomeActivity then fills the bars, after a 300 ms delay on Android 7.0
 * and later or at once on older versions.
 */
package app.home.listener;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.StoragePaths;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.ThemeStyler;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.entity.GlcTimeEntity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.Calendar;

public class LifeProgressLongClickListener implements View.OnLongClickListener
{
	public final HomeActivity activity;

	public LifeProgressLongClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		View life_process_view = activity.getLayoutInflater().inflate(R.layout.dialog_life_progress, null);
		activity.updateViewFont(life_process_view);
		MaterialDialog.Builder life_process_builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
		life_process_builder.title("人生进度条");
		// With autoDismiss off, pressing a dialog button does not close the dialog by itself.
		life_process_builder.autoDismiss(false);
		life_process_builder.customView(life_process_view, activity.initialized);
		life_process_builder.show();
		// Each long click overwrites these activity fields with widgets from the new dialog, so
		// they always point at the most recently opened one.
		activity.contentLayout = (LinearLayout) life_process_view.findViewById(R.id.ll_life);
		activity.dayProgress = (ProgressBar) life_process_view.findViewById(R.id.pb_life_day);
		activity.dayProgressText = (TextView) life_process_view.findViewById(R.id.tv_life_day);
		activity.weekProgress = (ProgressBar) life_process_view.findViewById(R.id.pb_life_week);
		activity.weekProgressText = (TextView) life_process_view.findViewById(R.id.tv_life_week);
		activity.monthProgress = (ProgressBar) life_process_view.findViewById(R.id.pb_life_month);
		activity.monthProgressText = (TextView) life_process_view.findViewById(R.id.tv_life_month);
		activity.yearProgress = (ProgressBar) life_process_view.findViewById(R.id.pb_life_year);
		activity.yearProgressText = (TextView) life_process_view.findViewById(R.id.tv_life_year);
		activity.birthProgress = (ProgressBar) life_process_view.findViewById(R.id.pb_life_all);
		activity.birthProgressText = (TextView) life_process_view.findViewById(R.id.tv_life_all);
		int timeN = PayResultActivity.a.P("birthN", -1);
		// -1 is also the second argument passed for "birthN"; a result of -1 takes the else path
		// and hides the content.
		if (-1 != timeN)
		{
			int timey = PayResultActivity.a.P("birthY", -1);
			int timem = PayResultActivity.a.P("birthM", -1);
			int timed = PayResultActivity.a.P("birthD", -1);
			activity.timeEntity = new GlcTimeEntity();
			activity.timeEntity.setIsN(timeN);
			activity.timeEntity.setTimeY(timey);
			activity.timeEntity.setTimeM(timem);
			activity.timeEntity.setTimeD(timed);
			HomeActivity _activity = activity;
			StringBuffer sb_holiday = null;
			Calendar calendar = null;
			// The string and birthDate are built only when getIsY() returns 1. Otherwise they keep
			// their earlier values, yet the content is still shown.
			if (1 == _activity.timeEntity.getIsY())
			{
				// getIsN() of 1 selects the lunar branch; any other value reads the stored fields
				// as a Gregorian date.
				if (1 == _activity.timeEntity.getIsN())
				{
					sb_holiday = new StringBuffer();
					sb_holiday.append(DateHelper2.getInstance().toChineseDigits(_activity.timeEntity.getTimeY()));
					sb_holiday.append("年");
					sb_holiday.append(DateHelper2.getInstance().getSignedLabel(_activity.timeEntity.getTimeM()));
					sb_holiday.append("月");
					// The day indexes lunarDayNames, so it must lie within that array's bounds or
					// this line throws.
					sb_holiday.append(StoragePaths.lunarDayNames[_activity.timeEntity.getTimeD()]);
					sb_holiday.append(" ");
					calendar = Calendar.getInstance();
					DateFields lunarDate = new DateFields();
					lunarDate.year = _activity.timeEntity.getTimeY();
					// The sign of the stored month sets lunarDate.enabled: 4 gives month 4 with
					// enabled false, and -4 gives month 4 with enabled true.
					if (_activity.timeEntity.getTimeM() > 0)
					{
						lunarDate.enabled = false;
						lunarDate.month = _activity.timeEntity.getTimeM();
					}
					else
					{
						lunarDate.enabled = true;
						lunarDate.month = Math.abs(_activity.timeEntity.getTimeM());
					}
					lunarDate.day = _activity.timeEntity.getTimeD();
					DateParts solarDate = LunarConverter.lunarToSolar(lunarDate);
					calendar.set(Calendar.YEAR, solarDate.year);
					// Calendar months are zero-based, so the converted month is lowered by 1, e.g.
					// 5 is stored as 4.
					calendar.set(Calendar.MONTH, solarDate.month - 1);
					calendar.set(Calendar.DAY_OF_MONTH, solarDate.day);
				}
				else
				{
					sb_holiday = new StringBuffer();
					sb_holiday.append(_activity.timeEntity.getTimeY()).append("年");
					sb_holiday.append(_activity.timeEntity.getTimeM()).append("月");
					sb_holiday.append(_activity.timeEntity.getTimeD()).append("日");
					sb_holiday.append(" ");
					// Only year, month and day are set, so the calendar keeps the current time of
					// day.
					calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, _activity.timeEntity.getTimeY());
					calendar.set(Calendar.MONTH, _activity.timeEntity.getTimeM() - 1);
					calendar.set(Calendar.DAY_OF_MONTH, _activity.timeEntity.getTimeD());
				}
				// The weekday appended next is taken from this same calendar, so it matches the
				// date in the string.
				_activity.birthDate.setTime(calendar.getTime());
				sb_holiday.append(DateHelper2.getInstance().getWeekdayName(calendar));
				_activity.timeEntity.setTimeStr(sb_holiday.toString());
			}
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.contentLayout.setVisibility(View.GONE);
		}
		// From API 24 on, the refresh is posted to the main handler 300 ms later through
		// HomeRefreshTask.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			// update the progress bars after a short delay
			ThreadUtils.getMainHandler().postDelayed(new HomeRefreshTask(activity), 300L);
		}
		else
		{
			activity.updateProgressBars();
		}
		// Returning false leaves the long press unconsumed, so the view may still deliver a normal
		// click afterwards.
		return false;
	}
}
