package app.list.item;

import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;
import com.bumptech.glide.Glide;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

import java.util.List;

public class PageGridAdapter extends e_2 {
    public PageGridAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Binds one page item. A null item skips the image load, but the cv_grid_view call above the
     * check still runs.
     */
    @Override
    public void o(f_2 viewHolder, Object object) {
        PageData item = (PageData) object;
        viewHolder.x(R.id.cv_grid_view);
        if (item != null) {
            Glide.with(t)
                    .load(item.getImageUrl())
                    .error(R.mipmap.error)
                    .into((ImageView) viewHolder.z(R.id.iv_img));
        }
    }
}
