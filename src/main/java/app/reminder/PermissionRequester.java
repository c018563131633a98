package app.reminder;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public class PermissionRequester {
    public static PermissionRequester instance;

    public PermissionRequester() {
    }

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

    /**
     * If no permissions are given, only a warning is logged and nothing else runs.
     */
    public void request(Context context, final PermissionCallback permissionCallback, String... strArr) {
        g.f.a.d.j_2 permissionUtils = new g.f.a.d.j_2(strArr);
        permissionUtils.f = new g.f.a.d.j_2.a() {};
        String[] permissions = permissionUtils.a_3;
        if (permissions != null && permissions.length > 0) {
            permissionUtils.h = new LinkedHashSet<>();
            permissionUtils.i = new ArrayList<>();
            permissionUtils.j = new ArrayList<>();
            permissionUtils.k = new ArrayList<>();
            permissionUtils.l = new ArrayList<>();
            // pair.first goes into h, a LinkedHashSet, so a permission named twice is kept once,
            // in first-seen order.
            Pair pair = g.f.a.d.j_2.b(permissionUtils.a_3);
            permissionUtils.h.addAll((Collection) pair.first);
            permissionUtils.k.addAll((Collection) pair.second);
            // split into already granted and still to request
            for (String permission : permissionUtils.h) {
                (g.f.a.d.j_2.c(permission) ? permissionUtils.j : permissionUtils.i).add(permission);
            }
            // When nothing is left to ask for, f() runs at once and UtilsTransActivity is never
            // opened.
            if (permissionUtils.i.isEmpty()) {
                permissionUtils.f();
            } else {
                UtilsTransActivity.g(new g.f.a.d.k_2(1), g.f.a.d.j_2.d_2.b);
            }
        } else {
            Log.w("PermissionUtils", "No permissions to request.");
        }
    }

    public interface PermissionCallback {
        void onResult();
    }
}
