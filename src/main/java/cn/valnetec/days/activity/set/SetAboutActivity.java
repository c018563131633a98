package cn.valnetec.days.activity.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.days.main.net.model.VersionInfo;
import app.reminder.ThemeStyler;
import app.settings.listener.CheckUpdateCallback;
import app.settings.listener.DialogDismissListener;
import app.settings.listener.UpdateConfirmListener;

import cn.valnetec.days.http.logic.AppManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 关于: the app's name and installed version, and the update check: CheckUpdateCallback offers
 * the server's newer version, if there is one.
 */
public class SetAboutActivity extends TitledPageActivity {

    /**
     * The progress dialog of a running update check; CheckUpdateCallback closes it.
     */
    public MaterialDialog updateDialog;
    public TextView tv_app_name;
    public TextView tv_version;
    public TextView tv_check_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildPage("关于");
        tv_app_name = new TextView(this);
        tv_app_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ll_content.addView(tv_app_name);
        tv_version = new TextView(this);
        ll_content.addView(tv_version);
        tv_check_update = new TextView(this);
        tv_check_update.setText("检查更新");
        tv_check_update.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_check_update.setPadding(0, SizeUtils.dp2px(24), 0, SizeUtils.dp2px(12));
        tv_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().checkUpdate(new CheckUpdateCallback(SetAboutActivity.this));
            }
        });
        ll_content.addView(tv_check_update);
        refresh();
    }

    /**
     * Shows the app's name and its installed version.
     */
    public void refresh() {
        tv_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_version.setText(info.versionName == null ? "" : "v" + info.versionName);
        } catch (Exception e) {
            tv_version.setText("");
        }
    }

    /**
     * Offers the newer version: its name and what changed, with a button that downloads it.
     */
    public static void showUpdateDialog(SetAboutActivity activity, VersionInfo updateInfo) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title(TextUtils.isEmpty(updateInfo.getVersionName()) ? "发现新版本" : "发现新版本 " + updateInfo.getVersionName());
        if (!TextUtils.isEmpty(updateInfo.getContent())) {
            builder.content(updateInfo.getContent());
        }
        builder.positiveText("更新");
        builder.negativeText("取消");
        builder.onPositive(new UpdateConfirmListener(activity, updateInfo));
        builder.onNegative(new DialogDismissListener(activity));
        builder.show();
    }

    /**
     * Hands the apk's address to the system, which downloads it. Nothing happens without one.
     */
    public static void downloadApk(SetAboutActivity activity, VersionInfo updateInfo) {
        if (TextUtils.isEmpty(updateInfo.getUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
        activity.startActivity(intent);
    }
}
