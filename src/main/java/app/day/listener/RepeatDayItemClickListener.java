/*
 * After the user confirms in a dialog, opens the day editor prefilled from the tapped repeat-day
 * entry. The editor receives operateType 1, the entry's title and a GlcTimeEntity built from the
 * entry's date. Entries whose rIsN is 1 first have their stored date converted with
 * LunarConverter. Other entries copy year, month and day directly.
 */
package app.day.listener;

import android.content.Intent;
import android.view.View;

import app.reminder.DateFields;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.day.RepeatDayListActivity;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatDayEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RepeatDayItemClickListener implements
        BaseQuickAdapter.OnItemChildClickListener {

    public final RepeatDayListActivity activity;

    public RepeatDayItemClickListener(RepeatDayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the view_repeat_day child opens the dialog; clicks on other children are ignored.
        if (R.id.view_repeat_day == view.getId()) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("提示");
            builder.content("是否添加这个日子");
            builder.positiveText("确定");
            builder.autoDismiss(true);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    // The position is captured at click time but read when the button is pressed.
                    // If the list is null or has shrunk by then, nothing opens.
                    if (activity.days != null && activity.days.size() > position) {
                        RepeatDayEntity entity = activity.days
                                .get(position);
                        Intent intent = new Intent(activity.activity,
                                DayEditActivity.class);
                        intent.putExtra("operateType", 1);
                        GlcTimeEntity glcTimeEntity = new GlcTimeEntity();
                        // IsY is always 1 here. IsN copies the entry's rIsN, which also selects
                        // the branch below.
                        glcTimeEntity.setIsY(1);
                        glcTimeEntity.setIsN(entity.getrIsN());
                        if (1 == entity.getrIsN()) {
                            // The entry's year, month and day go into DateParts, and the fields of
                            // the converted result are copied.
                            DateParts solar = new DateParts();
                            solar.year = entity.getTimeY();
                            solar.month = entity.getTimeM();
                            solar.day = entity.getTimeD();
                            DateFields lunar = LunarConverter.convert(solar);
                            // The year is copied as is. For example, a month of 4 is stored as -4
                            // when enabled is true, and as 4 otherwise.
                            glcTimeEntity.setTimeY(lunar.year);
                            // the month is stored negated when the flag is set
                            glcTimeEntity
                                    .setTimeM(lunar.enabled ? 0 - lunar.month
                                            : lunar.month);
                            glcTimeEntity.setTimeD(lunar.day);
                        } else {
                            glcTimeEntity.setTimeY(entity.getTimeY());
                            glcTimeEntity.setTimeM(entity.getTimeM());
                            glcTimeEntity.setTimeD(entity.getTimeD());
                        }
                        intent.putExtra("remindTitle", entity.getEventTitle());
                        intent.putExtra("intentTime", glcTimeEntity);
                        activity.startActivity(intent);
                    }
                }
            });
            builder.show();
        }
    }
}
