/*
 * Robolectric tests that drive the data part of the settings tab through the app's own screens:
 * sort order, recycler bin, inbox, drag ranking, local, WebDAV and Excel backups, and backing up
 * on a pull of the days tab. dataScreen starts the HTTP server through ServerDriver, seeds five
 * days with LitePal and restarts the home screen, so every test runs against the same known rows.
 * The helpers open a screen by clicking a view and following the activity it starts, tap rows of
 * laid-out lists and dialogs, and compare snapshots of the stored days. Each test needs dataScreen
 * first, since the home field and the server are only set there.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.StoragePaths;
import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.activity.set.database.InboxListActivity;
import cn.valnetec.days.activity.set.database.RankListActivity;
import cn.valnetec.days.activity.set.database.RecyclerListActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.day.TabFragment;
import cn.valnetec.days.view.FileChooserDialog;
import cn.valnetec.days.widget.daysList.DaysListWidget;
import cn.valnetec.days.widget.daysList.DaysListWidgetConfigureActivity;
import cn.valnetec.days.widget.daysList.MyRemoteViewsService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayResultActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The data screens of the settings tab: sort order, recycler bin, inbox, rank, backups. */
@RunWith(RobolectricTestRunner.class)
public class DataJobTest {

    /**
     * Set by dataScreen and replaced whenever a test restarts the app or signs in; settingsTab and
     * daysTab read it, so they only work after dataScreen.
     */
    HomeActivity home;

    /**
     * Runs after every test; the server reference is static, so it is also cleared to keep a later
     * test's check from seeing a stopped server.
     */
    @After
    public void stopServer() {
        if (ServerDriver.server != null) {
            ServerDriver.stop();
            ServerDriver.server = null;
        }
    }

    /**
     * Robolectric's main looper is paused, so posted work such as dialog shows, toasts and list
     * updates only runs when it is idled here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A countdown to 3 March, some years ahead. */
    static void day(String name, int yearsAhead, int position, int state) {
        // The num is the name with an "n" prefix, so days() ordered by num lists the five seeded
        // rows as Alpha, Beta, Bin, Gamma, Kept. The state follows dataScreen: 0 active, 1
        // archived, 2 in the recycler bin.
        RemindBean b = new RemindBean();
        b.setNum("n" + name);
        b.setName(name);
        b.setrType("zdsr");
        // The year is relative to now, so Gamma (1 year ahead) is the nearest and Alpha (3 years
        // ahead) the farthest; this is why the unsorted days tab shows "Gamma Beta Alpha".
        b.setTimeY(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
        b.setTimeM(3);
        b.setTimeD(3);
        b.setPosition(position);
        // Each creation time differs by its position, so no two seeded days share one.
        b.setcTime(String.valueOf(1700000000000L + position));
        b.setrState(state);
        b.save();
    }

    /** From the app's start, with three active days, one archived and one in the recycler bin, to settings > data. */
    SetDatabaseActivity dataScreen() throws Exception {
        // The server has to be up before the first start, which the app makes against it.
        ServerDriver.start(null);
        AppDriver.startHome(); // the first start empties the tables
        // The days are saved between the two starts because the first one empties the tables; the
        // second start then loads them.
        day("Alpha", 3, 0, 0);
        day("Beta", 2, 1, 0);
        day("Gamma", 1, 2, 0);
        day("Kept", 4, 3, 1);
        day("Bin", 5, 4, 2);
        home = AppDriver.startHome();
        return open(settingsTab(), R.id.view_set_database, SetDatabaseActivity.class);
    }

    /**
     * Selects the settings item of the bottom navigation and idles so the settings fragment has a
     * view to search.
     */
    View settingsTab() {
        home.navigation.setSelectedItemId(R.id.nav_setting);
        idle();
        return home.settingFragment.getView();
    }

    /**
     * Clicks the view with this id under root and returns the activity of the class it started;
     * AppDriver.follow fails the test if another screen was started.
     */
    static <T extends android.app.Activity> T open(View root, int id, Class<T> next) {
        AppDriver.click(root.findViewById(id));
        return AppDriver.follow(next);
    }

    /**
     * Same as the View overload, searching the whole window of a screen already open.
     */
    static <T extends android.app.Activity> T open(android.app.Activity screen, int id, Class<T> next) {
        return open(screen.getWindow().getDecorView(), id, next);
    }

    /** Every day as stored, each field but the row id, by num. */
    static List<String> days() {
        List<String> out = new ArrayList<>();
        // The where clause selects every row; ordering by num gives a stable order, and dropping
        // the id lets snapshots taken before a delete and after a restore compare equal even when
        // rows were saved again under other ids.
        for (RemindBean b : LitePal.where("1 = 1").order("num").find(RemindBean.class)) {
            JSONObject json = (JSONObject) JSON.toJSON(b);
            json.remove("id");
            out.add(json.toJSONString());
        }
        return out;
    }

    /**
     * Names are joined by single spaces with the trailing one trimmed; an empty list gives "".
     */
    static String names(List<RemindBean> list) {
        StringBuilder out = new StringBuilder();
        for (RemindBean b : list) {
            out.append(b.getName()).append(' ');
        }
        return out.toString().trim();
    }

    /** The days tab, as the user sees it on going back to it. */
    TabFragment daysTab() {
        // Switching tabs and idling lets the days tab reload, so the returned fragment's list
        // shows what the user would see now.
        home.navigation.setSelectedItemId(R.id.nav_remind);
        idle();
        return home.daysFragment.tabFragments.get("all");
    }

    static MaterialDialog dialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Measures the list at 1080 by 1920 exactly and lays it out so RecyclerView binds view
     * holders; without a layout findViewHolderForAdapterPosition gives null. Only rows inside that
     * height are bound, so a far position gives null and the test fails.
     */
    static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A BaseQuickAdapter puts its header views first, so data position 0 with one header is
        // adapter position 1; other adapters, such as a dialog's item list, have no headers and
        // use the position as is.
        int headers = list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter ? ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() : 0;
        return list.findViewHolderForAdapterPosition(position + headers).itemView;
    }

