/*
 * A settings screen for sort order and data entries, where every tap goes through onClick. Most
 * rows open another screen. The sort row instead shows a single-choice dialog. Choosing index 3
 * there applies at once: the index is written to the app config and saved, a RankEvent is posted
 * and widgets are refreshed. Any other choice opens a second dialog for the sort direction,
 * handled by SortChoiceListener. onCreate builds the tv_set_sort summary from the stored sort
 * index and the "sortFx" value, and onLoadData and onThemeChanged tint icons to the current theme.
 */
package cn.valnetec.days.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.activity.set.database.InboxListActivity;
import cn.valnetec.days.activity.set.database.RankListActivity;
import cn.valnetec.days.activity.set.database.RecyclerListActivity;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.activity.set.database.SafeEditActivity;
import cn.valnetec.days.activity.set.database.SafeLockActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.RankEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.settings.listener.SortChoiceListener;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

import com.jolky.magicasakurax.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are filled by ButterKnife.bind in onCreate, which also wires each clickable row so a tap
 * ends in onClick.
 */
public class SetDatabaseActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_set_sort)
    public TextView tv_set_sort;
    @BindView(R.id.ll_set_zdy)
    public LinearLayout ll_set_zdy;
    /**
     * Position last picked in the sort dialog. It is set in the dialog callback, but it reaches
     * the app config there only on the index-3 path.
     */
    public int selectedSortIndex;
    /**
     * Passed as the preselected item of the direction dialog. It is read from the stored "sortFx"
     * value each time that dialog opens.
     */
    public int selectedSortFxIndex;

    @Override
    @OnClick({R.id.im_back, R.id.view_set_sort, R.id.view_set_sort_zdy, R.id.view_set_data, R.id.view_set_res, R.id.view_set_inbox, R.id.view_set_recycler,R.id.view_set_safebox})
    public void onClick(View view) {
        // Stays null for rows that finish the screen or start their target through ActivityUtils.
        // Only view_set_data and view_set_res set it, and the null check after the switch starts
        // it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.view_set_sort:
                vibrate2();
                // The sort dialog preselects the stored sort index, so reopening it shows the
                // current choice.
                MaterialDialog.Builder builder = ThemeStyler.getInstance()
                        .createDialogBuilder(activity);
                builder.title("排序方式");
                builder.backgroundColor(ThemeUtils.getColorById(activity, R.color.day_main_bg));
                builder.items(R.array.sort_string_array);
                // Returning true from this MaterialDialogs single-choice callback accepts the
                // picked item.
                builder.itemsCallbackSingleChoice( DaysApp.getInstance().getAppConfig().getSortIndex(), (dialog, view1, positons, mCharSequence) -> {
                            selectedSortIndex = positons;
                            // Index 3 needs no direction, so it is applied here and ll_set_zdy is
                            // shown, matching the layout onCreate gives that index.
                            if (3 == positons) {
                                ll_set_zdy.setVisibility(View.VISIBLE);
                                tv_set_sort.setText(mCharSequence.toString());
                                // The config is updated and saved before the RankEvent is posted
                                // and widgets refreshed, so both happen after the new index is in
                                // place.
                                DaysApp.getInstance().getAppConfig().setSortIndex(selectedSortIndex);
                                DaysApp.getInstance().getAppConfig().save();
                                EventBus.getDefault().post(new RankEvent());
                                WidgetUpdater.getInstance().refreshWidgets(true);
                                vibrate2();
                            } else {
                                //排序
                                MaterialDialog.Builder builderfx = ThemeStyler.getInstance()
                                        .createDialogBuilder(activity);
                                // On this path the chosen index is not written to the config here.
                                // It stays in the public selectedSortIndex field, and this
                                // activity is handed to SortChoiceListener.
                                builderfx.title("排序方向");
                                builderfx.backgroundColor(ThemeUtils.getColorById(activity, R.color.day_main_bg));
                                builderfx.items(R.array.sort_fx_array);
                                selectedSortFxIndex = PayResultActivity.a.P("sortFx", 0);
                                builderfx.itemsCallbackSingleChoice(selectedSortFxIndex,new SortChoiceListener(SetDatabaseActivity.this));
                                builderfx.show();
                            }
                            vibrate2();
                            return true;
                        });
                builder.show();
                break;
            case R.id.view_set_sort_zdy:
                vibrate2();
                // RankListActivity is started without extras.
                com.blankj.utilcode.util.ActivityUtils.startActivity(RankListActivity.class);
                break;
            case R.id.view_set_data:
                vibrate2();
              intent = new Intent(activity, BackupSetActivity.class);
                break;
            case R.id.view_set_res:
                vibrate2();
                // ResourceActivity receives the extra "manager" with the value "manager".
                intent = new Intent(activity,ResourceActivity.class).putExtra("manager","manager");
                break;
            case R.id.view_set_inbox:
                vibrate2();
                com.blankj.utilcode.util.ActivityUtils.startActivity(InboxListActivity.class);
                break;
            case R.id.view_set_recycler:
                vibrate2();
                com.blankj.utilcode.util.ActivityUtils.startActivity(RecyclerListActivity.class);
                break;
            case R.id.view_set_safebox:
                vibrate2();
                String safeKey = PayResultActivity.a.Q("safeLockKey");
                // TextUtils.isEmpty is true for both null and "", so either opens
                // SafeEditActivity, and any other string opens SafeLockActivity.
                Class clazz = TextUtils.isEmpty(safeKey) ? SafeEditActivity.class : SafeLockActivity.class;
                com.blankj.utilcode.util.ActivityUtils.startActivity(clazz);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist. bind then fills
        // im_back, tv_set_sort and ll_set_zdy, which the lines below use.
        setContentView(R.layout.activity_set_database);
        ButterKnife.bind(this);

        String[] paixu = getResources().getStringArray(R.array.sort_string_array);

        String[] paixufx = getResources().getStringArray(R.array.sort_fx_array);

        // The stored sort index and this value index paixu and paixufx directly, so each must be a
        // valid position in its array.
        int selectsortfx = PayResultActivity.a.P("sortFx", 0);

        // Index 3 shows only the sort name. Any other index appends the direction, so index 0 with
        // sortFx 1 shows paixu[0] + " " + paixufx[1].
        if (3 == DaysApp.getInstance().getAppConfig().getSortIndex()) {
            ll_set_zdy.setVisibility(View.VISIBLE);
            tv_set_sort.setText(paixu[DaysApp.getInstance().getAppConfig().getSortIndex()]);
        } else {
            ll_set_zdy.setVisibility(View.GONE);
            tv_set_sort.setText(paixu[DaysApp.getInstance().getAppConfig().getSortIndex()] + " " + paixufx[selectsortfx]);
        }
    }

    @Override
    public void onLoadData() {
        // Status bar icons switch to light mode when the theme is light, and the back arrow takes
        // the content text colour.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
    }


    @Override
    public void onThemeChanged() {
        // These icons are not bound fields, so each is looked up by id and tinted with the theme
        // primary colour before tv_set_sort is styled.
        ImageView iv_set_sort = findViewById(R.id.iv_set_sort);
        setTintedImage(iv_set_sort, R.drawable.ic_sort_color_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_set_sort_zdy = findViewById(R.id.iv_set_sort_zdy);
        setTintedImage(iv_set_sort_zdy, R.drawable.ic_sort_zdy_color_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_set_data = findViewById(R.id.iv_set_data);
        setTintedImage(iv_set_data, R.drawable.ic_data_color_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_set_res = findViewById(R.id.iv_set_res);
        setTintedImage(iv_set_res, R.drawable.ic_res_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));


        ImageView iv_set_inbox = findViewById(R.id.iv_set_inbox);
        setTintedImage(iv_set_inbox, R.drawable.ic_inbox_color_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView iv_set_recycler = findViewById(R.id.iv_set_recycler);
        setTintedImage(iv_set_recycler, R.drawable.ic_recycler_color_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        ImageView icon_set_safebox = findViewById(R.id.icon_set_safebox);
        setTintedImage(icon_set_safebox, R.drawable.ic_safebox_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        styleTextView(tv_set_sort);
    }
}
