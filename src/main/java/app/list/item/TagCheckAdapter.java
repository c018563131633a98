/*
 * Binds ClassifyBean tags to single-choice rows with a themed radio button. The row is checked
 * only when isChecked is 1, and every other value is reset to 0 on the bean while the row is
 * bound.
 */
package app.list.item;

import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;

import app.reminder.ThemeStyler;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagCheckAdapter extends BaseItemDraggableAdapter {
    public TagCheckAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        ClassifyBean item = (ClassifyBean) object;
        RadioButton radioButton = (RadioButton) viewHolder.getView(R.id.rb_tag_checked);
        // The tint is applied on every bind so recycled rows follow the current theme.
        ThemeStyler.getInstance().tintRadioButton(mContext, radioButton);

        viewHolder.setText(R.id.tv_tag_name, item.getName());
        // Taps on view_tag reach the adapter's child-click listener, which is expected to update
        // isChecked and refresh the rows.
        viewHolder.addOnClickListener(R.id.view_tag);
        viewHolder.setTypeface(R.id.tv_tag_name, DaysApp.fontTypeface);

        if (1 == item.getIsChecked()) {
            // Both branches set the checked state because holders are reused, and skipping one
            // would leave a stale check from another tag. For example, a stored value of 2 shows
            // unchecked and becomes 0.
            viewHolder.setChecked(R.id.rb_tag_checked, true);
        } else {
            viewHolder.setChecked(R.id.rb_tag_checked,false);
            // 非选中状态统一归零
            item.setIsChecked(0);
        }
    }
}
