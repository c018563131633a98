/*
 * Runs one user story against the local server that ServerDriver starts once for the whole class:
 * sign in, become a member, upload a picture from the app's image folder through ResourceActivity,
 * use it as the home background, see it load on other screens, then delete it. The steps depend on
 * their order, because the URL read from the cloud tab after the upload is what the later asserts
 * compare against. ServerDriver's open, click and await run the main looper between steps, and
 * await polls because the server answers on OkHttp's threads.
 */
package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.ServerDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import app.base.StoragePaths;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.SearchActivity;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.activity.set.SetPuzzleActivity;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.activity.set.database.SafeEditActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;
import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.fragment.resource.WebImageTabFragment;

import com.alipay.sdk.app.PayResultActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The user's pictures in ResourceActivity's cloud tab, uploaded through QiNiuManager to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesJobTest {

    /**
     * One server serves every test in the class. start(null) builds it without a data file of its
     * own and sets the app's server URL to its base URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        start(null);
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    /**
     * Taps the grid view of the list's first row, then calls DaysJobTest.idle so the next step
     * sees what the tap set off.
     */
    static void tapPicture(androidx.recyclerview.widget.RecyclerView list) {
        DaysJobTest.row(list, 0).findViewById(R.id.cv_grid_view).performClick();
        DaysJobTest.idle();
    }

    @Test
    public void uploadsAPictureListsItUsesItAsBackgroundAndDeletesIt() throws Exception {
        // Signing in restarts home, so the HomeActivity returned here is the one every later click
        // goes through.
        HomeActivity home = signIn(startHome(), "pia@example.com");
        becomeMember(home, "pia@example.com");
        // a picture kept in the app's own picture folder
        File beach = new File(StoragePaths.getImageDir(), "beach.png");
        beach.getParentFile().mkdirs();
        // A solid 320 by 480 PNG is written into the image folder, so the local tab lists exactly
        // one picture.
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(beach)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(home.settingFragment.getView().findViewById(R.id.view_set_database));
        SetDatabaseActivity database = open(SetDatabaseActivity.class);
        click(database.findViewById(R.id.view_set_res));
        ResourceActivity manager = open(ResourceActivity.class);
        LocalImageTabFragment local = (LocalImageTabFragment) manager.tabFragments.get(0);
        WebImageTabFragment web = (WebImageTabFragment) manager.tabFragments.get(1);
        // rv_main stays null until the fragment's view exists, so it is checked before the list
        // size.
        await(() -> local.rv_main != null && local.pageList.size() == 1);
        tapPicture(local.rv_main);
        DaysJobTest.choose("上传");
        await(() -> web.pageList.size() == 1);
        // After the upload, the cloud tab's single entry lies under the server's /files/ path, and
        // the local file is gone.
        String url = web.pageList.get(0).getImageUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/files/"));
        assertFalse("the local copy is replaced by the cloud one", beach.exists());

        // the home background, picked from the cloud tab
        click(home.settingFragment.getView().findViewById(R.id.view_set_puzzle));
        SetPuzzleActivity puzzle = open(SetPuzzleActivity.class);
        click(puzzle.findViewById(R.id.view_image_bg));
        ImageSetActivity images = open(ImageSetActivity.class);
        click(images.findViewById(R.id.view_theme_image_home));
        DaysJobTest.choose("素材");
        // The picker is built from the intent ImageSetActivity started for a result. Its result is
        // passed back by hand with receiveResult, which then stores mainBg and mainBgUrl.
        ShadowActivity.IntentForResult pick = shadowOf(images).getNextStartedActivityForResult();
        ResourceActivity picker = Robolectric.buildActivity(ResourceActivity.class, pick.intent).setup().get();
        // In the picker the cloud tab sits at index 2, not at index 1 as in the manager.
        WebImageTabFragment cloud = (WebImageTabFragment) picker.tabFragments.get(2);
        await(() -> cloud.rv_main != null && cloud.pageList.size() == 1);
        tapPicture(cloud.rv_main);
        assertTrue(picker.isFinishing());
        shadowOf(images).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Both keys are joined so one assert shows them together: mainBg must read "picture", and
        // mainBgUrl must hold the uploaded URL.
        assertEquals("picture|" + url, PayResultActivity.a.Q("mainBg") + "|" + PayResultActivity.a.Q("mainBgUrl"));

        // the search screen and the safe box list load it as their background too, also when Glide holds it in no
        // memory cache (a new Glide reads it from its disk cache on a worker thread)
        Glide.tearDown();
        click(home.findViewById(R.id.im_search));
        SearchActivity search = open(SearchActivity.class);
        await(() -> search.iv_content_bg.getVisibility() == View.VISIBLE);
        click(database.findViewById(R.id.view_set_safebox));
        SafeEditActivity safeLock = open(SafeEditActivity.class);
        // The same four-point pattern is drawn twice before the safe box list opens. Glide is torn
        // down again so that list also loads without a memory cache.
        SettingsJobTest.draw(safeLock.mPatternLockView, 2, 4, 6, 7);
        SettingsJobTest.draw(safeLock.mPatternLockView, 2, 4, 6, 7);
        Glide.tearDown();
        SafeboxListActivity box = open(SafeboxListActivity.class);
        await(() -> box.iv_content_bg.getVisibility() == View.VISIBLE);

        // deleting it in the manager's cloud tab also takes it off the home screen
        tapPicture(web.rv_main);
        DaysJobTest.choose("删除");
        await(() -> web.pageList.isEmpty());
        assertEquals("", PayResultActivity.a.Q("mainBgUrl"));
    }
}
