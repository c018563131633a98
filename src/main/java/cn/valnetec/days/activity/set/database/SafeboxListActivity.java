/*
 * Lists the reminders whose rstate is 3 over a background described by the mainBg values. onCreate
 * fills reminds from LitePal and builds a MainBgChangeEvent that it hands straight to
 * onMessageEvent. It then picks a layout manager from showStyle and attaches a RemindCardAdapter,
 * with header, footer and empty views, over the reminds list. When EventBus delivers events,
 * MainBgChangeEvent redraws the background and RemindChangeEvent reloads and refreshes the list.
 * onLoadData colours the back icon and title to suit whether a main background is set.
 */
package cn.valnetec.days.activity.set.database;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.MainBgChangeEvent;
import cn.valnetec.days.event.RemindChangeEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.ThreadUtils;

import app.list.actions.SafeboxItemClickListener;
import app.list.actions.SafeboxItemLongClickListener;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.list.item.RemindCardAdapter;
import app.reminder.AppUtils;
import app.reminder.ThemeManager;

import common.util.CalendarUtils;

import common.util.CalendarUtils;
import lib.tools.android.util.FileUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import lib.ui.res.util.ColorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 已隐藏日子的列表
 */
public class SafeboxListActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.recycler)
    public RecyclerView rv_main;
    public RemindCardAdapter adapter;

    /**
     * The adapter is built on this one list instance. loadReminds clears and refills it in place,
     * so the adapter sees new rows once notified; the field must not be reassigned.
     */
    public List<RemindBean> reminds = new ArrayList<>();

    public RemindBean remind;

    /**
     * Both managers are created on first need in onCreate or refreshList and reused after that, so
     * switching showStyle swaps between the same two instances.
     */
    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager gridLayoutManager;

    public List<String> labels = new ArrayList<>();
    public List<String> extras = new ArrayList<>();

    public int textColor;
    /**
     * The undecorated bitmap built by onMessageEvent before any X call; it is reset to null at the
     * start of each event.
     */
    public Bitmap backgroundBitmap = null;
    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;

    @Override
    public void onLoadData() {
        // A non-empty mainBg turns status bar light mode off and uses white text. Otherwise both
        // follow the theme.
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,
                    false);
            textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,
                    ThemeManager.getInstance().isLightTheme());
            textColor = ColorUtils.getColor(activity, R.color.day_content_text);
        }
        this.setTintedImage(im_back, R.drawable.ic_back_theme_24dp, textColor);
        tv_title.setTextColor(textColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_safebox_list);
        ButterKnife.bind(this);
        // Rows are loaded before the adapter is made, so its first bind already has them.
        loadReminds();
        // 主页背景图
        String mainBg = PayResultActivity.a.Q("mainBg");
        MainBgChangeEvent event = new MainBgChangeEvent();
        if (!TextUtils.isEmpty(mainBg)) {
            event.setIsMainBg(1);
            event.setType(mainBg);
            event.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            // Trans is stored inverted: a mainBgTrans of 30 becomes 100 - 30 = 70, which
            // onMessageEvent turns into an alpha of 0.7. Cover and blur pass through unchanged.
            event.setTrans(100 - PayResultActivity.a.P("mainBgTrans", 0));
            event.setCover(PayResultActivity.a.P("mainBgCover", 30));
            event.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        } else {
            event.setIsMainBg(0);
        }
        // Called directly rather than through EventBus. Local file and colour backgrounds are
        // drawn during onCreate; the http case finishes later in the Glide listener.
        onMessageEvent(event);
        int showStyle = PayResultActivity.a.P("showStyle", 0);
        // showStyle 1 uses a two-column vertical staggered grid, and 0, 2 and 3 share the linear
        // manager. Any other value leaves no layout manager set by this method.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        if (gridLayoutManager == null) {
            gridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            // 0 is GAP_HANDLING_NONE, so the grid does not move items to fill gaps.
            gridLayoutManager.setGapStrategy(0);
        }
        if (rv_main == null) {
            rv_main = (RecyclerView) findViewById(R.id.recycler);
        }
        if (showStyle == 0 && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (1 == showStyle && gridLayoutManager != null) {
            rv_main.setLayoutManager(gridLayoutManager);
        } else if (2 == showStyle && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (3 == showStyle && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        }
        adapter = new RemindCardAdapter(R.layout.item_day_view, reminds);
        // Header and footer are separate inflations of the same layout, because one view can have
        // only one parent. Inflating with a null parent drops the root's layout params.
        View headView = LayoutInflater.from(activity).inflate(R.layout.view_headview,
                null);
        View emptyView = LayoutInflater.from(activity)
                .inflate(R.layout.empty_inbox_view, null);
        View footView = LayoutInflater.from(activity).inflate(R.layout.view_headview,
                null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_tip);
        tv_empty.setText("暂无已隐藏的日子");
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        adapter.setEmptyView(emptyView);
        adapter.headerAndEmpty = true;
        adapter.footerAndEmpty = false;
        rv_main.setAdapter(adapter);
        // Item child clicks and long clicks go to listeners that receive this activity; the back
        // icon goes to onClick.
        adapter.setOnItemChildClickListener(new SafeboxItemClickListener(this));
        adapter.setOnItemChildLongClickListener(new SafeboxItemLongClickListener(this));
        im_back.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainBgChangeEvent event) {
        // Each event starts with the background hidden. An isMainBg other than 1, an empty url, a
        // missing or undecodable file, a load failure or a parse error leaves it hidden; it
        // becomes visible only after a bitmap is built.
        backgroundBitmap = null;
        iv_content_bg.setVisibility(View.GONE);
        if (event != null) {
            if (1 == event.getIsMainBg()) {
                if ("picture".equals(event.getType())) {
                    if (TextUtils.isEmpty(event.getUrl())) {
                        return;
                    }
                    // Remote images load through Glide at 900 by 1600 with R.mipmap.error as the
                    // error resource, and the listener draws the result itself.
                    if (event.getUrl().startsWith("http")) {
                        CalendarUtils.glideWith(activity)
                                .load(event.getUrl())
                                .error(R.mipmap.error)
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model,
                                                     Target imageTarget,
                                                     DataSource dataSource,
                                                     boolean isFirstResource) {
                                        // submit() calls back on Glide's worker thread; views change on the
                                        // main thread.
                                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                            ThreadUtils.runOnUiThread(() -> onResourceReady(resource, model, imageTarget, dataSource, isFirstResource));
                                            // Returning true tells Glide the resource is handled.
                                            // The repost runs this method again on the main
                                            // thread, where the branch below draws it.
                                            return true;
                                        }
                                        try {
                                            // A resource that is not a BitmapDrawable throws
                                            // ClassCastException. The catch passes it to
                                            // CalendarUtils.handleException, and the background
                                            // stays hidden.
                                            BitmapDrawable bd = (BitmapDrawable) resource;
                                            backgroundBitmap =
                                                    bd.getBitmap();
                                            if (backgroundBitmap != null) {
                                                if (event.getBlur() != 0) {
                                                    Bitmap blurred = PayResultActivity.a.X(backgroundBitmap, event.getBlur());
                                                    if (blurred != null) {
                                                        iv_content_bg.setImageBitmap(blurred);
                                                    }
                                                } else {
                                                    iv_content_bg.setImageBitmap(backgroundBitmap);
                                                }
                                                // Alpha is trans over 100, so 70 gives 0.7; the
                                                // black tint gets cover over 100, so 30 gives 0.3.
                                                iv_content_bg.setAlpha((float) event.getTrans() / 100f);
                                                iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) event.getCover() / 100f, Color.parseColor("#000000"))));
                                                iv_content_bg.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            CalendarUtils.handleException(e, e);
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model,
                                                     Target imageTarget,
                                                     boolean isFirstResource) {
                                        // The failure is marked handled, and the background stays
                                        // hidden.
                                        return true;
                                    }
                                }).submit(900, 1600);
                    } else {
                        // Non-http values are paths under StoragePaths.getBaseDir().
                        File file = FileUtil.getFile(StoragePaths.getBaseDir() + "/" + event.getUrl());
                        if (file.exists()) {
                            backgroundBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (backgroundBitmap != null) {
                                if (event.getBlur() != 0) {
                                    Bitmap blurred = PayResultActivity.a.X(backgroundBitmap, event.getBlur());
                                    if (blurred != null) {
                                        iv_content_bg.setImageBitmap(blurred);
                                    }
                                } else {
                                    iv_content_bg.setImageBitmap(backgroundBitmap);
                                }
                                iv_content_bg.setAlpha((float) event.getTrans() / 100f);
                                iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) event.getCover() / 100f, Color.parseColor("#000000"))));
                                iv_content_bg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if ("color".equals(event.getType())) {
                    // For "color", the url is a decimal ARGB int string. A parse failure is caught
                    // below and the background stays hidden.
                    if (TextUtils.isEmpty(event.getUrl())) {
                        return;
                    }
                    try {
                        backgroundBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        backgroundBitmap.eraseColor(Integer.parseInt(event.getUrl()));
                        if (backgroundBitmap != null) {
                            if (event.getBlur() != 0) {
                                Bitmap blurred = PayResultActivity.a.X(backgroundBitmap, event.getBlur());
                                if (blurred != null) {
                                    iv_content_bg.setImageBitmap(blurred);
                                }
                            } else {
                                iv_content_bg.setImageBitmap(backgroundBitmap);
                            }
                            iv_content_bg.setAlpha((float) event.getTrans() / 100f);
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) event.getCover() / 100f, Color.parseColor("#000000"))));
                            iv_content_bg.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        CalendarUtils.handleException(e, e);
                    }
                }
            }
        }
    }

    /**
     * Reapplies the manager for the current showStyle, so a style change shows without recreating
     * the screen, then redraws all rows. It does nothing before onCreate has built the adapter.
     */
    public void refreshList() {
        if (adapter != null) {
            int showStyle = PayResultActivity.a.P("showStyle", 0);
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            if (gridLayoutManager == null) {
                gridLayoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                gridLayoutManager.setGapStrategy(0);
            }
            if (rv_main == null) {
                rv_main = (RecyclerView) findViewById(R.id.recycler);
            }
            if (showStyle == 0 && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            } else if (1 == showStyle && gridLayoutManager != null) {
                rv_main.setLayoutManager(gridLayoutManager);
            } else if (2 == showStyle && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            } else if (3 == showStyle && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //查询db
    public void loadReminds() {
        // Replaces the rows in place with each RemindBean whose rstate equals 3, passed as a bound
        // string argument to the LitePal query.
        reminds.clear();
        reminds.addAll(LitePal.where("rstate = ?", String.valueOf(3)).find(RemindBean.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemindChangeEvent event) {
        if (event != null) {
            // The reload comes before refreshList, so notifyDataSetChanged redraws the new rows.
            loadReminds();
            refreshList();
        }
    }

}
