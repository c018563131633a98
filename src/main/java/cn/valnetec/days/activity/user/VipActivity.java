/*
 * Shows the membership screen, where a signed-in user can buy VIP through WeChat or Alipay or
 * redeem an eight-character activation code. onCreate binds the views, creates the WeChat API
 * handle and requests the product list. Choosing a payment option stores payType and calls
 * submitOrder2, which submits the selected product with an OrderCallback. Payment results arrive
 * as AliPayEvent or WxPayEvent on the main thread. A successful payment, a successful activation
 * or the refresh button each run queryUserInfo, which replaces the stored UserInfoBean, reports
 * the VIP state and posts UserStatusEvent.
 */
package cn.valnetec.days.activity.user;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.entity.OrderEntity;
import cn.valnetec.days.entity.ProductEntity;
import cn.valnetec.days.event.AliPayEvent;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.event.WxPayEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.AppManager;
import cn.valnetec.days.http.logic.UserManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.SwipeBackActivity;
import app.list.item.ProductItem;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.ui.account.callback.OrderCallback;
import app.ui.account.callback.ProductsLoadCallback;

import common.util.CalendarUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * A single click handler serves the back, activation code, refresh, open-VIP and im_red_bag views.
 * The static helpers take the activity explicitly and read or write its public fields.
 */
public class VipActivity extends SwipeBackActivity implements View.OnClickListener {

  @BindView(R.id.im_back)
  public ImageView im_back;

  @BindView(R.id.rv_main)
  public RecyclerView rv_main;

  @BindView(R.id.im_red_bag)
  public ImageView im_red_bag;

  @BindView(R.id.tv_cdkey)
  public TextView tv_cdkey;

  @BindView(R.id.bt_flash)
  public Button bt_flash;
  @BindView(R.id.bt_open_vip)
  public Button bt_open_vip;

  @BindView(R.id.iv_qgg)
  public ImageView iv_qgg;
  @BindView(R.id.iv_zws)
  public ImageView iv_zws;

  @BindView(R.id.iv_ybf)
  public ImageView iv_ybf;

  @BindView(R.id.iv_zdtb)
  public ImageView iv_zdtb;
  @BindView(R.id.iv_zdytx)
  public ImageView iv_zdytx;

  @BindView(R.id.iv_hyzt) public ImageView iv_hyzt;

  @BindView(R.id.iv_zcwm) public ImageView iv_zcwm;



  public IWXAPI wxApi;

  public OrderEntity order;



