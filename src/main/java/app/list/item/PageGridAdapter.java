/*
 * Binds PageData items to grid cells. Each cell loads its image URL through Glide, falls back to
 * the error mipmap, and reports taps on cv_grid_view.
 */
package app.list.item;

import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PageGridAdapter extends BaseQuickAdapter {
    public PageGridAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object object) {
        PageData item = (PageData) object;
        // The click listener is added even for a null item, while the image load is skipped.
        viewHolder.addOnClickListener(R.id.cv_grid_view);
        if (item != null) {
            // Glide is tied to mContext's lifecycle, so pending loads are cancelled when that
            // context is gone.
            Glide.with(mContext)
                    .load(item.getImageUrl())
                    .error(R.mipmap.error)
                    .into((ImageView) viewHolder.getView(R.id.iv_img));
        }
    }
}
