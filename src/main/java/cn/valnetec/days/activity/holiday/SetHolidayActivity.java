/*
 * Settings screen for holidays: how many upcoming holidays to pin on the home screen and in the
 * notification bar, and whether holiday reminders are on. onCreate gets both counts and the
 * reminder flag through PayResultActivity.a and shows them. Tapping a count row rebuilds
 * numberOptions and opens a list dialog whose choice goes to PinHomeNumListener or
 * PinNotifyNumListener. The reminder row flips the switch and passes 1 or 0 to
 * PayResultActivity.a.V under the same key. onThemeChanged tints the row icons, the count texts
 * and the switch with the theme colour.
 */
package cn.valnetec.days.activity.holiday;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.holiday.listener.PinHomeNumListener;
import app.holiday.listener.PinNotifyNumListener;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节假日设置
 */

public class SetHolidayActivity extends SwipeBackActivity implements View.OnClickListener {

    //返回按钮
    @BindView(R.id.im_back)
    public ImageView im_back;
    /**
     * The counts read in onCreate; 0 means the item is not shown.
     */
    public int pinHomeNum, pinNotifyNum;//首页置顶 数量，通知栏置顶 数量
    /**
     * Shows the home count as "不显示" for 0 and as the number followed by "条" otherwise, for example
     * "5条" for 5.
     */
    @BindView(R.id.tv_pin_home_num)
    public TextView tv_pin_home_num;//首页置顶
    @BindView(R.id.tv_pin_notify_num)
    public TextView tv_pin_notify_num;//通知栏置顶
    @BindView(R.id.sc_holiday_remind)
    public SwitchCompat sc_holiday_remind;//是否需要节假日提醒
    /**
     * Shared by both count dialogs; position 0 is "不显示" and position i is the text of i, so a
     * chosen position equals the count.
     */
    public List<String> numberOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_holiday);
        ButterKnife.bind(this);
        // The value for key "pinHolidayHomeNum" is requested with 0 as the second argument.
        pinHomeNum = PayResultActivity.a.P("pinHolidayHomeNum", 0);
        if(pinHomeNum==0) {
            tv_pin_home_num.setText("不显示");
        }else{
            tv_pin_home_num.setText(pinHomeNum+"条");
        }
        pinNotifyNum = PayResultActivity.a.P("pinHolidayNotifyNum", 0);
        if(pinNotifyNum==0){
            tv_pin_notify_num.setText("不显示");
        }else{
            tv_pin_notify_num.setText(pinNotifyNum+"条");
        }
        // The switch is on only when the value for "holidayRemind" is exactly 1; any other value
        // leaves it off.
        int isRemind = PayResultActivity.a.P("holidayRemind", 0);//节假日提醒
        sc_holiday_remind.setChecked(isRemind==1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The light or dark status-bar icon mode and the back icon tint are applied again on every
        // resume.
        boolean isLightTheme = ThemeManager.getInstance().isLightTheme();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightTheme);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
    }

    /**
     * 重写此处，动态设置 控件主题色
     */
    @Override
    public void onThemeChanged() {
        //重要，设置主题颜色
        setTintedImage((ImageView) findViewById(R.id.icon_set_theme), R.drawable.ic_pin_black_24dp, ThemeManager.getInstance().getThemeColor(activity,R.color.theme_color_primary));
        // Each row icon gets the same theme_color_primary colour from ThemeManager.
        setTintedImage((ImageView) findViewById(R.id.icon_image_bg), R.drawable.ic_notify_black_24dp, ThemeManager.getInstance().getThemeColor(activity,R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_trans), R.drawable.ic_hide_black_24dp, ThemeManager.getInstance().getThemeColor(activity,R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_holiday_remind), R.drawable.ic_remind_black_24dp, ThemeManager.getInstance().getThemeColor(activity,R.color.theme_color_primary));
        // The count texts and the switch are styled here as well, so they follow a theme change
        // too.
        styleTextView(tv_pin_home_num);
        styleTextView(tv_pin_notify_num);
        tintSwitch(sc_holiday_remind);
    }

    @Override
    @OnClick({R.id.im_back, R.id.view_pin_home, R.id.view_pin_notify, R.id.view_holiday_remind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.view_pin_home://首页置顶
                // The options are rebuilt before each dialog opens, and the list is shared with
                // the notification dialog.
                fillNumberOptions();
                MaterialDialog.Builder dialog_pin_watch = ThemeStyler.getInstance().createDialogBuilder(activity);
                dialog_pin_watch.title("首页显示最近节日数量");
                dialog_pin_watch.items(numberOptions);
                // itemsCallback receives the chosen position, which, given the option order,
                // equals the count, with 0 for "不显示".
                dialog_pin_watch.itemsCallback(new PinHomeNumListener(this));
                dialog_pin_watch.show();
                break;
            case R.id.view_pin_notify://通知栏置顶
                fillNumberOptions();
                MaterialDialog.Builder dialog_pin_notify = ThemeStyler.getInstance().createDialogBuilder(activity);
                dialog_pin_notify.title("通知栏显示最近节日数量");
                dialog_pin_notify.items(numberOptions);
                dialog_pin_notify.itemsCallback(new PinNotifyNumListener(this));
                dialog_pin_notify.show();
                break;
            case R.id.view_holiday_remind://节假日提醒开关
                vibrate2();
                // The switch is flipped in code because the whole row handles the tap, and the new
                // state is encoded as 1 for on and 0 for off.
                sc_holiday_remind.setChecked(!sc_holiday_remind.isChecked());
                int num = sc_holiday_remind.isChecked()?1:0;
                // Uses the same key that onCreate reads, so the next launch shows the state set
                // here.
                PayResultActivity.a.V("holidayRemind",num);
                break;
        }
    }

    /**
     * 填充数量选项列表
     */
    public final void fillNumberOptions() {
        // Clearing first keeps repeated dialog opens from appending a second set of entries; the
        // result always has 101 items.
        numberOptions.clear();
        numberOptions.add("不显示");
        for (int i = 1; i <= 100; i++) {
            numberOptions.add(String.valueOf(i));
        }
    }
}
