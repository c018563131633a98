package cn.valnetec.days.activity.set;

import android.os.Bundle;

/**
 * 隐私政策, opened from the splash dialog and the settings tab.
 */
public class PrivacyActivity extends TitledPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildPage("隐私政策");
    }
}
