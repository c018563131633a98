/*
 * Opens the editor for a single-day widget when its row in SingleDayActivity is tapped. The tapped
 * position indexes activity.boundConfigs. The widget config JSON is parsed as a SimpleTextEntity,
 * its rNum is looked up in RemindStore, and the widget id, the entity and the reminder are passed
 * as extras to SimpleTextWidgetChangeActivity.
 */
package app.ui.singleday.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.widget.SingleDayActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.SimpleTextEntity;
import cn.valnetec.days.entity.WidgetConfigBean;
import cn.valnetec.days.widget.simpleText.SimpleTextWidgetChangeActivity;

import app.data.RemindStore;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WidgetItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SingleDayActivity activity;

    public WidgetItemClickListener(SingleDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the rl_main_view child react, and clicks on any other child view of the
        // row are ignored.
        if (view.getId() == R.id.rl_main_view) {
            // This relies on the adapter position matching the same index in
            // activity.boundConfigs.
            WidgetConfigBean widgetConfigBean = activity.boundConfigs.get(position);
            int widgetId = widgetConfigBean.getWidgetId();
            String widgetConfig = widgetConfigBean.getWidgetConfig();
            if (!TextUtils.isEmpty(widgetConfig)) {
                SimpleTextEntity simpleTextEntity = com.alibaba.fastjson.JSON.parseObject(widgetConfig, SimpleTextEntity.class);
                String num = simpleTextEntity.getrNum();
                RemindBean remindBean = RemindStore.getInstance().findByNum(num);
                // If the config string is empty or no reminder has that number, nothing is opened.
                if (remindBean != null) {
                    Intent intent = new Intent(activity.activity, SimpleTextWidgetChangeActivity.class);
                    intent.putExtra("widgetId", widgetId);
                    intent.putExtra("simpleTextEntity", simpleTextEntity);
                    intent.putExtra("remindBean", remindBean);
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                }
            }
        }
    }
}
