package app.list.item;

import android.graphics.Typeface;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.TodayEntity;

import java.util.List;

import com.bumptech.glide.Glide;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

public class NewsItem extends e_2 {

    public NewsItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {
        TodayEntity todayEntity = (TodayEntity) item;
        helper.x(R.id.rl_news);
        Glide.with(t)
                .load(todayEntity.getPicUrl()).error(R.mipmap.error).into((ImageView) helper.z(R.id.im_news));
        // Title and details must be non-null, because trim() is called on them directly.
        helper.D(R.id.tv_news_title, todayEntity.getTitle().trim());
        helper.D(R.id.tv_news_detail, todayEntity.getDetails().trim());
        // The parts are joined unpadded, e.g. month 3 and day 7 end in "-3-7".
        helper.D(R.id.tv_news_time, todayEntity.getYear() + "-" + todayEntity.getMonth() + "-" + todayEntity.getDay());

        Typeface typeface=DaysApp.fontTypeface;
        helper.F(R.id.tv_news_title,typeface);
        helper.F(R.id.tv_news_detail, typeface);
        helper.F(R.id.tv_news_time,typeface);
    }
}
