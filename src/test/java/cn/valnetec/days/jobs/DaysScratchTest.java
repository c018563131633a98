package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.*;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import app.data.RemindStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaysScratchTest {

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void clickRow(RecyclerView rv, int pos, int id) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        g.h.a.c.a.e_2 a = (g.h.a.c.a.e_2) rv.getAdapter();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos + a.getHeaderLayoutCount());
        assertNotNull("row " + pos, h);
        h.itemView.findViewById(id).performClick();
        idle();
    }

    static void pick(int pos) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = d.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    static void finish(Activity a) {
        idle();
        assertTrue(a.isFinishing());
        Robolectric.buildActivity(a.getClass()); // no-op
    }

    @Test
    public void scratch() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DayEditActivity.class);
        org.robolectric.android.controller.ActivityController<DayEditActivity> ec = Robolectric.buildActivity(DayEditActivity.class, i).setup();
        DayEditActivity edit = ec.get();
        edit.ed_day.setText("Trip");
        // remark
        edit.findViewById(R.id.rl_day_bz).performClick();
        org.robolectric.android.controller.ActivityController<RemarkActivity> rc = Robolectric.buildActivity(RemarkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        rc.get().ed_bz.setText("to the sea");
        System.out.println("LIMIT " + rc.get().tv_limit.getText());
        rc.get().im_back.performClick();
        rc.pause().stop().destroy();
        idle();
        System.out.println("REMARK " + edit.tv_day_bz_info.getText());
        // repeat
        edit.findViewById(R.id.rl_day_repeat).performClick();
        org.robolectric.android.controller.ActivityController<RepeatActivity> pc = Robolectric.buildActivity(RepeatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        clickRow(pc.get().rv_main, 3, R.id.view_repeat);
        pick(0);
        pc.get().im_edit_save.performClick();
        pc.pause().stop().destroy();
        idle();
        System.out.println("REPEAT " + edit.tv_day_repeat_name.getText());
        // end repeat
        edit.findViewById(R.id.rl_day_end_repeat).performClick();
        org.robolectric.android.controller.ActivityController<EndRepeatActivity> ndc = Robolectric.buildActivity(EndRepeatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        clickRow(ndc.get().rv_main, 2, R.id.view_end_repeat);
        pick(4);
        ndc.get().im_edit_save.performClick();
        ndc.pause().stop().destroy();
        idle();
        System.out.println("ENDREPEAT " + edit.tv_day_end_repeat_name.getText());
        // special
        edit.findViewById(R.id.rl_day_special).performClick();
        org.robolectric.android.controller.ActivityController<DaySpecialActivity> sc = Robolectric.buildActivity(DaySpecialActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        clickRow(sc.get().rv_main, 1, R.id.view_remind_time);
        sc.get().im_edit_save.performClick();
        sc.pause().stop().destroy();
        idle();
        System.out.println("SPECIAL " + edit.tv_day_special_name.getText());
        // ring
        edit.findViewById(R.id.rl_day_remind_time).performClick();
        org.robolectric.android.controller.ActivityController<SetRingTimeActivity> tc = Robolectric.buildActivity(SetRingTimeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        clickRow(tc.get().rv_main, 1, R.id.view_remind_time);
        tc.get().im_edit_save.performClick();
        tc.pause().stop().destroy();
        idle();
        System.out.println("RING " + edit.tv_day_remind_time_name.getText());
        // classify
        edit.findViewById(R.id.rl_day_tags).performClick();
        org.robolectric.android.controller.ActivityController<ClassifyActivity> cc = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        cc.get().bt_add_classify.performClick();
        idle();
        MaterialDialog in = (MaterialDialog) ShadowDialog.getLatestDialog();
        in.getInputEditText().setText("Work");
        in.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        clickRow(cc.get().rv_main, 0, R.id.view_tag);
        cc.get().im_back.performClick();
        cc.pause().stop().destroy();
        idle();
        System.out.println("TAGS " + edit.mfl_tags.getChildCount() + " " + edit.classifyEvent.getClassifyNums());
        edit.im_save.performClick();
        idle();
        assertTrue(edit.isFinishing());
        RemindBean b = RemindStore.getInstance().getAll().get(0);
        System.out.println("SAVED " + com.alibaba.fastjson.JSON.toJSONString(b));
    }
}
