package lib.tools.android.util;

import android.os.Handler;

/**
 * The main thread's handler, under the names the screens use.
 */
public class ThreadUtils {

    public static final Handler mainHandler = com.blankj.utilcode.util.ThreadUtils.getMainHandler();

    public static final Handler handler = mainHandler;
}
