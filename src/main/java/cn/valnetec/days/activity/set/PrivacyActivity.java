package cn.valnetec.days.activity.set;

import android.os.Bundle;
import android.widget.TextView;

import cn.valnetec.days.R;

/**
 * 隐私政策, opened from the splash dialog and the settings tab.
 */
public class PrivacyActivity extends TitledPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildPage("隐私政策");
        TextView tv_content = new TextView(this);
        tv_content.setText(R.string.privacy_content);
        ll_content.addView(tv_content);
    }
}
