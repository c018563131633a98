/*
 * Shows the archived reminders, the LitePal rows with rstate 1, in a list that follows the app
 * theme and the optional main background image. onCreate binds the views, loads the rows, applies
 * the background, picks a layout manager from the saved showStyle and builds the adapter with a
 * header, an empty view and a footer. Item taps and long presses go to listener objects that
 * receive this activity. onLoadData tints the back icon and the title. A RemindChangeEvent on the
 * main thread refills remindList in place and tells the adapter to redraw.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.ImageBgEntity;
import cn.valnetec.days.event.RemindChangeEvent;

import com.alipay.sdk.app.PayResultActivity;

import app.base.BaseActivity;
import app.list.actions.InboxItemClickListener;
import app.list.actions.InboxItemLongClickListener;
import app.list.item.RemindCardAdapter;
import app.reminder.BackgroundImageHelper;
import app.reminder.ThemeManager;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class InboxListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;
    /**
     * Filled only by loadRemindList, which clears and refills this same list object; the field is
     * never reassigned after the adapter is given it.
     */
    public List<RemindBean> remindList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();

    public RemindCardAdapter adapter;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public RemindBean selectedRemind;
    /**
     * One helper per activity; it draws the optional background image into iv_content_bg.
     */
    public BackgroundImageHelper imageBgHelper = new BackgroundImageHelper();

    @Override
    public void onLoadData() {
        int c;
        // When a main background is saved, the status bar is set to non-light mode and the icon
        // and title use okWhite. Otherwise both follow the current theme's light setting and
        // day_content_text color.
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
            c = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
            c = ThemeUtils.getColorById(activity, R.color.day_content_text);
        }
        // The back icon and the title share the same color c chosen above.
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, c);
        tv_title.setTextColor(c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_list);
        ButterKnife.bind(this);
        // The rows are loaded before the adapter is built, so the first draw already has the data
        // or falls back to the empty view.
        loadRemindList();
        //背景
        ImageBgEntity imageBgEntity = new ImageBgEntity();
        //是否有背景
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            imageBgEntity.setIsImageBg(1);
            imageBgEntity.setType(PayResultActivity.a.Q("mainBg"));
            imageBgEntity.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            // The saved mainBgTrans is inverted. With nothing saved it defaults to 0, giving 100;
            // a saved 30 gives 70. Cover defaults to 30 and blur to 0.
            imageBgEntity.setTrans((100 - PayResultActivity.a.P("mainBgTrans", 0)));
            imageBgEntity.setCover(PayResultActivity.a.P("mainBgCover", 30));
            imageBgEntity.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        }
        // Runs even with no background saved; the entity then keeps its default values.
        imageBgHelper.applyBackground(activity, imageBgEntity, iv_content_bg);
        //列表样式
        int showType = PayResultActivity.a.P("showStyle", 0);
        //单列
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        //两列
        if (staggeredLayoutManager == null) {
            // Two-column vertical grid. GAP_HANDLING_NONE stops the manager from shifting items to
            // close gaps between the columns.
            staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        }
        // showType 0, 2 and 3 all use the single vertical list, and only 1 uses the two-column
        // grid. Any other saved value leaves rv_main without a layout manager from this code.
        if (0 == showType && null != linearLayoutManager) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (1 == showType && null != staggeredLayoutManager) {
            rv_main.setLayoutManager(staggeredLayoutManager);
        } else if (2 == showType && null != linearLayoutManager) {
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (3 == showType && null != linearLayoutManager) {
            rv_main.setLayoutManager(linearLayoutManager);
        }
        adapter = new RemindCardAdapter(R.layout.item_day_view, remindList);
        View headView = LayoutInflater.from(activity)
                .inflate(R.layout.view_headview, null);
        View mEmptyView = LayoutInflater.from(activity)
                .inflate(R.layout.empty_day_view, null);
        // The footer inflates the same layout as the header, giving blank space at both ends of
        // the list.
        View footView = LayoutInflater.from(activity)
                .inflate(R.layout.view_headview, null);
        TextView tvTip = (TextView) mEmptyView.findViewById(R.id.tv_tip);
        // The empty-view tip tells the user there are no archived days.
        tvTip.setText("暂无已归档的日子");
        adapter.addHeaderView(headView);
        adapter.setEmptyView(mEmptyView);
        adapter.addFooterView(footView);
        // Item load animations are switched off here.
        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();
        rv_main.setAdapter(adapter);
        // Child tap and long-press handling live in separate listener classes that receive this
        // activity.
        adapter.setOnItemChildClickListener(new InboxItemClickListener(this));
        adapter.setOnItemChildLongClickListener(new InboxItemLongClickListener(this));
    }

    @Override
    @OnClick(R.id.im_back)
    public void onClick(View view) {
        // im_back is the only id handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemindChangeEvent event) {
        // The event's content is never read; any non-null event triggers a full reload and redraw.
        if (null != event) {
            loadRemindList();
            adapter.notifyDataSetChanged();
        }
    }

    public void loadRemindList() {
        // Clearing first keeps the rows from being duplicated on each reload. The query passes 1
        // as a string bind argument for rstate.
        remindList.clear();
        // rstate 1 = archived
        remindList.addAll(LitePal.where("rstate = ?", String.valueOf(1)).find(RemindBean.class));
    }

}
