/*
 * Configuration screen for the list widget: it lists the tags as checkable items, with a synthetic
 * "all" entry first and, if enabled, a "none" entry last, and on save stores the chosen tag and
 * widget id in the `daysListConfig` JSON. Opened by the launcher with a widget id, it finishes
 * with `RESULT_OK` and broadcasts `UPDATE_ALL` to the provider. Opened without an id, it
 * pre-checks the saved tag and on save only tells existing widgets to reload their list data.
 * Saving is refused when no tag is selected or the tag matches no reminds.
 */
package cn.valnetec.days.widget.daysList;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.DaysListConfigEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.list.item.TagCheckAdapter;
import app.data.ClassifyStore;
import app.data.DaysListConfigCache;
import app.data.RemindStore;
import app.reminder.ThemeManager;
import app.widget.list.TagClickListener;

import lib.ui.res.util.ColorUtils;

import json.JsonUtils;

import common.util.CalendarUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.exceptions.DatabaseGenerateException;

/**
 * 日子列表桌面插件的配置界面
 */
public class DaysListWidgetConfigureActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    /**
     * Not bound by the generated binder, so `onCreate` looks it up by id.
     */
    public RecyclerView recyclerView;

    /**
     * Stays `INVALID_APPWIDGET_ID` unless the launching intent carries `EXTRA_APPWIDGET_ID`; this
     * value picks between the first-placement path and the re-edit path in `onClick`.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public ComponentName widgetComponent;

    public List<ClassifyBean> classifies = new ArrayList<>();
    public List<RemindBean> reminds = new ArrayList<>();
    public TagCheckAdapter adapter;
    /**
     * Set in `onCreate` from the saved tag; `onClick` refuses to save while it is null.
     */
    public ClassifyBean selectedClassify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Set before anything can fail so that backing out, or a failed save, reports cancel; the
        // widget host then discards a widget being placed.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_days_list_widget_configure);
        ButterKnife.bind(this);
        try {
            // A load failure is logged and the screen still opens with an empty list; a
            // `DatabaseGenerateException` also shows a toast asking the user to grant storage
            // permission.
            loadClassifies();
        } catch (Exception e) {
            CalendarUtils.logError(e, e);
            if (e instanceof DatabaseGenerateException) {
                showToast("没有读取存储文件权限,请先进入APP按提示给予权限");
            }
        }
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.recycler);
        }
        // 对recyclerView配置
        LinearLayoutManager layoutManager = new LinearLayoutManager(DaysApp.getInstance());
        // 设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        adapter = new TagCheckAdapter(R.layout.item_rv_tag_widget, classifies);
        View emptyView = LayoutInflater.from(DaysApp.getInstance()).inflate(R.layout.empty_cl_view, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // 设置item点击监听
        adapter.setOnItemChildClickListener(new TagClickListener(this));

        im_back.setOnClickListener(this);
        im_edit_save.setOnClickListener(this);

        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Re-edit path: the checked flags follow the saved tag, e.g. with `showTag` "all" only the
        // "全部" entry gets 1 and becomes `selectedClassify`.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            DaysListConfigCache cache = DaysListConfigCache.getInstance();
            DaysListConfigEntity config = cache.loadConfig();
            if(config!=null){
                String showTag = config.getShowTag();
                if(!TextUtils.isEmpty(showTag)){
                    if(classifies!=null&&classifies.size()>0){
                        // 有标签显示选中的标签
                        for (ClassifyBean classifyBean : classifies) {
                            if(showTag.equals(classifyBean.getNum())){
                                // 设置选中
                                classifyBean.setIsChecked(1);
                                selectedClassify = classifyBean;
                            }else {
                                // 设置取消
                                classifyBean.setIsChecked(0);
                            }
                        }
                    }
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lazily builds and caches the provider's component, used both as the broadcast target and for
     * looking up all widget ids.
     */
    public final ComponentName getWidgetComponent() {
        if (widgetComponent == null) {
            widgetComponent = new ComponentName(DaysApp.getInstance(), DaysListWidget.class);
        }
        return widgetComponent;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Status bar icons and the back and save icons are re-tinted on every resume, so a theme
        // change made elsewhere shows when returning.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(context, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(context, R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ColorUtils.getColor(context, R.color.day_content_text));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_action:
                // 保存并更新widget数据
                if(selectedClassify==null){
                    showToast("请选择要显示的标签");
                    return;
                }
                // Cleared before each query so a second save attempt does not add the earlier
                // results again.
                reminds.clear();
                if ("all".equals(selectedClassify.getNum())) {
                    // 所有的日子
                    reminds.addAll(RemindStore.getInstance().getActive());
                }else if("none".equals(selectedClassify.getNum())){
                    // 找到没有标签的
                    reminds.addAll(LitePal.where("classify = ? AND rstate = ?", "", String.valueOf(0)).find(RemindBean.class));
                }else {
                    // 根据标签找到对应的日子
                    String num = selectedClassify.getNum();
                    // The LIKE pattern matches any active remind whose classify text contains the
                    // tag number anywhere.
                    reminds.addAll(LitePal.where("classify like ? AND rstate = ?", "%" + num + "%", String.valueOf(0)).find(RemindBean.class));
                }
                // With no matching reminds the method returns before anything is written, so the
                // result stays `RESULT_CANCELED`.
                if (reminds != null && reminds.size() > 0) {
                    DaysListConfigCache daysListConfigCache = DaysListConfigCache.getInstance();
                    DaysListConfigEntity config = daysListConfigCache.loadConfig();
                    // The old tag is read before it is overwritten; later it decides whether the
                    // list data must be invalidated.
                    String showTag = config.getShowTag();
                    config.setShowTag(selectedClassify.getNum());
                    // 保存显示的标签
                    PayResultActivity.a.W("daysListConfig", JsonUtils.toJson(config));
                    // 保存本次的widget ID
                    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        // Reloaded through the cache before the id is added; the set is created
                        // when absent, so the first widget starts a new set.
                        daysListConfigCache.loadConfig();
                        if (daysListConfigCache.config == null) {
                            daysListConfigCache.config = new DaysListConfigEntity();
                        }
                        if (daysListConfigCache.config.getWidgetIds() == null) {
                            daysListConfigCache.config.setWidgetIds(new HashSet<>());
                        }
                        daysListConfigCache.config.getWidgetIds().add(appWidgetId);
                        try {
                            PayResultActivity.a.W("daysListConfig", JsonUtils.toJson(daysListConfigCache.config));
                        } catch (Exception e) {
                            CalendarUtils.logError(e, e);
                        }
                    }
                    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        //给widget发送广播
                        // 设置所有的都要更新
                        Intent intent = new Intent("cn.valnetec.days.widget.daysList.UPDATE_ALL");
                        intent.setComponent(getWidgetComponent());
                        sendBroadcast(intent);
                        // The broadcast rebuilds the views, but a changed tag also needs the list
                        // rows reloaded, so the list data of every instance is invalidated as
                        // well.
                        if(!selectedClassify.getNum().equals(showTag)){
                            AppWidgetManager widgetManager = AppWidgetManager.getInstance(DaysApp.getInstance());
                            int[] appWidgetIds = widgetManager.getAppWidgetIds(getWidgetComponent());
                            widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_widget_days);
                        }
                    } else {
                        // Without a widget id no broadcast is sent; existing widgets only reload
                        // their list for the new tag.
                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(DaysApp.getInstance());
                        int[] appWidgetIds = widgetManager.getAppWidgetIds(getWidgetComponent());
                        widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_widget_days);
                    }
                    //创建返回INTENT
                    Intent intent = new Intent();
                    // The host needs the widget id echoed back with `RESULT_OK` to keep the widget
                    // it is placing.
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    setResult(RESULT_OK, intent);
                } else {
                    showToast("该标签的日子列表为空");
                    return;
                }
            // After a successful save the case above has no `break`, so control falls into this
            // case and the activity finishes too.
            case R.id.im_back:
                // 关闭当前页面
                finish();
        }
    }

    /**
     * 加载标签列表
     */
    public void loadClassifies(){
        // Rebuilt in place because the adapter holds this same list instance.
        List<ClassifyBean> classifiesInDb = ClassifyStore.getInstance().getClassifies();
        classifies.clear();
        // 添加标签：全部
        ClassifyBean classifyBean = new ClassifyBean();
        classifyBean.setNum("all");
        classifyBean.setIcon("");
        classifyBean.setPosition(0);
        classifyBean.setName("全部");
        classifies.add(classifyBean);
        classifies.addAll(classifiesInDb);
        // The "none" entry is added only when the call with `showNoTag` and 1 returns 1; its
        // position is the list size, e.g. "all" plus three stored tags gives position 4.
        if(1 == PayResultActivity.a.P("showNoTag",1)){
            // 显示无标签
            // 添加标签：无标签
            classifyBean = new ClassifyBean();
            classifyBean.setNum("none");
            classifyBean.setIcon("");
            classifyBean.setPosition(classifies.size());
            classifyBean.setName("无标签");
            classifies.add(classifyBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with whatever result is already set, which is cancel unless a save succeeded.
        finish();
    }
}
