/*
 * Renders each lock duration option as a row with a themed radio button and a label. The label
 * joins the duration number with the entity's start and end names. Only an isChecked value of 1
 * ticks the radio button.
 */
package app.list.item;

import android.graphics.Typeface;
import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.LockTimeEntity;

import app.reminder.ThemeStyler;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LockTimeItem extends BaseQuickAdapter {

    public LockTimeItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        LockTimeEntity entity = (LockTimeEntity) item;
        ThemeStyler.getInstance().tintRadioButton(mContext,(RadioButton) helper.getView(R.id.rb_lock_time_checked));
        helper.addOnClickListener(R.id.view_lock_time);
        // Both branches set the radio state explicitly, because the row view may be recycled from
        // a checked item.
        if (1==entity.getIsChecked()) {
            helper.setChecked(R.id.rb_lock_time_checked, true);
        } else {
            helper.setChecked(R.id.rb_lock_time_checked, false);
        }
        // 锁定时长为 88888888 或 0 时不显示数字
        helper.setText(R.id.tv_lock_time_name, (88888888==entity.getLockT() || 0==entity.getLockT() ? new StringBuilder() : new StringBuilder().append(entity.getLockT())).append(entity.getStartName())
                .append(entity.getEndName()).toString());

        // DaysApp.fontTypeface is read on every bind, so rows pick up a new font once they are
        // rebound.
        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_lock_time_name,typeface);


    }
}
