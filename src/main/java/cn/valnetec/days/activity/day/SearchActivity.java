/*
 * Searches saved reminders by text and shows the matches in a list or a two-column grid, chosen by
 * the "showStyle" value, over an optional custom background. onCreate fills searchResults through
 * queryRemindList, applies the stored background by calling onMessageEvent directly, picks a
 * layout manager and sets RemindCardAdapter over the same results list. onMessageEvent redraws the
 * background from a MainBgChangeEvent, and onEvent reruns the query and refreshLayout when a
 * RemindChangeEvent arrives. onResume tints the controls white over a custom background, or by the
 * theme otherwise.
 */
package cn.valnetec.days.activity.day;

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
import android.widget.EditText;
import android.widget.ImageView;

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

import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.day.listener.SearchClearClickListener;
import app.day.listener.SearchEditorActionListener;
import app.day.listener.SearchItemClickListener;
import app.day.listener.SearchTextWatcher;
import app.list.item.RemindCardAdapter;
import app.reminder.AppUtils;
import app.reminder.ThemeManager;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import app.base.Snippets;

public class SearchActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.bg_et_search)
    public ImageView bg_et_search;
    @BindView(R.id.et_search_content)
    public EditText et_search_content;
    @BindView(R.id.icon_del)
    public ImageView icon_del;
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.recycler)
    public RecyclerView rv_main;

    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public RemindCardAdapter searchAdapter;
    /**
     * Shared with searchAdapter; queryRemindList refills it in place, so the adapter always sees
     * the current results.
     */
    public List<RemindBean> searchResults;
    public int textColor;
    /**
     * Holds the last decoded, downloaded or filled background before any blur; it is reset to null
     * on each background change.
     */
    public Bitmap bgBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // The list must exist before queryRemindList clears it. The search box is still empty at
        // this point, so the first query leaves the list empty.
        searchResults = new ArrayList<>();
        queryRemindList();
        
        // An empty value for "mainBg" means no custom background. Otherwise the event is filled
        // from the "mainBgUrl", "mainBgTrans", "mainBgCover" and "mainBgBlur" values.
        String mainBg = PayResultActivity.a.Q("mainBg");
        MainBgChangeEvent mainBgChangeEvent = new MainBgChangeEvent();
        if (!TextUtils.isEmpty(mainBg)) {
            mainBgChangeEvent.setIsMainBg(1);
            mainBgChangeEvent.setType(mainBg);
            mainBgChangeEvent.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            // The stored value is inverted into an opacity percentage. A stored 20 gives 80, which
            // is drawn later at alpha 0.8, and the default 0 gives a fully opaque image.
            mainBgChangeEvent.setTrans(100 - PayResultActivity.a.P("mainBgTrans", 0));
            // The default cover of 30 later becomes a black tint at 30 percent alpha.
            mainBgChangeEvent.setCover(PayResultActivity.a.P("mainBgCover", 30));
            mainBgChangeEvent.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        } else {
            mainBgChangeEvent.setIsMainBg(0);
        }
        // Called directly so the saved background shows at start, in the same way a posted event
        // would apply it.
        onMessageEvent(mainBgChangeEvent);

        // 根据显示样式选择布局管理器
        int showStyle = PayResultActivity.a.P("showStyle", 0);
        // Both managers are built lazily and kept, so refreshLayout can switch between them
        // without creating new ones.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        if (staggeredLayoutManager == null) {
            // Two vertical columns; gap strategy 0 is GAP_HANDLING_NONE, so items are not moved
            // between spans to fill gaps.
            staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredLayoutManager.setGapStrategy(0);
        }
        if (rv_main == null) {
            rv_main = findViewById(R.id.recycler);
        }
        // Styles 0, 2 and 3 use the vertical list and style 1 uses the grid; any other value sets
        // no manager here.
        if (0 == showStyle && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (1 == showStyle && staggeredLayoutManager != null) {
            rv_main.setLayoutManager(staggeredLayoutManager);
        } else if (2 == showStyle && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (3 == showStyle && linearLayoutManager != null) {
            rv_main.setLayoutManager(linearLayoutManager);
        }

        searchAdapter = new RemindCardAdapter(R.layout.item_day_view, searchResults);

        View headView = LayoutInflater.from(activity).inflate(R.layout.view_headview,null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_search_view,null);
        View headView2 = LayoutInflater.from(activity).inflate(R.layout.view_headview,null);
        // The same layout is inflated twice, once as the header and once as the footer, because a
        // single view can have only one parent.
        searchAdapter.addHeaderView(headView);
        searchAdapter.addFooterView(headView2);
        // Shown whenever searchResults is empty, including before any text is typed.
        searchAdapter.setEmptyView(emptyView);
        searchAdapter.isFirstOnly(true);
        searchAdapter.closeLoadAnimation();
        rv_main.setAdapter(searchAdapter);

        im_back.setOnClickListener(this);
        // Item clicks, editor actions, text changes and the clear icon are each handled by a
        // listener that is given this activity.
        searchAdapter.setOnItemChildClickListener(new SearchItemClickListener(this));
        et_search_content.setOnEditorActionListener(new SearchEditorActionListener(this));
        et_search_content.addTextChangedListener(new SearchTextWatcher(this));
        icon_del.setOnClickListener(new SearchClearClickListener(this));
    }

    /**
     * Runs on the main thread. The view is hidden and bgBitmap is dropped first, so any case that
     * loads nothing leaves no background showing: a null event, a missing file or an empty url.
     * Only the "picture" and "color" types draw anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainBgChangeEvent mainBgChangeEvent) {
        bgBitmap = null;
        iv_content_bg.setVisibility(View.GONE);
        if (null != mainBgChangeEvent && 1 == mainBgChangeEvent.getIsMainBg()) {
            if ("picture".equals(mainBgChangeEvent.getType())) {
                if (!TextUtils.isEmpty(mainBgChangeEvent.getUrl())) {
                    // A url starting with "http" is downloaded through Glide; any other url is a
                    // path relative to StoragePaths.getStorageDir().
                    if (mainBgChangeEvent.getUrl().startsWith("http")) {
                        RequestListener requestListener = new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                // Returning true tells Glide the failure is handled, so the
                                // background simply stays hidden.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Object drawable, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // submit() calls back on Glide's worker thread; views change on the
                                // main thread.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    ThreadUtils.runOnUiThread(() -> onResourceReady(drawable, model, target, dataSource, isFirstResource));
                                    return true;
                                }
                                try {
                                    // A resource that is not a BitmapDrawable throws here and
                                    // lands in the catch below, leaving the background hidden.
                                    BitmapDrawable resource = (BitmapDrawable) drawable;
                                    bgBitmap = resource.getBitmap();
                                    if (bgBitmap != null) {
                                        // 将bitmap设置为背景
                                        if (mainBgChangeEvent.getBlur() != 0) {
                                            Bitmap blurBitmap = PayResultActivity.a.X(bgBitmap, mainBgChangeEvent.getBlur());
                                            if (null != blurBitmap) {
                                                iv_content_bg.setImageBitmap(blurBitmap);
                                            }
                                        } else {
                                            iv_content_bg.setImageBitmap(bgBitmap);
                                        }
                                        // trans and cover are percentages. A trans of 80 gives
                                        // alpha 0.8, and a cover of 30 lays black at 30 percent
                                        // alpha over the image through the tint.
                                        iv_content_bg.setAlpha((float) mainBgChangeEvent.getTrans() / 100);
                                        iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) mainBgChangeEvent.getCover() / 100, Color.parseColor("#000000"))));
                                        iv_content_bg.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    Snippets.reportError(e, e);
                                }
                                return true;
                            }
                        };
                        // submit requests a 900 by 1600 image with no view target, so only the
                        // listener above puts the image on screen.
                        com.bumptech.glide.Glide.with(activity)
                                .load(mainBgChangeEvent.getUrl())
                                .error(R.mipmap.error)
                                .listener(requestListener)
                                .submit(900, 1600);
                    } else {
                        // The relative path is joined to the storage directory with "/". A file
                        // that does not exist leaves the background hidden.
                        File file = FileUtils.getFileByPath(StoragePaths.getStorageDir() + "/" + mainBgChangeEvent.getUrl());
                        if (file.exists()) {
                            // decodeFile returns null when the file cannot be decoded, and a null
                            // result skips drawing.
                            bgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bgBitmap != null) {
                                if (mainBgChangeEvent.getBlur() != 0) {
                                    Bitmap blurBitmap = PayResultActivity.a.X(bgBitmap, mainBgChangeEvent.getBlur());
                                    if (null != blurBitmap) {
                                        iv_content_bg.setImageBitmap(blurBitmap);
                                    }
                                } else {
                                    iv_content_bg.setImageBitmap(bgBitmap);
                                }
                                iv_content_bg.setAlpha((float) mainBgChangeEvent.getTrans() / 100);
                                iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) mainBgChangeEvent.getCover() / 100, Color.parseColor("#000000"))));
                                iv_content_bg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if ("color".equals(mainBgChangeEvent.getType())) {
                if (!TextUtils.isEmpty(mainBgChangeEvent.getUrl())) {
                    try {
                        // For the "color" type the url holds the color as a decimal int string,
                        // and the 900 by 1600 bitmap is filled with it. A value that does not
                        // parse throws NumberFormatException, which is caught and reported below.
                        bgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        bgBitmap.eraseColor(Integer.parseInt(mainBgChangeEvent.getUrl()));
                        if (bgBitmap != null) {
                            if (mainBgChangeEvent.getBlur() != 0) {
                                Bitmap blurBitmap = PayResultActivity.a.X(bgBitmap, mainBgChangeEvent.getBlur());
                                if (null != blurBitmap) {
                                    iv_content_bg.setImageBitmap(blurBitmap);
                                }
                            } else {
                                iv_content_bg.setImageBitmap(bgBitmap);
                            }
                            iv_content_bg.setAlpha((float) mainBgChangeEvent.getTrans() / 100);
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) mainBgChangeEvent.getCover() / 100, Color.parseColor("#000000"))));
                            iv_content_bg.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Snippets.reportError(e, e);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same "mainBg" check as onCreate, so the controls match whichever background is
        // in use.
        String mainBg = PayResultActivity.a.Q("mainBg");
        if (!TextUtils.isEmpty(mainBg)) {
            // Over a custom background the status bar is not set to light mode and the controls
            // are drawn white.
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
            textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
            textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
        }
        setTintedImage(im_back, R.drawable.ic_back_white_24dp,textColor);
        // Alpha components use a 0 to 255 scale, all taken from the same text color: 30 for the
        // search box background, 70 for the hint and 50 for the divider.
        setTintedImage(bg_et_search, R.drawable.bg_search,com.blankj.utilcode.util.ColorUtils.setAlphaComponent(textColor, 30));
        setTintedImage(icon_del, R.drawable.ic_close_circle_black_18dp,textColor);
        // The search icon has no bound field, so it is looked up by id on every resume.
        setTintedImage((ImageView) findViewById(R.id.icon_search), R.drawable.ic_search_gray_24dp,textColor);
        et_search_content.setTextColor(textColor);
        et_search_content.setHintTextColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(textColor,70));
        v_line.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(textColor,50));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新内容列表的布局样式
     */
    public void refreshLayout() {
        // Does nothing until onCreate has built the adapter.
        if (searchAdapter != null) {
            int showStyle = PayResultActivity.a.P("showStyle", 0);
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            if (staggeredLayoutManager == null) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager.setGapStrategy(0);
            }
            if (rv_main == null) {
                rv_main = findViewById(R.id.recycler);
            }
            // As in onCreate, styles 0, 2 and 3 use the list and 1 uses the grid. Any other value
            // leaves the manager already set in place.
            if (0 == showStyle && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            } else if (1 == showStyle && staggeredLayoutManager != null) {
                rv_main.setLayoutManager(staggeredLayoutManager);
            } else if (2 == showStyle && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            } else if (3 == showStyle && linearLayoutManager != null) {
                rv_main.setLayoutManager(linearLayoutManager);
            }
            // Redraws with the results that queryRemindList has just put into searchResults.
            searchAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 根据关键字查询 并更新搜索结果
     */
    public void queryRemindList() {
        // The list is cleared first, so an empty search box leaves no results.
        searchResults.clear();
        // 如果搜索框有内容 按名称或备注查询
        if (!TextUtils.isEmpty(et_search_content.getText())) {
            String content = et_search_content.getText().toString();
            // The text is wrapped as "%text%" and matched against both name and remark, so it can
            // appear anywhere in either. Only rows whose rstate is "0" are returned. For example,
            // typing abc matches a name such as "xabcx".
            searchResults.addAll(
                    LitePal.where("(name like ? OR remark like ?) AND rstate = ?",
                            Snippets.concat("%", content, "%"),
                            Snippets.concat("%", content, "%"),
                            String.valueOf(0)).find(RemindBean.class));
        }
    }
    
    /**
     * 提醒变更时刷新搜索结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemindChangeEvent remindChangeEvent) {
        // The query runs before refreshLayout, so the notify that follows shows the new results.
        if (remindChangeEvent != null) {
            queryRemindList();
            refreshLayout();
        }
    }
}
