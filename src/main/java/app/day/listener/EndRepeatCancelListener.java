/*
 * Dialog callback that dismisses its dialog and nothing more; EndRepeatActivity and its current
 * end-repeat choice stay as they are.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.EndRepeatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class EndRepeatCancelListener implements MaterialDialog.SingleButtonCallback{
    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        dialog.dismiss();
    }

    public EndRepeatCancelListener(EndRepeatActivity activity) {
    }
}
