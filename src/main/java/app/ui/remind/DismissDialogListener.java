package app.ui.remind;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements MaterialDialog.h_2 {

    public DismissDialogListener(SetRingTimeActivity activity) {
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        // Closes only the dialog, leaving the activity and its edits open.
        dialog.dismiss();
    }
}
