/*
 * Opens a date calculator dialog on long press. The user picks a start date through a reused
 * calendar dialog, toggles between two direction options and enters a day count. On confirm, the
 * start date held in calcEndTime is shifted by DateHelper2.shiftDate, and the result is built as a
 * new calcStartTime entity and handed to activity.onDateSelected. A lunar start date is converted
 * to solar for the shift and back to lunar afterwards, so the result keeps the start's calendar
 * kind. The dialog's views are stored on the activity, and the confirm handler reads them back
 * from there.
 */
package app.day.listener;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.entity.GlcTimeEntity;

import app.calendar.widget.CalendarDialog;
import app.reminder.DateHelper2;
import app.reminder.DateFields;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.ThemeStyler;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.Date;

public class DateCalcLongClickListener implements View.OnLongClickListener {
    public final DayEditActivity activity;

    public DateCalcLongClickListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The layout is inflated anew on each long press, so the calc view fields below are
        // replaced each time and point at the newest dialog.
        View dialogView = LayoutInflater.from(activity.activity).inflate(R.layout.dialog_rqts, null);
        activity.updateViewFont(dialogView);
        dialogView.findViewById(R.id.rl_rqts_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar dialog is created once and reused. A tap while it is showing closes
                // it; otherwise it opens, cancelable by back press or outside touch.
                if (activity.calcDateDialog == null) {
                    activity.calcDateDialog = new CalendarDialog(activity.activity, false, new DayEditTimeListener(activity));
                    activity.calcDateDialog.setOnShowListener(new DayEditShowListener(activity));
                }

                if (activity.calcDateDialog.isShowing()) {
                    activity.calcDateDialog.dismiss();
                } else {
                    activity.calcDateDialog.setCancelable(true);
                    activity.calcDateDialog.setCanceledOnTouchOutside(true);
                    activity.calcDateDialog.show();
                }
            }
        });

        activity.calcStartText = dialogView.findViewById(R.id.tv_rqts_time);
        activity.calcResultText = (TextView) dialogView.findViewById(R.id.tv_rqts_fx);
        activity.calcLayout = (LinearLayout) dialogView.findViewById(R.id.ll_rqts_fx);
        activity.calcIcon = (ImageView) dialogView.findViewById(R.id.iv_rqts_fx);

        activity.setTintedImage(activity.calcIcon, R.drawable.ic_more_black_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity.activity, R.color.day_content_text));
        activity.calcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the index between 0 and 1 (0 becomes 1, 1 becomes 0). The label comes from
                // the rqts_fx string array at that index, and the same index is passed to
                // shiftDate as the direction.
                activity.selectedIndex = (activity.selectedIndex + 1) % 2;
                activity.calcResultText.setText(activity.getResources().getStringArray(R.array.rqts_fx)[activity.selectedIndex]);
            }
        });

        activity.calcDaysEdit = dialogView.findViewById(R.id.et_rqts_num);
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("日期计算器");
        builder.positiveText("确认");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // An empty time string on calcEndTime means no start date was picked. A toast asks
                // for one, and the dialog stays open because auto dismiss is off.
                if (TextUtils.isEmpty(activity.calcEndTime.getTimeStr())) {
                    activity.showToast("请选择开始日期");
                } else if (!TextUtils.isEmpty(activity.calcDaysEdit.getText())) {
                    int days = 0;
                    try {
                        // Integer.parseInt also rejects numbers above 2147483647, so those get
                        // the same toast and the dialog stays open.
                        days = Integer.parseInt(activity.calcDaysEdit.getText().toString());
                    } catch (Exception e) {
                        activity.showToast("请输入天数");
                        return;
                    }
                    int direction = activity.selectedIndex;
                    // The month's sign carries a flag. A positive getTimeM is a plain month with
                    // enabled false, and a negative one sets enabled true and uses its absolute
                    // value, so -4 becomes month 4 with the flag on. The result is written back
                    // the same way, negated when the flag is set.
                    if (1 == activity.calcEndTime.getIsN()) {
                        // lunar start date: convert to solar, offset, convert the result back to lunar
                        DateFields lunar = new DateFields();
                        lunar.year = activity.calcEndTime.getTimeY();
                        int month;
                        if (activity.calcEndTime.getTimeM() > 0) {
                            lunar.enabled = false;
                            month = activity.calcEndTime.getTimeM();
                        } else {
                            lunar.enabled = true;
                            month = Math.abs(activity.calcEndTime.getTimeM());
                        }
                        lunar.month = month;
                        lunar.day = activity.calcEndTime.getTimeD();
                        DateParts solar = LunarConverter.lunarToSolar(lunar);
                        // A null date from shiftDate leaves calcStartTime untouched, but the
                        // dialog still closes below.
                        Date date = DateHelper2.getInstance().shiftDate(solar.toDateString(), direction, days);
                        if (date != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            DateParts resultSolar = new DateParts();
                            resultSolar.year = calendar.get(Calendar.YEAR);
                            resultSolar.month = calendar.get(Calendar.MONTH) + 1;
                            resultSolar.day = calendar.get(Calendar.DAY_OF_MONTH);
                            DateFields resultLunar = LunarConverter.solarToLunar(resultSolar);
                            activity.calcStartTime = new GlcTimeEntity();
                            activity.calcStartTime.setIsN(1);
                            activity.calcStartTime.setTimeY(resultLunar.year);
                            if (resultLunar.enabled) {
                                activity.calcStartTime.setTimeM(0 - resultLunar.month);
                            } else {
                                activity.calcStartTime.setTimeM(resultLunar.month);
                            }
                            activity.calcStartTime.setTimeD(resultLunar.day);
                            activity.onDateSelected(activity.calcStartTime);
                        }
                    } else {
                        DateHelper2 calculator = DateHelper2.getInstance();
                        String start;
                        if (1 == activity.calcEndTime.getIsN()) {
                            DateFields lunar = new DateFields();
                            lunar.year = activity.calcEndTime.getTimeY();
                            int month;
                            if (activity.calcEndTime.getTimeM() > 0) {
                                lunar.enabled = false;
                                month = activity.calcEndTime.getTimeM();
                            } else {
                                lunar.enabled = true;
                                month = Math.abs(activity.calcEndTime.getTimeM());
                            }
                            lunar.month = month;
                            lunar.day = activity.calcEndTime.getTimeD();
                            start = LunarConverter.lunarToSolar(lunar).toDateString();
                        } else {
                            // A solar start date goes to shiftDate as its getTimeString. The
                            // shifted date is stored as a solar entity with isN 0 and a 1-based
                            // month taken from Calendar.MONTH plus one.
                            start = activity.calcEndTime.getTimeString();
                        }
                        Date date = calculator.shiftDate(start, direction, days);
                        if (date != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            activity.calcStartTime = new GlcTimeEntity();
                            activity.calcStartTime.setIsN(0);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            activity.calcStartTime.setTimeY(year);
                            activity.calcStartTime.setTimeM(month);
                            activity.calcStartTime.setTimeD(day);
                            activity.onDateSelected(activity.calcStartTime);
                        }
                    }
                    // Only a parsed day count reaches this dismiss. A parse failure returns early
                    // and empty input shows a toast, both leaving the dialog open.
                    dialog.dismiss();
                } else {
                    activity.showToast("请输入天数");
                }
            }
        });
        // With auto dismiss off, the positive button closes the dialog only through the explicit
        // dismiss above.
        builder.autoDismiss(false);
        builder.customView(dialogView, activity.wrapContent);
        builder.show();
        // Returning false reports the long press as not consumed.
        return false;
    }

}
