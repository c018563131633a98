package app.keepalive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.reminder.ThemeStyler;

import cn.valnetec.days.base.DaysApp;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeping the app alive in the background: the system pages where the user lets it run (battery
 * optimisation, the app's details) and a tip that leads there; restarting the app and leaving to
 * the desktop.
 */
public class AppUtil {

    /**
     * The settings pages the tip can open, in order of preference; filled by init.
     */
    public static final List<Intent> settingIntents = new ArrayList<>();

    public static void init() {
        settingIntents.clear();
        String packageName = DaysApp.getInstance().getPackageName();
        if (Build.VERSION.SDK_INT >= 23) {
            settingIntents.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
        settingIntents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    /**
     * Asks the user to let the app run in the background for the named feature, then opens the
     * first settings page the system has.
     */
    public static void showKeepAliveTip(final Context context, String featureName) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(context);
        builder.title("后台运行");
        builder.content("为保证" + featureName + "正常使用,请允许本应用在后台运行");
        builder.positiveText("去设置");
        builder.negativeText("取消");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                openSettings(context);
            }
        });
        builder.show();
    }

    public static void openSettings(Context context) {
        if (settingIntents.isEmpty()) {
            init();
        }
        for (Intent intent : settingIntents) {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                Intent start = new Intent(intent);
                if (!(context instanceof Activity)) {
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(start);
                return;
            }
        }
    }

    /**
     * Restarts the app from its launcher screen, as a fresh task: the home screen is built anew
     * (with the font and theme now stored) and the lock screen comes back when a lock is set.
     */
    public static void restartHome(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the phone's desktop; the app stays where it is in the background.
     */
    public static void backToDesktop(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
