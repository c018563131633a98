/*
 * Renders each advance-reminder option as a checkbox row. The label is "当天" for day 0 or "提前N天"
 * otherwise, followed by the public suffix. The public disabled flag greys every row: row and
 * checkbox are disabled, the checkbox is unchecked and alpha drops to 0.6. When enabled, the
 * checkbox mirrors an isChecked value of 1, and only then is the click listener registered.
 */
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RemindTimeItem extends BaseQuickAdapter {

    /**
     * Read when a row is bound, so a change shows only in rows rebound after it.
     */
    public boolean disabled = false;
    /**
     * Appended to every label; the owner sets it before rows bind, and StringBuilder.append writes
     * "null" for a null value.
     */
    public String suffix;

    public RemindTimeItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        RemindTimeEntity entity = (RemindTimeEntity) item;

        ThemeStyler.getInstance().tintCheckBox(mContext,(CheckBox) helper.getView(R.id.cb_remind_time_checked));
        // Day 3 with suffix S gives "提前3天S"; day 0 gives "当天S".
        helper.setText(R.id.tv_remind_time_name,(entity.getDay() == 0 ? new StringBuilder().append("当天") :CalendarUtils.newBuilder("提前").append(entity.getDay()).append("天")).append(suffix).toString());

        if (!disabled) {
            helper.setEnabled(R.id.view_remind_time, true);
            // The text color is restored only in this branch; the disabled branch relies on alpha
            // alone.
            helper.setTextColor(R.id.tv_remind_time_name, ColorUtils.getColor(mContext, R.color.day_content_text));
            helper.getView(R.id.tv_remind_time_name).setAlpha(1);
            helper.getView(R.id.cb_remind_time_checked).setEnabled(true);
            helper.addOnClickListener(R.id.view_remind_time);
            helper.getView(R.id.cb_remind_time_checked).setAlpha(1);

            if (1==entity.getIsChecked()) {
                helper.setChecked(R.id.cb_remind_time_checked, true);
            } else {
                helper.setChecked(R.id.cb_remind_time_checked, false);
                // Normalises any non-1 flag in the entity to 0.
                entity.setIsChecked(0);
            }

        } else {

            helper.setEnabled(R.id.view_remind_time, false);
            // The checkbox is shown unchecked while disabled, but the entity's isChecked value is
            // not changed.
            helper.setChecked(R.id.cb_remind_time_checked, false);
            helper.getView(R.id.tv_remind_time_name).setAlpha(0.6f);
            helper.getView(R.id.cb_remind_time_checked).setEnabled(false);
            helper.getView(R.id.cb_remind_time_checked).setAlpha(0.6f);
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_remind_time_name,typeface);
    }
}
