/*
 * Switches the reminder type when a bottom navigation item is picked. It writes the type code to
 * both the activity and its remind bean, re-applies the type and redisplays the date field.
 */
package app.day.listener;

import android.view.MenuItem;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayEditActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DayEditActivity activity;

    public NavItemSelectedListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The form is marked changed before the switch, so even an unknown item id counts as an
        // edit.
        activity.formChanged = true;
        switch (item.getItemId()) {
            case R.id.nav_jnr:
                activity.remindType = "jnr";
                activity.remindBean.setrType("jnr");
                activity.applyRemindType(activity.remindType);
                // The jnr and sr types both show birthdayDate in tv_day_rq, while zdsr shows
                // dayDate.
                activity.showDate(activity.tv_day_rq, activity.birthdayDate);
                return true;
            case R.id.nav_sr:
                activity.remindType = "sr";
                activity.remindBean.setrType("sr");
                activity.applyRemindType(activity.remindType);
                activity.showDate(activity.tv_day_rq, activity.birthdayDate);
                return true;
            case R.id.nav_zdsr:
                activity.remindType = "zdsr";
                activity.remindBean.setrType("zdsr");
                activity.applyRemindType(activity.remindType);
                activity.showDate(activity.tv_day_rq, activity.dayDate);
                return true;
        }
        // Returning false leaves other item ids unselected in the bottom bar.
        return false;
    }
}
