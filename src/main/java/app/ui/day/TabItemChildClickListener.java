/*
 * Opens a detail screen when the main view of a reminder row is tapped, using the reminder at that
 * position in the fragment's listAll. Reminders whose rType is rmjr or 24jq go to
 * HolidayDetailActivity with the whole bean attached. All others go to DayDetailActivity with only
 * the reminder's num.
 */
package app.ui.day;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.holiday.HolidayDetailActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.day.TabFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class TabItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final TabFragment tabFragment;

    public TabItemChildClickListener(TabFragment fragment) {
        this.tabFragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on other child views are ignored. The position indexes listAll directly, so listAll
        // must match the rows the adapter shows.
        if (view.getId() == R.id.ll_main_view) {
            RemindBean clickRemindBean = tabFragment.listAll.get(position);

            if ("rmjr".equals(clickRemindBean.getrType()) || "24jq".equals(clickRemindBean.getrType())) {
                Intent intent = new Intent(tabFragment.context, HolidayDetailActivity.class);
                intent.putExtra("clickRemindBean", clickRemindBean);
                com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
            } else {
                Intent intent = new Intent(tabFragment.context, DayDetailActivity.class);
                intent.putExtra("remindNum", clickRemindBean.getNum());
                tabFragment.startActivity(intent);
            }
        }
    }
}
