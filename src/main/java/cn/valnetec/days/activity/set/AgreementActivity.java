package cn.valnetec.days.activity.set;

import android.os.Bundle;

/**
 * 用户协议, opened from the splash dialog, the login screen and the settings tab.
 */
public class AgreementActivity extends TitledPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildPage("用户协议");
    }
}
