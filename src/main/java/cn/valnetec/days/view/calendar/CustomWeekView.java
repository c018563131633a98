/*
 * Draws each day cell of a one-week row for the calendar library's WeekView, with the same look as
 * the month page. The selected day gets a theme-colored circle, onDrawScheme adds a small bottom
 * dot, and the day number sits above a lunar or festival line. A week row has no y parameter, so
 * every vertical position is measured from the top of the row itself. onPreviewHook computes the
 * circle radius and the hint text size that the draw methods use. onDrawText rewrites the shared
 * paint colors for each cell before drawing.
 */
package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.valnetec.days.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import app.reminder.ThemeManager;
import lib.ui.res.util.ColorUtils;


public class CustomWeekView extends WeekView {

    /**
     * Selected-circle radius, derived in onPreviewHook from the cell size.
     */
    public int circleRadius;
    public Context context;

    public float topOffset;
    public int dotOffset;
    /**
     * Dot radius of 2 dp in pixels; together with dotOffset it fixes the scheme dot drawn in
     * onDrawScheme.
     */
    public float dotRadius;

    public Paint holidayPaint = new Paint();
    public Paint hintTextPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint schemeCirclePaint = new Paint();

    public Paint schemeTextPaint = new Paint();
    /**
     * Scales by density, adds 0.5 and truncates: 3 dp at density 3 gives 9.5, so 9 pixels.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }
    public CustomWeekView(Context context) {
        super(context);
        this.context = context;
        holidayPaint.setTextSize(dpToPx(context, 8));
        holidayPaint.setColor(0xffffffff);
        holidayPaint.setAntiAlias(true);
        holidayPaint.setFakeBoldText(true);

        hintTextPaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        hintTextPaint.setAntiAlias(true);
        hintTextPaint.setTextAlign(Paint.Align.CENTER);

        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setStyle(Paint.Style.FILL);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setColor(0xffffffff);


        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setColor(0x00000000);


        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setTextAlign(Paint.Align.CENTER);
        selectedCirclePaint.setColor(0xFFE80F11);

        topOffset = dpToPx(getContext(), 7);
        dotOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);
        float mSchemeBaseLine = schemeTextPaint.getFontMetrics().descent  +  dpToPx(getContext(), 1);
    }


    @Override
    public void onPreviewHook() {
        // hintTextPaint can stand in for this.mCurMonthLunarTextPaint in onDrawText, so it takes the same size.
        hintTextPaint.setTextSize(this.mCurMonthLunarTextPaint.getTextSize());
        // min / 11 is computed first in integers: for a 90 by 130 cell, 90 / 11 = 8, and 8 * 5 =
        // 40.
        circleRadius = Math.min(mItemWidth, mItemHeight)/11 * 5;
    }


    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The vertical center is just half the row height, because the week row has no y offset.
        int cy = mItemHeight / 2;
        this.mSelectedPaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        canvas.drawCircle(cx, cy, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // the dot under the selected item is drawn in white so it stays visible
        if (mItems != null && mItems.indexOf(calendar) == mCurrentItem){
            selectedCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        }else {
            selectedCirclePaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        }

        // With mItemHeight 120 and dotOffset 9, the dot center is 27 pixels above the row bottom,
        // at 93.
        canvas.drawCircle(mItemWidth/2 + x, mItemHeight - 3 * dotOffset, dotRadius, selectedCirclePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // With mItemHeight = 120, top is -20, so the first line's baseline is mTextBaseLine - 20 and the second line's
        // is mTextBaseLine + 12.
        int top = -mItemHeight / 6;

        //如果是今天的
        if (calendar.isCurrentDay && !isSelected){
            canvas.drawCircle(cx,cy,circleRadius, schemeCirclePaint);
        }

        // Only weekend days inside the shown month take the weekend colors. The else branch resets
        // all six paints, so one cell's colors never reach the next.
        if (calendar.isWeekend && calendar.isCurrentMonth){
            this.mCurMonthTextPaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));

            this.mCurMonthLunarTextPaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
            this.mSchemeTextPaint.setColor(0xff489dff);

            mSchemeLunarTextPaint.setColor(0xff489dff);
            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            this.mOtherMonthTextPaint.setColor(0xff489dff);

        }else{
            this.mCurMonthTextPaint.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));

            this.mCurMonthLunarTextPaint.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
            this.mSchemeTextPaint.setColor(0xff333333);

            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            // Unlike CustomMonthView, mOtherMonthLunarTextPaint and this.mOtherMonthTextPaint get a fixed color here rather than the
            // day_content_text resource.
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
            this.mOtherMonthTextPaint.setColor(0xffe1e1e1);
        }


        // The selected day and its lunar text are both white, to contrast with the filled theme
        // circle from onDrawSelected.
        if (isSelected){

            this.mSelectTextPaint.setColor(Color.parseColor("#FFFFFF"));

            canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                    this.mSelectTextPaint);
            this.mSelectedLunarTextPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10,
                    this.mSelectedLunarTextPaint);
        }else{
            // Today takes priority over the current-month paint; days outside the month use the
            // light gray set in the else branch above.
            canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                    calendar.isCurrentDay ? this.mCurDayTextPaint :
                            calendar.isCurrentMonth ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);

            // A null gregorianFestival, solarTerm or traditionFestival counts as empty, the same as "".
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay ? this.mCurDayLunarTextPaint : calendar.isCurrentMonth ? !TextUtils.isEmpty(calendar.gregorianFestival) || !TextUtils.isEmpty(calendar.solarTerm) || !TextUtils.isEmpty(calendar.traditionFestival) ? hintTextPaint : this.mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }



}
