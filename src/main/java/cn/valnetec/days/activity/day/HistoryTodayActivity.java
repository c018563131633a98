/*
 * Lists today-in-history items. onCreate starts a request through AppManager with a
 * HistoryTodayCallback bound to this activity. It then sets up a vertical list whose NewsItem
 * adapter shares the entities list, adds a spacer header and footer plus an empty view, and routes
 * item child clicks to HistoryItemClickListener. The back and action icons are bound by
 * annotation: back closes the screen and action opens a calendar web page.
 */
package cn.valnetec.days.activity.day;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.SwipeBackActivity;
import app.day.listener.HistoryItemClickListener;
import app.day.listener.HistoryTodayCallback;
import app.list.item.NewsItem;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.TodayEntity;
import cn.valnetec.days.http.logic.AppManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryTodayActivity extends SwipeBackActivity {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;


    public NewsItem adapter;

    /**
     * The list object handed to the adapter; the request callback and the item click listener are
     * both built with this activity.
     */
    public List<TodayEntity> entities = new ArrayList<>();

    public MaterialDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_today);
        ButterKnife.bind(this);

        AppManager.getInstance().history(true, new HistoryTodayCallback(this));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(mLayoutManager);
        adapter = new NewsItem(R.layout.item_history_today, entities);

        // The same layout is inflated twice because a view can have only one parent: one copy
        // becomes the header and the other the footer.
        View headView = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);
        View headView1 = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_news_view, null);

        adapter.addHeaderView(headView);
        adapter.addFooterView(headView1);
        adapter.setEmptyView(emptyView);
        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();

        rv_main.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new HistoryItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        // These two icons have no fields, so they are looked up by ID and retinted on each resume
        // to follow the current theme.
        setTintedImage((ImageView) findViewById(R.id.im_back), R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
        setTintedImage((ImageView) findViewById(R.id.im_action), R.drawable.ic_today_news_black_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
    }

    @OnClick({ R.id.im_back, R.id.im_action})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;
            case R.id.im_action:
                // ACTION_VIEW with a web URI lets the system pick an app, such as a browser, to
                // show the page.
                Uri uri = Uri.parse("https://baike.baidu.com/calendar/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
