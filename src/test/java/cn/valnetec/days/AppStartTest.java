/*
 * Starts the real app under Robolectric, going through the splash agreement dialog to the home
 * screen. Visible texts are collected from each screen for assertions. Each screen is drawn into a
 * PNG under target/start, with the dialog centred over the splash.
 */
package cn.valnetec.days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.jobs.AppDriver;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: the manifest's Application, then the launcher activity, shown as a PNG and its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsAtTheSplashWithTheAgreementDialog() throws Exception {
        // The @Config sets only qualifiers, so Robolectric creates the Application class named in
        // the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DaysApp);
        Activity splash = AppDriver.launch();
        // This takes the most recently shown dialog, which the test expects to be the agreement.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        collectTexts(splash.getWindow().getDecorView(), texts);
        collectTexts(dialog.getWindow().getDecorView(), texts);
        // The printed texts help when the assertion on the next lines fails.
        System.out.println("Screen texts: " + texts);
        save(splash.getWindow().getDecorView(), dialog.getWindow().getDecorView(), new File("target/start/screen.png"));
        assertTrue(texts.contains("同意"));

        // After "同意" the splash opens the home screen with its tabs.
        HomeActivity home = AppDriver.agreeAndFollow((MaterialDialog) dialog);
        // The list is reused, so it is cleared first to keep only the home screen's texts.
        texts.clear();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Home screen texts: " + texts);
        save(home.getWindow().getDecorView(), null, new File("target/start/home.png"));
        // The home screen's navigation menu must hold exactly five items.
        assertEquals(5, home.navigation.getMenu().size());
        assertTrue(texts.contains("日子"));
    }

    static void collectTexts(View view, List<String> out) {
        // An invisible view or one with no on-screen area is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out, so the list holds only visible, non-empty strings, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void save(View screen, View dialog, File file) throws Exception {
        // Bitmap.createBitmap rejects a width or height of zero, so an unlaid-out view still gets
        // a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // save and restore keep the translation from outlasting the dialog's drawing.
            canvas.save();
            // At w360dp-h760dp and xhdpi, the screen is 720×1520 px. A dialog 600 px wide would
            // therefore start at x = (720 - 600) / 2 = 60.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // The path is relative, so target/start is created under the test's working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
