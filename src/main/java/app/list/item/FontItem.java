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

import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

/**
 * Font row. The editable flag switches the row from choosing a font to deleting one.
 */
public class FontItem extends e_2 {

    public boolean editable = false;

    public FontItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {
        FontEntity entity = (FontEntity) item;


        ImageView im_font_view=(ImageView) helper.z(R.id.im_font_view);
        int color=ThemeManager.getInstance().getThemeColor(t,R.color.theme_color_primary);
        // mutate() gives this row its own drawable state, so the tint does not spread to other
        // uses of the resource. A null drawable leaves the image unset.
        Drawable drawable=androidx.core.content.ContextCompat.getDrawable(t,R.drawable.ic_font_view_black_24dp);
        if(drawable!=null){
            drawable=drawable.mutate();
            drawable.setTint(color);
            im_font_view.setImageDrawable(drawable);
        }

        ThemeStyler.getInstance().tintRadioButton(t, (RadioButton) helper.z(R.id.rb_font_checked));
        helper.D(R.id.tv_font_name, entity.getFontName());
        helper.x(R.id.view_font);
        helper.x(R.id.im_font_view);
        helper.x(R.id.im_font_close);

        View view_font_view = helper.z(R.id.view_font);
        View im_font_close;
        // Both branches set every visibility, so no earlier state survives. The close icon appears
        // only when editable and never for system fonts.
        if (editable) {
            view_font_view.setVisibility(View.GONE);
            helper.z(R.id.rb_font_checked).setVisibility(View.GONE);
            if (!entity.isSystem()) {
                im_font_close = helper.z(R.id.im_font_close);
                im_font_close.setVisibility(View.VISIBLE);
            } else {
                im_font_close = helper.z(R.id.im_font_close);
                im_font_close.setVisibility(View.GONE);
            }

        } else {
            view_font_view.setVisibility(View.VISIBLE);
            helper.z(R.id.rb_font_checked).setVisibility(View.VISIBLE);
            im_font_close = helper.z(R.id.im_font_close);
            im_font_close.setVisibility(View.GONE);
        }

        if (entity.isChecked()) {
            helper.A(R.id.rb_font_checked, true);

        } else {
            helper.A(R.id.rb_font_checked, false);
        }

        // The row uses the entry's own typeface, not DaysApp.fontTypeface, so each name previews
        // its font.
        helper.F(R.id.tv_font_name, entity.getTypeface());


    }
}
