/*
 * Opens the detail screen for a tapped search result, passing the result's num as remindNum. Only
 * taps on the ll_main_view child do this.
 */
package app.day.listener;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.day.SearchActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchItemClickListener implements
        BaseQuickAdapter.OnItemChildClickListener {

    public final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_main_view) {
            Intent intent = new Intent(activity.activity,
                    DayDetailActivity.class);
            // The position is used directly as an index into searchResults, so that list must be
            // the one the adapter displays.
            intent.putExtra("remindNum",
                    activity.searchResults.get(position).getNum());
            activity.startActivity(intent);
        }
    }
}
