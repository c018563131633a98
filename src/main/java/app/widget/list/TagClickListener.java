/*
 * Handles child clicks in the tag list of DaysListWidgetConfigureActivity and writes the result
 * into the activity's fields. Any in-range child click records the clicked classify as selected. A
 * click on the tag view also makes that classify the only checked one and refreshes the list
 * adapter.
 */
package app.widget.list;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.widget.daysList.DaysListWidgetConfigureActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 标签的点击事件
 */
public class TagClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final DaysListWidgetConfigureActivity activity;

    public TagClickListener(DaysListWidgetConfigureActivity daysListWidgetConfigureActivity) {
        this.activity = daysListWidgetConfigureActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.activity.classifies.size() > position) {
            this.activity.selectedClassify = this.activity.classifies.get(position);
        }
        if (view.getId() == R.id.view_tag) {
            // Clearing every flag first keeps at most one classify checked (1) and the rest
            // unchecked (0).
            for (ClassifyBean classify : this.activity.classifies) {
                classify.setIsChecked(0);
            }
            this.activity.classifies.get(position).setIsChecked(1);
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
