package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.ServerDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.fragment.day.TabFragment;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Cloud sync between two phones signed into the same account, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSyncJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        start(null);
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    /** A phone's own data (its database files and settings), kept aside while the other phone is in use. */
    static final class Phone {
        File databases;
        Map<String, ?> settings;
    }

    /** Closes the app, keeps this phone's data aside and brings the other one's back (none: a new phone). */
    static Phone switchTo(Phone other) throws Exception {
        closeAll();
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getDatabasePath("days").getParentFile();
        Phone current = new Phone();
        current.databases = Files.createTempDirectory("phone").toFile();
        current.settings = new HashMap<>(PayResultActivity.a.c().getAll());
        // LitePal closes its database when it is handed another context
        LitePal.initialize(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        for (File file : dir.listFiles()) {
            Files.move(file.toPath(), new File(current.databases, file.getName()).toPath());
        }
        SPUtils settings = PayResultActivity.a.c();
        settings.clear(true);
        if (other != null) {
            for (File file : other.databases.listFiles()) {
                Files.move(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            for (Map.Entry<String, ?> e : other.settings.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String) settings.put(e.getKey(), (String) v, true);
                else if (v instanceof Integer) settings.put(e.getKey(), (Integer) v, true);
                else if (v instanceof Long) settings.put(e.getKey(), (Long) v, true);
                else if (v instanceof Float) settings.put(e.getKey(), (Float) v, true);
                else if (v instanceof Boolean) settings.put(e.getKey(), (Boolean) v, true);
                else settings.put(e.getKey(), (Set<String>) v, true);
            }
        }
        LitePal.initialize(app);
        UserSession.instance = null;
        return current;
    }

    /** Pulls the days list down to refresh it and waits until the cloud sync and the other sources are done. */
    static void pull(HomeActivity home) throws Exception {
        // the list's own finishRefresh after building it runs first (a person pulls later than that)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabFragment all = DaysJobTest.allTab(home);
        assertTrue(all.refreshLayout.autoRefresh());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.daysFragment.tabFragments.get("all") != all && all.firstDone + all.secondDone + all.thirdDone == 0;
        });
    }

    @Test
    public void aDayAddedOrDeletedOnOnePhoneFollowsOnTheOther() throws Exception {
        // phone A: signs in, becomes a member (sync is for members) and makes the first cloud copy
        HomeActivity home = signIn(startHome(), "sam@example.com");
        becomeMember(home, "sam@example.com");
        assertEquals("续费会员|至:2099-12-31", home.settingFragment.tv_open_vip.getText() + "|" + home.settingFragment.tv_vp_end.getText());
        home = startHome();
        pull(home);

        // phone B: a new phone signed into the same account
        Phone a = switchTo(null);
        home = signIn(startHome(), "sam@example.com");
        assertEquals(Collections.emptyList(), DaysJobTest.titles(home));

        // A adds a day and pulls to refresh: it goes up
        Phone b = switchTo(a);
        home = startHome();
        DaysJobTest.saveInDays(DaysJobTest.newDay(home, R.id.nav_zdsr, "Trip"));
        pull(home);

        // B pulls to refresh: the day comes down; B deletes it and pulls again
        a = switchTo(b);
        home = startHome();
        pull(home);
        assertEquals(Arrays.asList("Trip"), DaysJobTest.titles(home));
        DaysJobTest.longPressRow(DaysJobTest.allTab(home).rv_main, 0, R.id.ll_main_view);
        DaysJobTest.choose("删除");
        pull(home);
        assertEquals(Collections.emptyList(), DaysJobTest.titles(home));

        // A pulls to refresh: the day is deleted there too (into its recycle bin)
        switchTo(a);
        home = startHome();
        assertEquals(Arrays.asList("Trip"), DaysJobTest.titles(home));
        pull(home);
        assertEquals(Collections.emptyList(), DaysJobTest.titles(home));
        assertEquals(2, LitePal.findAll(cn.valnetec.days.database.litepal.RemindBean.class).get(0).getrState());
    }

    @Test
    public void aReplyWithoutACloudCopyKeepsTheSyncedDays() throws Exception {
        HomeActivity home = signIn(startHome(), "kim@example.com");
        becomeMember(home, "kim@example.com");
        home = startHome();
        DaysJobTest.saveInDays(DaysJobTest.newDay(home, R.id.nav_zdsr, "Trip"));
        pull(home);
        app.reminder.CloudSyncMerger.instance.buildSyncResult(
                com.alibaba.fastjson.JSON.parseObject("{\"code\":200,\"data\":{}}", cn.valnetec.days.http.BaseResp.class));
        assertEquals(Arrays.asList("Trip"), DaysJobTest.titles(startHome()));
    }
}
