package app.list.item;

import android.graphics.Typeface;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.CalendarAccountEntity;
import common.util.CalendarUtils;
import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

import java.util.List;

/**
 * Row for one CalendarAccountEntity; each value is shown behind a fixed Chinese caption.
 */
public class CalendarAccountItem extends e_2 {

    public CalendarAccountItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {

        CalendarAccountEntity calendarAccountEntity = (CalendarAccountEntity) item;
        helper.x(R.id.ll_main_view);
        // A null item skips every field, but ll_main_view is still passed to x above.
        if (calendarAccountEntity != null) {
            helper.D(R.id.tv_cal_id, CalendarUtils.newBuilder("编号:").append(calendarAccountEntity.getId()).toString());
            // String concatenation turns a null field into the text "null", e.g. "名称:null".
            helper.D(R.id.tv_cal_name, "名称:" + calendarAccountEntity.getName());
            helper.D(R.id.tv_cal_display_name, "显示名称:" + calendarAccountEntity.getDisplayName());
            helper.D(R.id.tv_cal_account_name, "用户名:" + calendarAccountEntity.getAccountName());
            helper.D(R.id.tv_cal_owner_account, "所有者:" + calendarAccountEntity.getOwnerAccount());
            helper.D(R.id.tv_cal_account_type, "用户类型:" + calendarAccountEntity.getAccountType());

            Typeface typeface=DaysApp.fontTypeface;
            helper.F(R.id.tv_cal_id, typeface);
            helper.F(R.id.tv_cal_name, typeface);
            helper.F(R.id.tv_cal_display_name, typeface);
            helper.F(R.id.tv_cal_account_name, typeface);
            helper.F(R.id.tv_cal_owner_account, typeface);
            helper.F(R.id.tv_cal_account_type, typeface);

        }
    }
}
