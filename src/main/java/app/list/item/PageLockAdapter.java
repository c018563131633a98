/*
 * Binds PageData items to lockable grid cells. Each cell loads its image through Glide, enables
 * ll_use according to the item's used flag, and always shows a lock icon tinted with the
 * day_content_text color.
 */
package app.list.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.List;

public class PageLockAdapter extends BaseQuickAdapter {
    public PageLockAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        PageData item = (PageData) object;
        viewHolder.addOnClickListener(R.id.cv_grid_view);
        if (item != null) {
            Glide.with(mContext)
                    .load(item.getImageUrl())
                    .error(R.mipmap.error)
                    .into((ImageView) viewHolder.getView(R.id.iv_img));
            // The enabled state is set on every bind because holders are recycled, so a row never
            // keeps the state of a previous item.
            viewHolder.setEnabled(R.id.ll_use,item.isUsed());
        }

        // The lock icon is tinted even when item is null, so every cell shows it in the current
        // theme color.
        ImageView lockIcon = (ImageView) viewHolder.getView(R.id.icon_lock);
        int lockColor = ThemeUtils.getColorById(mContext, R.color.day_content_text);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.ic_lock_black_16dp);
        if (drawable != null) {
            // mutate keeps this tint from changing other views that use the same lock drawable.
            Drawable wrapDrawable = drawable.mutate();
            wrapDrawable.setTint(lockColor);
            lockIcon.setImageDrawable(wrapDrawable);
        }
    }
}
