/*
 * Lets the user reorder active reminders by long-press dragging in a single-column list. onCreate
 * loads the active reminders, drops finished ones, sorts the rest and records a key of that
 * starting order. It then applies the optional background and attaches an ItemTouchHelper driven
 * by RankDragCallback. Each drag end rewrites the position of every reminder in remindList and
 * saves it, recording a sync change first when sync is on. onDestroy rebuilds the order key and
 * only posts RankEvent and refreshes widgets when it differs from the starting key.
 */
package cn.valnetec.days.activity.set.database;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.ImageBgEntity;
import cn.valnetec.days.event.RankEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.KeyboardUtils;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.base.BaseActivity;
import app.data.RemindStore;
import app.list.actions.RankDragCallback;
import app.list.item.RemindCardAdapter2;
import app.reminder.BackgroundImageHelper;
import app.reminder.ReminderSorter;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements com.chad.library.adapter.base.listener.OnItemDragListener {

    public BackgroundImageHelper imageBgHelper = new BackgroundImageHelper();


    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.im_action)
    public ImageView im_info;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;
    public List<RemindBean> remindList = new ArrayList<>();
    public RemindCardAdapter2 dayAdapter;

    /**
     * Empty until onCreate fills it; onDestroy compares it against the order key at exit.
     */
    public String originalOrderKey = "";



    @Override
    public void onLoadData() {
        //主题相关
        int c;
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
            c = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
            c = ThemeUtils.getColorById(activity, R.color.day_content_text);
        }
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, c);
        setTintedImage(im_info, R.drawable.ic_info_black_24dp, c);
        tv_title.setTextColor(c);
    }

    @OnClick({R.id.im_back, R.id.im_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // The soft keyboard is hidden before leaving the screen or opening the dialog.
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.im_action:
                KeyboardUtils.hideSoftInput(activity);
                // The info dialog explains in Chinese how drag sorting works. autoDismiss closes
                // it when its single button is pressed.
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("提示");
                builder.content("长按单个日子后,可以上下拖动排序,节日不参与手动排序,且置顶状态不生效");
                builder.positiveText("确认");
                builder.autoDismiss(true);
                builder.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        // The list is cleared before filling, so only the current active reminders appear.
        remindList.clear();
        remindList.addAll(RemindStore.getInstance().getActive());
        // Finished reminders are removed before sorting. The key is taken after sorting, so it
        // matches the order first shown on screen.
        ReminderSorter.getInstance().removeFinished(remindList);
        ReminderSorter.getInstance().sortReminders(remindList);
        originalOrderKey = imageBgHelper.joinNumbers(remindList);
        //背景
        ImageBgEntity imageBgEntity = new ImageBgEntity();
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            imageBgEntity.setIsImageBg(1);
            imageBgEntity.setType(PayResultActivity.a.Q("mainBg"));
            imageBgEntity.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            imageBgEntity.setTrans((100 - PayResultActivity.a.P("mainBgTrans", 0)));
            imageBgEntity.setCover(PayResultActivity.a.P("mainBgCover", 30));
            imageBgEntity.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        }
        imageBgHelper.applyBackground(activity, imageBgEntity, iv_content_bg);
        //列表样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(linearLayoutManager);
        dayAdapter = new RemindCardAdapter2(R.layout.item_day_view, remindList);
        // The drag callback receives both this activity and the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RankDragCallback(this, dayAdapter));
        itemTouchHelper.attachToRecyclerView(rv_main);
        // Dragging starts only from the cv_bjg_view handle inside each card, and the true flag
        // makes it start on a long press.
        dayAdapter.enableDragItem(itemTouchHelper, R.id.cv_bjg_view, true);
        dayAdapter.setOnItemDragListener(this);

        View headView = LayoutInflater.from(activity)
                .inflate(R.layout.view_headview, null);
        View mEmptyView = LayoutInflater.from(activity)
                .inflate(R.layout.empty_day_view, null);
        View footView = LayoutInflater.from(activity)
                .inflate(R.layout.view_headview, null);
        TextView tvTip = (TextView) mEmptyView.findViewById(R.id.tv_tip);
        tvTip.setText("日子列表为空");
        dayAdapter.addHeaderView(headView);
        dayAdapter.setEmptyView(mEmptyView);
        dayAdapter.addFooterView(footView);
        rv_main.setAdapter(dayAdapter);
    }


    //拖拽开始
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // view_move_bg is shown while an item is dragged and hidden again in onItemDragEnd.
        View view = viewHolder.itemView.findViewById(R.id.view_move_bg);
        view.setVisibility(View.VISIBLE);

    }

    //拖拽代码
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int pos2) {
    }

    //拖拽结束代码
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        View view = viewHolder.itemView.findViewById(R.id.view_move_bg);
        view.setVisibility(View.GONE);
        //保存排序
        int size = remindList.size();
        for (int i = 0; i < size; i++) {
            RemindBean bean = remindList.get(i);
            bean.setPosition(size - i - 1);
            // The sync setting is read again for each item. When it is on, the change is recorded
            // before the row is saved.
            if (SyncSettings.getInstance().isSyncEnabled()) {
                SyncRecorder.getInstance().recordRemindChange(bean);
            }
            bean.save();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 仅在顺序变化时发送事件并刷新小部件
        String newOrderKey = imageBgHelper.joinNumbers(remindList);
        if (!originalOrderKey.equals(newOrderKey)) {
            // Other screens are told through RankEvent, and widgets are refreshed, only when the
            // order changed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RankEvent());
            WidgetUpdater.getInstance().refreshWidgets(true);
        }
    }


}
