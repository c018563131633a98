/*
 * Dialog callback that closes EndRepeatActivity without posting an EndRepeatEvent, so any
 * end-repeat choice made on the screen is dropped.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.EndRepeatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class EndRepeatCloseListener implements MaterialDialog.SingleButtonCallback {

    public final EndRepeatActivity activity;

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        activity.finish();
    }

    public EndRepeatCloseListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
