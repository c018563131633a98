/*
 * Binds ClassifyBean tags to rows that switch between a selection mode and an edit mode. In
 * selection mode a themed checkbox reflects isChecked. In edit mode the menu, close and edit icons
 * replace the tag area and checkbox. isEditMode is read on every bind, so callers change it and
 * then refresh the list to switch every row. Taps on the tag, edit and close views go to the
 * adapter's child-click listener.
 */
package app.list.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;

import app.reminder.ThemeStyler;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.List;

public class TagEditAdapter extends BaseItemDraggableAdapter {
    public TagEditAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    /**
     * Read only during convert, so changing it takes effect after the rows are rebound.
     */
    public boolean isEditMode = false;

    /**
     * Loads the drawable resource id, mutates it so the tint stays with this view, tints it with
     * color, and sets it on v. Nothing happens if the resource cannot be loaded.
     */
    public void tintIcon(ImageView v, int id, int color) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, id);
        if (drawable != null) {
            Drawable wrapDrawable = drawable.mutate();
            wrapDrawable.setTint(color);
            v.setImageDrawable(wrapDrawable);
        }
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        ClassifyBean item = (ClassifyBean) object;
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.rb_tag_checked);
        ThemeStyler.getInstance().tintCheckBox(mContext,checkBox);

        viewHolder.setText(R.id.tv_tag_name, item.getName());
        viewHolder.addOnClickListener(R.id.view_tag);
        // The edit and close icons are registered even while hidden, so their clicks arrive once
        // edit mode shows them.
        viewHolder.addOnClickListener(R.id.im_tag_edit);
        viewHolder.addOnClickListener(R.id.im_tag_close);
        viewHolder.setTypeface(R.id.tv_tag_name, DaysApp.fontTypeface);

        // All three icons share the day_content_text color and are tinted on each bind, so a theme
        // change is picked up when rows are redrawn.
        tintIcon(viewHolder.getView(R.id.im_tag_menu),R.drawable.ic_menu_black_24dp, ThemeUtils.getColorById(mContext, R.color.day_content_text));
        tintIcon(viewHolder.getView(R.id.im_tag_close), R.drawable.ic_close_black_24dp, ThemeUtils.getColorById(mContext, R.color.day_content_text));
        tintIcon(viewHolder.getView(R.id.im_tag_edit), R.drawable.ic_circle_pen_black_24dp, ThemeUtils.getColorById(mContext, R.color.day_content_text));

        // Every one of the six views is set in both branches because holders are recycled, and a
        // view left unset would keep the previous mode's visibility.
        if (isEditMode) {
            viewHolder.getView(R.id.view_margin).setVisibility(View.GONE);
            viewHolder.getView(R.id.view_tag).setVisibility(View.GONE);
            viewHolder.getView(R.id.rb_tag_checked).setVisibility(View.GONE);
            viewHolder.getView(R.id.im_tag_menu).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.im_tag_close).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.im_tag_edit).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.view_margin).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.view_tag).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rb_tag_checked).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.im_tag_menu).setVisibility(View.GONE);
            viewHolder.getView(R.id.im_tag_close).setVisibility(View.GONE);
            viewHolder.getView(R.id.im_tag_edit).setVisibility(View.GONE);
        }


        // The checked state is applied even in edit mode, where the checkbox is hidden, so it is
        // correct when the list returns to selection mode. Any value other than 1 is written back
        // as 0.
        if (1 == item.getIsChecked()) {
            viewHolder.setChecked(R.id.rb_tag_checked, true);
        } else {
            viewHolder.setChecked(R.id.rb_tag_checked,false);
            // 非选中状态统一归零
            item.setIsChecked(0);
        }
    }
}