    /** Picks the entry with this text in the list dialog on screen. */
    static void choose(String text) {
        MaterialDialog d = dialog();
        // indexOf gives -1 for text that is not in the dialog, which finds no row and fails the
        // test.
        row(d.getRecyclerView(), d.getItems().indexOf(text)).performClick();
        idle();
    }

    static void longPress(RecyclerView list, int position, String action) {
        // A long press on the row's main view brings up the list dialog of actions, from which
        // choose then picks.
        row(list, position).findViewById(R.id.ll_main_view).performLongClick();
        choose(action);
    }

    static String toast() {
        idle();
        return ServerDriver.toast();
    }

    static List<String> backupFiles() {
        // File.list returns null when the backup folder does not exist yet, which is mapped to an
        // empty list.
        String[] files = new File(StoragePaths.getBackupDir()).list();
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** Settings > data > restore: taps the backup at this place of the list and then one of its buttons. */
    static void onLocalBackup(BackupSetActivity backup, int position, DialogAction action) {
        AppDriver.click(backup.findViewById(R.id.view_set_restore));
        // Tapping a file in the restore list opens a dialog whose buttons the tests use as:
        // positive restores, negative shares, neutral deletes.
        row(dialog().getRecyclerView(), position).findViewById(R.id.view_backup_file).performClick();
        AppDriver.press(dialog(), action);
    }

    /** Walks the file chooser on screen from its folder to the file and taps it. */
    static void pick(File file) {
        FileChooserDialog chooser = (FileChooserDialog) ShadowDialog.getLatestDialog();
        // First climbs until the folder contains the file; row 0 is the go-up entry, so tapping it
        // repeatedly reaches a common ancestor.
        while (!file.getPath().startsWith(chooser.folder.getPath() + "/")) {
            chooser.listView.performItemClick(null, 0, 0); // the go-up row
        }
        while (true) {
            // When the folder has a parent the list starts with the go-up row, so entry i sits at
            // list position i + 1; at the root it sits at i.
            int up = chooser.folder.getParentFile() != null ? 1 : 0;
            int i = 0;
            // Finds the entry that is the file itself or a folder holding it; if neither is
            // listed, i runs past the array and the test fails.
            while (!file.getPath().equals(chooser.entries[i].getPath()) && !file.getPath().startsWith(chooser.entries[i].getPath() + "/")) {
                i++;
            }
            // Tapping a folder opens it and the loop searches again. For /a/b/c.xls seen from /a:
            // entry /a/b matches at i = 0, row 1 is tapped, then c.xls matches in /a/b and is
            // tapped as the last step.
            boolean last = chooser.entries[i].equals(file);
            chooser.listView.performItemClick(null, i + up, i + up);
            if (last) {
                idle();
                return;
            }
        }
    }

    /** Types the WebDAV folder of the server stand-in into the app's WebDAV settings, tests and saves it. */
    static void setWebDav(BackupSetActivity backup) throws Exception {
        AppDriver.click(backup.findViewById(R.id.view_set_webdav));
        // The server's WebDAV root is under /dav, with the user and password that davFiles also
        // uses.
        backup.davUrlEdit.setText(ServerDriver.server.getBaseUrl() + "/dav");
        backup.davUserEdit.setText("days");
        backup.davPassEdit.setText("days");
        // The neutral button runs the connection test; only after its success toast is the dialog
        // saved, and the label then reads 已配置.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        ServerDriver.awaitToast("测试连接成功");
        AppDriver.press(backup.webDavDialog, DialogAction.POSITIVE);
        assertEquals("已配置", backup.tv_set_webdav.getText().toString());
    }

    /** The backups in the server stand-in's WebDAV backup folder. */
    static List<String> davFiles() throws Exception {
        // Lists the server's backup folder over WebDAV with a depth-1 PROPFIND, which returns the
        // folder and its direct children; the .daysdat filter drops the folder entry itself.
        com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine client = new com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine();
        client.setCredentials("days", "days");
        List<String> names = new ArrayList<>();
        for (com.thegrizzlylabs.sardineandroid.DavResource file : client.propfind(ServerDriver.server.getBaseUrl() + "/dav/ImportantDays/backup/", 1, new com.thegrizzlylabs.sardineandroid.model.Propfind())) {
            if (file.getName().endsWith(".daysdat")) {
                names.add(file.getName());
            }
        }
        return names;
    }

    @Test
    public void sortOrderIsStoredAndTheDaysTabFollowsIt() throws Exception {
        SetDatabaseActivity data = dataScreen();
        // Before any sort is chosen the nearest day comes first.
        assertEquals("Gamma Beta Alpha", names(daysTab().listAll));
        AppDriver.click(data.findViewById(R.id.view_set_sort));
        // The sort dialog is followed by a second one: the first picks the field, the second the
        // direction.
        choose("按开始日期");
        choose("降序");
        assertEquals(1, DaysApp.getInstance().getAppConfig().getSortIndex());
        assertEquals(1, PayResultActivity.a.P("sortFx", 0));
        assertEquals("按开始日期 降序", data.tv_set_sort.getText().toString());
        // The custom order row stays hidden for this sort; the rank test shows it once 自定义排序
        // (index 3) is chosen.
        assertEquals(View.GONE, data.ll_set_zdy.getVisibility());
        assertEquals("Alpha Beta Gamma", names(daysTab().listAll));
        // A fresh data screen shows the same label, so the choice was stored, not only shown.
        assertEquals("按开始日期 降序", open(settingsTab(), R.id.view_set_database, SetDatabaseActivity.class).tv_set_sort.getText().toString());
    }

    @Test
    public void recyclerBinListsRestoresDeletesForGoodAndClears() throws Exception {
        SetDatabaseActivity data = dataScreen();
        // Row 0 of the days tab is Gamma; deleting moves it to the bin, which then lists it with
        // the seeded Bin.
        longPress(daysTab().rv_main, 0, "删除");
        assertEquals("移入回收站成功", toast());
        assertEquals("Beta Alpha", names(daysTab().listAll));
        RecyclerListActivity bin = open(data, R.id.view_set_recycler, RecyclerListActivity.class);
        assertEquals("Gamma Bin", names(bin.recycledReminders));

        // Restores Gamma (bin row 0); after that row 0 of the bin is Bin, which is the row deleted
        // for good next.
        longPress(bin.rv_main, 0, "还原");
        assertEquals("日子恢复成功", toast());
        assertEquals("Gamma Beta Alpha", names(daysTab().listAll));
        longPress(bin.rv_main, 0, "永久删除");
        assertEquals("永久删除", toast());
        assertTrue(bin.recycledReminders.isEmpty());
        assertEquals(0, LitePal.where("name = ?", "Bin").find(RemindBean.class).size());

        // Two deletes of row 1: from Gamma Beta Alpha the first takes Beta and the second Alpha,
        // leaving only Gamma in the days tab.
        longPress(daysTab().rv_main, 1, "删除");
        longPress(daysTab().rv_main, 1, "删除");
        // The bin is opened again so its list is loaded with both new entries.
        bin = open(data, R.id.view_set_recycler, RecyclerListActivity.class);
        assertEquals("Alpha Beta", names(bin.recycledReminders));
        AppDriver.click(bin.bt_clear);
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        assertTrue(bin.recycledReminders.isEmpty());
        assertEquals(0, LitePal.where("rstate = ?", "2").find(RemindBean.class).size());
        // With the bin empty a second clear gives only a toast and no confirm dialog.
        AppDriver.click(bin.bt_clear);
        assertEquals("回收站为空", toast());
        assertEquals("Gamma", names(daysTab().listAll));
    }

    @Test
    public void inboxListsTheArchivedDaysAndOpensOneOnTap() throws Exception {
        SetDatabaseActivity data = dataScreen();
        InboxListActivity inbox = open(data, R.id.view_set_inbox, InboxListActivity.class);
        assertEquals("Kept", names(inbox.remindList));
        // Row 2 is Alpha; the open inbox list picks up the archived day without being reopened.
        longPress(daysTab().rv_main, 2, "归档");
        assertEquals("Alpha Kept", names(inbox.remindList));
        row(inbox.rv_main, 0).findViewById(R.id.ll_main_view).performClick();
        DayDetailActivity detail = AppDriver.follow(DayDetailActivity.class);
        assertEquals("Alpha", detail.remindBean.getName());
        // A day opened from the inbox opens its detail in the "watch" page mode.
        assertEquals("watch", detail.getIntent().getStringExtra("pageMode"));
    }

    @Test
    public void rankDragReordersTheDaysAndTheDaysTabFollows() throws Exception {
        SetDatabaseActivity data = dataScreen();
        AppDriver.click(data.findViewById(R.id.view_set_sort));
        choose("自定义排序");
        assertEquals(3, DaysApp.getInstance().getAppConfig().getSortIndex());
        assertEquals(View.VISIBLE, data.ll_set_zdy.getVisibility());
        assertEquals("Gamma Beta Alpha", names(daysTab().listAll));
        // The widget is built before the drag so that its later refresh shows the new order.
        RemoteViewsService.RemoteViewsFactory widget = daysListWidget();
        assertEquals("Gamma Beta Alpha", widgetNames(widget));

        AppDriver.click(data.findViewById(R.id.view_set_sort_zdy));
        // The rank screen is built from the started intent with its own controller so the test can
        // destroy it later.
        ActivityController<RankListActivity> rank = Robolectric.buildActivity(RankListActivity.class, AppDriver.nextStarted()).setup();
        RecyclerView list = rank.get().rv_main;
        View first = row(list, 0);
        // the finger goes down on Gamma, holds it, draws it below Alpha and lets go
        long t = SystemClock.uptimeMillis();
        // The finger starts at the middle of the first row, Gamma.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Long-pressing the row's handle starts the drag; the touch stream then carries it.
        first.findViewById(R.id.cv_bjg_view).performLongClick();
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a quarter row each take the finger 2.5 rows down; relaying out between
            // moves lets the list move the row under the finger.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.25f, 0));
            row(list, 0);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y + 10 * first.getHeight() * 0.25f, 0));
        // Two seconds of looper time let the drop animation end and the new order be saved.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Beta Alpha Gamma", names(rank.get().remindList));
        // The stored positions are read highest first; the seeded positions 0, 1, 2 for Alpha,
        // Beta, Gamma gave Gamma Beta Alpha, and the drag gives Beta the highest.
        assertEquals("Beta Alpha Gamma", names(LitePal.where("rstate = ?", "0").order("position desc").find(RemindBean.class)));

