/*
 * Each time the dialog is shown, passes the fragment's selectedTime to its bindTime. The field is
 * read at show time, not when the listener is built.
 */
package app.ui.listener;

import android.content.DialogInterface;

import cn.valnetec.days.fragment.calculate.RQTSTabFragment;

public class RQTSTabShowListener implements DialogInterface.OnShowListener {
    private final RQTSTabFragment fragment;

    public RQTSTabShowListener(RQTSTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.fragment.dialog.bindTime(this.fragment.selectedTime);
    }
}
