/*
 * Handles taps on a holiday row. It asks for confirmation and, once confirmed, opens
 * DayEditActivity prefilled with that holiday. The holiday's date is split into year, month and
 * day on a GlcTimeEntity, and the title is the year followed by the holiday name.
 */
package app.holiday.listener;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.holiday.FDHolidayActivity;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.HolidayEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

import java.util.Calendar;

public class HolidayItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final FDHolidayActivity activity;

    public HolidayItemClickListener(FDHolidayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only taps on the row's main view react; other child views of the item do nothing.
        if (view.getId() == R.id.rl_main_view) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("提示");
            builder.content("是否添加这个节日");
            builder.positiveText("确定");
            builder.autoDismiss(true);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog uiDialog1, com.afollestad.materialdialogs.DialogAction which) {
                    // The position is checked against the list as it stands when the button is
                    // pressed, so a null list or a position past its end opens nothing.
                    if (activity.holidays != null && activity.holidays.size() > position) {
                        HolidayEntity holidayEntity = activity.holidays.get(position);
                        Intent intent = new Intent(activity.activity, DayEditActivity.class);
                        intent.putExtra("operateType", 1);
                        GlcTimeEntity timeEntity = new GlcTimeEntity();
                        timeEntity.setIsN(0);
                        timeEntity.setIsY(1);
                        Calendar c = Calendar.getInstance();
                        c.setTime(holidayEntity.getDate());
                        timeEntity.setTimeY(c.get(Calendar.YEAR));
                        // Calendar months count from 0, so 1 is added: a holiday in October gives
                        // MONTH 9 and timeM 10.
                        timeEntity.setTimeM(c.get(Calendar.MONTH) + 1);
                        timeEntity.setTimeD(c.get(Calendar.DAY_OF_MONTH));
                        intent.putExtra("remindTitle", c.get(Calendar.YEAR) + "年" + holidayEntity.getName());
                        intent.putExtra("intentTime", timeEntity);
                        activity.startActivity(intent);
                    }
                }
            });
            builder.show();
        }
    }
}
