/*
 * Binds each calendar account in the adapter's list to one row of labeled text fields. The adapter
 * library calls convert once per row being bound, passing that row's data object. convert casts it
 * to CalendarAccountEntity and registers a click on the row container. It then fills six labeled
 * TextViews and applies the app-wide font held in DaysApp.fontTypeface.
 */
package app.list.item;

import android.graphics.Typeface;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.CalendarAccountEntity;
import common.util.CalendarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CalendarAccountItem extends BaseQuickAdapter {

    public CalendarAccountItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        // The cast assumes the list holds only CalendarAccountEntity objects; any other type
        // throws ClassCastException here, while a null item passes through.
        CalendarAccountEntity calendarAccountEntity = (CalendarAccountEntity) item;
        // The child click is registered before the null check, so even a row for a null item
        // reports taps on ll_main_view.
        helper.addOnClickListener(R.id.ll_main_view);
        // For a null entity, the text and typeface of the reused row are left untouched.
        if (calendarAccountEntity != null) {
            helper.setText(R.id.tv_cal_id, CalendarUtils.newBuilder("编号:").append(calendarAccountEntity.getId()).toString());
            helper.setText(R.id.tv_cal_name, "名称:" + calendarAccountEntity.getName());
            helper.setText(R.id.tv_cal_display_name, "显示名称:" + calendarAccountEntity.getDisplayName());
            helper.setText(R.id.tv_cal_account_name, "用户名:" + calendarAccountEntity.getAccountName());
            helper.setText(R.id.tv_cal_owner_account, "所有者:" + calendarAccountEntity.getOwnerAccount());
            helper.setText(R.id.tv_cal_account_type, "用户类型:" + calendarAccountEntity.getAccountType());

            Typeface typeface=DaysApp.fontTypeface;
            helper.setTypeface(R.id.tv_cal_id, typeface);
            helper.setTypeface(R.id.tv_cal_name, typeface);
            helper.setTypeface(R.id.tv_cal_display_name, typeface);
            helper.setTypeface(R.id.tv_cal_account_name, typeface);
            helper.setTypeface(R.id.tv_cal_owner_account, typeface);
            helper.setTypeface(R.id.tv_cal_account_type, typeface);

        }
    }
}
