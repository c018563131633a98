/*
 * Dialog button handler that only finishes the given AccountBindActivity; AccountLogoutCallback
 * uses it for the cancel button of its clear-data prompt.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.AccountBindActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class FinishDialogListener implements MaterialDialog.SingleButtonCallback {
    public final AccountBindActivity activity;

    public FinishDialogListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.finish();
    }
}
