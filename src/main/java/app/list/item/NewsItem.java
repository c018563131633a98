/*
 * Binds each TodayEntity to a news row. Glide loads the picture asynchronously from the entity's
 * URL, with R.mipmap.error as the fallback. Title, details and a year-month-day string are then
 * filled in using the app font.
 */
package app.list.item;

import android.graphics.Typeface;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.TodayEntity;

import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsItem extends BaseQuickAdapter {

    public NewsItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        TodayEntity todayEntity = (TodayEntity) item;
        helper.addOnClickListener(R.id.rl_news);
        Glide.with(mContext)
                .load(todayEntity.getPicUrl()).error(R.mipmap.error).into((ImageView) helper.getView(R.id.im_news));
        // Title and details must be non-null here; whitespace around them is stripped before
        // display.
        helper.setText(R.id.tv_news_title, todayEntity.getTitle().trim());
        helper.setText(R.id.tv_news_detail, todayEntity.getDetails().trim());
        // The parts are joined with hyphens and no padding, so month 3 and day 7 show as "-3-7"
        // after the year.
        helper.setText(R.id.tv_news_time, todayEntity.getYear() + "-" + todayEntity.getMonth() + "-" + todayEntity.getDay());

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_news_title,typeface);
        helper.setTypeface(R.id.tv_news_detail, typeface);
        helper.setTypeface(R.id.tv_news_time,typeface);
    }
}
