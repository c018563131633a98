/*
 * Lets the user choose how an item repeats: not at all, or every day, week, month or year.
 * onCreate builds the five entries with ids equal to their list positions and marks the one given
 * in the intent together with its interval. It shows them through a RepeatItem adapter that shares
 * the entities list. The back icon, the check icon and item child clicks go to listeners built
 * with this activity, which change that same list; uncheckAll clears every checked flag.
 */
package cn.valnetec.days.activity.day;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.SwipeBackActivity;
import app.day.listener.RepeatConfirmClickListener;
import app.day.listener.RepeatItemClickListener;
import app.day.listener.RepeatSaveClickListener;
import app.list.item.RepeatItem;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.RepeatEntity;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class RepeatActivity extends SwipeBackActivity {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_edit_save;

    public RepeatItem adapter;

    /**
     * Holds five entries after onCreate, with each index matching repeatId 0 to 4.
     */
    public List<RepeatEntity> entities = new ArrayList<>();

    public List<String> numbers = new ArrayList<>();

    /**
     * Index of the checked entry, taken from the intent; spaceNum is the interval stored on that
     * entry and defaults to 1.
     */
    public int selectedId = 0;

    public int spaceNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        ButterKnife.bind(this);
        entities.clear();
        RepeatEntity start = new RepeatEntity();
        start.setRepeatId(0);
        start.setStartName("不");
        start.setEndName("重复");
        entities.add(start);

        RepeatEntity day = new RepeatEntity();
        day.setRepeatId(1);
        day.setStartName("每");
        day.setEndName("天");
        entities.add(day);

        //每周
        RepeatEntity week = new RepeatEntity();
        week.setRepeatId(2);
        week.setStartName("每");
        week.setEndName("周");
        entities.add(week);

        //每月
        RepeatEntity month = new RepeatEntity();
        month.setRepeatId(3);
        month.setStartName("每");
        month.setEndName("月");
        entities.add(month);

        //每年
        RepeatEntity year = new RepeatEntity();
        year.setRepeatId(4);
        year.setStartName("每");
        year.setEndName("年");

        entities.add(year);
        numbers.clear();
        // numbers holds "1" to "100", with the text of i + 1 at index i.
        for (int i = 1; i <= 100; i++) {
            numbers.add(String.valueOf(i));
        }
        Intent intent = getIntent();
        if (null != intent) {
            selectedId = intent.getIntExtra("oldRepeatId", 0);
            spaceNum = intent.getIntExtra("oldSpaceNum", 1);
        }
        // Only an index below 5 marks an entry. Example: oldRepeatId 3 with oldSpaceNum 2 checks
        // the month entry with interval 2, while an id of 7 leaves every entry unchecked.
        if (entities.size() > selectedId) {
            entities.get(selectedId).setIsChecked(1);
            entities.get(selectedId).setSpaceNum(spaceNum);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(mLayoutManager);
        adapter = new RepeatItem(R.layout.item_rv_repeat, entities);
        rv_main.setAdapter(adapter);

        // The back icon gets RepeatSaveClickListener and the check icon gets
        // RepeatConfirmClickListener.
        im_back.setOnClickListener(new RepeatSaveClickListener(this));
        im_edit_save.setOnClickListener(new RepeatConfirmClickListener(this));
        adapter.setOnItemChildClickListener(new RepeatItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redone on each resume, so a theme change takes effect when the user returns.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));

    }

    public static void uncheckAll(RepeatActivity activity) {
        // Sets every flag to 0 so a caller can then check one entry; an empty list is left alone.
        if (null != activity.entities && activity.entities.size()>0) {
            for (RepeatEntity entity : activity.entities) {
                entity.setIsChecked(0);
            }
        }
    }


}
