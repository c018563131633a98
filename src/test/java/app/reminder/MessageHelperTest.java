/*
 * Runs under Robolectric to check the intents MessageHelper starts. Each share call starts a
 * chooser from the application context, and the test takes that chooser back from the shadow
 * application. The inner send intent is then read out of the chooser's EXTRA_INTENT.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageHelperTest {

    @Test
    public void sharedBackupGoesOutAsAContentUriOfTheAppsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "backup");
        dir.mkdirs();
        // The backup file must exist on disk before sharing, so a small one is written first.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "userBackup_1.daysbak"))) {
            out.write("backup".getBytes());
        }

        MessageHelper.getInstance().shareFile(app, "分享备份文件", dir.getPath(), "userBackup_1.daysbak");

        // The helper starts its activity on the application context, so the shadow of the
        // application records the chooser.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI under the helper's own authority, not as a file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals(MessageHelper.AUTHORITY, uri.getAuthority());
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void sharedTextIsTheIntentsText() {
        Application app = RuntimeEnvironment.getApplication();
        MessageHelper.getInstance().share(app, "分享", "标题\n2024-1-1\n详情");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("标题\n2024-1-1\n详情", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void databaseVersionIsTheOneLitepalXmlDeclares() {
        // No litepal version is set here; the value comes from the application's own
        // configuration.
        assertEquals(1, DatabaseVersion.getInstance().getVersion(RuntimeEnvironment.getApplication()));
    }
}
