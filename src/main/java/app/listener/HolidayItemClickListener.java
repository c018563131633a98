/*
 * Opens HolidayDetailActivity when the main view of a holiday row is tapped, passing that row's
 * RemindBean under the extra key clickRemindBean.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.holiday.HolidayDetailActivity;
import cn.valnetec.days.fragment.HolidayTabFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HolidayItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HolidayTabFragment fragment;

    public HolidayItemClickListener(HolidayTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // selectedBean is set before the view id is checked, so a tap on any child view updates
        // it, including taps that open nothing. position indexes remindList, so that list must
        // match the adapter's data.
        fragment.selectedBean = fragment.remindList.get(position);
        int id = view.getId();
        if (id == R.id.ll_main_view) {
            Intent intent = new Intent(fragment.context, HolidayDetailActivity.class);
            // This putExtra call compiles only because RemindBean is Serializable or Parcelable.
            intent.putExtra("clickRemindBean", fragment.selectedBean);
            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        }
    }
}
