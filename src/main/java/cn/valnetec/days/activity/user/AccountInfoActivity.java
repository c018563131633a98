/*
 * Account profile screen: it shows the avatar, nickname, synced-record count and time since
 * registration, and lets the user rename themselves or replace the avatar. onCreate requests the
 * sync count through SyncDataCountCallback and fills the views from UserSession in
 * refreshUserInfo. Picking an avatar runs as a chain: gallery (request 0), copy to cache,
 * UCropActivity (request 69) writing head_<userId>.png, compression, an upload-token request to
 * QiNiuManager, then the image upload. updateAvatar and saveUserInfo send the new avatar to the
 * server and store the returned user record, posting UserStatusEvent. onEvent closes the screen
 * once the session has no user info.
 */
package cn.valnetec.days.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.image.compress.ImageCompressor2;
import app.ui.account.callback.AvatarUploadCallback;
import app.ui.account.callback.AvatarUpdateCallback;
import app.ui.account.callback.BackgroundUploadCallback;
import app.ui.account.callback.NicknameUpdateCallback;
import app.ui.account.callback.SyncDataCountCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.UCropActivity;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.entity.resp.UpTokenData;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.QiNiuManager;
import cn.valnetec.days.http.logic.SyncManager;
import cn.valnetec.days.http.logic.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.blankj.utilcode.util.FileUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import app.base.Snippets;

