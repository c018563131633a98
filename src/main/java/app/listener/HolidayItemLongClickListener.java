/*
 * A long press on a holiday row's main view shows a themed dialog whose item labels come from
 * jieQiNumList and whose matching action keys come from the parallel holidayNumList. Choosing the
 * entry keyed show opens HolidayDetailActivity with the fragment's selectedBean. The listener
 * reports every long press as not consumed.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.holiday.HolidayDetailActivity;
import cn.valnetec.days.fragment.HolidayTabFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HolidayItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {

    public final HolidayTabFragment fragment;

    public HolidayItemLongClickListener(HolidayTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
        fragment.selectedBean = fragment.remindList.get(position);
        int id = view.getId();
        if (id == R.id.ll_main_view) {
            // Both lists are cleared and refilled together, so label i in jieQiNumList (查看, view)
            // maps to action key i in holidayNumList.
            fragment.jieQiNumList.clear();
            fragment.holidayNumList.clear();
            fragment.jieQiNumList.add("查看");
            fragment.holidayNumList.add("show");
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
            builder.items(fragment.jieQiNumList);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int position1, CharSequence text) {
                    // Skips any dialog position that has no matching action key.
                    if (position1 < fragment.holidayNumList.size()) {
                        if ("show".equals(fragment.holidayNumList.get(position1))) {
                            Intent intent = new Intent(fragment.context, HolidayDetailActivity.class);
                            // selectedBean is read when the item is chosen, not at the long press,
                            // so it sends whatever bean the fragment holds at that moment.
                            intent.putExtra("clickRemindBean", fragment.selectedBean);
                            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                        }

                    }
                }

            });
            builder.show();
        }
        return false;
    }

}
