package cn.valnetec.days.activity.set;

import android.os.Bundle;
import android.widget.TextView;

import cn.valnetec.days.R;

/**
 * 用户协议, opened from the splash dialog, the login screen and the settings tab.
 */
public class AgreementActivity extends TitledPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildPage("用户协议");
        TextView tv_content = new TextView(this);
        tv_content.setText(R.string.agreement_content);
        ll_content.addView(tv_content);
    }
}
