/*
 * Shows the three ways a repetition can end as a vertical list: never, on a date, or after a
 * count. onCreate reads the previous choice from the intent, builds the three entities in a fixed
 * order so that each index equals its id, marks the chosen one and hands the list to the adapter.
 * The click listeners and onDateSet then change that same shared entities list and refresh the
 * adapter. showDiscardDialog offers to confirm leaving, cancel, or save and leave.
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
import app.day.listener.EndRepeatCancelListener;
import app.day.listener.EndRepeatCloseListener;
import app.day.listener.EndRepeatConfirmClickListener;
import app.day.listener.EndRepeatItemClickListener;
import app.day.listener.EndRepeatOptionClickListener;
import app.day.listener.EndRepeatSaveListener;
import app.list.item.EndRepeatItem;
import app.reminder.ThemeStyler;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.EndRepeatEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class EndRepeatActivity extends SwipeBackActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_edit_save;


    /**
     * Holds the same list object as entities, so edits to the entities appear once
     * notifyDataSetChanged is called.
     */
    public EndRepeatItem adapter;

    /**
     * Holds three entries after onCreate, at indexes 0 to 2 matching ids 0 (never), 1 (date) and 2
     * (count); onDateSet relies on index 1 being the date entry.
     */
    public List<EndRepeatEntity> entities = new ArrayList<>();

    public List<String> numbers = new ArrayList<>();

    public DatePickerDialog picker;

    /**
     * Index of the initially checked entry; it must be 0, 1 or 2 because onCreate passes it
     * straight to entities.get. year, month and day seed the date entry, with month 1-based, and
     * count seeds the count entry; intent values replace these defaults.
     */
    public int selectedId = 0;
    public int year = 2018;
    public int month = 7;
    public int day = 22;
    public int count = 1;

    /**
     * Asks whether the changes should be discarded before leaving.
     */
    public static void showDiscardDialog(EndRepeatActivity endRepeatActivity) {
        // Builds the dialog through ThemeStyler so it follows the app theme; each of the three
        // buttons gets a listener holding the activity, which is how the choice reaches it.
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(endRepeatActivity.activity);
        builder.title("放弃修改");
        builder.content("是否放弃修改,直接退出?");
        builder.positiveText("确认");
        builder.onPositive(new EndRepeatCloseListener(endRepeatActivity));
        builder.negativeText("取消");
        builder.onNegative(new EndRepeatCancelListener(endRepeatActivity));
        builder.neutralText("保存并退出");
        builder.onNeutral(new EndRepeatSaveListener(endRepeatActivity));
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_repeat);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent the field defaults stay: the never option is checked, the date entry
        // gets the default date, and the count is 1.
        if (null != intent) {
            selectedId = intent.getIntExtra("oldEndRepeatId", 0);
            year = intent.getIntExtra("oldEYear", 2018);
            month = intent.getIntExtra("oldEMonth", 7);
            day = intent.getIntExtra("oldEDay", 22);
            count = intent.getIntExtra("oldENum", 1);
        }
        // Clearing first makes the list exactly the three entries added below, so their indexes
        // match their ids.
        entities.clear();
        EndRepeatEntity endRepeatEntity = new EndRepeatEntity();
        endRepeatEntity.setEndRepeatId(0);
        endRepeatEntity.setName("永不");
        entities.add(endRepeatEntity);
        EndRepeatEntity endRepeatEntity1 = new EndRepeatEntity();
        endRepeatEntity1.setEndRepeatId(1);
        endRepeatEntity1.setName("日期");
        endRepeatEntity1.seteYear(year);
        endRepeatEntity1.seteMonth(month);
        endRepeatEntity1.seteDay(day);
        entities.add(endRepeatEntity1);
        EndRepeatEntity endRepeatEntity2 = new EndRepeatEntity();
        endRepeatEntity2.setEndRepeatId(2);
        endRepeatEntity2.setName("次数");
        endRepeatEntity2.seteNum(count);
        entities.add(endRepeatEntity2);
        // Example: oldEndRepeatId 2 with oldENum 5 checks the count entry, which already holds 5.
        entities.get(selectedId).setIsChecked(1);
        numbers.clear();
        // numbers becomes "1" to "100" in order, so index i holds the text of i + 1.
        for (int i = 1; i <= 100; i++) {
            numbers.add(String.valueOf(i));
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(mLayoutManager);
        adapter = new EndRepeatItem(R.layout.item_rv_end_repeat, entities);
        rv_main.setAdapter(adapter);
        // The check icon and the back icon get separate listeners, and item child clicks go to
        // EndRepeatItemClickListener; all of them are built with this activity and work on its
        // fields.
        im_edit_save.setOnClickListener(new EndRepeatConfirmClickListener(this));
        im_back.setOnClickListener(new EndRepeatOptionClickListener(this));
        adapter.setOnItemChildClickListener(new EndRepeatItemClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The theme-dependent styling is redone on every resume, so a theme change made elsewhere
        // shows when the user returns.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity,R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity,R.color.day_content_text));

    }

    public static void uncheckAll(EndRepeatActivity endRepeatActivity) {
        endRepeatActivity.uncheckEntities();
    }

    public final void uncheckEntities() {
        // Clears every checked flag so a caller can then check exactly one entry; an empty list is
        // left as is.
        if (null != entities && entities.size()>0) {
            for (EndRepeatEntity entity : entities) {
                entity.setIsChecked(0);
            }
        }
    }

    /**
     * The picked date becomes the checked "date" option. The picker month is 0-based and the
     * stored month 1-based.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Unchecking first leaves only one entry checked. Example: picking 3 March 2019 gives
        // monthOfYear 2, which is stored as month 3.
        uncheckEntities();
        entities.get(1).setIsChecked(1);
        entities.get(1).seteYear(year);
        entities.get(1).seteMonth(monthOfYear + 1);
        entities.get(1).seteDay(dayOfMonth);
        // A full refresh, because both the previously checked row and the date row change.
        adapter.notifyDataSetChanged();
    }


}
