package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaysJobTest {

    @Test
    public void addsADay() {
        HomeActivity home = AppDriver.startHome();
        home.bt_add_remind.performClick();
        DayEditActivity edit = AppDriver.follow(DayEditActivity.class);
        edit.ed_day.setText("Trip");
        edit.im_save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }
}
