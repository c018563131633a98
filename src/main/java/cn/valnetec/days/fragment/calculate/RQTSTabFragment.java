/*
 * Gathers a start date, a day count and a choice between two entries of R.array.rqts_fx, then
 * sends them to CalculateResultActivity. On first creation selectedTime is filled with today. The
 * date row opens a CalendarDialog that writes back through onDateSelected, and the choice row
 * switches fxIndex between 0 and 1 and shows the matching array entry. The button checks the date
 * and the count before launching. onResume and onThemeChanged recolour the controls, including the
 * count field's text and its faded hint.
 */
package cn.valnetec.days.fragment.calculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.calculate.CalculateResultActivity;
import cn.valnetec.days.entity.GlcTimeEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.base.BaseFragment;
import app.ui.listener.RQTSTabShowListener;
import app.reminder.DateHelper2;
import app.reminder.ThemeManager;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import lib.ui.res.util.ColorUtils;

import java.util.Calendar;
import java.util.Date;

public class RQTSTabFragment extends BaseFragment implements DateSelectListener {
    /**
     * Replaced on every bind in onCreateView and released in onDestroyView.
     */
    public butterknife.Unbinder unbind;
    @BindView(R.id.tv_rqts_time)
    public TextView tv_rqts_time;
    @BindView(R.id.et_rqts_num)
    public EditText et_rqts_num;
    @BindView(R.id.tv_rqts_fx)
    public TextView tv_rqts_fx;
    @BindView(R.id.tv_1)
    public TextView tv_1;
    @BindView(R.id.tv_2)
    public TextView tv_2;
    @BindView(R.id.iv_rqts_time)
    public ImageView iv_rqts_time;
    @BindView(R.id.iv_rqts_fx)
    public ImageView iv_rqts_fx;
    @BindView(R.id.bt_rqts)
    public Button bt_rqts;

    /**
     * Created on the first date-row tap and reused after that.
     */
    public CalendarDialog dialog;
    /**
     * Index into R.array.rqts_fx that is only ever 0 or 1. It starts at 0, and this code does not
     * set the choice label until the first tap.
     */
    public int fxIndex = 0;
    public int textColor;
    /**
     * The button tests its time string. onDateSelected replaces the whole object.
     */
    public GlcTimeEntity selectedTime = new GlcTimeEntity(); // 选择的日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A kept rootView is rebound and detached from its old parent. The date, the count text
        // and fxIndex are not reset.
        if (rootView != null) {
            unbind = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_calculate_rqts, container, false);
            unbind = ButterKnife.bind(this, rootView);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a MONTH value of 0 becomes month 1.
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            selectedTime.setIsN(0);
            selectedTime.setIsY(1);
            selectedTime.setTimeY(year);
            selectedTime.setTimeM(month);
            selectedTime.setTimeD(day);
            StringBuffer sb_time = new StringBuffer();
            // The label is year, 年, month, 月, day, 日, then a space and the weekday name.
            sb_time.append(year).append("年").append(month).append("月").append(day).append("日");
            String weekName = DateHelper2.getInstance().getWeekdayName(calendar);
            sb_time.append(" ").append(weekName);
            selectedTime.setTimeStr(sb_time.toString());
            tv_rqts_time.setText(selectedTime.getTimeStr());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The okWhite colour is chosen only when Q("mainBg") is non-empty and P("showCalculate",
        // 1) returns 1; otherwise day_content_text is chosen.
        textColor = !TextUtils.isEmpty(PayResultActivity.a.Q("mainBg")) && 1 == PayResultActivity.a.P("showCalculate", 1)
                ? com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite) : ColorUtils.getColor(context, R.color.day_content_text);
        tv_1.setTextColor(textColor);
        tv_2.setTextColor(textColor);
        setTintedImage(iv_rqts_time, R.drawable.ic_into_black_24dp, textColor);
        // The choice label and its arrow, which uses a different drawable from the date arrow,
        // take the same colour.
        tv_rqts_fx.setTextColor(textColor);
        setTintedImage(iv_rqts_fx, R.drawable.ic_more_black_24dp, textColor);
        styleButton(bt_rqts);
    }

    @Override
    public void onThemeChanged() {
        styleTextView(tv_rqts_time);
        // The count field's text takes the theme's primary colour.
        et_rqts_num.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        int color = ColorUtils.getColor(context, R.color.day_content_text);
        // The hint uses day_content_text with alpha set to 50 out of 255, so it shows faint.
        et_rqts_num.setHintTextColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(color, 50));
    }

    @Override
    public void onDateSelected(GlcTimeEntity timeEntity) {
        // Stores the dialog's entity object as is, so that object goes into the intent later.
        selectedTime = timeEntity;
        tv_rqts_time.setText(selectedTime.getTimeStr());
    }

    @OnClick({R.id.rl_rqts_time, R.id.ll_rqts_fx, R.id.bt_rqts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_rqts_time:
                if (dialog == null) {
                    dialog = new CalendarDialog(context, false, this);
                    dialog.setOnShowListener(new RQTSTabShowListener(this));
                }
                // A tap while the dialog is open closes it; otherwise it opens and can be
                // cancelled by back or an outside touch.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
            case R.id.ll_rqts_fx:
                // (fxIndex + 1) % 2 toggles the value: 0 gives 1 and 1 gives 0.
                fxIndex = (fxIndex + 1) % 2;
                // The array is read on every tap and indexed by fxIndex, so it has to hold at
                // least two entries.
                String[] fxs = getResources().getStringArray(R.array.rqts_fx);
                tv_rqts_fx.setText(fxs[fxIndex]);
                break;
            case R.id.bt_rqts:
                // The date is checked first, then whether the count field is empty. Parsing
                // happens only after both checks pass.
                if (TextUtils.isEmpty(selectedTime.getTimeStr())) {
                    showToast("请选择开始日期");
                } else if (TextUtils.isEmpty(et_rqts_num.getText())) {
                    showToast("请输入天数");
                } else {
                    // If the text fails to parse, e.g. "12a" or "3000000000", which is past int
                    // range, a toast is shown and the activity is not started. Integer.parseInt does
                    // accept a leading minus.
                    int day = 0;
                    try {
                        day = Integer.parseInt(et_rqts_num.getText().toString());
                    } catch (Exception e) {
                        showToast("请输入天数");
                        break;
                    }
                    Intent i = new Intent(context, CalculateResultActivity.class);
                    // The mode goes under "calculateTye", spelled as it stands. The parsed count
                    // goes under "rqtsDayNum" as an int, fxIndex under "rqtsFx", and the date
                    // entity under "rqtsTime".
                    i.putExtra("calculateTye", "rqts");
                    i.putExtra("rqtsTime", selectedTime);
                    i.putExtra("rqtsFx", fxIndex);
                    i.putExtra("rqtsDayNum", day);
                    getActivity().startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. A second unbind on the same Unbinder throws.
        unbind.unbind();
    }
}
