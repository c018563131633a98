/*
 * Handles taps on repeat rows by checking one entry and setting its interval. Row 0 is checked at
 * once with interval 1. Rows 1 to 4 open a list dialog of activity.numbers, and picking an item
 * checks that row with the parsed number. Each change first clears other checks through
 * RepeatActivity.uncheckAll, then notifies the adapter so the list redraws.
 */
package app.day.listener;

import android.text.TextUtils;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.RepeatActivity;

import app.reminder.AppUtils;
import app.reminder.ThemeStyler;

import com.afollestad.materialdialogs.MaterialDialog;

public class RepeatItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public final RepeatActivity activity;

    public RepeatItemClickListener(RepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        MaterialDialog.ListCallback callback;
        MaterialDialog.Builder builder;
        // Only taps on the view_repeat child act; other child views pass through with no effect.
        switch (view.getId()) {
            case R.id.view_repeat:
                // Row 0 needs no dialog because its interval is fixed at 1.
                if (position == 0) {
                    RepeatActivity.uncheckAll(activity);
                    activity.entities.get(0).setIsChecked(1);
                    activity.entities.get(0).setSpaceNum(1);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                // Rows 1 to 4 follow one pattern, titled by days, weeks, months and years. Each
                // callback writes to a fixed index matching its row, because the callback's own
                // position parameter is the index in the number list, not in entities. So entities
                // must hold at least five entries in row order.
                if (position == 1) {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                    builder.title("每几天重复");
                    builder.positiveText("确认");
                    builder.items(activity.numbers);
                    callback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Empty item text changes nothing and keeps the earlier check. Other
                            // text is parsed with parseIntOrDefault, so picking "3" stores 3 as
                            // the interval.
                            if (!TextUtils.isEmpty(text)) {
                                RepeatActivity.uncheckAll(activity);
                                activity.entities.get(1).setIsChecked(1);
                                activity.entities.get(1).setSpaceNum(AppUtils.getInstance().parseIntOrDefault(text.toString()));
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                    };
                } else if (position == 2) {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                    builder.title("每几周重复");
                    builder.positiveText("确认");
                    builder.items(activity.numbers);
                    callback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (!TextUtils.isEmpty(text)) {
                                RepeatActivity.uncheckAll(activity);
                                activity.entities.get(2).setIsChecked(1);
                                activity.entities.get(2).setSpaceNum(AppUtils.getInstance().parseIntOrDefault(text.toString()));
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                    };
                } else if (position == 3) {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                    builder.title("每几个月重复");
                    builder.positiveText("确认");
                    builder.items(activity.numbers);
                    callback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (!TextUtils.isEmpty(text)) {
                                RepeatActivity.uncheckAll(activity);
                                activity.entities.get(3).setIsChecked(1);
                                activity.entities.get(3).setSpaceNum(AppUtils.getInstance().parseIntOrDefault(text.toString()));
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                    };
                } else if (position == 4) {
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                    builder.title("每几年重复");
                    builder.positiveText("确认");
                    builder.items(activity.numbers);
                    callback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (!TextUtils.isEmpty(text)) {
                                RepeatActivity.uncheckAll(activity);
                                activity.entities.get(4).setIsChecked(1);
                                activity.entities.get(4).setSpaceNum(AppUtils.getInstance().parseIntOrDefault(text.toString()));
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                    };
                } else {
                    // Positions past 4 open no dialog.
                    return;
                }

                // The builder and callback set in whichever branch ran, for row 1 to 4, are wired
                // up and shown here.
                builder.itemsCallback(callback);
                builder.show();
                break;
        }
    }
}
