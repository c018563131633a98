/*
 * Runs the launch screen: a launch that is not the task root is closed, a user agreement dialog is
 * shown until PayResultActivity.a.Q returns "agreement" for "checkAgreement", and otherwise
 * startApp leads to enterApp. enterApp goes on only when StoragePaths.storageRoot is non-empty. It
 * then calls migrateBackgrounds, initializes LitePal, prepares the app config, opens HomeActivity
 * and, when a lock key is set, LockActivity, and closes this screen. With an empty storage root it
 * shows a reusable dialog instead, and tapping the main view calls enterApp again. The file and
 * path fields are scratch state filled by migrateBackgrounds.
 */
package cn.valnetec.days.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.database.litepal.RemindBean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.AppState;
import app.base.BaseActivity;
import app.base.StoragePaths;
import app.data.AppConfigStore;
import app.data.RemindStore;
import app.home.listener.SplashAgreementClickListener;
import app.home.listener.SplashCancelDialogListener;
import app.home.listener.SplashCheckAgreementListener;
import app.home.listener.SplashConfirmDialogListener;
import app.home.listener.SplashPrivacyClickListener;
import app.home.listener.SplashPrivacyDialogListener;
import app.reminder.AppUtils;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

import common.util.CalendarUtils;
import common.util.EmptyChecker;
import lib.tools.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SplashActivity extends BaseActivity {

    /**
     * Built lazily in enterApp the first time the storage root is empty, then reused so repeated
     * attempts show one dialog rather than stacking new ones.
     */
    public MaterialDialog dialog;
    /**
     * Scratch list that migrateBackgrounds clears and refills twice; after it returns it holds the
     * second listing of the background folder.
     */
    public List<File> mArrayList = new ArrayList<>();
    /**
     * Set to true by startApp only when the storage root is already non-empty. enterApp shows its
     * success toast only while this is false, so the toast appears when storage became available
     * after startup.
     */
    public boolean permissionGranted = false;
    /**
     * Passed to customView so the agreement layout is wrapped in a scroll view.
     */
    public boolean wrapInScrollView = true;
    /**
     * These file and path fields keep whatever the last branch of migrateBackgrounds computed; for
     * reminders that means the last reminder processed.
     */
    public File smallBgFile;
    public String smallBgPath;
    public File mainBgFile;
    public String mainBgPath;
    public File detailBgFile;
    public String detailBgPath;
    public File lockBgFile;
    public String lockBgPath;
    public File bigBgFile;
    public String bigBgPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Close a launch that only brings an already running task to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || !isTaskRoot()) {
            finish();
            return;
        } else {
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                }
            }
        }
        // Reached only when the launch was not closed above; ButterKnife binding wires
        // rl_main_view to onClick.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Any result other than "agreement", including null, shows the agreement dialog; calling
        // equals on the literal keeps a null result from throwing.
        String checkAgreement = PayResultActivity.a.Q("checkAgreement");
        if (!"agreement".equals(checkAgreement)) {

            View dialogView2 = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
            TextView tv_agreement = (TextView) dialogView2.findViewById(R.id.tv_agreement);
            TextView tv_privacy = (TextView) dialogView2.findViewById(R.id.tv_privacy);
            // Font and text styling are applied before the listeners are attached; both links get
            // listeners that hold this activity.
            updateViewFont(dialogView2);
            styleTextView(tv_agreement);
            styleTextView(tv_privacy);
            tv_agreement.setOnClickListener(new SplashAgreementClickListener(this));
            tv_privacy.setOnClickListener(new SplashPrivacyClickListener(this));

            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
            builder.title("用户协议和隐私政策");
            builder.positiveText("同意");
            builder.onPositive(new SplashCheckAgreementListener(this));
            builder.negativeText("不同意");
            builder.onNegative(new SplashConfirmDialogListener(this));
            // Back presses and outside touches cannot cancel the dialog, and autoDismiss false
            // keeps it open after a button press, leaving any dismissal to the button listeners.
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.autoDismiss(false);
            builder.customView(dialogView2, wrapInScrollView);
            builder.show();

        } else {
            startApp();
        }
    }

    public final void enterApp() {
        // Everything below touches storage, so it runs only when the storage root is non-empty;
        // the background migration comes before LitePal.initialize and the config read.
        if (EmptyChecker.isNotEmpty(StoragePaths.storageRoot)) {
            try {
                migrateBackgrounds();
                LitePal.initialize(activity);
                AppConfigStore.getInstance().getOrCreateConfig();
                if (!permissionGranted) {
                    String ct = getResources().getString(R.string.permission_acquisition_successful);
                    showToast(ct);
                }
                // HomeActivity is started before LockActivity, so the lock screen is launched on
                // top of it; AppState.lockActive keeps a later entry from launching another lock
                // screen.
                com.blankj.utilcode.util.ActivityUtils.startActivity(HomeActivity.class);
                if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockKey"))) {
                    if (!AppState.lockActive) {
                        com.blankj.utilcode.util.ActivityUtils.startActivity(LockActivity.class);
                        AppState.lockActive = true;
                    }
                }
                // The splash closes only on success; any exception is logged and leaves this
                // screen open, so the main view can be tapped to retry.
                finish();
            } catch (Exception e) {
                CalendarUtils.logError(e, e);
            }
        } else {
            // The dialog is built once; later calls only re-show it when it is not already
            // visible. Its two buttons go to listeners that receive this activity.
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title(builder.getContext().getText(R.string.careful));
                    builder.content(builder.getContext().getText(R.string.enhanced_days_must_have));
                    builder.positiveText(builder.getContext().getText(R.string.sure));
                    builder.negativeText(builder.getContext().getText(R.string.exit_software));
                    builder.autoDismiss(true);
                    builder.onPositive(new SplashPrivacyDialogListener(this));
                    builder.onNegative(new SplashCancelDialogListener(this));
                    dialog = builder.build();
                }
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    public final void migrateBackgrounds() {
        // Copy matching files to the cache folder, then keep only "*Bg.png" files in the background folder
        mArrayList.clear();
        mArrayList.addAll(FileUtil.listFiles(StoragePaths.getBgDir()));
        if (mArrayList.size() > 0) {
            for (File file : mArrayList) {
                // Only files that AppUtils reports as font files are copied, and they keep their
                // names under the cache folder.
                if (AppUtils.getInstance().isFontFile(file)) {
                    File fontFile = FileUtil.getFile(StoragePaths.getCacheDir() + "/" + file.getName());
                    FileUtil.copyFile(file, fontFile, null);
                }
            }
        }
        // The folder is listed again for the cleanup pass. Names such as "mainBg.png",
        // "7_smallBg.png" and "7_BigBg.png" end in "Bg.png" and are kept; every other file,
        // including the font files just copied out of it, is deleted.
        mArrayList.clear();
        mArrayList.addAll(FileUtil.listFiles(StoragePaths.getBgDir()));
        if (mArrayList.size() > 0) {
            for (File file : mArrayList) {
                if (!file.getName().endsWith("Bg.png")) {
                    file.delete();
                }
            }
        }
        // Each screen's setting is normalized against its companion "Url" key, and the key pairs
        // go through PayResultActivity.a.W. "picture" with no URL gets "mainBg.png" as its URL if
        // that file exists, or is cleared if not. "color" with no URL is cleared. Any other
        // non-empty value, for example "abc", is passed as ("mainBgUrl", "abc"), the setting
        // becomes "color" and a leftover mainBg.png is deleted. An empty setting clears the URL.
        String mainBg = PayResultActivity.a.Q("mainBg");
        String mainBgUrl = PayResultActivity.a.Q("mainBgUrl");
        if (!TextUtils.isEmpty(mainBg)) {
            if ("picture".equals(mainBg)) {
                if (TextUtils.isEmpty(mainBgUrl)) {
                    mainBgPath = StoragePaths.getBgDir() + "/mainBg.png";
                    mainBgFile = FileUtil.getFile(mainBgPath);
                    if (mainBgFile.exists()) {
                        PayResultActivity.a.W("mainBgUrl", "mainBg.png");
                    } else {
                        PayResultActivity.a.W("mainBg", "");
                    }
                }
            } else if ("color".equals(mainBg)) {
                if (TextUtils.isEmpty(mainBgUrl)) {
                    PayResultActivity.a.W("mainBg", "");
                }
            } else {
                PayResultActivity.a.W("mainBgUrl", mainBg);
                PayResultActivity.a.W("mainBg", "color");
                mainBgPath = StoragePaths.getBgDir() + "/mainBg.png";
                mainBgFile = FileUtil.getFile(mainBgPath);
                if (mainBgFile.exists()) {
                    mainBgFile.delete();
                }
            }
        } else {
            PayResultActivity.a.W("mainBgUrl", "");
        }

        // Same normalization as the main background, using the "detailBg" keys and detailBg.png.
        String detailBg = PayResultActivity.a.Q("detailBg");
        String detailBgUrl = PayResultActivity.a.Q("detailBgUrl");
        if (!TextUtils.isEmpty(detailBg)) {
            if ("picture".equals(detailBg)) {
                if (TextUtils.isEmpty(detailBgUrl)) {
                    detailBgPath = StoragePaths.getBgDir() + "/detailBg.png";
                    detailBgFile = FileUtil.getFile(detailBgPath);
                    if (detailBgFile.exists()) {
                        PayResultActivity.a.W("detailBgUrl", "detailBg.png");
                    } else {
                        PayResultActivity.a.W("detailBg", "");
                    }
                }
            } else if ("color".equals(detailBg)) {
                if (TextUtils.isEmpty(detailBgUrl)) {
                    PayResultActivity.a.W("detailBg", "");
                }
            } else {
                PayResultActivity.a.W("detailBgUrl", detailBg);
                PayResultActivity.a.W("detailBg", "color");
                detailBgPath = StoragePaths.getBgDir() + "/detailBg.png";
                detailBgFile = FileUtil.getFile(detailBgPath);
                if (detailBgFile.exists()) {
                    detailBgFile.delete();
                }
            }
        } else {
            PayResultActivity.a.W("detailBgUrl", "");
        }

        // Same normalization again, with the "lockBg" keys and lockBg.png.
        String lockBg = PayResultActivity.a.Q("lockBg");
        String lockBgUrl = PayResultActivity.a.Q("lockBgUrl");
        if (!TextUtils.isEmpty(lockBg)) {
            if ("picture".equals(lockBg)) {
                if (TextUtils.isEmpty(lockBgUrl)) {
                    lockBgPath = StoragePaths.getBgDir() + "/lockBg.png";
                    lockBgFile = FileUtil.getFile(lockBgPath);
                    if (lockBgFile.exists()) {
                        PayResultActivity.a.W("lockBgUrl", "lockBg.png");
                    } else {
                        PayResultActivity.a.W("lockBg", "");
                    }
                }
            } else if ("color".equals(lockBg)) {
                if (TextUtils.isEmpty(lockBgUrl)) {
                    PayResultActivity.a.W("lockBg", "");
                }
            } else {
                PayResultActivity.a.W("lockBgUrl", lockBg);
                PayResultActivity.a.W("lockBg", "color");
                lockBgPath = StoragePaths.getBgDir() + "/lockBg.png";
                lockBgFile = FileUtil.getFile(lockBgPath);
                if (lockBgFile.exists()) {
                    lockBgFile.delete();
                }
            }
        } else {
            PayResultActivity.a.W("lockBgUrl", "");
        }

        // Each reminder gets the same normalization on its own fields. Its image files are named
        // by getNum(), so number 7 uses "7_smallBg.png" and "7_BigBg.png", and getName() stores
        // only that bare name as the URL.
        List<RemindBean> remindList = RemindStore.getInstance().getAll();
        if (remindList != null && remindList.size() > 0) {
            for (RemindBean remindBean : remindList) {

                String smallBg, smallBgUrl;
                smallBg = remindBean.getSmallBg();
                if (!TextUtils.isEmpty(smallBg)) {
                    if ("picture".equals(smallBg)) {
                        smallBgUrl = remindBean.getSmallBgUrl();
                        if (TextUtils.isEmpty(smallBgUrl)) {
                            smallBgPath = StoragePaths.getBgDir() + "/" + remindBean.getNum() + "_smallBg.png";
                            smallBgFile = FileUtil.getFile(smallBgPath);
                            if (smallBgFile.exists()) {
                                remindBean.setSmallBgUrl(smallBgFile.getName());
                            } else {
                                remindBean.setSmallBg("");
                            }
                        }
                    } else if ("color".equals(smallBg)) {
                        smallBgUrl = remindBean.getSmallBgUrl();
                        if (TextUtils.isEmpty(smallBgUrl)) {
                            remindBean.setSmallBg("");
                        }
                    } else {
                        remindBean.setSmallBgUrl(smallBg);
                        remindBean.setSmallBg("color");
                        smallBgPath = StoragePaths.getBgDir() + "/" + remindBean.getNum() + "_smallBg.png";
                        File file = FileUtil.getFile(smallBgPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } else {
                    remindBean.setSmallBgUrl("");
                }

                // The big background follows the same rules, but its file suffix is "_BigBg.png"
                // with a capital B, unlike "_smallBg.png".
                String bigBg, bigBgUrl;
                bigBg = remindBean.getBigBg();
                if (!TextUtils.isEmpty(bigBg)) {
                    if ("picture".equals(bigBg)) {
                        bigBgUrl = remindBean.getBigBgUrl();
                        if (TextUtils.isEmpty(bigBgUrl)) {
                            bigBgPath = StoragePaths.getBgDir() + "/" + remindBean.getNum() + "_BigBg.png";
                            bigBgFile = FileUtil.getFile(bigBgPath);
                            if (bigBgFile.exists()) {
                                remindBean.setBigBgUrl(bigBgFile.getName());
                            } else {
                                remindBean.setBigBg("");
                            }
                        }
                    } else if ("color".equals(bigBg)) {
                        bigBgUrl = remindBean.getBigBgUrl();
                        if (TextUtils.isEmpty(bigBgUrl)) {
                            remindBean.setBigBg("");
                        }
                    } else {
                        remindBean.setBigBgUrl(bigBg);
                        remindBean.setBigBg("color");
                        bigBgPath = StoragePaths.getBgDir() + "/" + remindBean.getNum() + "_BigBg.png";
                        File file = FileUtil.getFile(bigBgPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } else {
                    remindBean.setBigBgUrl("");
                }
                // Every reminder is saved whether or not any of its fields changed.
                remindBean.save();
            }
        }
    }

    /**
     * Only rl_main_view is bound; tapping it repeats enterApp, which is how the user retries after
     * the storage dialog.
     */
    @OnClick({R.id.rl_main_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_view:
                enterApp();
                break;
        }
    }

    public final void startApp() {
        if (EmptyChecker.isNotEmpty(StoragePaths.storageRoot)) {
            permissionGranted = true;
        }
        // hideTask is true only when PayResultActivity.a.P gives 1 for "hideTask" with 0 as its
        // second argument; it is passed to WidgetUpdater before entering the app.
        boolean hideTask = 1 == PayResultActivity.a.P("hideTask", 0) ? true : false;
        WidgetUpdater.getInstance().setExcludeFromRecents2(activity, hideTask);
        enterApp();
    }
}
