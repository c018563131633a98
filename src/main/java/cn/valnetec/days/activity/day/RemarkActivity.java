/*
 * Edits a free-text remark. onCreate fills the field with the remark passed in the intent, shows a
 * length counter against 200 and attaches a RemarkTextWatcher. onDestroy posts the field's final
 * text as a RemarkEvent on the default EventBus, so the result is sent however the screen is
 * closed.
 */
package cn.valnetec.days.activity.day;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.SwipeBackActivity;
import app.day.listener.RemarkTextWatcher;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.event.RemarkEvent;

import com.jolky.magicasakurax.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public class RemarkActivity extends SwipeBackActivity {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.tv_limit)
    public TextView tv_limit;

    @BindView(R.id.ed_bz)
    public EditText ed_bz;


    /**
     * Never null after onCreate, because a missing extra becomes the empty string.
     */
    public String remark = "";

    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity,R.color.day_content_text));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        remark = intent.getStringExtra("oldRemark");
        if (remark == null) remark = "";
        if (null != getIntent() && !TextUtils.isEmpty(remark)) {
            ed_bz.setText(remark);
            // Placing the cursor after the last character lets typing continue the existing text.
            ed_bz.setSelection(remark.length());
        }
        // Example: a remark "abc" shows "3/200".
        tv_limit.setText(remark.length() + "/200");
        ed_bz.addTextChangedListener(new RemarkTextWatcher(this));
    }


    @Override
    public void onThemeChanged() {
        styleEditText(ed_bz);
    }

    @OnClick(R.id.im_back)
    public void onClick(View v) {
        if (v.getId() == R.id.im_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The text is read from the field itself, so it is posted even when nothing was changed.
        EventBus.getDefault().post(new RemarkEvent(ed_bz.getText().toString()));
    }
}
