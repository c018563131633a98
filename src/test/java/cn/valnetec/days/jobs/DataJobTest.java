package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.database.litepal.RemindBean;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 18: the data screens of the settings tab: sort order, recycler bin, inbox, rank, backups. */
@RunWith(RobolectricTestRunner.class)
public class DataJobTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RemindBean day(String name, int position, int yearsAgo, int state) {
        RemindBean b = new RemindBean();
        b.setNum("n" + name);
        b.setName(name);
        b.setrType("dsr");
        b.setTimeY(2030 - yearsAgo);
        b.setTimeM(3);
        b.setTimeD(position + 1);
        b.setPosition(position);
        b.setcTime(String.valueOf(1700000000000L + position));
        b.setrState(state);
        b.save();
        return b;
    }

    static SetDatabaseActivity dataScreen() {
        AppDriver.startHome(); // the first start empties the tables
        day("Alpha", 0, 1, 0);
        day("Beta", 1, 2, 0);
        day("Gamma", 2, 3, 0);
        day("Bin", 3, 4, 2);
        day("Kept", 4, 5, 1);
        assertEquals("saved", 5, names().size());
        HomeActivity home = AppDriver.startHome();
        home.navigation.setSelectedItemId(R.id.nav_setting);
        idle();
        AppDriver.click(home.settingFragment.getView().findViewById(R.id.view_set_database));
        return AppDriver.follow(SetDatabaseActivity.class);
    }

    static MaterialDialog dialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> names() {
        List<String> out = new ArrayList<>();
        for (RemindBean b : LitePal.where("1 = 1").order("num").find(RemindBean.class)) {
            out.add(b.getName() + ":" + b.getrState() + ":" + b.getTimeY() + ":" + b.getPosition());
        }
        return out;
    }

    @Test
    public void backupMadeThenDaysDeletedThenRestoredGivesTheSameDays() {
        SetDatabaseActivity data = dataScreen();
        List<String> before = names();
        assertEquals("before", 5, before.size());
        System.out.println("BEFORE " + before);
        AppDriver.click(data.findViewById(R.id.view_set_data));
        BackupSetActivity backup = AppDriver.follow(BackupSetActivity.class);
        AppDriver.click(backup.findViewById(R.id.view_set_inbox));
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        String json = app.reminder.BackupManager.getInstance().buildBackupJson(backup, new Integer[]{0, 1});
        System.out.println("JSON " + json.length());
        System.out.println("ZIP " + app.reminder.BackupManager.getInstance().writeBackupFile(json, "x_"));
        System.out.println("FILES " + java.util.Arrays.toString(new java.io.File(app.base.StoragePaths.getBackupDir()).list()) + " " + ShadowToast.getTextOfLatestToast());
        LitePal.deleteAll(RemindBean.class);
        assertEquals(0, names().size());
        AppDriver.click(backup.findViewById(R.id.view_set_restore));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        RecyclerView list = dialog().getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        System.out.println("ITEMS " + list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_backup_file).performClick();
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        System.out.println("AFTER " + names());
        assertEquals(before, names());
        AppDriver.follow(SplashActivity.class);
    }
}
