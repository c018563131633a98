/*
 * Screen for choosing how many minutes pass before the lock engages. onCreate builds preset
 * entries and either checks the preset matching the saved lockTime or adds that value as a checked
 * custom entry, then hands the list to a LockTimeItem adapter. timeLabels holds the minute choices
 * from 1 to 60 that are not already in the list, and buildTimeLabels rebuilds it. Clicks go to
 * listener classes built with this activity, and the static helpers clear every check or rebuild
 * the labels for code outside the class.
 */
package cn.valnetec.days.activity.set.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.LockTimeEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.list.item.LockTimeItem;
import app.reminder.ThemeManager;
import app.lock.pattern.LockTimeAddClickListener;
import app.lock.pattern.LockTimeFinishClickListener;
import app.lock.pattern.LockTimeItemClickListener;
import app.lock.pattern.LockTimeSaveClickListener;

import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LockTimeActivity extends SwipeBackActivity {
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_edit_save;

    @BindView(R.id.view_customize)
    public View view_customize;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * This same list object is passed to the adapter in onCreate.
     */
    public List<LockTimeEntity> timeEntries = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();

    public LockTimeItem adapter;

    /**
     * The P result for lockTime, read once in onCreate. It decides which entry starts checked.
     */
    public int savedLockTime = 0;

    /**
     * Sorts in ascending order of lockT; for example, 5 against 15 gives -10, so 5 comes first.
     */
    public Comparator<LockTimeEntity> timeComparator = new Comparator<LockTimeEntity>() {
        @Override
        public int compare(LockTimeEntity o1, LockTimeEntity o2) {
            return o1.getLockT()-o2.getLockT();  //此正序排列
        }
    };
    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        styleTextView(tv_tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_time);
        ButterKnife.bind(this);
        savedLockTime = PayResultActivity.a.P("lockTime",0);

        timeEntries.clear();
        LockTimeEntity entity = new LockTimeEntity();
        entity.setLockT(0);
        entity.setStartName("立即");
        entity.setEndName("开启");
        entity.setIsChecked(0);
        timeEntries.add(entity);

        LockTimeEntity entity1 = new LockTimeEntity();
        entity1.setLockT(5);
        entity1.setStartName("分钟后");
        entity1.setEndName("上锁");
        entity1.setIsChecked(0);
        timeEntries.add(entity1);

        LockTimeEntity entity2 = new LockTimeEntity();
        entity2.setLockT(15);
        entity2.setStartName("分钟后");
        entity2.setEndName("上锁");
        entity2.setIsChecked(0);
        timeEntries.add(entity2);

        LockTimeEntity entity3 = new LockTimeEntity();
        entity3.setLockT(30);
        entity3.setStartName("分钟后");
        entity3.setEndName("上锁");
        entity3.setIsChecked(0);
        timeEntries.add(entity3);

        LockTimeEntity entity4 = new LockTimeEntity();
        // The 永不 entry uses 88888888 as its lockT, which keeps it last after sorting.
        entity4.setLockT(88888888);
        entity4.setStartName("永不");
        entity4.setEndName("上锁");
        entity4.setIsChecked(0);
        timeEntries.add(entity4);

        //如果不包含,则将之加入到列表中
        boolean exist = false;
        // Scans all entries: a saved value of 15 matches a preset, while 10 does not.
        for (LockTimeEntity time:timeEntries){
            if(time.getLockT()==savedLockTime){
                exist = true;
            }
        }
        // A custom value becomes a checked extra entry and the list is re-sorted; for example, 10
        // gives 0, 5, 10, 15, 30, 88888888. The presets stay unchecked from construction.
        if(!exist){
            LockTimeEntity customEntity = new LockTimeEntity();
            customEntity.setLockT(savedLockTime);
            customEntity.setStartName("分钟后");
            customEntity.setEndName("上锁");
            customEntity.setIsChecked(1);
            timeEntries.add(customEntity);
            Collections.sort(timeEntries, timeComparator);//排序
        }else {
            //其他节点选中状态要取消
            for (LockTimeEntity time:timeEntries){
                if(time.getLockT()==savedLockTime){
                    time.setIsChecked(1);
                }else {
                    time.setIsChecked(0);
                }
            }
        }

        //重置自定义时间列表
        buildTimeLabels();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(layoutManager);

        // The adapter receives timeEntries itself, not a copy made here.
        adapter = new LockTimeItem(R.layout.item_rv_lock_time,timeEntries);

        rv_main.setAdapter(adapter);
        im_back.setOnClickListener(new LockTimeSaveClickListener(this));
        im_edit_save.setOnClickListener(new LockTimeFinishClickListener(this));

        adapter.setOnItemChildClickListener(new LockTimeItemClickListener(this));
        view_customize.setOnClickListener(new LockTimeAddClickListener(this));
    }

    /**
     * 清除选中状态
     */
    public static void clearCheckedStates(LockTimeActivity activity) {
        // A null or empty list is skipped. Otherwise each entry's isChecked becomes 0.
        if (activity.timeEntries != null && activity.timeEntries.size() > 0) {
            for (LockTimeEntity timeLabel:activity.timeEntries){
                timeLabel.setIsChecked(0);
            }
        }
    }

    /**
     * 更新自定义时间列表
     */
    public static void refreshTimeLabels(LockTimeActivity activity) {
        activity.buildTimeLabels();
    }
    /**
     * 重置自定义时间列表
     */
    public final void buildTimeLabels() {
        timeLabels.clear();
        // Starts from "1" through "60" and removes each entry's lockT that falls in that range.
        // With only the presets, 5, 15 and 30 are removed, leaving 57 labels, while 0 and 88888888
        // never match.
        for (int i = 1; i <= 60; i++) {
            timeLabels.add(String.valueOf(i));
        }
        for (LockTimeEntity time:timeEntries){
            // The contains check skips values outside 1 to 60, and remove(Object) drops the
            // matching string.
            if(timeLabels.contains(String.valueOf(time.getLockT()))){
                timeLabels.remove(String.valueOf(time.getLockT()));
            }
        }
    }
}
