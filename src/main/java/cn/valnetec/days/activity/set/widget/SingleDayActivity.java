/*
 * Shows the text widgets that are both saved in WidgetConfigStore and currently placed on the home
 * screen, drawn over the device wallpaper. onCreate fills the lists through loadWidgetConfigs
 * before it builds the adapter, and hands boundConfigs to that adapter. reloadData later refills
 * that same list in place and only calls notifyDataSetChanged. Each onResume schedules reloadData
 * two seconds later, so the list picks up widgets added or removed while the screen was hidden.
 * Clicks on item children go to WidgetItemClickListener, which receives this activity.
 */
package cn.valnetec.days.activity.set.widget;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SwipeBackActivity;
import app.data.WidgetConfigStore;
import app.list.item.WidgetItem;
import app.ui.singleday.listener.WidgetItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.WidgetConfigBean;
import cn.valnetec.days.widget.simpleText.SimpleTextWidget;

import java.util.ArrayList;
import java.util.List;
import app.base.Snippets;

public class SingleDayActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    /**
     * Each of the three lists is cleared and refilled by loadWidgetConfigs, never replaced, so
     * anything holding a reference sees the new contents.
     */
    public List<WidgetConfigBean> allConfigs = new ArrayList<>();//所有小组件配置
    public List<WidgetConfigBean> textConfigs = new ArrayList<>();//文字小组件配置
    /**
     * Subset of textConfigs whose widget id the launcher still reports for SimpleTextWidget; this
     * is the list given to the adapter.
     */
    public List<WidgetConfigBean> boundConfigs = new ArrayList<>();//已绑定文字小组件配置
    public WidgetItem adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_day);
        ButterKnife.bind(this);
        // Runs before the adapter is created, so the adapter's first layout already sees the
        // filled boundConfigs.
        loadWidgetConfigs();
        // Any failure while reading the wallpaper is reported and leaves iv_bg as the layout
        // defines it. This includes the ClassCastException thrown when the wallpaper drawable is
        // not a BitmapDrawable.
        try {
            WallpaperManager wpm = WallpaperManager.getInstance(activity);
            Drawable wallpaperDrawable = wpm.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (bitmap != null) {
                iv_bg.setVisibility(View.VISIBLE);
                iv_bg.setImageBitmap(bitmap);
            } else {
                iv_bg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }
        LinearLayoutManager ll = new LinearLayoutManager(activity);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(ll);
        // Every row uses item_simple_text. When boundConfigs is empty the adapter shows emView,
        // and the footer stays below the rows.
        adapter = new WidgetItem(R.layout.item_simple_text, boundConfigs);
        // Both extra views are inflated without a parent because the adapter attaches them itself.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.view_footview, null);
        View emView = LayoutInflater.from(activity).inflate(R.layout.empty_cl_view, null);
        adapter.addFooterView(footerView);
        adapter.setEmptyView(emView);
        rv_main.setAdapter(adapter);
        // Child-view clicks inside a row are handled outside this class; the listener gets this
        // activity so it can reach its lists and adapter.
        adapter.setOnItemChildClickListener(new WidgetItemClickListener(this));
    }

    @Override
    public void onLoadData() {
        // Status-bar light mode is turned off, and the back arrow is tinted with okWhite, over the
        // wallpaper background.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, getResources().getColor(R.color.okWhite));
    }


    @OnClick({R.id.im_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // The back arrow is the only view routed here, through the binding's debounced
                // listener.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so the reload runs there 2000 ms after every
        // resume, including the first one after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData(SingleDayActivity.this);
            }
        }, 2000L);

    }

    /**
     * A config is kept only if its type is "simpleText", its widget id is non-zero, and that id is
     * among the ids AppWidgetManager reports for SimpleTextWidget. Example: the store holds
     * simpleText ids 5, 0 and 9, and the launcher reports [9, 12]. textConfigs then becomes [5, 9]
     * and boundConfigs becomes [9]. boundConfigs follows the launcher's id order, and two stored
     * configs with the same id are both added.
     */
    public void loadWidgetConfigs() {
        allConfigs.clear();
        textConfigs.clear();
        boundConfigs.clear();
        // Everything from the store is copied first; null entries are skipped further down, not
        // here.
        allConfigs.addAll(WidgetConfigStore.getInstance().loadWidgets());
        if (allConfigs != null && allConfigs.size() > 0) {
            for (WidgetConfigBean widgetConfigBean : allConfigs) {
                if (widgetConfigBean != null) {
                    if ("simpleText".equals(widgetConfigBean.getWidgetType()) && widgetConfigBean.getWidgetId() != 0) {
                        textConfigs.add(widgetConfigBean);
                    }
                }
            }
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
        ComponentName provider = new ComponentName(activity, SimpleTextWidget.class);
        // Asks the system which instances of SimpleTextWidget exist right now; an empty or null
        // result leaves boundConfigs empty.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            for (int appWidgetId : appWidgetIds) {
                if (appWidgetId != 0) {
                    for (WidgetConfigBean textBean : textConfigs) {
                        if (textBean.getWidgetId() == appWidgetId) {
                            boundConfigs.add(textBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static so the delayed Runnable can pass the activity explicitly. The lists must be refilled
     * before the adapter is notified, or the adapter would redraw stale rows.
     */
    public static void reloadData(SingleDayActivity activity) {
        activity.loadWidgetConfigs();
        activity.adapter.notifyDataSetChanged();
    }

}
