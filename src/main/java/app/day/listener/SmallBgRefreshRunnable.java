/*
 * Redraws the small background on the detail screen from activity.smallBgBitmap and remindBean's
 * opacity, cover and blur numbers, hiding it when there is no bitmap or no stored path. Unlike the
 * large background, theme colours are not reapplied here.
 */
package app.day.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.reminder.AppUtils;
import cn.valnetec.days.activity.day.DayDetailActivity;

import com.alipay.sdk.app.PayResultActivity;
import app.base.Snippets;

public class SmallBgRefreshRunnable implements Runnable {

    public final DayDetailActivity activity;

    @Override
    public void run(){
        if (activity.smallBgBitmap == null || TextUtils.isEmpty(activity.remindBean.getSmallBg())){
            activity.niv_small_bg.setVisibility(View.GONE);
            return;
        }
        activity.niv_small_bg.setVisibility(View.VISIBLE);
        //设置透明度
        activity.niv_small_bg.setAlpha((100 - activity.remindBean.getSmallBgTrans()) / 100F);
        // Stored transparency 30 gives alpha 0.7, and a cover of 40 gives a 0.4 black overlay.
        Snippets.applyCover("#000000", AppUtils.getInstance(),
                (float) activity.remindBean.getSmallBgCover() / 100, activity.niv_small_bg);
        //判断模糊度
        if (activity.remindBean.getSmallBgBlur() == 0){
            activity.niv_small_bg.setImageBitmap(activity.smallBgBitmap);
        } else {
            //高斯模糊
            Bitmap blurBitmap = PayResultActivity.a.X(activity.smallBgBitmap, activity.remindBean.getSmallBgBlur());
            // A null result hides the view rather than falling back to the plain bitmap.
            if (blurBitmap != null){
                activity.niv_small_bg.setImageBitmap(blurBitmap);
            } else {
                activity.niv_small_bg.setVisibility(View.GONE);
            }
        }
    }

    public SmallBgRefreshRunnable(DayDetailActivity activity) {
        this.activity = activity;
    }
}
