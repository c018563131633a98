/*
 * Shows one holiday reminder on a full screen: its name, remark, next date and a background image.
 * onCreate closes any other open detail screen, reads the RemindBean passed in the launching
 * Intent and fills the text views. It then starts a Glide load of the small background image,
 * whose result goes to HolidayImageLoadListener. The "more" text opens the bean's extra value as a
 * link, and copyBitmap gives callers a separate Bitmap drawn from an existing one.
 */
package cn.valnetec.days.activity.holiday;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.view.OkNiceImageView;

import com.blankj.utilcode.util.ToastUtils;

import app.base.SwipeBackActivity;
import app.holiday.listener.HolidayImageLoadListener;
import app.reminder.ThemeStyler;

import com.bumptech.glide.Glide;

public class HolidayDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    public RemindBean remind;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.ib_share)
    public ImageView ib_share;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_detail)
    public TextView tv_detail;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.tv_mm)
    public TextView tv_mm;
    @BindView(R.id.tv_dd)
    public TextView tv_dd;
    @BindView(R.id.iv_big_bg)
    public ImageView iv_big_bg;
    @BindView(R.id.niv_small_bg)
    public OkNiceImageView niv_small_bg;
    public Bitmap background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        ButterKnife.bind(this);
        // Every other HolidayDetailActivity in DaysApp's activity list is finished, so only the
        // newest detail screen stays open.
        for (Activity savedActivity : DaysApp.getInstance().activities) {
            if (savedActivity != null && savedActivity != this && savedActivity instanceof HolidayDetailActivity) {
                savedActivity.finish();
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The bean comes from the Serializable extra "clickRemindBean"; the launching screen
            // must put it under this exact key.
            remind = (RemindBean) intent.getSerializableExtra("clickRemindBean");
            // Without a bean the screen closes at once, and the return keeps the view setup below
            // from running.
            if (remind == null) {
                finish();
                return;
            }
        }
        tv_title.setText(remind.getName());
        tv_detail.setText(remind.getRemark());
        tv_yy.setText(String.valueOf(remind.getNextY()));
        // Month and day go through formatTwoDigits, while the year is shown with String.valueOf,
        // unpadded.
        tv_mm.setText(ThemeStyler.getInstance().formatTwoDigits(remind.getNextM()));
        tv_dd.setText(ThemeStyler.getInstance().formatTwoDigits(remind.getNextD()));
        // submit(900, 900) asks Glide for a 900 by 900 pixel center-cropped result without putting
        // it into a view; the result or failure goes only to HolidayImageLoadListener.
        Glide.with(activity).load(remind.getSmallBgUrl()).centerCrop().listener(new HolidayImageLoadListener(this)).submit(900,900);
    }

    @Override
    public void onLoadData() {
        // Passing false selects light status-bar icons, and the back and share icons are tinted
        // white.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,false);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        setTintedImage(ib_share, R.drawable.ic_share_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
    }

    @Override
    @OnClick({R.id.im_back, R.id.tv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_more:
                // A non-empty extra is parsed as a Uri and opened with ACTION_VIEW; an empty or
                // null extra shows a short toast instead.
                if (!TextUtils.isEmpty(remind.getExtra())) {
                    Uri uri = Uri.parse(remind.getExtra());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else{
                    ToastUtils.showShort("暂无更多信息");
                }
                break;
        }
    }



    /**
     * 复制图片
     */
    public static Bitmap copyBitmap(HolidayDetailActivity holidayDetailActivity, Bitmap bmp) {
        // The copy has the same width, height and config as the source, and drawing the source at
        // 0,0 with no Paint copies its pixels into this new, separate bitmap.
        Bitmap copyBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(copyBmp);
        canvas.drawBitmap(bmp, 0, 0, null);
        return copyBmp;
    }
}