  /**
   * submitOrder2 overwrites this with "vipPay" on every call, whichever payment option was tapped.
   */
  public String payChannel = "";
  public List<ProductEntity> products = new ArrayList<>();
  /**
   * Holds the progress dialog of the latest queryUserInfo request; it is shown in onStart and
   * dismissed in onFinish.
   */
  public MaterialDialog progressDialog;
  public MaterialDialog payDialog;
  /**
   * Kept so a successful activation can close the input dialog, which is built with
   * autoDismiss(false) and would otherwise stay open.
   */
  public MaterialDialog activateDialog;
  public View payView;
  /**
   * Passed to customView as the MaterialDialogs wrap-in-scroll-view flag for the payment picker.
   */
  public boolean wrapContent = true;
  /**
   * Holds the activity only weakly, so a message that arrives after the activity is gone is
   * dropped.
   */
  public AliPayHandler aliPayHandler = new AliPayHandler(this, null);
  public ProductItem payAdapter;
  /**
   * This must be non-null before a payment option is tapped; otherwise submitOrder2 only shows a
   * toast.
   */
  public ProductEntity selectedProduct;
  /**
   * Set to "wxPay" or "aliPay" just before submitOrder2 runs; submitOrder2 itself does not read
   * it.
   */
  public String payType;
  public String orderNo;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_open_vip);
    ButterKnife.bind(this);
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    // The product request is sent here, and its answer goes to ProductsLoadCallback, which is
    // given this activity.
    AppManager.getInstance().getProducts(UserSession.getInstance().getAccessToken(),
        new ProductsLoadCallback(VipActivity.this));

    // These five views share the activity as their listener, so onClick tells them apart by view
    // id.
    im_back.setOnClickListener(this);
    im_red_bag.setOnClickListener(this);
    bt_open_vip.setOnClickListener(this);
    tv_cdkey.setOnClickListener(this);
    bt_flash.setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Because this runs in onResume, the current theme's colours are applied again each time the
    // screen returns to the foreground.
    com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());

    setTintedImage(im_back, R.drawable.ic_back_theme_24dp,
        ThemeUtils.getColorById(activity, R.color.day_content_text));

    // Each feature icon needs a GradientDrawable background in the layout, or this cast throws
    // ClassCastException. The circle is filled with the theme's primary colour and the icon on top
    // is tinted white.
    GradientDrawable drawable = (GradientDrawable) iv_ybf.getBackground();
    drawable.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_ybf, R.drawable.ic_cloud_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

    GradientDrawable drawable1 = (GradientDrawable) iv_qgg.getBackground();
    drawable1.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_qgg, R.drawable.ic_noad_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));



    GradientDrawable drawable2 = (GradientDrawable) iv_zws.getBackground();
    drawable2.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_zws, R.drawable.ic_finger_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

    GradientDrawable drawable4 = (GradientDrawable) iv_zdtb.getBackground();
    drawable4.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_zdtb, R.drawable.ic_sync_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

    GradientDrawable drawable5 = (GradientDrawable) iv_zdytx.getBackground();
    drawable5.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_zdytx, R.drawable.ic_clock_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

    GradientDrawable drawable6 = (GradientDrawable) iv_hyzt.getBackground();
    drawable6.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_hyzt, R.drawable.ic_theme_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

    GradientDrawable drawable7 = (GradientDrawable) iv_zcwm.getBackground();
    drawable7.setColor(
        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    setTintedImage(iv_zcwm, R.drawable.ic_good_white_24dp,
        com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));



    styleButton(bt_open_vip);
    styleButton(bt_flash);
  }

  /**
   * This runs on the main thread, so the toast and the progress dialog from queryUserInfo can be
   * shown directly. Only status "9000" triggers a refresh of the user's VIP data.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(AliPayEvent event) {
    if (event != null) {
      String resultInfo = event.getNum();
      String resultStatus = "";
      // resultInfo is the status code that AliPayHandler extracted, for example "9000" from a raw
      // result that begins with resultStatus={9000}.
      if (resultInfo.equals("9000")) {
        resultStatus = "订单支付成功";
        queryUserInfo();
      } else if (resultInfo.equals("8000")) {
        resultStatus = "支付结果未知，请联系客服";
      } else if (resultInfo.equals("4000")) {
        resultStatus = "订单支付失败";
      } else if (resultInfo.equals("5000")) {
        resultStatus = "重复请求";
      } else if (resultInfo.equals("6001")) {
        resultStatus = "订单取消成功";
      } else if (resultInfo.equals("6004")) {
        resultStatus = "支付结果未知，请联系客服";
      } else if (resultInfo.equals("6002")) {
        resultStatus = "网络连接出错";
      } else {
        resultStatus = "支付失败，请联系客服";
      }
      showToast(resultStatus);
    }
  }

  /**
   * Only errCode "0" counts as success. Calling equals on the constant treats a null errCode as a
   * failure instead of throwing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WxPayEvent event) {
    if (event != null) {
      if ("0".equals(event.getErrCode())) {
        showToast("支付成功");
        queryUserInfo();
      } else {
        showToast("支付失败");
      }
    }
  }

  /**
   * Ids that this activity did not register fall through to default and are ignored.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.im_back:
        finish();
        break;

      case R.id.im_red_bag:
        Intent intent = new Intent(activity, AccountBindActivity.class);
        startActivity(intent);
        break;
      case R.id.tv_cdkey:

        // A user who already holds VIP gets a status toast instead of the activation dialog.
        if (UserSession.getInstance().isVip()) {
          showVipStatus();
        } else {

          MaterialDialog.Builder activateDialogBuilder =
                  ThemeStyler.getInstance().createDialogBuilder(activity);
          activateDialogBuilder.title("激活");
          // Exactly eight characters are accepted. MaterialDialogs keeps the positive button
          // disabled outside that range and colours the counter with the warning colour.
          activateDialogBuilder.inputRangeRes(8, 8, R.color.color_dialog_warning);
          activateDialogBuilder.inputType(InputType.TYPE_CLASS_TEXT);
          // Runs when the activation button is pressed. The entered code is sent with the current
          // access token, and the dialog stays open until the server reports success.
          activateDialogBuilder.input("请输入激活码", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
              UserManager.getInstance()
                  .activationVip(UserSession.getInstance().getAccessToken(), input.toString(),
                      new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                          BaseResp resp = (BaseResp) data;
                          super.onSuccess(resp);
                          if (resp != null) {
                            if (resp.isSuccess()) {
                              if (!TextUtils.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                              } else {
                                showToast("开通成功");
                              }

                              // After a successful activation the user info is fetched again,
                              // which saves the new record and shows the new VIP status.
                              refreshUserInfo(VipActivity.this);

                              if (activateDialog != null && activateDialog.isShowing()) {
                                activateDialog.dismiss();
                              }
                            } else {
                              // On failure the dialog stays open so the code can be corrected. If
                              // the server sends no message, nothing is shown.
                              if (!TextUtils.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                              }
                            }
                          }
                        }

                        @Override
                        public boolean isShowError() {
                          return true;
                        }

                        @Override
                        public boolean isShowNotice() {
                          return false;
                        }

                        @Override
                        public void onFailure(Exception e) {
                          super.onFailure(e);
                          CalendarUtils.logException(e, e);
                        }

                        // This progress dialog belongs to this one activation request and is
                        // separate from progressDialog, which queryUserInfo uses.
                        private MaterialDialog activationProgress;

                        @Override
                        public void onStart() {
                          super.onStart();
                          MaterialDialog.Builder progress =
                              ThemeStyler.getInstance().createDialogBuilder(activity);
                          progress.title("激活中");
                          progress.content("请稍等...");
                          progress.progress(true, 0);
                          progress.autoDismiss(false);
                          // The dialog cannot be cancelled, so the user cannot leave it while the
                          // request runs; onFinish is the only place that closes it.
                          progress.cancelable(false);
                          progress.canceledOnTouchOutside(false);
                          activationProgress = progress.show();
                        }

                        @Override
                        public void onFinish() {
                          super.onFinish();
                          if (activationProgress != null && activationProgress.isShowing()) {
                            activationProgress.dismiss();
                          }
                        }
                      });
            }
          });
          activateDialogBuilder.positiveText("激活");
          activateDialogBuilder.negativeText("取消");
          // autoDismiss is false for this dialog, so the cancel button has to dismiss it
          // explicitly.
          activateDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              dialog.dismiss();
            }
          });
          activateDialogBuilder.neutralText("帮助");
          // Opens the help dialog on top and leaves the input dialog open.
          activateDialogBuilder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(MaterialDialog dialog, DialogAction which) {
              showActivationHelp(VipActivity.this);
            }
          });
          activateDialogBuilder.autoDismiss(false);
          activateDialogBuilder.canceledOnTouchOutside(false);
          activateDialog = activateDialogBuilder.show();
        }
        break;
      case R.id.bt_flash:
        queryUserInfo();
        break;
      case R.id.bt_open_vip:
        // Same VIP check as for activation: a member only sees their status.
        if (UserSession.getInstance().isVip()) {
          showVipStatus();
        } else {
          // A new picker view is inflated on each tap, so the click listeners below are attached
          // to that new instance every time.
          payView = getLayoutInflater().inflate(R.layout.dialog_select_pay, null);
          updateViewFont(payView);
          MaterialDialog.Builder payDialogBuilder =
              ThemeStyler.getInstance().createDialogBuilder(activity);
          payDialogBuilder.title("选择支付方式");
          payDialogBuilder.customView(payView, wrapContent);
          payDialogBuilder.autoDismiss(true);
          payDialog = payDialogBuilder.show();
          //设置支付弹窗
          payView.findViewById(R.id.rl_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              payType = "wxPay";
              submitOrder2(VipActivity.this);
              if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
              }
            }
          });
          payView.findViewById(R.id.rl_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              payType = "aliPay";
              submitOrder2(VipActivity.this);
              if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
              }
            }
          });
        }
        break;

      default:
        break;
    }
  }

  /**
   * Parses resp.getData() into a UserInfoBean. A null payload does nothing. A conversion error is
   * logged and swallowed, so neither the status toast nor UserStatusEvent follows.
   */
  public static void handleVipInfo(VipActivity vipActivity,BaseResp resp) {

    if (resp.getData() != null) {
      try {
        UserInfoBean userInfo =
                (UserInfoBean) resp.getData().toJavaObject(UserInfoBean.class);
        if (userInfo != null) {
          // Deleting every stored UserInfoBean before saving leaves this record as the only one
          // stored.
          LitePal.deleteAll(UserInfoBean.class);
          userInfo.save();
          // Drops the copy held on UserSession before showVipStatus reads getUserInfo.
          UserSession.getInstance().userInfo = null;
          vipActivity.showVipStatus();
          EventBus.getDefault().post(new UserStatusEvent());
        }
      } catch (Exception e) {
        CalendarUtils.logException(e, e);
      }
    }
  }

  /**
   * Clears the checked flag on each loaded product; an empty list leaves nothing to do.
   */
  public static void resetProductChecks(VipActivity vipActivity) {
    for (ProductEntity entity : vipActivity.products) {
      entity.setIsChecked(0);
    }
  }

  /**
   * The checks run in order: a product is selected, then the access token is non-empty, then the
   * product id is non-empty. A missing product or token produces a toast, but an empty product id
   * silently skips the order. OrderCallback receives the activity and handles the server's answer.
   */
  public static void  submitOrder2(VipActivity vipActivity){
    vipActivity.payChannel="vipPay";
    if (vipActivity.selectedProduct != null) {
      if (!TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
        if (!TextUtils.isEmpty(vipActivity.selectedProduct.getProductId())) {
          AppManager.getInstance()
                  .submitOrder(UserSession.getInstance().getAccessToken(),
                          vipActivity.selectedProduct.getProductId(),
                          new OrderCallback(vipActivity));
        }
      } else {
        vipActivity.showToast("请先登录");
        PayResultActivity.a.a0(LoginActivity.class);
      }
    } else {
      vipActivity.showToast( "商品为空");
    }
  }


  /**
   * Fetches the user's full info with the current token. On success handleVipInfo stores it and
   * shows the status. On an unsuccessful response only the server's message is shown, if it has
   * one.
   */
  public final void queryUserInfo() {

    UserManager.getInstance()
        .getUserAllInfo(UserSession.getInstance().getAccessToken(), new ResponseCallback() {
          @Override
          public void onSuccess(Object data) {
            BaseResp resp = (BaseResp) data;
            super.onSuccess(resp);
            if (resp != null) {
              if (resp.isSuccess()) {
                handleVipInfo(VipActivity.this,resp);
              } else {
                if (!TextUtils.isEmpty(resp.getMessage())) {
                  showToast(resp.getMessage());
                }
              }
            }
          }

          @Override
          public boolean isShowError() {
            return true;
          }

          @Override
          public boolean isShowNotice() {
            return false;
          }

          @Override
          public void onFailure(Exception e) {
            super.onFailure(e);
            CalendarUtils.logException(e, e);
          }

          // The dialog is stored in progressDialog so that onFinish can close it.
          @Override
          public void onStart() {
            super.onStart();
            MaterialDialog.Builder progress =
                ThemeStyler.getInstance().createDialogBuilder(activity);
            progress.title("查询中");
            progress.content("请稍等...");
            progress.progress(true, 0);
            progress.autoDismiss(false);
            progress.cancelable(false);
            progress.canceledOnTouchOutside(false);
            progressDialog = progress.show();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
          }
        });
  }



  public static void refreshUserInfo(VipActivity vipActivity) {
    vipActivity.queryUserInfo();
  }

  /**
   * Maps vipType to a toast: -1 expired, 0 not a member, 1 renewal member, 2 donor member, 3
   * permanent member. Any other value, or missing user info, shows nothing.
   */
  public final void showVipStatus() {
    if (UserSession.getInstance().getUserInfo() != null) {
      if (-1 == UserSession.getInstance().getUserInfo().getVipType()) {
        showToast("您的会员已过期");
      } else if (UserSession.getInstance().getUserInfo().getVipType() == 0) {
        showToast("您还不是会员,请先开通");
      } else if (1 == UserSession.getInstance().getUserInfo().getVipType()) {
        showToast("您是续费会员,感谢您的支持");
      } else if (2 == UserSession.getInstance().getUserInfo().getVipType()) {
        showToast("您已是捐赠会员,感谢您的支持!");
      } else if (3 == UserSession.getInstance().getUserInfo().getVipType()) {
        showToast("您已是永久会员,感谢您的支持!");
      } else {
        return;
      }
    }
  }

  /**
   * The help text says the code has eight characters, works once and cannot be used by existing
   * members. This matches the input limit and the VIP check in onClick.
   */
  public static void showActivationHelp(VipActivity vipActivity) {
    MaterialDialog.Builder helpDialogBuilder =
        ThemeStyler.getInstance().createDialogBuilder(vipActivity.activity);
    helpDialogBuilder.title("关于激活码");
    helpDialogBuilder.content("激活码是一种特殊的激活方式,"
          + "在重要日子会员界面点击右上角激活按钮,输入8位激活码,"
          + "便可以成为会员\n"
          + "激活码只能使用一次,激活后,将失效\n"
          + "已经是会员的用户,无法使用激活码");
    helpDialogBuilder.positiveText("我知道了");
    helpDialogBuilder.show();
  }

  /**
   * The class is static and holds a weak reference, so queued messages do not keep a finished
   * activity alive.
   */
  public static class AliPayHandler extends Handler {
    public final WeakReference<VipActivity> activityRef;

    public AliPayHandler(VipActivity activity, ProductsLoadCallback callback) {
      activityRef = new WeakReference<>(activity);
    }

    /**
     * Only messages with what == 0 are handled, and msg.obj must be a String. Example:
     * "resultStatus={9000};memo={};result={}" becomes "9000;;" after the replacements, and
     * splitting on ";" keeps "9000".
     */
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      VipActivity activity = activityRef.get();
      if (activity != null && msg.what == 0) {
        // Strip the result wrapper and keep only the leading status code
        String resultInfo = ((String) msg.obj).replace("{", "")
            .replace("}", "")
            .replace("resultStatus=", "")
            .replace("memo=", "")
            .replace("result=", "");
        Log.d("VipActivity:", resultInfo);
        String resultStatus = resultInfo.split(";")[0];

        // The event reaches onMessageEvent(AliPayEvent) on the main thread.
        EventBus.getDefault().post(new AliPayEvent(resultStatus));
      }
    }
  }

}
