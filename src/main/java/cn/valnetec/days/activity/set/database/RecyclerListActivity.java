/*
 * Shows a recycle bin of reminders. onCreate loads the RemindBean rows whose rstate is 2, stamps a
 * first-seen tick on entries that have no eTime, and deletes entries stamped seven or more days
 * ago. It then lists what remains in rv_main through a RemindCardAdapter with header, footer and
 * empty views. The background, text tint and layout style come from values read through
 * PayResultActivity.a, while onLoadData and onThemeChanged recolor the header icons, texts, switch
 * and clear button. onClick handles going back, an info dialog, emptying the bin and switching it
 * on or off, and toggleRecycler keeps the switch, the stored "openRecycler" value and rl_content's
 * visibility in step.
 */
package cn.valnetec.days.activity.set.database;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.ImageBgEntity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.list.actions.ClearAllCallback;
import app.list.actions.DismissCallback;
import app.list.actions.RecyclerItemClickListener;
import app.list.actions.RecyclerItemLongClickListener;
import app.list.item.RemindCardAdapter;
import app.base.SwipeBackActivity;
import app.reminder.BackgroundImageHelper;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.TickClock;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * <pre>
 *     desc   : 回收站~
 * </pre>
 */
public class RecyclerListActivity extends SwipeBackActivity {
    @BindView(R.id.im_back)  public ImageView im_back;
    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.icon_open_recycler)  public ImageView icon_open_recycler;
    @BindView(R.id.iv_content_bg)  public ImageView iv_content_bg;
    @BindView(R.id.im_action) public ImageView im_info;
    @BindView(R.id.rl_content)  public RelativeLayout rl_content;
    @BindView(R.id.rv_main)          public RecyclerView   rv_main;
    @BindView(R.id.sc_open_recycler)    public SwitchCompat   sc_open_recycler;
    @BindView(R.id.bt_clear)         public FloatingActionButton bt_clear;
    @BindView(R.id.tv_kqhsz)         public TextView       tv_kqhsz;
    public RemindCardAdapter                 adapter;
    /**
     * Both layout managers are created once in onCreate and kept; which one rv_main uses depends
     * on the "showStyle" value.
     */
    public LinearLayoutManager          linearLayoutManager;
    public StaggeredGridLayoutManager   staggeredLayoutManager;

    public RemindBean remindBean;
    /**
     * Holds the reminders shown in the bin; onCreate fills it, and the close-bin confirmation
     * deletes every entry, empties it and notifies the adapter.
     */
    public List<RemindBean> recycledReminders  = new ArrayList<>();
    public List<String>     recycleKeys = new ArrayList<>();
    public List<String>     recycleLabels = new ArrayList<>();
    public BackgroundImageHelper imageLoader = new BackgroundImageHelper();
    @Override
    public void onLoadData() {

        // White text, with status bar light mode off, is used when a main background image is set;
        // otherwise the theme's content text color and the theme's light setting are used.
        int textColor;
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))){ // main 背景图能代表全局的
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
            textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
            textColor = ThemeUtils.getColorById(activity,R.color.day_content_text);
        }

        // One color tints both header icons and both text views, so the header reads the same over
        // an image or a plain theme.
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, textColor);
        setTintedImage(im_info, R.drawable.ic_info_black_24dp, textColor);
        tv_title.setTextColor(textColor);
        tv_kqhsz.setTextColor(textColor);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        ButterKnife.bind(this);
        recycledReminders.clear();
        // 查询回收站中的提醒 (rstate = 2)
        recycledReminders.addAll(LitePal.where("rstate = ?", String.valueOf(2)).find(RemindBean.class));
        if (recycledReminders != null && recycledReminders.size() > 0) {
            // Walks from the end so removing the current entry does not shift the entries still to
            // be visited.
            for (int i = recycledReminders.size() - 1; i >= 0; i--) {
                RemindBean reminderData = recycledReminders.get(i);

                // An entry without eTime gets the current tick as its stamp and is saved, so the
                // seven-day count starts from this first visit; when sync is enabled the change is
                // recorded before the save.
                if (TextUtils.isEmpty(reminderData.geteTime())) { // 第一次进入时 eTime 没有值
                    reminderData.seteTime(String.valueOf(TickClock.getLastTick()));
                    if (SyncSettings.getInstance().isSyncEnabled())
                        SyncRecorder.getInstance().recordRemindChange(reminderData); //记录修改提醒.
                    reminderData.save();
                } else {
                    // eTime holds the stamp as decimal text; a non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    long rowid  =  Long.parseLong(reminderData.geteTime());
                    // rowid2 is the number of ticks elapsed since the stamp.
                    long rowid2 =  TickClock.getLastTick() - rowid;
                    // 超过 7 天自动删除
                    if (rowid2 >= 604800000L) {
                        // 604800000 is 7 × 24 × 60 × 60 × 1000, seven days in milliseconds; an
                        // entry at or past that age leaves the shown list, is reported as deleted
                        // when sync is on, and is removed from the database.
                        recycledReminders.remove(reminderData);
                        if (SyncSettings.getInstance().isSyncEnabled())
                            SyncRecorder.getInstance().recordRemindDelete(reminderData); // 记录删除提醒.
                        reminderData.delete();
                    }
                }
            }
        }


        // With no main background set, imp keeps its defaults, and applyBackground receives it
        // either way.
        ImageBgEntity imp = new ImageBgEntity();
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))){ // main 背景图能代表全局的

            imp.setIsImageBg(1);
            imp.setType(PayResultActivity.a.Q("mainBg"));
            imp.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            // The stored value is inverted on a 0–100 scale: if P returns 30 the transparency
            // passed is 70, and the default 0 gives 100.
            imp.setTrans(100 - PayResultActivity.a.P("mainBgTrans", 0));
            imp.setCover(PayResultActivity.a.P("mainBgCover", 30));
            imp.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        }
        imageLoader.applyBackground(activity,imp
                ,iv_content_bg);
        //显示样式
        int showStyle = PayResultActivity.a.P("showStyle", 0);

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        if (staggeredLayoutManager == null) {
            staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        }

        RecyclerView.LayoutManager layoutManager = null;
        // Styles 0, 2 and 3 use the vertical linear list and style 1 uses the two-column staggered
        // grid; for any other value no branch sets a layout manager here.
        if (0 == showStyle && linearLayoutManager != null) {
            layoutManager = linearLayoutManager;
            rv_main.setLayoutManager(layoutManager);
        } else {
            if (1 == showStyle && staggeredLayoutManager != null) {
                layoutManager = staggeredLayoutManager;
                rv_main.setLayoutManager(layoutManager);
            } else {
                if (2 == showStyle && linearLayoutManager != null) {
                    layoutManager = linearLayoutManager;
                    rv_main.setLayoutManager(layoutManager);
                } else {
                    if (3 == showStyle && linearLayoutManager != null) {
                        layoutManager = linearLayoutManager;
                        rv_main.setLayoutManager(layoutManager);
                    }
                }
            }
        }

        //加载数据
        adapter = new RemindCardAdapter(R.layout.item_day_view, recycledReminders);

        //添加头部和底部.
        View headView   = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);
        // Header and footer are both inflated from view_headview; the empty view, whose tip text
        // is replaced, is what the adapter shows when the list has no items.
        View emptyView  = LayoutInflater.from(activity).inflate(R.layout.empty_day_view, null);
        View footView   = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);

        TextView tvTip  = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText("回收站为空");
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        adapter.setEmptyView(emptyView);

        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();

        rv_main.setAdapter(adapter);
        // With the default argument 1, the bin counts as on unless the stored value is something
        // else; INVISIBLE hides the list but keeps its space.
        if (1 == PayResultActivity.a.P("openRecycler", 1)) {
            rl_content.setVisibility(View.VISIBLE);
            sc_open_recycler.setChecked(true);
        } else {
            rl_content.setVisibility(View.INVISIBLE);
            sc_open_recycler.setChecked(false);
        }

        // Child click and long-click handling are handed to listener objects that receive this
        // activity.
        adapter.setOnItemChildClickListener(new RecyclerItemClickListener(this));
        adapter.setOnItemChildLongClickListener(new RecyclerItemLongClickListener(this));
    }
    @Override
    public void onThemeChanged() {
        // The bin icon and the clear button take the theme's primary color, so they are refreshed
        // whenever the theme changes.
        setTintedImage(icon_open_recycler, R.drawable.ic_recycler_open_theme_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        tintSwitch(sc_open_recycler);
        bt_clear.setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance().
                getThemeColor(activity,R.color.theme_color_primary)));
    }
    /**
     * One handler serves four views and branches on the clicked id; every branch calls vibrate2
     * first.
     */
    @OnClick({R.id.im_back, R.id.im_action,R.id.view_open_recycler, R.id.bt_clear})
    public void onClick(View view) {
        MaterialDialog.Builder builder;
        switch (view.getId()) {
            case R.id.im_back:
                vibrate2();
                finish();
                break;
            case R.id.im_action:
                vibrate2();
                 builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("提示");
                builder.content("回收站中的日子会在7天后自动删除");
                builder.positiveText("确认");
                builder.autoDismiss(true);
                builder.show();
                break;
            case R.id.bt_clear:
                vibrate2();
                // A confirmation dialog appears only when the bin has entries; ClearAllCallback
                // runs on confirm, and an empty bin just shows a toast.
                if (recycledReminders != null && recycledReminders.size() > 0) {
                     builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("清空回收站");
                    builder.content("是否清空回收站?");
                    builder.positiveText("确认");
                    builder.onPositive(new ClearAllCallback(this));
                    builder.negativeText("取消");
                    builder.onNegative(new DismissCallback(this));
                    builder.show();
                } else {
                    showToast("回收站为空");
                }

                break;
            case R.id.view_open_recycler:
                vibrate2();
                // The stored state is read before acting, so the dialog below appears only when
                // closing a bin that still has entries.
                int openRecycler = PayResultActivity.a.P("openRecycler", 1);
                //有提醒的回收站关闭操作
                if (1 == openRecycler
                        && recycledReminders != null && recycledReminders.size() > 0
                ) {
                    builder = ThemeStyler.getInstance()
                            .createDialogBuilder(activity);
                    builder.title("关闭回收站");
                    builder.content("回收站不为空,关闭操作将会清空回收站");
                    builder.positiveText("确认");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            vibrate2();
                            // Each entry's deletion is recorded for sync before the row is
                            // deleted; the list is then emptied and the adapter notified so the
                            // empty view shows, and toggleRecycler runs last to switch the bin
                            // off.
                            for (RemindBean remind : recycledReminders) {
                                if (SyncSettings.getInstance().isSyncEnabled())
                                    SyncRecorder.getInstance().recordRemindDelete(remind); // 记录删除提醒.
                                remind.delete();
                            }
                            recycledReminders.clear();
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            toggleRecycler();
                        }
                    });
                    builder.negativeText("取消");
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            vibrate2();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    // Opening the bin, or closing an empty one, toggles at once without asking.
                    toggleRecycler();
                }
                break;
        }
    }
    //开启或关闭回收站
    public final void toggleRecycler() {
        // The switch flips first, its new state is stored as 1 or 0 through V, and the value read
        // back through P sets visibility; for example, checked gives 1 and VISIBLE.
        sc_open_recycler.setChecked(!sc_open_recycler.isChecked());
        PayResultActivity.a.V("openRecycler", sc_open_recycler.isChecked() ? 1 : 0);
        rl_content.setVisibility(1 == PayResultActivity.a.P("openRecycler", 1) ? View.VISIBLE : View.INVISIBLE);
    }
}
