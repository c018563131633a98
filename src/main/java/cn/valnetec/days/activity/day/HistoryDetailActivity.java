/*
 * Shows one serialized TodayEntity passed in the intent: its title, a year-month-day line, its
 * details and an optional picture loaded with Glide. The back icon closes the screen, and the send
 * icon shares the same text through MessageHelper. The activity itself is the click listener and
 * tells the icons apart by view ID.
 */
package cn.valnetec.days.activity.day;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ImageRequestManager;
import app.base.SwipeBackActivity;
import app.reminder.MessageHelper;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.TodayEntity;

import com.bumptech.glide.Glide;
import com.jolky.magicasakurax.utils.ThemeUtils;

public class HistoryDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_send)
    public ImageView im_send;

    @BindView(R.id.tv_news_title)
    public TextView tv_news_title;


    @BindView(R.id.tv_news_time)
    public TextView tv_news_time;

    @BindView(R.id.tv_news_detail)
    public TextView tv_news_detail;


    @BindView(R.id.iv_news)
    public ImageView iv_news;

    /**
     * Null when the intent has no "todayDetail" extra or the extra can't be read as a TodayEntity;
     * the views then keep their layout contents.
     */
    public TodayEntity entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        ButterKnife.bind(this);

        if (null != getIntent() ) {
            // A failing cast or read is printed and swallowed, which leaves entity null instead of
            // ending the activity.
            try {
                entity = (TodayEntity) getIntent().getSerializableExtra("todayDetail");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != entity) {
            tv_news_title.setText(entity.getTitle());
            // The parts are joined as given, without zero padding: year 1969, month 7 and day 20
            // give "1969-7-20".
            tv_news_time.setText(entity.getYear()+"-" + entity.getMonth() + "-"+entity.getDay());
            tv_news_detail.setText(entity.getDetails());
            // A null or empty picture URL hides the image with GONE, so it takes no space.
            // Otherwise the image is shown and loaded, and R.mipmap.error is displayed if loading
            // fails.
            if (!TextUtils.isEmpty(entity.getPicUrl())) {
                iv_news.setVisibility(View.VISIBLE);
                ((ImageRequestManager) Glide.get(this).getRequestManagerRetriever()
                        .get(this))
                        .loadString(entity.getPicUrl())
                        .error(R.mipmap.error)
                        .into(iv_news);
            } else {
                iv_news.setVisibility(View.GONE);
            }
        }
        im_back.setOnClickListener(this);
        im_send.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
        setTintedImage(im_send, R.drawable.ic_plane_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_send:
                // The shared text has three lines: the title, the same unpadded date as on screen,
                // and the details.
                MessageHelper.getInstance().share(activity, "分享", entity.getTitle() + "\n" + entity.getYear() + "-" + entity.getMonth() + "-"+entity.getDay()+"\n" + entity.getDetails());
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }
}
