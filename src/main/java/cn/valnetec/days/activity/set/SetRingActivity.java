/*
 * Shows and edits the default reminder settings for newly added days. onCreate reads six values
 * through PayResultActivity.a.P and Q, copies them into a RemindTimeEvent and hands it to
 * onMessageEvent. onMessageEvent passes each field back through PayResultActivity.a.V or W under
 * the same keys, then writes a Chinese summary into tv_day_remind_time_name. A RemindTimeEvent
 * that EventBus delivers on the main thread goes through the same path, replacing the held event.
 * Tapping the ring row opens SetRingTimeActivity and passes the current values as "old"-prefixed
 * extras.
 */
package cn.valnetec.days.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.event.RemindTimeEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import lib.ui.res.util.ColorUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetRingActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_info;

    @BindView(R.id.view_set_ring)
    public View view_set_ring;

    @BindView(R.id.tv_day_remind_time_name)
    public TextView tv_day_remind_time_name;

    /**
     * Holds the settings currently shown. It is filled in onCreate and replaced by each event
     * onMessageEvent receives, and the ring-row click reads it to build its extras.
     */
    public RemindTimeEvent remindTimeEvent;


    /**
     * Sets the status bar to light mode only when the theme is light, and tints the back and info
     * icons in the content text color.
     */
    @Override
    public void onLoadData() {
        boolean theme = ThemeManager.getInstance().isLightTheme();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(context, theme);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(context, R.color.day_content_text));
        setTintedImage(im_info, R.drawable.ic_info_black_24dp, ColorUtils.getColor(context, R.color.day_content_text));
        styleTextView(tv_day_remind_time_name);
    }

    /**
     * The clock icon is not a bound field, so it is looked up by id and tinted with the theme's
     * primary color.
     */
    @Override
    public void onThemeChanged() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_set_ring);
        setTintedImage(imageView, R.drawable.ic_clock_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The dialog text says the setting changes the reminder default for newly added days
            // and leaves days already added unchanged.
            case R.id.im_action:
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(context);
                builder.title("提示");
                builder.content("修改的是新增日子的提醒默认值,已经添加的日子不会受到影响");
                builder.positiveText("确认");
                builder.cancelable(true);
                builder.show();
                break;
            case R.id.view_set_ring:
                // If remindTimeEvent is null, SetRingTimeActivity starts with no extras at all,
                // not with zeroed ones.
                intent = new Intent(context, SetRingTimeActivity.class);
                RemindTimeEvent remindTimeEvent = this.remindTimeEvent;
                if (remindTimeEvent != null) {
                    intent.putExtra("oldIsRemind", remindTimeEvent.getIsRemind());
                    intent.putExtra("oldIsRemContinu", remindTimeEvent.getIsRemContinu());
                    intent.putExtra("oldRemContinuD", remindTimeEvent.getRemContinuD());
                    intent.putExtra("oldRDays", remindTimeEvent.getrDays());
                    intent.putExtra("oldHourOfDay", remindTimeEvent.getHourOfDay());
                    intent.putExtra("oldMinute", remindTimeEvent.getMinute());
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind must come before
        // onMessageEvent, which writes into tv_day_remind_time_name.
        setContentView(R.layout.activity_set_ring);
        ButterKnife.bind(this);
        // Each key is read with its own second argument: 1 for isRemind, 0 for the continuous flag
        // and its day count, and -1 for hour and minute. remindDays is read through Q with no
        // second argument.
        int isRemind = PayResultActivity.a.P("isRemind", 1);
        int isRemContinu = PayResultActivity.a.P("isRemContinu", 0);
        int remContinuD = PayResultActivity.a.P("remContinuD", 0);
        String remindDays = PayResultActivity.a.Q("remindDays");
        int remindHour = PayResultActivity.a.P("remindHour", -1);
        int remindMinute = PayResultActivity.a.P("remindMinute", -1);

        // If an event is already held, the same object is reused, but all six fields are
        // overwritten from the values just read.
        if (remindTimeEvent == null) {
            remindTimeEvent = new RemindTimeEvent();
        }
        remindTimeEvent.setIsRemind(isRemind);
        remindTimeEvent.setIsRemContinu(isRemContinu);
        remindTimeEvent.setRemContinuD(remContinuD);
        remindTimeEvent.setrDays(remindDays);
        remindTimeEvent.setHourOfDay(remindHour);
        remindTimeEvent.setMinute(remindMinute);

        if (remindTimeEvent != null) {
            // Called directly rather than through EventBus, so the values just read are passed
            // back under the same keys and the summary is drawn once at startup.
            onMessageEvent(remindTimeEvent);
        }

        im_back.setOnClickListener(this);
        im_info.setOnClickListener(this);
        view_set_ring.setOnClickListener(this);
    }


    /**
     * Runs on the main thread because it updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindTimeEvent event) {
        if (event != null) {
            remindTimeEvent = event;
            PayResultActivity.a.V("isRemind", remindTimeEvent.getIsRemind());
            PayResultActivity.a.V("isRemContinu", remindTimeEvent.getIsRemContinu());
            PayResultActivity.a.V("remContinuD", remindTimeEvent.getRemContinuD());
            PayResultActivity.a.W("remindDays", remindTimeEvent.getrDays());
            PayResultActivity.a.V("remindHour", remindTimeEvent.getHourOfDay());
            PayResultActivity.a.V("remindMinute", remindTimeEvent.getMinute());

            StringBuffer stringBuffer = new StringBuffer();
            // isRemind 0 leaves the summary empty, whatever the other fields hold.
            if (remindTimeEvent.getIsRemind() == 0) {
                stringBuffer.append("");
            } else {
                // In non-continuous mode, rDays is a comma-separated list of day offsets, in which
                // "0" means the day itself. Example: "0,1,3" at 8:05 renders "当天,提前1,3天的08:05";
                // "2,5" renders "提前2,5天的08:05"; "0" renders "当天的08:05".
                if (remindTimeEvent.getIsRemContinu() == 0) {
                    if (TextUtils.isEmpty(remindTimeEvent.getrDays())) {
                        stringBuffer.append("");
                    } else {
                        String daysStr = remindTimeEvent.getrDays();
                        List daysArray = Arrays.asList(daysStr.split(","));
                        String showDays = "";
                        int onLoop = 0;
                        if (daysArray.size() > 0) {
                            // Only checks whether a "0" entry exists anywhere in the list and
                            // stops at the first one found.
                            for (Object obj : daysArray) {
                                if ("0".equals(obj)) {
                                    stringBuffer.append("当天");
                                    onLoop = 1;
                                    break;
                                }
                            }
                            if (onLoop != 0 && daysArray.size() > 1) {
                                // skip the leading "0," that is already shown as the same day
                                showDays = daysStr.substring(2, remindTimeEvent.getrDays().length());
                                stringBuffer.append(",");
                                stringBuffer.append("提前").append(showDays).append("天");
                            } else if (onLoop != 0 && daysArray.size() == 1) {

                            } else {
                                stringBuffer.append("提前").append(daysStr).append("天");
                            }
                        }
                        stringBuffer.append("的").append(formatTime(remindTimeEvent));
                    }
                } else {
                    // In continuous mode, remContinuD 0 renders "当天的HH:mm", and 3 renders
                    // "提前3天到当天的HH:mm", i.e. every day from three days ahead up to the day itself.
                    if (remindTimeEvent.getRemContinuD() == 0) {
                        stringBuffer.append("当天");
                    } else {
                        stringBuffer.append("提前").append(remindTimeEvent.getRemContinuD()).append("天").append("到当天");
                    }
                    stringBuffer.append("的").append(formatTime(remindTimeEvent));
                }
            }
            tv_day_remind_time_name.setText(stringBuffer.toString());
        }
    }

    /**
     * Pads hour and minute to two digits with a leading zero, so 7 and 5 give "07:05" and 14 and
     * 30 give "14:30". A null event gives "00:00".
     */
    public final String formatTime(RemindTimeEvent event) {
        if (event != null) {
            StringBuffer s = new StringBuffer();
            if (event.getHourOfDay() < 10) {
                s.append("0");
            }
            s.append(event.getHourOfDay()).append(":");
            if (event.getMinute() < 10) {
                s.append("0");
            }
            s.append(event.getMinute());
            return s.toString();
        }
        return "00:00";
    }
}
