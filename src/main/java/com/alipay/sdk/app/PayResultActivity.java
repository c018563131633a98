package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * The app's own static helpers, kept under the host name its callers use (they are not part of
 * the Alipay SDK). Preferences, colours, the status bar, starting screens, the lock pattern key,
 * the backup encoding and the blur all hand on to blankj's utilities.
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

        public static String I() {
            return AppUtils.getAppPackageName();
        }

        public static int J() {
            return AppUtils.getAppVersionCode();
        }

        /**
         * Closes every screen of the app, the way it leaves when the user declines.
         */
        public static void F() {
            ActivityUtils.finishAllActivities();
        }

        public static boolean T() {
            return ScreenUtils.isPortrait();
        }

        public static int L(int colorRes) {
            return ColorUtils.getColor(colorRes);
        }

        public static int Y(int color, int alpha) {
            return ColorUtils.setAlphaComponent(color, alpha);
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

        public static void Z(Activity activity, boolean isLightMode) {
            BarUtils.setStatusBarLightMode(activity, isLightMode);
        }

        @SuppressWarnings("unchecked")
        public static void a0(Class<?> clz) {
            ActivityUtils.startActivity((Class<? extends Activity>) clz);
        }

        public static void b0(Intent intent) {
            ActivityUtils.startActivity(intent);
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

        /**
         * The backup data encoding: the UTF-8 bytes of the text in Base64. A reverses it.
         */
        public static byte[] B(String data) {
            return EncodeUtils.base64Encode(data);
        }

        public static byte[] A(String data) {
            return EncodeUtils.base64Decode(data);
        }
    }
}
