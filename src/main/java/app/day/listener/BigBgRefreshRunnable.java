/*
 * Redraws the detail screen's large background image from activity.bigBgBitmap and the opacity,
 * tint and blur numbers in activity.remindBean. The image is hidden when there is no bitmap or no
 * stored path. DayDetailActivity.applyThemeColors runs after each visibility change, including the
 * late hide when processing returns null, so it always sees the final state.
 */
package app.day.listener;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.reminder.AppUtils;
import cn.valnetec.days.activity.day.DayDetailActivity;

import com.alipay.sdk.app.PayResultActivity;

public class BigBgRefreshRunnable implements Runnable{

    public final DayDetailActivity activity;

    @Override
    public void run(){
        if (activity.bigBgBitmap == null || TextUtils.isEmpty(activity.remindBean.getBigBg())){
            activity.iv_big_bg.setVisibility(View.GONE);
            DayDetailActivity.applyThemeColors(activity);
            return;
        }

        activity.iv_big_bg.setVisibility(View.VISIBLE);
        //判断我们是否应该应用主题颜色。
        DayDetailActivity.applyThemeColors(activity);
        //设置背景透明度
        activity.iv_big_bg.setAlpha((100 - activity.remindBean.getBigBgTrans()) / 100F);
        //设置图片色调蒙版
        activity.iv_big_bg.setImageTintList(
                ColorStateList.valueOf(AppUtils.getInstance().withAlpha(
                        (float) activity.remindBean.getBigBgCover() / 100f, Color.parseColor("#000000"))));
        //判断模糊度
        if (activity.remindBean.getBigBgBlur() == 0){
            activity.iv_big_bg.setImageBitmap(activity.bigBgBitmap);
        } else {
            //高斯模糊
            Bitmap blurBitmap = PayResultActivity.a.X(activity.bigBgBitmap, activity.remindBean.getBigBgBlur());
            // A null result hides the view instead of showing the unprocessed bitmap.
            if (blurBitmap != null){
                activity.iv_big_bg.setImageBitmap(blurBitmap);
            } else {
                activity.iv_big_bg.setVisibility(View.GONE);
                DayDetailActivity.applyThemeColors(activity);
            }
        }
    }

    public BigBgRefreshRunnable(DayDetailActivity activity) {
        this.activity = activity;
    }
}
