/*
 * Shows a grid card per PageData. Glide loads a thumbnail from the image base URL joined to the
 * item's relative path. The use indicator's enabled state follows isUsed, and the lock icon is
 * tinted with the theme's primary color.
 */
package app.list.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;

import app.base.StoragePaths;
import app.reminder.ThemeManager;

import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PageDataItem extends BaseQuickAdapter {

    public PageDataItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        PageData pageData = (PageData) item;

        helper.addOnClickListener(R.id.cv_grid_view);
        if (pageData != null) {
            // The base URL and the relative path are joined with a single slash, so a path "a.png"
            // becomes base + "/a.png".
            String thumbnailUrl = StoragePaths.getImageBaseUrl() + "/" + pageData.getImageUrl();
            Glide.with(mContext).load(thumbnailUrl)
                    .error(R.mipmap.error).into((ImageView) helper.getView(R.id.iv_img));
            // ll_use is enabled exactly when the item is marked as used.
            helper.setEnabled(R.id.ll_use, pageData.isUsed());
        }


        // The tint is applied even when pageData is null, since this block sits outside the null
        // check.
        ImageView icon_lock=(ImageView) helper.getView(R.id.icon_lock);
        int color=ThemeManager.getInstance().getThemeColor(mContext,R.color.theme_color_primary);
        Drawable drawable=androidx.core.content.ContextCompat.getDrawable(mContext,R.drawable.ic_lock_black_16dp);
        if(drawable!=null){
            drawable=drawable.mutate();
            drawable.setTint(color);
            icon_lock.setImageDrawable(drawable);
        }


    }
}
