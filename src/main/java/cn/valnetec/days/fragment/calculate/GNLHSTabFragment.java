/*
 * Lets the user pick one date and passes it to CalculateResultActivity. On first creation,
 * onCreateView inflates the layout and fills selectedTime with today's date and its label. A tap
 * on the row opens a CalendarDialog, and its onDateSelected callback replaces selectedTime and the
 * label text. The button then sends selectedTime as an intent extra. onResume recolours the
 * labels, arrow and button, onThemeChanged restyles the date label, and the Unbinder from each
 * bind is released in onDestroyView.
 */
package cn.valnetec.days.fragment.calculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import app.ui.listener.GNLHSTabShowListener;
import app.reminder.DateHelper2;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import lib.ui.res.util.ColorUtils;

import java.util.Calendar;
import java.util.Date;

public class GNLHSTabFragment extends BaseFragment implements DateSelectListener {
    /**
     * Holds the Unbinder from the latest ButterKnife.bind call. onDestroyView calls unbind on it,
     * so onCreateView must have bound before the view is torn down.
     */
    public butterknife.Unbinder unbind;
    @BindView(R.id.tv_gnlhs)
    public TextView tv_gnlhs;
    @BindView(R.id.tv_1)
    public TextView tv_1;
    @BindView(R.id.tv_2)
    public TextView tv_2;
    @BindView(R.id.iv_gnlhs)
    public ImageView iv_gnlhs;
    @BindView(R.id.bt_gnlhs)
    public Button bt_gnlhs;

    /**
     * Computed anew in each onResume and applied to both labels and the tinted arrow.
     */
    public int textColor;
    /**
     * Created on the first row tap and then reused, so one dialog instance serves every later
     * pick.
     */
    public CalendarDialog dialog;
    /**
     * Its time string is the only thing the button checks before launching.
     */
    public GlcTimeEntity selectedTime = new GlcTimeEntity(); // 选择的日期

    @Override
    public void onDateSelected(GlcTimeEntity timeEntity) {
        // Keeps the dialog's entity object itself rather than copying its fields, so that same
        // object is what goes into the intent.
        selectedTime = timeEntity;
        tv_gnlhs.setText(selectedTime.getTimeStr());
    }

    @OnClick({R.id.rl_gnlhs, R.id.bt_gnlhs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gnlhs:
                if (dialog == null) {
                    // The show listener is given this fragment.
                    dialog = new CalendarDialog(context, false, this);
                    dialog.setOnShowListener(new GNLHSTabShowListener(this));
                }
                // A tap while the dialog is open closes it. Otherwise the dialog is shown and can
                // be cancelled with back or a touch outside.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
            case R.id.bt_gnlhs:
                // An empty time string stops the launch with a toast, so an intent is only built
                // once a date label exists.
                if (TextUtils.isEmpty(selectedTime.getTimeStr())) {
                    showToast("请选择换算日期");
                } else {
                    Intent i = new Intent(context, CalculateResultActivity.class);
                    // The mode string goes under the key "calculateTye", spelled as it stands, and
                    // the entity goes under "gnlhsTime".
                    i.putExtra("calculateTye", "gnlhs");
                    i.putExtra("gnlhsTime", selectedTime);
                    getActivity().startActivity(i);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A kept rootView means only the view is being recreated. It is bound again to get a fresh
        // Unbinder and detached from any old parent so the container can add it again. The chosen
        // date is left as it was.
        if (rootView != null) {
            unbind = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_calculate_gnlhs, container, false);
            unbind = ButterKnife.bind(this, rootView);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a MONTH value of 0 is stored as month 1.
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            // isN is set to 0 and isY to 1 before the year, month and day are filled in.
            selectedTime.setIsN(0);
            selectedTime.setIsY(1);
            selectedTime.setTimeY(year);
            selectedTime.setTimeM(month);
            selectedTime.setTimeD(day);
            StringBuffer sb_time = new StringBuffer();
            // The label is year, 年, month, 月, day, 日, then a space and the weekday name from
            // DateHelper2.
            sb_time.append(year).append("年").append(month).append("月").append(day).append("日");
            String weekName = DateHelper2.getInstance().getWeekdayName(calendar);
            sb_time.append(" ").append(weekName);
            selectedTime.setTimeStr(sb_time.toString());
            tv_gnlhs.setText(selectedTime.getTimeStr());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Q("mainBg") on PayResultActivity.a gives a non-empty string and P("showCalculate",
        // 1) gives 1, the okWhite colour is used; otherwise day_content_text is used.
        textColor = !TextUtils.isEmpty(PayResultActivity.a.Q("mainBg")) && 1 == PayResultActivity.a.P("showCalculate", 1)
                ? com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite) : ColorUtils.getColor(context, R.color.day_content_text);
        tv_1.setTextColor(textColor);
        tv_2.setTextColor(textColor);
        setTintedImage(iv_gnlhs, R.drawable.ic_into_black_24dp, textColor);
        styleButton(bt_gnlhs);
    }

    @Override
    public void onThemeChanged() {
        styleTextView(tv_gnlhs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. A second unbind on the same Unbinder throws, so
        // each bind needs exactly one unbind.
        unbind.unbind();
    }
}
