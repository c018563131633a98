/*
 * Reacts to taps on a theme colour item in the theme list. The slot after the predefined themes
 * opens the colour picker, gated by requireVip, and that choice is saved later by the dialog's
 * confirm handler. Any other slot is marked selected at once and its id is passed on under
 * "itemColorId".
 */
package app.background.settings;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.puzzle.ThemeColorActivity;

import app.reminder.UserSession;

import com.alipay.sdk.app.PayResultActivity;

public class ThemeColorClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final ThemeColorActivity activity;

    public ThemeColorClickListener(ThemeColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Taps on other child views of the item are ignored.
        if (view.getId() != R.id.rl_theme_color) {
            return;
        }
        // the item after the predefined themes is the custom colour
        if (position == activity.getResources().getStringArray(R.array.theme_names).length) {
            activity.vibrate2();
            // The picker opens only when requireVip returns true; otherwise the tap only triggers
            // the vibration.
            if (UserSession.getInstance().requireVip()) {
                ThemeColorActivity.showColorPickerDialog(activity);
            }
        } else {
            // Clearing first keeps a single item marked, because setIsClick(1) is applied only to
            // the tapped position.
            ThemeColorActivity.clearThemeSelection(activity);
            activity.themes.get(position).setIsClick(1);
            activity.themeAdapter.notifyDataSetChanged();
            int itemColorId = activity.themes.get(position).getId();
            // The id is written only when it differs from the value read back under the same key
            // with default 0.
            if (itemColorId != PayResultActivity.a.P("itemColorId", 0)) {
                PayResultActivity.a.V("itemColorId", itemColorId);
            }
        }
    }
}
