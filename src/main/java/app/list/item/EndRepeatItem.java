package app.list.item;

import android.graphics.Typeface;
import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.EndRepeatEntity;

import app.reminder.ThemeStyler;

import java.util.List;

import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

public class EndRepeatItem extends e_2 {

    public EndRepeatItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {
        // item must be a non-null EndRepeatEntity, because getIsChecked is called on it without a
        // check.
        EndRepeatEntity entity = (EndRepeatEntity) item;
        ThemeStyler.getInstance().tintRadioButton(t,(RadioButton) helper.z(R.id.rb_end_repeat_checked));
        helper.x(R.id.view_end_repeat);

        if (1==entity.getIsChecked()) {
            helper.A(R.id.rb_end_repeat_checked, true);
            // endRepeatId 0 shows the bare name, 1 appends the end date, and 2 appends a count,
            // e.g. eNum 5 gives "name (5次)". Any other id leaves the text untouched.
            if (0 != entity.getEndRepeatId()) {
                if (1 == entity.getEndRepeatId()) {
                    helper.D(R.id.tv_end_repeat_name,new StringBuilder().append(entity.getName()).append(" (").append(entity.geteYear()).append("年").append(entity.geteMonth()).append("月").append(entity.geteDay()).append("日)").toString());
                } else if (2 == entity.getEndRepeatId()) {
                    helper.D(R.id.tv_end_repeat_name,new StringBuilder().append(entity.getName()).append(" (").append(entity.geteNum()).append("次)").toString());
                }
            } else {
                helper.D(R.id.tv_end_repeat_name, entity.getName());
            }
        } else {
            helper.A(R.id.rb_end_repeat_checked, false);
            // Any flag other than 1 is written back as 0, so drawing also normalizes the entity.
            entity.setIsChecked(0);
            helper.D(R.id.tv_end_repeat_name, entity.getName());
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.F(R.id.tv_end_repeat_name, typeface);
    }
}
