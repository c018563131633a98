/*
 * Binds the activity's two toolbar image views by resource id and clears them again on `unbind`; a
 * second `unbind` throws because the target is nulled on the first.
 */
package cn.valnetec.days.widget.daysList;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class DaysListWidgetConfigureActivity_ViewBinding implements Unbinder {
    public DaysListWidgetConfigureActivity target;

    public DaysListWidgetConfigureActivity_ViewBinding(DaysListWidgetConfigureActivity target, View source) {
        this.target = target;

        // A required lookup, so a layout without `im_back` or `im_action` fails at bind time
        // rather than later with a null view.
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
    }

    @Override
    public void unbind() {
        DaysListWidgetConfigureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.im_edit_save = null;
    }
}
