/*
 * Lets the user pick which special day counts a reminder uses. The offered days are a fixed preset
 * list merged with the days passed in through the intent, turned into one RemindSpecialEntity row
 * each, sorted with "e100" first, and checked where previously selected. The rows are shown in a
 * vertical RecyclerView. A switch hides the list when specialFlag is 0. Each click is handed to a
 * listener object built with this activity, and buildSelectedDays recomputes the chosen days from
 * the rows' check flags.
 */
package cn.valnetec.days.activity.day;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.RemindSpecialEntity;

import app.day.listener.DaySpecialAddClickListener;
import app.day.listener.DaySpecialCancelClickListener;
import app.day.listener.DaySpecialItemClickListener;
import app.day.listener.DaySpecialNoSpecialClickListener;
import app.day.listener.DaySpecialSaveClickListener;
import app.list.item.RemindSpecialItem;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;

import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DaySpecialActivity extends SwipeBackActivity {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    @BindView(R.id.view_no_special)
    public View view_no_special;
    @BindView(R.id.sc_no_special)
    public SwitchCompat sc_no_special;
    @BindView(R.id.ll_no_special_show)
    public LinearLayout ll_no_special_show;
    @BindView(R.id.view_customize)
    public View view_customize;

    public List<String> selectedDays = new ArrayList<>();
    public String selectedDaysText;
    public List<String> allDays = new ArrayList<>();
    public List<RemindSpecialEntity> entities = new ArrayList<>();
    public RemindSpecialItem adapter;
    /**
     * Kept at the incoming values, while specialFlag and selectedDaysText hold the working copies
     * that the screen changes.
     */
    public int oldSpecialFlag = 1;
    public String oldDays = "";

    public int specialFlag = 1;

    // "e100" sorts before all numeric days
    public Comparator<RemindSpecialEntity> dayComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            RemindSpecialEntity r1 = (RemindSpecialEntity) o1;
            RemindSpecialEntity r2 = (RemindSpecialEntity) o2;
            // Every other day string must parse as an int, or parseInt throws
            // NumberFormatException and aborts the sort in onCreate. For example, 365, e100 and 30
            // map to 365, -1 and 30, so they sort as e100, 30, 365.
            int d1 = "e100".equals(r1.getDay()) ? -1 : Integer.parseInt(r1.getDay());
            int d2 = "e100".equals(r2.getDay()) ? -1 : Integer.parseInt(r2.getDay());
            return d1 - d2;
        }
    };

    // Joins the checked days into a comma-separated string
    public static void buildSelectedDays(DaySpecialActivity activity) {
        // Rebuilds both selectedDays and selectedDaysText from the isChecked flags and discards
        // what they held. The result therefore follows the sorted order of entities, not the order
        // in which the days arrived.
        activity.selectedDays.clear();
        if (activity.entities != null && activity.entities.size() > 0) {
            // 所有日子
            for (RemindSpecialEntity entity : activity.entities) {
                if (1 == entity.getIsChecked()) {
                    activity.selectedDays.add(entity.getDay());
                }
            }
        }
        activity.selectedDaysText = "";
        if (activity.selectedDays != null && activity.selectedDays.size() > 0) {
            for (String day : activity.selectedDays) {
                activity.selectedDaysText += day + ",";
            }
        }
        // Drops the trailing comma. With 30 and 520 checked, the text is "30,520," and becomes
        // "30,520". With nothing checked it stays empty and is left alone.
        if (!TextUtils.isEmpty(activity.selectedDaysText)) {
            activity.selectedDaysText = activity.selectedDaysText.substring(0, activity.selectedDaysText.length() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_special);
        ButterKnife.bind(this);
        entities.clear();
        selectedDays.clear();
        allDays.clear();
        Intent intent = getIntent();
        if (intent != null) {
            // If an extra is absent, the flag keeps its default of 1, and oldDays is replaced with
            // an empty string by the null check below.
            oldSpecialFlag = intent.getIntExtra("oldIsSpecial", 1);
            oldDays = intent.getStringExtra("oldSDays");
        }
        if (oldDays == null) {
            oldDays = "";
        }
        specialFlag = oldSpecialFlag;
        // Until buildSelectedDays runs, the text keeps the incoming string verbatim, including its
        // original order.
        selectedDaysText = oldDays;
        if (!TextUtils.isEmpty(oldDays)) {
            String[] oldDayArr = oldDays.split(",");
            if (oldDayArr != null && oldDayArr.length > 0) {
                selectedDays.addAll(Arrays.asList(oldDayArr));
            }
        }
        // The preset days are always offered, whether or not any of them were selected.
        String special = "e100,30,52,365,520,999,1314";
        if (!TextUtils.isEmpty(special)) {
            String[] specialArr = special.split(",");
            if (specialArr != null && specialArr.length > 0) {
                allDays.addAll(Arrays.asList(specialArr));
            }
        }
        // Adds previously selected days that are not presets, skipping any already present, so
        // each day gets at most one row even if it arrived twice.
        if (selectedDays != null && selectedDays.size() > 0 && allDays != null && allDays.size() > 0) {
            for (String s : selectedDays) {
                if (!allDays.contains(s)) {
                    allDays.add(s);
                }
            }
        }
        for (String day : allDays) {
            // Empty pieces produce no row, such as the empty piece that splitting "30,,52" leaves
            // between its two commas.
            if (!TextUtils.isEmpty(day)) {
                RemindSpecialEntity entity = new RemindSpecialEntity();
                entity.setDay(day);
                entity.setIsChecked(0);
                entities.add(entity);
            }
        }
        Collections.sort(entities, dayComparator);

        if (selectedDays != null && selectedDays.size() > 0 && entities != null && entities.size() > 0) {
            for (String day : selectedDays) {
                if (!TextUtils.isEmpty(day)) {
                    for (RemindSpecialEntity e : entities) {
                        if (day.equals(e.getDay())) {
                            // Each day has exactly one row, so the first match is the only one.
                            e.setIsChecked(1);
                            break;
                        }
                    }
                }
            }
        }
        // The switch is on exactly when specialFlag is 0. The section is hidden in that case and
        // shown otherwise.
        sc_no_special.setChecked(specialFlag == 0);
        if (sc_no_special.isChecked()) {
            ll_no_special_show.setVisibility(View.GONE);
        } else {
            ll_no_special_show.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_main.setLayoutManager(linearLayoutManager);
        adapter = new RemindSpecialItem(R.layout.item_rv_remind_time, entities);
        rv_main.setAdapter(adapter);
        // Every click source gets its own listener object holding this activity, which is how
        // those listeners reach its public fields and buildSelectedDays.
        im_back.setOnClickListener(new DaySpecialCancelClickListener(this));
        im_edit_save.setOnClickListener(new DaySpecialSaveClickListener(this));
        view_customize.setOnClickListener(new DaySpecialAddClickListener(this));
        adapter.setOnItemChildClickListener(new DaySpecialItemClickListener(this));
        view_no_special.setOnClickListener(new DaySpecialNoSpecialClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is read again on every resume, so a theme change made while this screen was in
        // the background shows as soon as it returns.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        tintSwitch(sc_no_special);
    }

}
