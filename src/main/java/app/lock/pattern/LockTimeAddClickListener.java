/*
 * Opens a list dialog of the labels in timeLabels after LockTimeActivity.refreshTimeLabels runs,
 * and turns the picked label into a new checked LockTimeEntity. The entry's lockT is the label
 * text passed through parseIntOrDefault. After insertion, timeEntries is re-sorted with
 * timeComparator and the adapter refreshed. When timeLabels is empty, a toast is shown instead of
 * the dialog.
 */
package app.lock.pattern;

import android.text.TextUtils;
import android.view.View;

import app.reminder.AppUtils;
import app.reminder.ThemeStyler;

import cn.valnetec.days.activity.set.lock.LockTimeActivity;
import cn.valnetec.days.entity.LockTimeEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;

public class LockTimeAddClickListener implements View.OnClickListener {
    public final LockTimeActivity lockActivity;

    public LockTimeAddClickListener(LockTimeActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onClick(View view) {
        // The refresh runs before the size check, because both the check and the dialog items read
        // timeLabels.
        LockTimeActivity.refreshTimeLabels(lockActivity);
        if (lockActivity.timeLabels.size() > 0) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(lockActivity.activity);
            builder.title("几分钟后上锁");
            builder.items(lockActivity.timeLabels);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    // An empty selection text adds nothing and leaves checked states unchanged.
                    if (!TextUtils.isEmpty(text)) {
                        // clearCheckedStates runs before the new entry exists, so it cannot undo
                        // the checked flag of 1 given to that entry below.
                        LockTimeActivity.clearCheckedStates(lockActivity);
                        LockTimeEntity lockEntity = new LockTimeEntity();
                        lockEntity.setLockT(
                                AppUtils.getInstance().parseIntOrDefault(text.toString()));
                        lockEntity.setStartName("分钟后");
                        lockEntity.setEndName("上锁");
                        lockEntity.setIsChecked(1);
                        lockActivity.timeEntries.add(lockEntity);
                        // Sorting after the add keeps timeEntries in comparator order; because
                        // positions shift, the whole adapter is refreshed, and item clicks index
                        // timeEntries by adapter position.
                        Collections.sort(lockActivity.timeEntries, lockActivity.timeComparator);
                        lockActivity.adapter.notifyDataSetChanged();
                    }
                }
            });
            builder.show();
        } else {
            lockActivity.showToast("已全部添加");
        }
    }
}
