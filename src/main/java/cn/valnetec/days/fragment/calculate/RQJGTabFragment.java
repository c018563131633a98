/*
 * Lets the user pick a start date and an end date and sends both to CalculateResultActivity. On
 * first creation, onCreateView sets beginTime and endTime to today with the same label. A tap on
 * either row sets dateType and calls showDatePicker. That method uses one shared CalendarDialog,
 * which at show time is bound to whichever entity dateType names. onDateSelected writes the picked
 * entity back to that same side. The button checks both time strings before launching, onResume
 * recolours labels, arrows and button, and onThemeChanged restyles both date labels.
 */
package cn.valnetec.days.fragment.calculate;

import android.content.DialogInterface;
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
import app.reminder.DateHelper2;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import lib.ui.res.util.ColorUtils;

import java.util.Calendar;
import java.util.Date;

public class RQJGTabFragment extends BaseFragment implements DateSelectListener {
    /**
     * Replaced by each onCreateView bind and released in onDestroyView.
     */
    public butterknife.Unbinder unbind;
    @BindView(R.id.tv_rqjg_ks)
    public TextView tv_rqjg_ks;
    @BindView(R.id.tv_rqjg_js)
    public TextView tv_rqjg_js;
    @BindView(R.id.tv_1)
    public TextView tv_1;
    @BindView(R.id.tv_2)
    public TextView tv_2;
    @BindView(R.id.tv_3)
    public TextView tv_3;
    @BindView(R.id.iv_rqjg_ks)
    public ImageView iv_rqjg_ks;
    @BindView(R.id.iv_rqjg_js)
    public ImageView iv_rqjg_js;
    @BindView(R.id.bt_rqjg)
    public Button bt_rqjg;

    /**
     * Built once in showDatePicker and shared by both rows. Which date it edits depends on
     * dateType, both when it is shown and when a date comes back.
     */
    public CalendarDialog dialog;
    /**
     * Recomputed in each onResume for the three labels and both arrows.
     */
    public int textColor;
    /**
     * Starts as today. Each pick replaces the object with the dialog's entity instead of copying
     * fields into it.
     */
    public GlcTimeEntity beginTime = new GlcTimeEntity(); // 开始时间
    public GlcTimeEntity endTime = new GlcTimeEntity();   // 结束时间
    /**
     * Any value other than these two makes both onDateSelected and the show listener do nothing.
     */
    public String dateType = "begin"; // begin--表示修改开始日期  end--表示修改结束日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A kept rootView is rebound and detached from its old parent. Both dates keep their
        // current values.
        if (rootView != null) {
            unbind = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_calculate_rqjg, container, false);
            unbind = ButterKnife.bind(this, rootView);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a MONTH value of 0 becomes month 1.
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            // Both entities get the same field values but stay separate objects, so a later pick
            // changes only one side.
            beginTime.setIsN(0);
            beginTime.setIsY(1);
            beginTime.setTimeY(year);
            beginTime.setTimeM(month);
            beginTime.setTimeD(day);

            endTime.setIsN(0);
            endTime.setIsY(1);
            endTime.setTimeY(year);
            endTime.setTimeM(month);
            endTime.setTimeD(day);

            // One label is built and given to both entities, since both start on today.
            StringBuffer sb_time = new StringBuffer();
            sb_time.append(year).append("年").append(month).append("月").append(day).append("日");
            String weekName = DateHelper2.getInstance().getWeekdayName(calendar);
            sb_time.append(" ").append(weekName);
            beginTime.setTimeStr(sb_time.toString());
            endTime.setTimeStr(sb_time.toString());
            setTimeText(tv_rqjg_ks, beginTime);
            setTimeText(tv_rqjg_js, endTime);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The okWhite colour is used only when Q("mainBg") is non-empty and P("showCalculate", 1)
        // returns 1; otherwise day_content_text is used.
        textColor = !TextUtils.isEmpty(PayResultActivity.a.Q("mainBg")) && 1 == PayResultActivity.a.P("showCalculate", 1)
                ? com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite) : ColorUtils.getColor(context, R.color.day_content_text);
        tv_1.setTextColor(textColor);
        tv_2.setTextColor(textColor);
        tv_3.setTextColor(textColor);
        setTintedImage(iv_rqjg_ks, R.drawable.ic_into_black_24dp, textColor);
        setTintedImage(iv_rqjg_js, R.drawable.ic_into_black_24dp, textColor);
        styleButton(bt_rqjg);
    }

    @Override
    public void onThemeChanged() {
        styleTextView(tv_rqjg_ks);
        styleTextView(tv_rqjg_js);
    }

    @Override
    public void onDateSelected(GlcTimeEntity timeEntity) {
        // The row tap set dateType before the dialog opened, so the result goes to the side that
        // was tapped and the other side stays as it is.
        if ("begin".equals(dateType)) {
            beginTime = timeEntity;
            setTimeText(tv_rqjg_ks, beginTime);
        } else if ("end".equals(dateType)) {
            endTime = timeEntity;
            setTimeText(tv_rqjg_js, endTime);
        }
    }

    /**
     * Creates the dialog on first use. A tap while it is showing closes it; otherwise it opens and
     * can be cancelled by back or an outside touch.
     */
    public final void showDatePicker() {
        if (dialog == null) {
            dialog = new CalendarDialog(context, false, this);
            // This listener runs on every show, not just the first, so the reused dialog is bound
            // to beginTime or endTime according to the current dateType. The field is written as
            // RQJGTabFragment.this.dialog because the parameter hides it.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if ("begin".equals(dateType)) {
                        RQJGTabFragment.this.dialog.bindTime(beginTime);
                    } else if ("end".equals(dateType)) {
                        RQJGTabFragment.this.dialog.bindTime(endTime);
                    }
                }
            });
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Used by both onCreateView and onDateSelected to put an entity's label on its row.
     */
    public final void setTimeText(TextView textView, GlcTimeEntity timeEntity) {
        textView.setText(timeEntity.getTimeStr());
    }

    @OnClick({R.id.rl_rqjg_ks, R.id.rl_rqjg_js, R.id.bt_rqjg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_rqjg_ks:
                // dateType has to be set before showDatePicker, because the show listener reads
                // it.
                dateType = "begin";
                showDatePicker();
                break;
            case R.id.rl_rqjg_js:
                dateType = "end";
                showDatePicker();
                break;
            case R.id.bt_rqjg:
                // The start date is checked first, so if both strings are empty only the
                // start-date toast appears.
                if (TextUtils.isEmpty(beginTime.getTimeStr())) {
                    showToast("请选择开始日期");
                } else if (TextUtils.isEmpty(endTime.getTimeStr())) {
                    showToast("请选择结束日期");
                } else {
                    Intent i = new Intent(context, CalculateResultActivity.class);
                    // The mode goes under "calculateTye", spelled as it stands, and the two
                    // entities go under "beginTime" and "endTime".
                    i.putExtra("calculateTye", "rqjg");
                    i.putExtra("beginTime", beginTime);
                    i.putExtra("endTime", endTime);
                    getActivity().startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the latest bind. A second unbind on the same Unbinder throws.
        unbind.unbind();
    }
}
