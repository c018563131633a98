/*
 * Builds and refreshes the settings tab: the user header with avatar, name, days of use and
 * membership label, a list of entries that each open a settings activity, and the agreement and
 * privacy links. onCreateView inflates the layout once and reuses it on later calls, binding the
 * views each time before refreshUserInfo fills them. onResume applies text and icon colours on
 * every return to the tab. refreshUserInfo reads everything from UserSession and is called again
 * whenever a UserStatusEvent arrives on the main thread, so the header follows login, logout and
 * profile changes without recreating the fragment.
 */
package cn.valnetec.days.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.AgreementActivity;
import cn.valnetec.days.activity.set.PrivacyActivity;
import cn.valnetec.days.activity.set.SetAboutActivity;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.activity.set.SetLabActivity;
import cn.valnetec.days.activity.set.SetLockActivity;
import cn.valnetec.days.activity.set.SetOtherActivity;
import cn.valnetec.days.activity.set.SetPuzzleActivity;
import cn.valnetec.days.activity.set.SetRingActivity;
import cn.valnetec.days.activity.set.SetWidgetActivity;
import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.UserStatusEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.umeng.analytics.MobclickAgent;

import app.base.BaseFragment;
import app.listener.EasterEggLongClickListener;
import app.reminder.DateCalculator;
import app.reminder.ThemeManager;
import app.reminder.UserSession;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SettingTabFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_open_vip)
    public TextView tv_open_vip;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_user_edit)
    public TextView tv_user_edit;
    @BindView(R.id.tv_vp_end)
    public TextView tv_vp_end;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R.id.rl_set_other)
    public RelativeLayout rl_set_other;


    /**
     * Used only by refreshUserInfo to reset both ends to the start of their day and count the days
     * in between.
     */
    public DateCalculator dateUtil = new DateCalculator();
    /**
     * Recomputed in every onResume; any change of background or theme is picked up when the tab
     * returns to the foreground.
     */
    public int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A kept rootView survives onDestroyView, which unbinds and nulls the fields, so they must
        // be bound again before refreshUserInfo touches them.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView); // -------------------------注解框架------------------------
            refreshUserInfo();
            // A View can have only one parent, and the container adds the returned view again;
            // without this removal the reused view would make that add throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Everything in this branch runs only on first inflation. A reused view keeps the
            // texts and visibility set here; user info is refreshed on reuse and through onEvent.
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView); // -------------------------注解框架------------------------
            // Binding has to come first, since refreshUserInfo writes straight into the bound
            // fields.
            refreshUserInfo();
            int showHoliday = PayResultActivity.a.P("showHoliday", 1);
            int showCalendar = PayResultActivity.a.P("showCalendar", 1);
            int showCalculate = PayResultActivity.a.P("showCalculate", 1);
            // The row stays hidden only while all three values are 1, which is also the default
            // passed to P, so unset values hide it; any other value, for example showCalendar 0,
            // makes it visible.
            if (1 == showHoliday && 1 == showCalendar && 1 == showCalculate) {
                rl_set_other.setVisibility(View.GONE);
            } else {
                rl_set_other.setVisibility(View.VISIBLE);
            }

            // Html.fromHtml turns the u tags into an underline span, so the two labels read as
            // links.
            tv_agreement.setText(Html.fromHtml("<u>" + "用户协议" + "</u>"));
            tv_privacy.setText(Html.fromHtml("<u>" + "隐私政策" + "</u>"));

            // The long-press listener is given this fragment; clicks on the labels themselves go
            // through onClick.
            rootView.findViewById(R.id.ll_agreement).setOnLongClickListener(new EasterEggLongClickListener(this));

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String bg = PayResultActivity.a.Q("mainBg");
        // White text is chosen only when the value read through Q for mainBg is non-empty and the
        // showSetting value read through P is 1 (also its default); otherwise the theme's content
        // text colour is used.
        boolean isBingBg = !TextUtils.isEmpty(bg) && 1 == PayResultActivity.a.P("showSetting", 1);
        textColor = isBingBg ? com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite) : ThemeUtils.getColorById(context, R.color.day_content_text);
        // The theme's primary colour is fetched anew on each resume and used to tint all eight
        // entry icons alike.
        int a1 = ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary);
        setTintedImage(rootView.findViewById(R.id.iv_set_database), R.drawable.ic_database_black_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_puzzle), R.drawable.ic_puzzle_color_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_widget), R.drawable.ic_widget_edit_color_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_clock), R.drawable.ic_ring_color_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_pass), R.drawable.ic_key_color_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_lab), R.drawable.ic_lab_color_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_other), R.drawable.ic_other_black_24dp, a1);
        setTintedImage(rootView.findViewById(R.id.iv_set_about), R.drawable.ic_about_color_24dp, a1);

        // Every label on the page gets the same colour, so none keeps a colour from an earlier
        // background or theme.
        tv_user_name.setTextColor(textColor);
        tv_user_edit.setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_database)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_puzzle)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_widget)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_clock)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_pass)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_lab)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_other)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_set_about)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_copyright)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_team)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_privacy)).setTextColor(textColor);
        ((TextView) rootView.findViewById(R.id.tv_agreement)).setTextColor(textColor);

    }

    @Override
    @OnClick({R.id.rl_login, R.id.view_set_vip, R.id.view_set_database, R.id.view_set_puzzle,
            R.id.view_set_widget, R.id.view_set_clock, R.id.view_set_pass, R.id.view_set_lab,
            R.id.view_set_about, R.id.view_set_other, R.id.tv_agreement, R.id.tv_privacy})
    public void onClick(View view) {
        Class<?> cls;
        switch (view.getId()) {
            case R.id.rl_login:
                vibrate3();
                // Signed-in users go to their account page, everyone else to login.
                if (null != UserSession.getInstance().getUserInfo()) {
                    cls = AccountInfoActivity.class;
                } else {
                    cls = LoginActivity.class;
                }
                break;
            case R.id.view_set_vip:
                // Membership needs an account: without one the toast is shown and login opens in
                // place of the membership page.
                if (null != UserSession.getInstance().getUserInfo()) {
                    vibrate3();
                    cls = VipActivity.class;
                } else {
                    showToast("请先登录");
                    cls = LoginActivity.class;
                }
                break;
            case R.id.view_set_pass:
                vibrate3();
                cls = SetLockActivity.class;
                break;
            case R.id.view_set_database:
                vibrate3();
                cls = SetDatabaseActivity.class;
                break;
            case R.id.view_set_widget:
                vibrate3();
                cls = SetWidgetActivity.class;
                break;
            case R.id.view_set_clock:
                vibrate3();
                cls = SetRingActivity.class;
                break;
            case R.id.view_set_lab:
                vibrate3();
                cls = SetLabActivity.class;
                break;
            case R.id.view_set_other:
                vibrate3();
                cls = SetOtherActivity.class;
                break;
            case R.id.view_set_about:
                vibrate3();
                cls = SetAboutActivity.class;
                break;
            case R.id.view_set_puzzle:
                vibrate3();
                cls = SetPuzzleActivity.class;
                break;
            case R.id.tv_privacy:
                vibrate3();
                cls = PrivacyActivity.class;
                break;
            case R.id.tv_agreement:
                vibrate3();
                cls = AgreementActivity.class;
                break;
            // No activity starts for an id not handled above.
            default:
                return;

        }
        // The unchecked cast is sound because every case assigns an Activity subclass.
        com.blankj.utilcode.util.ActivityUtils.startActivity((Class<? extends android.app.Activity>) cls);
    }

    public final void refreshUserInfo() {
        // Each branch sets every header field it owns, so a logout after a login leaves no stale
        // name, avatar or membership text.
        if (null != UserSession.getInstance().getUserInfo()) {
            // An empty avatar URL leaves the current image as it is; a failed load shows
            // R.mipmap.error.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserAvatar())) {
                Glide.with(context).load(UserSession.getInstance().getUserInfo().getUserAvatar()).error(R.mipmap.error).into(iv_head);
            }

            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserName())) {
                tv_user_name.setText(UserSession.getInstance().getUserInfo().getUserName());
            } else {
                // With no name, the user id follows a fixed prefix, e.g. id 42 gives the prefix
                // plus 42.
                tv_user_name.setText("用户" + UserSession.getInstance()
                        .getUserInfo().getUserId());
            }

            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getCreateDate())) {
                try {
                    // The trailing Z becomes " UTC" so the zone is read by the Z field of format1;
                    // a value such as yyyy-MM-ddTHH:mm:ss.SSSZ parses to an instant, while any
                    // other shape throws and falls to the catch.
                    String dateStr = UserSession.getInstance().getUserInfo().getCreateDate().replace("Z", " UTC");
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = format1.parse(dateStr);
                    String dateString = sdf.format(date);
                    if (!TextUtils.isEmpty(dateString)) {
                        Calendar createCal = Calendar.getInstance();
                        createCal.setTime(date);
                        // Both calendars are cut to the start of their day, so the count depends
                        // only on calendar dates and not on the hour of creation.
                        createCal = dateUtil.resetToStartOfDay(createCal);

                        Calendar calendar = Calendar.getInstance();
                        calendar = dateUtil.resetToStartOfDay(calendar);

                        int days = dateUtil.daysBetween(createCal.getTimeInMillis(), calendar.getTimeInMillis());
                        // Math.abs keeps the shown count non-negative whatever order daysBetween
                        // expects; an account created three days ago shows 3.
                        tv_user_edit.setText("已使用" + Math.abs(days) + "天");
                    }
                } catch (Exception e) {
                    // On any failure the hint text replaces the day count and the error is printed
                    // and reported through MobclickAgent.
                    tv_user_edit.setText("查看并编辑个人资料");
                    e.printStackTrace();
                    MobclickAgent.reportError(DaysApp.getInstance(), e);
                }
            }

            // Cleared first, so the end date stays empty unless the type-1 branch below fills it.
            tv_vp_end.setText("");
            // Only vipType -1, 0, 1, 2 and 3 set a label; any other value leaves the text from
            // before.
            if (-1 == UserSession.getInstance().getUserInfo().getVipType()) {
                tv_open_vip.setText("会员已过期");
            } else if (0 == UserSession.getInstance().getUserInfo().getVipType()) {
                tv_open_vip.setText("开通会员");
            } else if (1 == UserSession.getInstance().getUserInfo().getVipType()) {
                tv_open_vip.setText("续费会员");
                String vipEndDate = UserSession.getInstance().getUserInfo().getVipEndDate();
                if (!TextUtils.isEmpty(vipEndDate)) {
                    // Only strings of at least ten characters are cut, to their first ten, such as
                    // a yyyy-MM-dd prefix; shorter ones show no end date.
                    if (vipEndDate.length() > 9) {
                        tv_vp_end.setText("至:" + vipEndDate.substring(0, 10));
                    }
                }
            } else if (2 == UserSession.getInstance().getUserInfo().getVipType()) {
                tv_open_vip.setText("捐赠会员");
            } else if (3 == UserSession.getInstance().getUserInfo().getVipType()) {
                tv_open_vip.setText("永久会员");
            }
        } else {
            // Logged-out state: the default icon and fixed texts replace whatever the last user
            // left behind.
            iv_head.setImageResource(R.mipmap.icon_round);
            tv_user_name.setText("点击登录账号");
            tv_user_edit.setText("欢迎使用重要日子");
            tv_open_vip.setText("开通会员");
            tv_vp_end.setText("");
        }
    }

    /**
     * 用户状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserStatusEvent statusEvent) {
        // tv_user_name is null after unbind, so events posted while the view is destroyed are
        // ignored instead of touching cleared fields.
        if (null != statusEvent && null != tv_user_name) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding made in onCreateView; the next onCreateView binds again, even when it
        // reuses rootView.
        unbinder.unbind();
    }
}
