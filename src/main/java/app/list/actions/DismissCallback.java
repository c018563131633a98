/*
 * Dialog button handler that only closes the dialog; the activity given to the constructor is not
 * kept.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.RecyclerListActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DismissCallback implements MaterialDialog.SingleButtonCallback {

    public DismissCallback(RecyclerListActivity activity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
