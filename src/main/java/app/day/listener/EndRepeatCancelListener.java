package app.day.listener;

import cn.valnetec.days.activity.day.EndRepeatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only dismisses the dialog. The activity is not kept and stays open.
 */
public class EndRepeatCancelListener implements MaterialDialog.h_2{
    @Override
    public void a(MaterialDialog dialog, g.a.a.b which){
        dialog.dismiss();
    }

    public EndRepeatCancelListener(EndRepeatActivity activity) {
    }
}
