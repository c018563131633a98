/*
 * Callback that CalendarDialog calls with the chosen date when confirm is pressed.
 */
package app.calendar.widget;

import cn.valnetec.days.entity.GlcTimeEntity;

/**
 * 日期选择弹窗，选择日期后的回调接口
 */
public interface DateSelectListener {
    void onDateSelected(GlcTimeEntity glcTimeEntity);
}
