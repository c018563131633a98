/*
 * Dialog callback that only dismisses the dialog it belongs to; the DaySpecialActivity passed in
 * is not kept, so the screen stays open.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DaySpecialActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DaySpecialCancelListener implements MaterialDialog.SingleButtonCallback{
    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        dialog.dismiss();
    }

    public DaySpecialCancelListener(DaySpecialActivity activity) {
    }
}
