/*
 * Binds ThemeEntity items to theme-picker rows. Each row shows a color swatch and a title in the
 * theme's color. The theme in use, marked by isClick 1, gets a check mark, the label 使用中 and a 1dp
 * outline in its own color. Other themes get the label 使用 and a gray outline. A VIP badge appears
 * when isVip is 1.
 */
package app.list.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.ThemeEntity;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter {

    public ThemeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        ThemeEntity item = (ThemeEntity) object;

        viewHolder.addOnClickListener(R.id.rl_theme_color);
        // The swatch and label backgrounds must be shape drawables for these GradientDrawable
        // casts to succeed.
        GradientDrawable colorDrawable = (GradientDrawable) viewHolder.getView(R.id.item_theme_icon).getBackground();
        colorDrawable.setColor(item.getThemeColor());
        ((TextView) viewHolder.getView(R.id.item_theme_title)).setTextColor(item.getThemeColor());
        ((TextView) viewHolder.getView(R.id.item_theme_title)).setText(item.getThemeName());
        ((TextView) viewHolder.getView(R.id.item_theme_title)).setTypeface(DaysApp.fontTypeface);
        // Every field is written in both branches because rows are recycled, so an earlier in-use
        // row cannot leave its check mark or colors behind.
        if (1 == item.getIsClick()) {
            viewHolder.getView(R.id.item_theme_checked_gou).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.item_theme_use, "使用中");
            viewHolder.setTextColor(R.id.item_theme_use, item.getThemeColor());
            GradientDrawable drawable = ((GradientDrawable) viewHolder.getView(R.id.item_theme_use).getBackground());
            // dp2px turns 1dp into pixels for the screen density, for example 3px on a density-3
            // screen.
            drawable.setStroke(ConvertUtils.dp2px(1.0F), item.getThemeColor());
        } else {
            viewHolder.getView(R.id.item_theme_checked_gou).setVisibility(View.GONE);
            viewHolder.setText(R.id.item_theme_use, "使用");
            // Unselected rows use the fixed gray #808080 for text and outline instead of the theme
            // color.
            viewHolder.setTextColor(R.id.item_theme_use, Color.parseColor("#808080"));
            GradientDrawable drawable = ((GradientDrawable) viewHolder.getView(R.id.item_theme_use).getBackground());
            drawable.setStroke(ConvertUtils.dp2px(1.0F), Color.parseColor("#808080"));
        }
        // setVisible is set both ways so recycled rows do not keep a stale badge.
        if (1 == item.getIsVip()) {
            viewHolder.setVisible(R.id.iv_vip, true);
        } else {
            viewHolder.setVisible(R.id.iv_vip, false);
        }
        viewHolder.setTypeface(R.id.item_theme_use, DaysApp.fontTypeface);
    }
}
