/*
 * Drives the app's screens against a DaysServer that starts once before the class's tests and
 * stops after them, loading a copy of its default data file that carries one extra history entry
 * for today. Each test starts from the launcher through startHome, moves screen to screen with
 * clicks, and takes each opened activity with open. Because replies from the server arrive
 * asynchronously, the tests wait with await and awaitToast until a list fills, a toast appears or
 * a dialog shows, and only then assert.
 */
package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.ServerDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.HistoryDetailActivity;
import cn.valnetec.days.activity.day.HistoryTodayActivity;
import cn.valnetec.days.activity.set.SetAboutActivity;
import cn.valnetec.days.activity.user.VipActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.DaysServer;

/** VIP products and purchase, history of today, the update check, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppServerJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // the stand-in's data file with one entry for today added, so the list has something to show
        Calendar today = Calendar.getInstance();
        // Puts a new object straight after the opening bracket of the history array, with a
        // trailing comma so that the existing first entry follows it. Calendar.MONTH counts from
        // zero, so on the 14th of the third month the entry gets "month": 3, "day": 14. If the
        // file lacks that exact text, replace changes nothing and the history test finds no such
        // entry.
        String data = new String(Files.readAllBytes(Paths.get(DaysServer.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"history\": [", "\"history\": [{\"year\": 2000, \"month\": " + (today.get(Calendar.MONTH) + 1)
                        + ", \"day\": " + today.get(Calendar.DAY_OF_MONTH) + ", \"title\": \"测试事件\", \"details\": \"今天的测试事件。\", \"picUrl\": \"\"},");
        // The data goes to a temporary file, so the default data file itself is never changed; the
        // copy is deleted when the JVM exits.
        File file = File.createTempFile("days-server", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        start(file);
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    /** The first view with this id under root, laid out. */
    static View find(View root, int id) {
        if (root.getId() == id) return root;
        // The instanceof check is part of the loop condition, so a leaf view runs zero iterations
        // and falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void vipPurchaseEndsUnpaidAndActivationCodeIsRefused() throws Exception {
        HomeActivity home = signIn(startHome(), "vip@example.com");
        click(home.settingFragment.getView().findViewById(R.id.view_set_vip));
        VipActivity vip = open(VipActivity.class);
        // The products load asynchronously, so the test waits until all three are in before it
        // reads the first one.
        await(() -> vip.products.size() == 3);
        assertEquals("月度会员", vip.products.get(0).getProductName());
        assertSame(vip.payAdapter, vip.rv_main.getAdapter());

        // Each purchase attempt opens the pay dialog again, and the test then taps one of its two
        // payment rows inside the custom view.
        click(vip.bt_open_vip);
        click(vip.payDialog.getCustomView().findViewById(R.id.rl_ali_pay));
        awaitToast("订单取消成功");

        click(vip.bt_open_vip);
        click(vip.payDialog.getCustomView().findViewById(R.id.rl_wx_pay));
        awaitToast("微信支付失败");

        // The activation dialog's input is filled in directly, and the positive button sends the
        // code.
        click(vip.tv_cdkey);
        MaterialDialog activate = vip.activateDialog;
        activate.getInputEditText().setText("ABCD1234");
        click(activate.getActionButton(DialogAction.POSITIVE));
        awaitToast("激活码无效");

        // After the refresh, the progress dialog closing marks the reply as handled, and only then
        // can the session and the settings label be checked for a non-member.
        click(vip.bt_flash);
        await(() -> !vip.progressDialog.isShowing());
        assertFalse(UserSession.getInstance().isMember());
        assertEquals("开通会员", home.settingFragment.tv_open_vip.getText().toString());
    }

    @Test
    public void historyOfTodayListsTheEntriesAndSharesOne() throws Exception {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.ll_title_today));
        HistoryTodayActivity history = open(HistoryTodayActivity.class);
        await(() -> history.entities.size() > 0);
        assertEquals("测试事件", history.entities.get(0).getTitle());

        // Rows exist only after the RecyclerView has laid them out, so the test waits for a row
        // view to be found rather than searching once.
        await(() -> find(history.rv_main, R.id.rl_news) != null);
        click(find(history.rv_main, R.id.rl_news));
        HistoryDetailActivity detail = open(HistoryDetailActivity.class);
        assertEquals("测试事件", detail.tv_news_title.getText().toString());
        assertEquals("今天的测试事件。", detail.tv_news_detail.getText().toString());

        click(detail.im_send);
        // Reads the newest started intent straight from the shadow application, bypassing
        // AppDriver's queue; sharing goes through a chooser that wraps the real share intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the title, a newline and then the year 2000 that the
        // startServer entry used.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("测试事件\n2000-"));
    }

    @Test
    public void updateCheckOffersANewerVersionOrSaysItIsCurrent() throws Exception {
        HomeActivity home = startHome();
        click(home.settingFragment.getView().findViewById(R.id.view_set_about));
        SetAboutActivity about = open(SetAboutActivity.class);

        assertEquals("v4.7", about.tv_version.getText().toString());
        click(about.tv_check_update);
        awaitToast("已经是最新版本");

        // Once the server reports a higher version, the same button brings up an update dialog
        // instead of a toast, so the test waits until the latest dialog shows that text.
        server.setVersion("48", "4.8", "新功能");
        click(about.tv_check_update);
        await(() -> showing(ShadowDialog.getLatestDialog(), "发现新版本 4.8"));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(offer.getActionButton(DialogAction.POSITIVE));
        assertFalse(offer.isShowing());
    }
}