        rank.get().im_back.performClick();
        rank.pause().stop().destroy();
        assertEquals("Beta Alpha Gamma", names(daysTab().listAll));
        widget.onDataSetChanged(); // as the home screen does on the app's widget refresh
        assertEquals("Beta Alpha Gamma", widgetNames(widget));
    }

    /** A days list widget of all days on the home screen, set up through its configure screen; its list's factory. */
    static RemoteViewsService.RemoteViewsFactory daysListWidget() {
        Context app = RuntimeEnvironment.getApplication();
        // Grants calendar and storage permissions before the widget's configure screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(DaysListWidget.class, R.layout.widget_days_list);
        DaysListWidgetConfigureActivity conf = Robolectric.buildActivity(DaysListWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // Row 0 of the configure list is tapped before saving, which the doc comment above names
        // as the all-days tag.
        row(conf.recyclerView, 0).findViewById(R.id.view_tag).performClick();
        AppDriver.click(conf.im_edit_save);
        Intent adapter = new Intent(app, MyRemoteViewsService.class);
        // The factory is made by the service for an intent aimed at it, then onCreate is run as
        // the system would before the first count.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(MyRemoteViewsService.class, adapter)
                .create().get().onGetViewFactory(adapter);
        factory.onCreate();
        return factory;
    }

    static String widgetNames(RemoteViewsService.RemoteViewsFactory factory) {
        Context app = RuntimeEnvironment.getApplication();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each row's RemoteViews is inflated into a throwaway parent so its title text can be
            // read.
            View row = factory.getViewAt(i).apply(app, new FrameLayout(app));
            out.append(((TextView) row.findViewById(R.id.tv_small_title)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void backupMadeThenDaysDeletedThenRestoredGivesTheSameDays() throws Exception {
        SetDatabaseActivity data = dataScreen();
        List<String> before = days();
        // All five seeded rows are stored, the archived and the binned one included.
        assertEquals(5, before.size());
        BackupSetActivity backup = open(data, R.id.view_set_data, BackupSetActivity.class);
        // In the backup screen the view with this id starts a backup now, confirmed by the
        // positive button.
        AppDriver.click(backup.findViewById(R.id.view_set_inbox));
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        // the start made the day's backup, the tap the user's; the list shows the newest first
        AppDriver.click(backup.findViewById(R.id.view_set_restore));
        // The daily backup written at start plus the one just made; the list shows the newest
        // first.
        assertEquals(2, backup.fileEntities.size());
        assertTrue(backup.fileEntities.get(0).getFileName().startsWith("userBackup_"));
        assertTrue(backup.fileEntities.get(1).getFileName().startsWith("dailyBackup_"));
        String made = backup.fileEntities.get(0).getFileName();
        assertEquals(made, ((TextView) row(dialog().getRecyclerView(), 0).findViewById(R.id.tv_backup_file_name)).getText().toString());
        dialog().dismiss();

        // share: a chooser for a send intent carrying the file through the FileProvider
        onLocalBackup(backup, 0, DialogAction.NEGATIVE);
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.valnetec.days.FileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + made));

        // With every row deleted, restoring must bring all five back exactly.
        LitePal.deleteAll(RemindBean.class);
        assertEquals(0, days().size());
        onLocalBackup(backup, 0, DialogAction.POSITIVE);
        // After the restore a dialog offers a restart; the backup screen then finishes and the app
        // comes back through the splash screen.
        AppDriver.press(dialog(), DialogAction.POSITIVE); // 重启
        assertEquals(before, days());
        assertTrue(backup.isFinishing());
        AppDriver.follow(SplashActivity.class);
        // The old home screen is gone after the restart, so the field is replaced.
        home = AppDriver.follow(HomeActivity.class);
        assertEquals("Gamma Beta Alpha", names(daysTab().listAll));

        // delete: the file goes from the folder
        backup = open(open(settingsTab(), R.id.view_set_database, SetDatabaseActivity.class), R.id.view_set_data, BackupSetActivity.class);
        onLocalBackup(backup, 0, DialogAction.NEUTRAL);
        String gone = backup.fileEntities.get(0).getFileName();
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        assertEquals("删除成功", toast());
        assertFalse(backupFiles().contains(gone));
        // Two .daysdat files existed and one was deleted, so exactly one remains.
        assertEquals(1, backupFiles().stream().filter(name -> name.endsWith(".daysdat")).count());
    }

    @Test
    public void aFileThatIsNotABackupIsRefused() throws Exception {
        BackupSetActivity backup = open(dataScreen(), R.id.view_set_data, BackupSetActivity.class);
        // The extension differs only in case from a known one, and the content is plain text; the
        // import must refuse it.
        File notes = new File(StoragePaths.getDocDir(), "notes.DaysBak");
        Files.write(notes.toPath(), "not a backup".getBytes(StandardCharsets.UTF_8));
        AppDriver.click(backup.findViewById(R.id.view_set_add));
        pick(notes);
        assertEquals("仅支持daysbak文件和daysdat文件", toast());
        // Only the daily backup from the start is in the folder, so nothing was imported into it.
        assertEquals(1, backupFiles().size());
        assertEquals(5, days().size());
    }

    @Test
    public void webDavBackupLandsOnTheServerAndRestoresFromIt() throws Exception {
        SetDatabaseActivity data = dataScreen();
        List<String> before = days();
        BackupSetActivity backup = open(data, R.id.view_set_data, BackupSetActivity.class);
        setWebDav(backup);
        AppDriver.click(backup.findViewById(R.id.view_set_webdav_inbox));
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        // The upload runs off the main thread, so the test waits until the server lists the file.
        ServerDriver.await(() -> davFiles().size() == 1);
        String uploaded = davFiles().get(0);
        assertTrue(uploaded, uploaded.startsWith("userBackup_") && uploaded.endsWith(".daysdat"));

        LitePal.deleteAll(RemindBean.class);
        AppDriver.click(backup.findViewById(R.id.view_set_webdav_restore));
        // The file list comes from the server, so the test waits for its dialog to show.
        ServerDriver.await(() -> backup.fileListDialog != null && backup.fileListDialog.isShowing());
        row(backup.fileListDialog.getRecyclerView(), 0).findViewById(R.id.view_backup_file).performClick();
        AppDriver.press(dialog(), DialogAction.POSITIVE); // 恢复
        // The restore runs in the background and ends in a dialog titled 恢复备份 that offers the
        // restart.
        ServerDriver.await(() -> "恢复备份".equals(dialog().getTitleView().getText().toString()));
        AppDriver.press(dialog(), DialogAction.POSITIVE); // 重启
        assertEquals(before, days());
        AppDriver.follow(SplashActivity.class);
    }

    @Test
    public void excelExportHoldsTheDaysAndItsImportBringsThemBack() throws Exception {
        SetDatabaseActivity data = dataScreen();
        List<String> before = days();
        BackupSetActivity backup = open(data, R.id.view_set_data, BackupSetActivity.class);
        AppDriver.click(backup.findViewById(R.id.view_set_excel_out));
        // a member's function: the user signs in, becomes a member (the server's hook) and refreshes
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        home = ServerDriver.signIn(home, "data@example.com");
        backup = open(open(settingsTab(), R.id.view_set_database, SetDatabaseActivity.class), R.id.view_set_data, BackupSetActivity.class);
        AppDriver.click(backup.findViewById(R.id.view_set_excel_out));
        assertEquals("请先开通会员", toast());
        VipActivity vip = AppDriver.follow(VipActivity.class);
        // Makes the signed-in user a member on the server; the app only learns of it when the VIP
        // screen refreshes.
        assertTrue(ServerDriver.server.setVip("data@example.com", 2, "2099-12-31"));
        AppDriver.click(vip.bt_flash);
        ServerDriver.await(() -> UserSession.getInstance().isMember());
        AppDriver.click(backup.findViewById(R.id.view_set_excel_out));
        AppDriver.press(dialog(), DialogAction.POSITIVE);
        assertEquals("Excel导出成功", toast());
        File xls = null;
        // If several .xls files exist, the last one listed is used.
        for (String name : backupFiles()) {
            if (name.endsWith(".xls")) {
                xls = new File(StoragePaths.getBackupDir(), name);
            }
        }
        assertNotNull(backupFiles().toString(), xls);
        jxl.Workbook book = jxl.Workbook.getWorkbook(xls);
        // The Days sheet has 6 rows for the 5 stored days.
        assertEquals(6, book.getSheet("Days").getRows());
        book.close();

        LitePal.deleteAll(RemindBean.class);
        AppDriver.click(backup.findViewById(R.id.view_set_excel_in));
        pick(xls);
        assertEquals(before, days());
        AppDriver.follow(SplashActivity.class);
    }

    @Test
    public void anExcelFileThatDoesNotParseLeavesTheDaysAlone() throws Exception {
        dataScreen();
        home = ServerDriver.signIn(home, "data@example.com");
        ServerDriver.becomeMember(home, "data@example.com");
        BackupSetActivity backup = open(open(settingsTab(), R.id.view_set_database, SetDatabaseActivity.class), R.id.view_set_data, BackupSetActivity.class);
        List<String> before = days();
        // Bytes that are not a workbook, under an .xls name, inside the backup folder.
        File xls = new File(StoragePaths.getBackupDir(), "x.xls");
        Files.write(xls.toPath(), "not a workbook".getBytes(StandardCharsets.UTF_8));
        AppDriver.click(backup.findViewById(R.id.view_set_excel_in));
        pick(xls);
        idle();
        assertEquals(5, before.size());
        assertEquals(before, days());
        assertEquals("Excel导入失败", toast());
        // A failed import does not restart, so the backup screen stays open.
        assertFalse(backup.isFinishing());
    }

    @Test
    public void pullingTheDaysTabBacksUpWhereTheSettingsTurnItOn() throws Exception {
        SetDatabaseActivity data = dataScreen();
        BackupSetActivity backup = open(data, R.id.view_set_data, BackupSetActivity.class);
        setWebDav(backup);
        AppDriver.click(backup.findViewById(R.id.view_set_webdav_pull_backup));
        assertEquals(0, PayResultActivity.a.P("pullWeb", 1));
        assertTrue(backup.sc_pull_backup.isChecked());

        // autoRefresh starts the pull refresh of the days tab as if the user had pulled it.
        daysTab().refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(daysTab().refreshLayout.isRefreshing()); // each source has answered or was off
        List<String> pulled = new ArrayList<>();
        for (String name : backupFiles()) {
            if (name.startsWith("pullBackup_")) {
                pulled.add(name);
            }
        }
        // Exactly one pullBackup_ file is written locally while the WebDAV folder stays empty.
        assertEquals(backupFiles().toString(), 1, pulled.size());
        assertTrue(davFiles().isEmpty());
    }
}
