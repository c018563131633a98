/*
 * Renders each special reminder day as a checkbox row, labeled "每100天" for the value "e100" and
 * "第N天" otherwise. The public disabled flag switches every row to a greyed state. In that state
 * the row and checkbox are disabled, the checkbox is unchecked and both views get alpha 0.6.
 * Otherwise the checkbox mirrors an isChecked value of 1, and the click listener is registered
 * only then.
 */
package app.list.item;

import android.graphics.Typeface;
import android.widget.CheckBox;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RemindSpecialEntity;

import app.reminder.ThemeStyler;

import java.util.List;

import lib.ui.res.util.ColorUtils;
import common.util.CalendarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RemindSpecialItem extends BaseQuickAdapter {

    /**
     * Read when a row is bound, so a change shows only in rows rebound after it.
     */
    public boolean disabled = false;

    public RemindSpecialItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        RemindSpecialEntity entity = (RemindSpecialEntity) item;
        
        ThemeStyler.getInstance().tintCheckBox(mContext,(CheckBox) helper.getView(R.id.cb_remind_time_checked));
        // Day 30 gives "第30天"; "e100" must match exactly to get the every-100-days label.
        helper.setText(R.id.tv_remind_time_name,"e100".equals(entity.getDay()) ?"每100天":CalendarUtils.newBuilder("第").append(entity.getDay()).append("天").toString());

        if (!disabled) {
            helper.setEnabled(R.id.view_remind_time, true);
            // The text color is reset only in the enabled branch; the disabled branch changes
            // alpha alone.
            helper.setTextColor(R.id.tv_remind_time_name, ColorUtils.getColor(mContext, R.color.day_content_text));
            helper.getView(R.id.tv_remind_time_name).setAlpha(1.0f);
            helper.getView(R.id.cb_remind_time_checked).setEnabled(true);
            helper.addOnClickListener(R.id.view_remind_time);
            helper.getView(R.id.cb_remind_time_checked).setAlpha(1.0f);

            if (1==entity.getIsChecked()) {
                helper.setChecked(R.id.cb_remind_time_checked, true);
            } else {
                helper.setChecked(R.id.cb_remind_time_checked, false);
                // Normalises any non-1 flag in the entity to 0.
                entity.setIsChecked(0);
            }
        } else {
            helper.setEnabled(R.id.view_remind_time, false);
            // The checkbox is drawn unchecked while disabled, but the entity's isChecked value is
            // left unchanged.
            helper.setChecked(R.id.cb_remind_time_checked, false);
            helper.getView(R.id.tv_remind_time_name).setAlpha(0.6f);
            helper.getView(R.id.cb_remind_time_checked).setEnabled(false);
            helper.getView(R.id.cb_remind_time_checked).setAlpha(0.6f);
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_remind_time_name,typeface);
    }
}
