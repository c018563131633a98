/*
 * Lists fonts as rows with a tinted preview icon, a radio button and the font name drawn in that
 * font's own typeface. The public editable flag switches every row between two modes. Selection
 * mode shows the preview area and radio button. Edit mode hides them and shows the close button
 * only for fonts that are not system fonts.
 */
package app.list.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.FontEntity;

import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FontItem extends BaseQuickAdapter {

    /**
     * Read only when a row is bound, so rows bound before a change keep their old layout until the
     * adapter rebinds them.
     */
    public boolean editable = false;

    public FontItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FontEntity entity = (FontEntity) item;


        ImageView im_font_view=(ImageView) helper.getView(R.id.im_font_view);
        int color=ThemeManager.getInstance().getThemeColor(mContext,R.color.theme_color_primary);
        Drawable drawable=androidx.core.content.ContextCompat.getDrawable(mContext,R.drawable.ic_font_view_black_24dp);
        if(drawable!=null){
            drawable=drawable.mutate();
            drawable.setTint(color);
            im_font_view.setImageDrawable(drawable);
        }

        ThemeStyler.getInstance().tintRadioButton(mContext, (RadioButton) helper.getView(R.id.rb_font_checked));
        helper.setText(R.id.tv_font_name, entity.getFontName());
        // Three separate child clicks let the owner tell row taps, preview taps and close taps
        // apart by view id.
        helper.addOnClickListener(R.id.view_font);
        helper.addOnClickListener(R.id.im_font_view);
        helper.addOnClickListener(R.id.im_font_close);

        View view_font_view = helper.getView(R.id.view_font);
        View im_font_close;
        if (editable) {
            view_font_view.setVisibility(View.GONE);
            helper.getView(R.id.rb_font_checked).setVisibility(View.GONE);
            // In edit mode, the close view is visible only for non-system fonts; for system fonts
            // it is hidden.
            if (!entity.isSystem()) {
                im_font_close = helper.getView(R.id.im_font_close);
                im_font_close.setVisibility(View.VISIBLE);
            } else {
                im_font_close = helper.getView(R.id.im_font_close);
                im_font_close.setVisibility(View.GONE);
            }

        } else {
            view_font_view.setVisibility(View.VISIBLE);
            helper.getView(R.id.rb_font_checked).setVisibility(View.VISIBLE);
            im_font_close = helper.getView(R.id.im_font_close);
            im_font_close.setVisibility(View.GONE);
        }

        // Both branches set the radio state explicitly, because a recycled row may still show a
        // previous item's check.
        if (entity.isChecked()) {
            helper.setChecked(R.id.rb_font_checked, true);

        } else {
            helper.setChecked(R.id.rb_font_checked, false);
        }

        // Uses the entity's own typeface rather than DaysApp.fontTypeface, so each name previews
        // its font.
        helper.setTypeface(R.id.tv_font_name, entity.getTypeface());


    }
}
