package app.settings.listener;

import cn.valnetec.days.activity.set.SetAboutActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Button handler that only closes its own dialog. The activity argument is not kept.
 */
public class DialogDismissListener implements MaterialDialog.h_2 {

    public DialogDismissListener(SetAboutActivity activity) {
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        dialog.dismiss();
    }
}
