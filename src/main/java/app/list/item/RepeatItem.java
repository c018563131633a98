/*
 * Binds one repeat-option row with a tinted radio button. A checked row shows its start and end
 * names with the interval number between them, and an unchecked row shows the two names joined
 * directly.
 */
package app.list.item;

import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RepeatEntity;

import app.reminder.ThemeStyler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 重复时间
 *
 */
public class RepeatItem extends BaseQuickAdapter {

    public RepeatItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RepeatEntity ltl = (RepeatEntity) item;
        // Tinted on every bind because the view may be recycled from another row.
        ThemeStyler.getInstance().tintRadioButton(mContext, (RadioButton) helper.getView(R.id.rb_repeat_checked));

        helper.addOnClickListener(R.id.view_repeat);

        // When checked, the label depends on RepeatId. Id 0 joins the names directly. Id 3 gives
        // "A (2) 个B" for start A, SpaceNum 2 and end B. Any other id gives "A (2) B".
        if (1 == ltl.getIsChecked()) {
            helper.setChecked(R.id.rb_repeat_checked, true);
            if (ltl.getRepeatId() == 0) {
                helper.setText(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(ltl.getEndName()).toString());
            } else if (3 == ltl.getRepeatId()) {
                helper.setText(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(" (").append(ltl.getSpaceNum()).append(") 个").append(ltl.getEndName()).toString());
            } else {
                helper.setText(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(" (").append(ltl.getSpaceNum()).append(") ").append(ltl.getEndName()).toString());
            }
        } else {
            helper.setChecked(R.id.rb_repeat_checked, false);
            helper.setText(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(ltl.getEndName()).toString());
            // Any IsChecked value other than 1 is written back as 0, so after binding the entity
            // holds only 0 or 1.
            ltl.setIsChecked(0);
        }

        helper.setTypeface(R.id.tv_repeat_name, DaysApp.fontTypeface);

    }
}
