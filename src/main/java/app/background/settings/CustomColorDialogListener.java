/*
 * Handles the confirm button of the custom colour dialog. It passes the picked colour to
 * PayResultActivity.a.V under "colorCustomize" and clears every theme selection. It then marks the
 * custom entry as chosen, records its id, reloads the themes and refreshes the adapter.
 */
package app.background.settings;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.puzzle.ThemeColorActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

public class CustomColorDialogListener implements MaterialDialog.SingleButtonCallback {

    public final ThemeColorActivity activity;

    public CustomColorDialogListener(ThemeColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        PayResultActivity.a.V("colorCustomize", activity.colorPickerView.getSelectedColor());
        ThemeColorActivity.clearThemeSelection(activity);
        // The custom entry sits at the index equal to the number of predefined theme names, so
        // themes must hold one more item than that array; with five names, index 5 is used.
        activity.themes.get(activity.getResources().getStringArray(R.array.theme_names).length).setIsClick(1);
        int itemColorId = activity.themes.get(activity.getResources().getStringArray(R.array.theme_names).length).getId();
        if (itemColorId != PayResultActivity.a.P("itemColorId", 0)) {
            PayResultActivity.a.V("itemColorId", itemColorId);
        }
        activity.loadThemes();
        activity.themeAdapter.notifyDataSetChanged();
    }
}
