/*
 * Launcher-shortcut entry for the calculate screen: it starts HomeActivity with the extra
 * "shortcut" = "nav_calculate" and finishes itself immediately.
 */
package cn.valnetec.days.activity.shortcut;

import android.content.Intent;
import android.os.Bundle;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;

import androidx.appcompat.app.AppCompatActivity;

public class CalculateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);
        Intent mainIntent = new Intent(this, HomeActivity.class);
        mainIntent.putExtra("shortcut", "nav_calculate");
        com.blankj.utilcode.util.ActivityUtils.startActivity(mainIntent);
        finish();
    }
}
