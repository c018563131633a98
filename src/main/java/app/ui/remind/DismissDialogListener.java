/*
 * Cancel action of the exit prompt: it only closes the dialog, so the screen and its edits stay as
 * they are.
 */
package app.ui.remind;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(SetRingTimeActivity activity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
