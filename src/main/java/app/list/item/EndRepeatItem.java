/*
 * Renders each end-of-repeat choice as a row with a themed radio button and a name. convert tints
 * the radio button and registers the row click. It then builds the label from the entity's checked
 * flag and end repeat id. Only a checked row adds a detail: a date for id 1 or a count for id 2.
 */
package app.list.item;

import android.graphics.Typeface;
import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.EndRepeatEntity;

import app.reminder.ThemeStyler;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EndRepeatItem extends BaseQuickAdapter {

    public EndRepeatItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        EndRepeatEntity entity = (EndRepeatEntity) item;
        ThemeStyler.getInstance().tintRadioButton(mContext,(RadioButton) helper.getView(R.id.rb_end_repeat_checked));
        helper.addOnClickListener(R.id.view_end_repeat);

        // Only the value 1 counts as checked; every other value takes the else branch.
        if (1==entity.getIsChecked()) {
            helper.setChecked(R.id.rb_end_repeat_checked, true);
            if (0 != entity.getEndRepeatId()) {
                if (1 == entity.getEndRepeatId()) {
                    // Appends the entity's year, month and day fields in brackets after the name,
                    // each number followed by its Chinese unit.
                    helper.setText(R.id.tv_end_repeat_name,new StringBuilder().append(entity.getName()).append(" (").append(entity.geteYear()).append("年").append(entity.geteMonth()).append("月").append(entity.geteDay()).append("日)").toString());
                } else if (2 == entity.getEndRepeatId()) {
                    // An end count of 5 gives the label "name (5次)".
                    helper.setText(R.id.tv_end_repeat_name,new StringBuilder().append(entity.getName()).append(" (").append(entity.geteNum()).append("次)").toString());
                }
            } else {
                helper.setText(R.id.tv_end_repeat_name, entity.getName());
            }
        } else {
            helper.setChecked(R.id.rb_end_repeat_checked, false);
            // Writes 0 back into the entity, so after binding, an unchecked row's data holds
            // exactly 0 whatever non-1 value it had before.
            entity.setIsChecked(0);
            helper.setText(R.id.tv_end_repeat_name, entity.getName());
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_end_repeat_name, typeface);
    }
}
