package app.list.item;

import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RepeatEntity;

import app.reminder.ThemeStyler;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

import java.util.List;

/**
 * 重复时间
 *
 */
public class RepeatItem extends e_2 {

    public RepeatItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Checked rows show the interval count between start and end names; unchecked rows show only
     * the two names joined.
     */
    @Override
    public void o(f_2 helper, Object item) {
        RepeatEntity ltl = (RepeatEntity) item;
        ThemeStyler.getInstance().tintRadioButton(t, (RadioButton) helper.z(R.id.rb_repeat_checked));

        helper.x(R.id.view_repeat);

        if (1 == ltl.getIsChecked()) {
            helper.A(R.id.rb_repeat_checked, true);
            if (ltl.getRepeatId() == 0) {
                helper.D(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(ltl.getEndName()).toString());
            } else if (3 == ltl.getRepeatId()) {
                // repeatId 3 adds "个" after the count, giving start name + " (2) 个" + end name.
                helper.D(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(" (").append(ltl.getSpaceNum()).append(") 个").append(ltl.getEndName()).toString());
            } else {
                helper.D(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(" (").append(ltl.getSpaceNum()).append(") ").append(ltl.getEndName()).toString());
            }
        } else {
            helper.A(R.id.rb_repeat_checked, false);
            helper.D(R.id.tv_repeat_name, new StringBuilder().append(ltl.getStartName()).append(ltl.getEndName()).toString());
            // Any value other than 1 is stored back as 0, so later checks against 1 see only two
            // states.
            ltl.setIsChecked(0);
        }

        helper.F(R.id.tv_repeat_name, DaysApp.fontTypeface);

    }
}
