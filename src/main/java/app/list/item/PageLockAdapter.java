package app.list.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;

import com.bumptech.glide.Glide;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.List;

public class PageLockAdapter extends e_2 {
    public PageLockAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 viewHolder, Object object) {
        PageData item = (PageData) object;
        viewHolder.x(R.id.cv_grid_view);
        // The image and the in-use flag are set only for non-null items. The lock icon below is
        // tinted for every row.
        if (item != null) {
            Glide.with(t)
                    .load(item.getImageUrl())
                    .error(R.mipmap.error)
                    .into((ImageView) viewHolder.z(R.id.iv_img));
            viewHolder.G(R.id.ll_use,item.isUsed());
        }

        ImageView lockIcon = (ImageView) viewHolder.z(R.id.icon_lock);
        int lockColor = ThemeUtils.getColorById(t, R.color.day_content_text);
        // The icon is tinted on each bind, and mutate() keeps the colour local to this view.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(t, R.drawable.ic_lock_black_16dp);
        if (drawable != null) {
            Drawable wrapDrawable = drawable.mutate();
            wrapDrawable.setTint(lockColor);
            lockIcon.setImageDrawable(wrapDrawable);
        }
    }
}
