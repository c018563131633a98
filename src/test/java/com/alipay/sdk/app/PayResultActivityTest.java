/*
 * Robolectric tests that call static helpers on PayResultActivity.a with a real application
 * context, covering four things: a preferences round trip, a Base64 round trip of backup JSON, a
 * blurred copy of a checkerboard bitmap, and a list of pattern dots turned into a key string. Each
 * test stands alone. Only the first sets shared state, by assigning the static field e before any
 * write or read.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.SPUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's merged helpers: settings, the backup encoding, the blur and the lock pattern key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultActivityTest {

    @Test
    public void aSettingWrittenIsReadBackFromTheAppsPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        // The file name is the package name plus "_preferences" in mode 0, which is the name
        // Android gives a package's default shared preferences. It has to be assigned before the
        // writes and reads that follow.
        PayResultActivity.a.e = SPUtils.getInstance(com.blankj.utilcode.util.AppUtils.getAppPackageName() + "_preferences", 0);
        PayResultActivity.a.V("appTheme", 2);
        PayResultActivity.a.W("lockKey", "0148");
        assertEquals(2, PayResultActivity.a.O("appTheme"));
        assertEquals(2, PayResultActivity.a.P("appTheme", 0));
        // For a key that was never written, the test expects the supplied default back, here 7.
        assertEquals(7, PayResultActivity.a.P("unset", 7));
        assertEquals("0148", PayResultActivity.a.Q("lockKey"));
        assertEquals("", PayResultActivity.a.Q("unset"));
        assertEquals("0", PayResultActivity.a.R("fontFile", "0"));
    }

    @Test
    public void theBackupEncodingIsReversed() {
        String json = "{\"hasRemind\":1,\"remindBeanList\":[{\"name\":\"生日\"}]}";
        // The encoded text must differ from the input yet decode back to exactly the same
        // characters, including the non-ASCII name.
        String stored = new String(com.blankj.utilcode.util.EncodeUtils.base64Encode(json));
        assertNotEquals(json, stored);
        assertEquals(json, new String(com.blankj.utilcode.util.EncodeUtils.base64Decode(stored)));
    }

    @Test
    public void aBlurredCopyDiffersAndTheSourceStays() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // This builds a one-pixel checkerboard. Pixel (10,10) has an even coordinate sum and so is
        // white, and all four of its neighbours are black.
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                source.setPixel(x, y, (x + y) % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        Bitmap blurred = PayResultActivity.a.X(source, 5);
        // The test expects a new bitmap rather than the source changed in place, and the pixel at
        // (10,10) must differ from white.
        assertNotSame(source, blurred);
        assertEquals(Color.WHITE, source.getPixel(10, 10));
        assertNotEquals(source.getPixel(10, 10), blurred.getPixel(10, 10));
    }

    @Test
    public void aPatternBecomesOneDigitPerDot() {
        PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication());
        // Each dot is given as row then column on the default 3-by-3 grid. The expected "0148"
        // matches row*3+column for each dot: (0,0)=0, (0,1)=1, (1,1)=4, (2,2)=8.
        String key = PayResultActivity.a.U(view, Arrays.asList(new PatternLockView.Dot(0, 0),
                new PatternLockView.Dot(0, 1), new PatternLockView.Dot(1, 1), new PatternLockView.Dot(2, 2)));
        assertEquals("0148", key);
    }
}
