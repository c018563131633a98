/*
 * Asks for a set of Android permissions through utilcode's PermissionUtils and reports back
 * through a one-method callback. onResult fires the same way whether the permissions are granted
 * or some are denied, so it only says the request is over. Callers that need the outcome must
 * check the permission state themselves. One lazily created instance serves every request.
 */
package app.reminder;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class PermissionRequester {
    public static PermissionRequester instance;

    public PermissionRequester() {
    }

    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    public void request(Context context, final PermissionCallback permissionCallback, String... strArr) {
        PermissionUtils permissionUtils = PermissionUtils.permission(strArr);
        permissionUtils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                permissionCallback.onResult();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                permissionCallback.onResult();
            }
        });
        // Granted permissions report back at once; the others are asked for in UtilsTransActivity.
        permissionUtils.request();
    }

    public interface PermissionCallback {
        void onResult();
    }
}
