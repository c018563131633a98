package app.list.item;

import android.graphics.Typeface;
import android.widget.CheckBox;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RemindTimeEntity;

import app.reminder.ThemeStyler;

import java.util.List;

import lib.ui.res.util.ColorUtils;
import common.util.CalendarUtils;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

public class RemindTimeItem extends e_2 {

    public boolean disabled = false;
    public String suffix;

    public RemindTimeItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {

        RemindTimeEntity entity = (RemindTimeEntity) item;

        ThemeStyler.getInstance().tintCheckBox(t,(CheckBox) helper.z(R.id.cb_remind_time_checked));
        // Day 0 reads 当天, and any other day reads 提前N天, e.g. 3 gives 提前3天. The suffix follows
        // either, and a null suffix appends the text "null".
        helper.D(R.id.tv_remind_time_name,(entity.getDay() == 0 ? new StringBuilder().append("当天") :CalendarUtils.newBuilder("提前").append(entity.getDay()).append("天")).append(suffix).toString());

        // Restores alpha, enabled state and text color, undoing any values set by the disabled
        // branch.
        if (!disabled) {
            helper.G(R.id.view_remind_time, true);
            helper.E(R.id.tv_remind_time_name, ColorUtils.getColor(t, R.color.day_content_text));
            helper.z(R.id.tv_remind_time_name).setAlpha(1);
            helper.z(R.id.cb_remind_time_checked).setEnabled(true);
            helper.x(R.id.view_remind_time);
            helper.z(R.id.cb_remind_time_checked).setAlpha(1);

            if (1==entity.getIsChecked()) {
                helper.A(R.id.cb_remind_time_checked, true);
            } else {
                helper.A(R.id.cb_remind_time_checked, false);
                // Anything but 1 is stored back as 0.
                entity.setIsChecked(0);
            }

        } else {

            helper.G(R.id.view_remind_time, false);
            // The row shows unchecked while disabled, and the entity's flag is left as it was.
            helper.A(R.id.cb_remind_time_checked, false);
            helper.z(R.id.tv_remind_time_name).setAlpha(0.6f);
            helper.z(R.id.cb_remind_time_checked).setEnabled(false);
            helper.z(R.id.cb_remind_time_checked).setAlpha(0.6f);
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.F(R.id.tv_remind_time_name,typeface);
    }
}