public class AccountInfoActivity extends SwipeBackActivity {
    @BindView(    R.id.im_back)
    public ImageView im_back;
    @BindView(    R.id.tv_data_num)
    public TextView tv_data_num;
    @BindView(    R.id.tv_has_use)
    public TextView tv_has_use;
    @BindView(    R.id.tv_nick_name)
    public TextView tv_nick_name;
    @BindView(    R.id.niv_head)
    public ImageView niv_head;
    @BindView(    R.id.tv_data_num_title)
    public TextView tv_data_num_title;
    /**
     * Crop target file; it is set only when request 0 launches the cropper, and read by the
     * request 1 branch.
     */
    public File headFile;
    public String nickName;
    /**
     * File Uri that UCropActivity is told to write its cropped square into.
     */
    public Uri cropOutputUri;
    /**
     * false shows dayCountText in tv_has_use; each tap on rl_has_use flips it and shows
     * durationText instead.
     */
    public boolean showDayCount = false;
    public String durationText;
    public String dayCountText;
    /**
     * Files returned by the latest compression run; cleared before each run, and index 0 is taken
     * as the compressed avatar.
     */
    public List<File> tempFiles = new ArrayList<>();
    /**
     * Used by refreshUserInfo to truncate calendars to midnight and to count the days between
     * them.
     */
    public DateCalculator dateHelper=new DateCalculator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        // The sync-count request goes out before the views are filled; its callback gets this
        // activity to update tv_data_num later.
        SyncManager.getInstance().getSync(UserSession.getInstance().getAccessToken(), new SyncDataCountCallback(AccountInfoActivity.this));
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar and back-arrow tint are re-applied on every resume, so a theme switch made on
        // another screen shows up here.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
    }


    @Override
    public void onThemeChanged() {
        // Only these three text views are restyled on a theme change; the other views keep their
        // colours.
        styleTextView(tv_nick_name);
        styleTextView(tv_data_num);
        styleTextView(tv_has_use);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserStatusEvent event) {
        if (event != null) {
            if (UserSession.getInstance().getUserInfo() == null) {
                finish();
            }
        }

    }

    @OnClick({R.id.im_back, R.id.rl_account_manager, R.id.rl_has_use, R.id.rl_nick_name, R.id.rl_head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.rl_head:
                Intent intent = new Intent();
                // Gallery pick restricted to images; the chosen Uri returns to onActivityResult
                // under request code 0.
                intent.setAction("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_nick_name:
                // The nickname dialog is pre-filled with the current nickName and accepts 1 to 16
                // characters. Out-of-range lengths are marked with color_dialog_warning. inputType
                // 1 is InputType.TYPE_CLASS_TEXT.
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("修改昵称");
                builder.inputRangeRes(1, 16, R.color.color_dialog_warning);
                builder.inputType(1);
                builder.input("昵称", nickName,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(
                                    MaterialDialog dialog, CharSequence input
                            ) {
                                // nickName is replaced locally before the server answers;
                                // NicknameUpdateCallback receives the result of the update
                                // request.
                                nickName = input.toString();
                                JSONObject paramObject = new JSONObject();
                                try {
                                    // If building the JSON fails, the error is only printed and
                                    // the request still goes out with whatever the object holds.
                                    paramObject.put("userName", nickName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                UserManager.getInstance().updateUser(UserSession.getInstance().getAccessToken(), paramObject, new NicknameUpdateCallback(AccountInfoActivity.this));
                            }
                        });
                builder.positiveText("确定");
                builder.show();
                break;
            case R.id.rl_account_manager:
                startActivity(new Intent(activity, AccountBindActivity.class));
                break;
            case R.id.rl_has_use:
                // Example: after refreshUserInfo, the text reads like "400天". The first tap shows
                // durationText such as "1年1个月5天", and the second tap shows the day count again.
                showDayCount = !showDayCount;
                tv_has_use.setText(showDayCount ? durationText : dayCountText);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored. Each branch also returns early when the user
        // has logged out in the meantime.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 0:
                    if (UserSession.getInstance().getUserInfo() == null) {
                        return;
                    }
                    // The picked content Uri is copied into the app cache first, so the cropper
                    // gets a plain file Uri.
                    uri = Uri.fromFile(new File(AppUtils.getInstance().copyUriToCache(this.activity, data.getData())));
                    Bundle bundle = new Bundle();
                    bundle.putInt(
                            "com.yalantis.ucrop.ToolbarColor",
                            ThemeUtils.getColorById(this.activity, R.color.day_main_bg)
                    );
                    bundle.putInt(
                            "com.yalantis.ucrop.UcropToolbarWidgetColor",
                            ThemeManager.getInstance().getThemeColor(this.activity, R.color.theme_color_primary)
                    );
                    // headFile and cropOutputUri both name <image dir>/head_<userId>.png, e.g.
                    // head_42.png for user 42. Later branches rebuild this same path to find the
                    // result.
                    cropOutputUri = Uri.fromFile(headFile = new File(
                            StoragePaths.getImageDir() + File.separator + "head_" +
                                    UserSession.getInstance().getUserInfo().getUserId() + ".png"));
                    // 跳到UCropActivity
                    // 将截剪后的输出地址置为cropOutputUri
                    Bundle cropBundle = new Bundle();
                    cropBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
                    cropBundle.putParcelable("com.yalantis.ucrop.OutputUri", cropOutputUri);
                    // A 9:9 ratio gives a square crop, and the output is capped at 900×900 pixels.
                    cropBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 9f);
                    cropBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 9f);
                    cropBundle.putInt("com.yalantis.ucrop.MaxSizeX", 900);
                    cropBundle.putInt("com.yalantis.ucrop.MaxSizeY", 900);
                    // The toolbar colour options go into the same extras as the crop settings, so
                    // UCropActivity receives them all in one bundle.
                    cropBundle.putAll(bundle);
                    Activity activity = this.activity;
                    Intent cropIntent;
                    cropIntent = new Intent();
                    cropIntent.setClass(activity, UCropActivity.class);
                    cropIntent.putExtras(cropBundle);
                    // Started from the activity field under code 69, which the branch below
                    // handles.
                    activity.startActivityForResult(cropIntent, 69);
                    break;
                case 1:
                    if (UserSession.getInstance().getUserInfo() == null) {
                        return;
                    }
                    // Without a crop file created by this instance, there is nothing to compress
                    // or upload.
                    if (headFile == null || !headFile.exists()) {
                        return;
                    }
                    try {
                        tempFiles.clear();
                        ImageCompressor2.CompressBuilder cb = new ImageCompressor2.CompressBuilder(this.activity);
                        cb.load(headFile);
                        cb.ignoreSize = 300;
                        cb.targetDir =
                                StoragePaths.getImageDir();

                        tempFiles.addAll(cb.compress());
                        // If the compressor wrote under a different name, the uncompressed
                        // original is deleted and the compressed file is renamed to
                        // head_<userId>.png. The upload therefore always reads one fixed path. If
                        // the compressor reused that name, nothing is moved.
                        if (tempFiles.size() > 0) {
                            if (!("head_" +
                                    UserSession.getInstance().getUserInfo().getUserId() + ".png").equals(
                                    tempFiles.get(0).getName()
                            )) {
                                headFile.delete();//删除原图
                                FileUtils.rename(
                                        tempFiles.get(0).getPath(), "head_" +
                                                UserSession.getInstance().getUserInfo().getUserId() + ".png"
                                );
                            }
                        }

                        // The path is resolved again after the possible rename; the upload starts
                        // only if a file exists there.
                        File output = FileUtils.getFileByPath(
                                StoragePaths.getImageDir() + File.separator + "head_" +
                                        UserSession.getInstance().getUserInfo().getUserId() + ".png"
                        );
                        if (output != null && output.exists()) {
                            // The upload takes two requests: first a token for this file name,
                            // then an upload using the key, token and user id from that response.
                            // A failed token request only reaches the base callback.
                            QiNiuManager.getInstance().uploadToken(UserSession.getInstance().getAccessToken(), output.getName(), new ResponseCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    BaseResp response = (BaseResp) result;
                                    super.onSuccess(response);
                                    // The image is uploaded only when the token response succeeds
                                    // and carries data that converts to UpTokenData.
                                    if (response!=null&&response.isSuccess()&&response.getData()!=null){
                                        try {
                                            UpTokenData data=response.getData().toJavaObject(UpTokenData.class);
                                            if (data!=null){
                                                QiNiuManager.getInstance().uploadImage(FileUtils.getFileByPath(output.getAbsolutePath()), data.getKey(), data.getToken(), data.getUserId(),new AvatarUploadCallback(new AvatarUploadTask(AccountInfoActivity.this)));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    super.onFailure(exception);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Crop result. The Uri extra only needs to be non-null; the file actually
                // processed is the fixed head_<userId>.png path.
                case 69://裁减后
                    if (UserSession.getInstance().getUserInfo() == null) {
                        return;
                    }
                    // 处理剪切成功的返回值
                    uri = data.getParcelableExtra(
                            "com.yalantis.ucrop.OutputUri"
                    );
                    if (null != uri) {
                        File origin = new File(
                                StoragePaths.getImageDir() + File.separator + "head_" +
                                        UserSession.getInstance().getUserInfo().getUserId() + ".png"
                        );
                        if (!origin.exists()) {
                            return;
                        }
                        try {
                            tempFiles.clear();
                            ImageCompressor2.CompressBuilder cb = new ImageCompressor2.CompressBuilder(this.activity);
                            cb.ignoreSize = 300;
                            // The source file is added straight to the builder's source list, and
                            // its output goes into the shared image directory.
                            cb.sources.add(new ImageCompressor2.CompressBuilder.FileSource(cb, origin));
                            cb.targetDir =
                                    StoragePaths.getImageDir();

                            tempFiles.addAll(cb.compress());
                            // Same rename rule as in request 1: the compressed file takes the
                            // fixed name and the uncompressed crop is deleted.
                            if (tempFiles.size() > 0) {
                                if (!("head_" +
                                        UserSession.getInstance().getUserInfo().getUserId() + ".png").equals(
                                        tempFiles.get(0).getName()
                                )) {
                                    origin.delete();//删除原图
                                    FileUtils.rename(
                                            tempFiles.get(0).getPath(), "head_" +
                                                    UserSession.getInstance().getUserInfo().getUserId() + ".png"
                                    );
                                }
                            }

                            File output = FileUtils.getFileByPath(
                                    StoragePaths.getImageDir() + File.separator + "head_" +
                                            UserSession.getInstance().getUserInfo().getUserId() + ".png"
                            );
                            if (output != null && output.exists()) {
                                QiNiuManager.getInstance().uploadToken(UserSession.getInstance().getAccessToken(), output.getName(), new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        BaseResp response = (BaseResp) result;
                                        super.onSuccess(response);
                                        if (response!=null&&response.isSuccess()&&response.getData()!=null){
                                            try {
                                                UpTokenData data=response.getData().toJavaObject(UpTokenData.class);
                                                if (data!=null){
                                                    // This branch hands the upload result to
                                                    // BackgroundUploadCallback, wrapped in a
                                                    // BackgroundUploadTask for this screen.
                                                    QiNiuManager.getInstance().uploadImage(FileUtils.getFileByPath(output.getAbsolutePath()), data.getKey(), data.getToken(), data.getUserId(),new BackgroundUploadCallback(new BackgroundUploadTask(AccountInfoActivity.this)));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Exception exception) {
                                        super.onFailure(exception);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default: {
                }
            }
        }

    }


    /**
     * Each view is updated only when its session value is non-empty; blank values leave the
     * current text or image untouched. A logged-out session changes nothing.
     */
    public void refreshUserInfo() {
        if (UserSession.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserAvatar())) {
                // When the avatar fails to load, Glide shows icon_round instead.
                com.bumptech.glide.Glide.with(activity)
                        .load(UserSession.getInstance().getUserInfo().getUserAvatar())
                        .error(R.mipmap.icon_round)
                        .into(niv_head);
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserName())) {
                nickName = UserSession.getInstance().getUserInfo().getUserName();
                tv_nick_name.setText(nickName);
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getCreateDate())) {
                try {
                    SimpleDateFormat sdf = null;
                    SimpleDateFormat sdf1 = null;
                    Date regDate = null;
                    Calendar dTime;
                    Calendar nowTime;
                    // The server time ends in "Z". Rewriting it to "...ss.SSS UTC" lets the "Z"
                    // pattern letter parse it, since SimpleDateFormat also accepts general zone
                    // names when parsing that letter.
                    String createTime = UserSession.getInstance().getUserInfo().getCreateDate().replace("Z", " UTC");
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                    sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    regDate = sdf.parse(createTime);
                    if (!TextUtils.isEmpty(sdf1.format(regDate))) {
                        dTime = Calendar.getInstance();
                        dTime.setTime(regDate);
                        // Both times are cut to the start of their day, so the count is in
                        // calendar days. Example: registered at 23:00 yesterday and opened at
                        // 01:00 today gives "1天", not 0. The absolute value ignores argument
                        // order.
                        dTime= dateHelper.resetToStartOfDay(dTime);
                        nowTime = Calendar.getInstance();
                        nowTime= dateHelper.resetToStartOfDay(nowTime);
                        dayCountText=Math.abs(dateHelper.daysBetween(dTime.getTimeInMillis(), nowTime.getTimeInMillis()))+"天";
                        // resolved holds years, months and days in that order. Zero parts are left
                        // out, so [1, 0, 5] becomes "1年5天". An account created today yields an
                        // empty durationText.
                        int[] resolved = common.date.DateUtils.yearMonthDayDiff(nowTime, dTime);
                        StringBuffer stringBuffer=new StringBuffer();
                        if (resolved[0] > 0) {
                            stringBuffer.append(resolved[0]+"年");
                        }
                        if (resolved[1] > 0) {
                            stringBuffer.append(resolved[1]+"个月");
                        }
                        if (resolved[2] > 0) {
                            stringBuffer.append(resolved[2]+"天");
                        }
                        durationText=stringBuffer.toString();
                        // Starts on the day count, which matches showDayCount being false.
                        tv_has_use.setText(dayCountText);
                    }
                } catch (Exception e) {
                    // A parse failure is reported, and both texts keep their previous values, null
                    // on the first load.
                    Snippets.reportError(e, e);
                }
            }
        }

    }

    /**
     * Replaces the stored user record with the one in the response. All UserInfoBean rows are
     * deleted before saving, so at most one row remains. The session's cached userInfo is then
     * cleared, UserStatusEvent is posted, and the views are refreshed from the session. A response
     * without data, or one that does not convert, changes nothing.
     */
    public static void saveUserInfo(AccountInfoActivity callback, BaseResp res) {
        if (res.getData() != null) {
            try {
                UserInfoBean userInfoBean = res.getData().toJavaObject(UserInfoBean.class);
                if (userInfoBean != null) {
                    // Delete must come before save; the reverse order would delete the record just
                    // written.
                    LitePal.deleteAll(UserInfoBean.class);
                    userInfoBean.save();
                    UserSession.getInstance().userInfo = null;
                    EventBus.getDefault().post(new UserStatusEvent());
                    callback.refreshUserInfo();
                }
            } catch (Exception e) {
                Snippets.reportError(e, e);
            }
        }
    }

    /**
     * Sends {"userAvatar": avatar} as a user update; AvatarUpdateCallback gets this screen to
     * handle the response. A JSON error is only printed, and the request is sent anyway.
     */
    public static void updateAvatar(AccountInfoActivity callback, String avatar) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("userAvatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().updateUser(UserSession.getInstance().getAccessToken(), paramObject, new AvatarUpdateCallback(callback));
    }

    /**
     * The upload of a new avatar: holds the screen that AvatarUploadCallback reports back to.
     */
    public static class AvatarUploadTask {
        public final AccountInfoActivity activity;

        public AvatarUploadTask(AccountInfoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The upload of a new background (request 69): holds the screen that BackgroundUploadCallback
     * reports back to.
     */
    public static class BackgroundUploadTask {
        public final AccountInfoActivity activity;

        public BackgroundUploadTask(AccountInfoActivity activity) {
            this.activity = activity;
        }
    }
}
