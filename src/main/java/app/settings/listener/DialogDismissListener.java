/*
 * Button callback that only closes its own dialog; the activity passed to the constructor is not
 * kept.
 */
package app.settings.listener;

import cn.valnetec.days.activity.set.SetAboutActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogDismissListener implements MaterialDialog.SingleButtonCallback {

    public DialogDismissListener(SetAboutActivity activity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
