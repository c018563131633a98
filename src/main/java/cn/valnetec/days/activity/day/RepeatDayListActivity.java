/*
 * Shows the dated occurrences of one reminder in a scrolling list. onCreate binds the views, then
 * loadDays looks up the reminder by the "remindNum" intent extra and has the
 * ReminderDateCalculator build day entries into the days list. It then drops entries with a year
 * past 2100 and sorts the rest by date. The RepeatDayItem adapter is built over that same list.
 * Tapping the title jumps to the last entry and then to the first, in turn, and the back icon
 * finishes the screen.
 */
package cn.valnetec.days.activity.day;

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

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.RepeatDayEntity;

import app.base.SwipeBackActivity;
import app.data.RemindStore;
import app.day.listener.RepeatDayItemClickListener;
import app.list.item.RepeatDayItem;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import app.reminder.ThemeManager;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import app.base.Snippets;

public class RepeatDayListActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler)
    public RecyclerView rv_main;

    /**
     * loadDays fills this list in place and it is handed to the adapter, so the adapter reads this
     * same list instance.
     */
    public List<RepeatDayEntity> days = new ArrayList<>();
    public RepeatDayItem adapter;
    /**
     * The parity of this count picks the scroll target on each title tap: an even count goes to
     * the end and an odd count to the start.
     */
    public int titleClickCount = 0;
    public String remindNum;
    public RemindBean remind;
    public ReminderDateCalculator dayCalculator = new ReminderDateCalculator();
    public DateCalculator calendarHelper = new DateCalculator();
    /**
     * Orders entries by calendar day, oldest first. Each entry's year, 1-based month and day
     * become a Calendar reset to the start of the day, so the current time of day cannot tip the
     * result. For example, 2024-03-05 against 2024-03-10 returns -1, and two equal days return 0.
     */
    public Comparator<RepeatDayEntity> dateComparator = (infoOne, infoTwo) -> {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.set(Calendar.YEAR, infoOne.getTimeY());
        // Entries store months as 1 to 12, while Calendar.MONTH counts from 0.
        firstCalendar.set(Calendar.MONTH, infoOne.getTimeM() - 1);
        firstCalendar.set(Calendar.DAY_OF_MONTH, infoOne.getTimeD());
        Calendar firstTarget = calendarHelper.resetToStartOfDay(firstCalendar);

        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.set(Calendar.YEAR, infoTwo.getTimeY());
        secondCalendar.set(Calendar.MONTH, infoTwo.getTimeM() - 1);
        secondCalendar.set(Calendar.DAY_OF_MONTH, infoTwo.getTimeD());
        Calendar secondTarget = calendarHelper.resetToStartOfDay(secondCalendar);

        if (secondTarget.before(firstTarget)) {
            return 1;
        }
        if (firstTarget.before(secondTarget)) {
            return -1;
        }
        return 0;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_day_list);
        ButterKnife.bind(this);

        // Any exception from loadDays goes to Snippets.reportError, and the screen is still built with
        // whatever days holds.
        try {
            loadDays();
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(linearLayoutManager);
        // The adapter wraps the days list that loadDays has just filled, so any entries loaded
        // before an exception still show.
        adapter = new RepeatDayItem(R.layout.item_repeat_day, days);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_days_view,null);
        adapter.setEmptyView(emptyView);
        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();
        rv_main.setAdapter(adapter);
        // The listener is given this activity rather than the adapter.
        adapter.setOnItemChildClickListener(new RepeatDayItemClickListener(this));

        im_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar icons follow the current theme, and the back icon is re-tinted on every
        // resume so a theme change made elsewhere shows on return.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The first tap scrolls to the last entry, the second back to the first, and so on.
            case R.id.tv_title:
                //标题栏的点击事件
                if (titleClickCount % 2 == 0) {
                    rv_main.scrollToPosition(days.size() - 1);
                } else {
                    rv_main.scrollToPosition(0);
                }
                titleClickCount++;
                break;
            default:
                break;
        }
    }

    /**
     * Runs from onCreate after ButterKnife.bind, which it needs because it sets the title text.
     */
    public void loadDays() {
        if (getIntent() != null) {
            remindNum = getIntent().getStringExtra("remindNum");
            if (!TextUtils.isEmpty(remindNum)) {
                remind = RemindStore.getInstance().findByNum(remindNum);
            }
        }
        
        // The calculator is a field kept across calls, so it is reset before it works on this
        // reminder.
        dayCalculator.reset();
        dayCalculator.startDateText(remind);
        dayCalculator.nextOccurrenceText(remind);
        // The list is cleared rather than replaced, so the adapter keeps holding the same list.
        days.clear();
        
        // Each of the three reminder types sets its own title and rule on the calculator, and
        // special days are added only when getIsSpec returns 1. Any other type goes straight to
        // the repeat days with the title left unset.
        if("zdsr".equals(remind.getrType())){
            tv_title.setText("正倒数日列表");
            dayCalculator.applyEndRule(remind);
            if(1 == remind.getIsSpec()){
                days.addAll(dayCalculator.buildSpecialDays(remind));
            }
        } else if ("sr".equals(remind.getrType())) {
            tv_title.setText("生日列表");
            dayCalculator.applyMaxRepeat(remind);
            if(1 == remind.getIsSpec()){
                days.addAll(dayCalculator.buildSpecialDays(remind));
            }
        } else if ("jnr".equals(remind.getrType())) {
            tv_title.setText("纪念日列表");
            dayCalculator.applyMaxRepeat(remind);
            if(1 == remind.getIsSpec()){
                days.addAll(dayCalculator.buildSpecialDays(remind));
            }
        }
        // Repeat days are added for every type, after any special days.
        days.addAll(dayCalculator.buildRepeatDays(remind, false));

        // 删除大于2100年的数据
        for (int i = days.size() - 1; 0 <= i; i--) {
            // Walking from the end means remove(i) only shifts entries that have already been
            // checked. A year of exactly 2100 is kept.
            if (2100 < days.get(i).getTimeY()) {
                days.remove(i);
            }
        }

        // Sorting last merges the special days and the repeat days into one date order.
        Collections.sort(days, dateComparator);
    }

}
