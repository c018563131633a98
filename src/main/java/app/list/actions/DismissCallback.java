package app.list.actions;

import cn.valnetec.days.activity.set.database.RecyclerListActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only closes the dialog. The activity argument is not kept.
 */
public class DismissCallback implements MaterialDialog.h_2 {

    public DismissCallback(RecyclerListActivity activity) {
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        dialog.dismiss();
    }
}
