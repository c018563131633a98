package app.list.item;

import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;

import app.reminder.ThemeStyler;
import g.h.a.c.a.c_2;
import g.h.a.c.a.f_2;

import java.util.List;

public class TagCheckAdapter extends c_2 {
    public TagCheckAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * The radio button is re-tinted on every bind.
     */
    @Override
    public void o(f_2 viewHolder, Object object) {
        ClassifyBean item = (ClassifyBean) object;
        RadioButton radioButton = (RadioButton) viewHolder.z(R.id.rb_tag_checked);
        ThemeStyler.getInstance().tintRadioButton(t, radioButton);

        viewHolder.D(R.id.tv_tag_name, item.getName());
        viewHolder.x(R.id.view_tag);
        viewHolder.F(R.id.tv_tag_name, DaysApp.fontTypeface);

        // Any value other than 1 counts as unchecked and is written back to the item as 0, so
        // binding changes the data list itself.
        if (1 == item.getIsChecked()) {
            viewHolder.A(R.id.rb_tag_checked, true);
        } else {
            viewHolder.A(R.id.rb_tag_checked,false);
            // 非选中状态统一归零
            item.setIsChecked(0);
        }
    }
}
