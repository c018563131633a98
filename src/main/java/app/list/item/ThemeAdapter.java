package app.list.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.ThemeEntity;

import com.blankj.utilcode.util.ConvertUtils;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

import java.util.List;

public class ThemeAdapter extends e_2 {

    public ThemeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 viewHolder, Object object) {
        ThemeEntity item = (ThemeEntity) object;

        viewHolder.x(R.id.rl_theme_color);
        // The icon background must be a GradientDrawable, or this cast throws ClassCastException.
        GradientDrawable colorDrawable = (GradientDrawable) viewHolder.z(R.id.item_theme_icon).getBackground();
        colorDrawable.setColor(item.getThemeColor());
        ((TextView) viewHolder.z(R.id.item_theme_title)).setTextColor(item.getThemeColor());
        ((TextView) viewHolder.z(R.id.item_theme_title)).setText(item.getThemeName());
        ((TextView) viewHolder.z(R.id.item_theme_title)).setTypeface(DaysApp.fontTypeface);
        // Only isClick == 1 marks the theme as in use, with the check mark shown and the label,
        // text and border in the theme colour. Any other value gives grey #808080. Both branches
        // set every field because rows are recycled.
        if (1 == item.getIsClick()) {
            viewHolder.z(R.id.item_theme_checked_gou).setVisibility(View.VISIBLE);
            viewHolder.D(R.id.item_theme_use, "使用中");
            viewHolder.E(R.id.item_theme_use, item.getThemeColor());
            GradientDrawable drawable = ((GradientDrawable) viewHolder.z(R.id.item_theme_use).getBackground());
            drawable.setStroke(ConvertUtils.dp2px(1.0F), item.getThemeColor());
        } else {
            viewHolder.z(R.id.item_theme_checked_gou).setVisibility(View.GONE);
            viewHolder.D(R.id.item_theme_use, "使用");
            viewHolder.E(R.id.item_theme_use, Color.parseColor("#808080"));
            GradientDrawable drawable = ((GradientDrawable) viewHolder.z(R.id.item_theme_use).getBackground());
            drawable.setStroke(ConvertUtils.dp2px(1.0F), Color.parseColor("#808080"));
        }
        // Only isVip == 1 shows the VIP badge.
        if (1 == item.getIsVip()) {
            viewHolder.B(R.id.iv_vip, true);
        } else {
            viewHolder.B(R.id.iv_vip, false);
        }
        viewHolder.F(R.id.item_theme_use, DaysApp.fontTypeface);
    }
}
