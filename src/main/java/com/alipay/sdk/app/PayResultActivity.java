package com.alipay.sdk.app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

/**
 * The app's own static helpers, kept under the host name its callers use (they are not part of
 * the Alipay SDK): the preferences, the lock pattern key, the blur, and the screen start that
 * the VIP check uses. Callers use blankj's utilities by name for everything else.
 */
public class PayResultActivity {

    public static class a {

        /**
         * The default preferences. DaysApp sets it to "<package>_preferences"; until then the
         * getters and setters fall back to SPUtils' default file, as SPStaticUtils does.
         */
        public static SPUtils e;

        public static SPUtils c() {
            return e != null ? e : SPUtils.getInstance();
        }

        public static int O(String key) {
            return c().getInt(key);
        }

        public static int P(String key, int defaultValue) {
            return c().getInt(key, defaultValue);
        }

        public static String Q(String key) {
            return c().getString(key);
        }

        public static String R(String key, String defaultValue) {
            return c().getString(key, defaultValue);
        }

        public static void V(String key, int value) {
            c().put(key, value);
        }

        public static void W(String key, String value) {
            c().put(key, value);
        }

        @SuppressWarnings("unchecked")
        public static void a0(Class<?> clz) {
            ActivityUtils.startActivity((Class<? extends Activity>) clz);
        }

        /**
         * A blurred copy; the source bitmap is left as it is.
         */
        public static Bitmap X(Bitmap bitmap, int radius) {
            if (bitmap == null) {
                return null;
            }
            return ImageUtils.stackBlur(bitmap, radius);
        }

        /**
         * The drawn pattern as the lock keys store it: one digit per dot, row * dots per side +
         * column, in the order drawn (so "0123" is the top row then the first dot of the second).
         */
        public static String U(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
            if (pattern == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (PatternLockView.Dot dot : pattern) {
                sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
            }
            return sb.toString();
        }
    }
}
