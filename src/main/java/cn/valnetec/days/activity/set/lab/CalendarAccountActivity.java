/*
 * Lists the device's calendars, read from the Android calendar provider, in a vertical
 * RecyclerView with header, footer and empty views. onCreate fills the accounts list through
 * loadAccounts before the adapter is built, and the adapter is handed that same list object.
 * loadAccounts also refills the calendarAccounts list of the CalendarSync singleton, so other code
 * using that singleton sees the same entries. Taps on item children go to
 * CalendarAccountDeleteListener, and the back icon closes the screen.
 */
package cn.valnetec.days.activity.set.lab;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.CalendarAccountEntity;

import app.base.SwipeBackActivity;
import app.calendar.listener.CalendarAccountDeleteListener;
import app.list.item.CalendarAccountItem;
import app.reminder.CalendarSync;
import app.reminder.ThemeManager;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarAccountActivity extends SwipeBackActivity {
    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    public CalendarAccountItem adapter;

    /**
     * loadAccounts clears and refills this same instance, which is the one handed to the adapter,
     * so it should stay the same object for the screen's life.
     */
    public List<CalendarAccountEntity> accounts = new ArrayList<CalendarAccountEntity>();

    public CalendarAccountEntity account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_account);

        ButterKnife.bind(this);


        // Loaded before the adapter exists, so the adapter starts with the calendar rows already
        // in the list.
        loadAccounts();

        LinearLayoutManager layoutManager =new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(layoutManager);
        adapter = new CalendarAccountItem(R.layout.item_calendar_account, accounts);
        View headView = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);
        // The footer reuses the header layout, so two separate instances of view_headview are
        // inflated.
        View footView = LayoutInflater.from(activity).inflate(R.layout.view_headview, null);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_calendar_account, null);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        adapter.setEmptyView(emptyView);
        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();

        rv_main.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CalendarAccountDeleteListener(CalendarAccountActivity.this));
    }

    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp,
                ThemeUtils.getColorById(activity, R.color.day_content_text));
    }

    @OnClick({R.id.im_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    /**
     * Rebuilds both the accounts list and the CalendarSync singleton's calendarAccounts from the
     * calendar provider; the singleton list is filled first and then copied into accounts.
     */
    public void loadAccounts() {
        accounts.clear();
        // Alias of the field, so adding to items fills accounts.
        List<CalendarAccountEntity> items = accounts;

        CalendarSync calendarSync = CalendarSync.getInstance();
        // Cleared before querying so repeated calls don't stack duplicate calendars in the shared
        // list.
        calendarSync.calendarAccounts.clear();
        if (DaysApp.getInstance() != null) {
            Cursor cursor = null;
            try {

                cursor = DaysApp.getInstance().getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
                // A null cursor returns from inside the try; the finally still runs, and both
                // lists stay empty because the copy below is skipped.
                if (cursor == null) return;
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CalendarAccountEntity calendarEntity = new CalendarAccountEntity();
                        // Each cursor row becomes one entity with the calendar's ID, names,
                        // account name, owner and account type.
                        calendarEntity.setId(cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID)));
                        calendarEntity.setName(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.NAME)));
                        calendarEntity.setDisplayName(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)));
                        calendarEntity.setAccountName(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)));
                        calendarEntity.setOwnerAccount(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)));
                        calendarEntity.setAccountType(cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)));
                        calendarSync.calendarAccounts.add(calendarEntity);

                    }
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Copied only after the cursor is closed; accounts gets every calendar read in this
            // call.
            items.addAll(calendarSync.calendarAccounts);

        } else {
            // Without an application instance no query runs; the shared list was cleared above, so
            // this adds nothing and accounts stays empty.
            items.addAll(calendarSync.calendarAccounts);
        }

    }

}
