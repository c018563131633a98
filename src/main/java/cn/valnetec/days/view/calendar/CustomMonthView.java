/*
 * Draws each day cell of a month page for the calendar library's MonthView. The selected day gets
 * a filled circle in the theme color, onDrawScheme adds a small dot near the bottom of the cell,
 * and onDrawText draws two centered lines with the day number and the lunar or festival text.
 * onPreviewHook sets the circle radius and the hint text size from the base class's item size and
 * lunar paint. onDrawSelected, onDrawScheme and onDrawText then read those values. Paint colors
 * are rewritten on every draw call because the same paints serve every cell, and a color set for
 * one cell would otherwise carry over to the next.
 */
package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.valnetec.days.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import app.reminder.ThemeManager;
import lib.ui.res.util.ColorUtils;


public class CustomMonthView extends MonthView {

    /**
     * Radius of the selected-day circle, set in onPreviewHook; it stays 0 until that hook runs.
     */
    public int circleRadius;
    public Context context;

    public float topOffset;
    /**
     * Spacing of 3 dp in whole pixels; onDrawScheme puts the dot center 3 * dotOffset above the
     * cell bottom.
     */
    public int dotOffset;
    public float dotRadius;



    public Paint holidayPaint = new Paint();
    public Paint hintTextPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint schemeCirclePaint = new Paint();

    public Paint schemeTextPaint = new Paint();
    /**
     * Scales dp by the screen density and adds 0.5 before the int cast, which rounds to nearest
     * for positive values: 7 dp at density 2.75 is 19.25 + 0.5 = 19.75, so 19 pixels.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }
    public CustomMonthView(Context context) {
        super(context);
        this.context = context;
        holidayPaint.setTextSize(dpToPx(context, 8));
        holidayPaint.setColor(0xffffffff);
        holidayPaint.setAntiAlias(true);
        holidayPaint.setFakeBoldText(true);

        // onDrawText never recolors hintTextPaint, so it keeps the theme color read here for the
        // life of the view.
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
        // hintTextPaint can replace this.mCurMonthLunarTextPaint for the second line in onDrawText, so it takes the same size to
        // keep that line the same height.
        hintTextPaint.setTextSize(this.mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply: a 100 by 120 cell gives min 100, 100 / 11 =
        // 9, and 9 * 5 = 45 pixels, a little under half the shorter side.
        circleRadius = Math.min(mItemWidth, mItemHeight)/11 * 5;
    }


    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The color comes from ThemeManager on each call rather than once in the constructor.
        this.mSelectedPaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        canvas.drawCircle(cx, cy, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // the dot under the selected item is drawn in white so it stays visible
        if (mItems != null && mItems.indexOf(calendar) == mCurrentItem){
            selectedCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        }else {
            selectedCirclePaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        }

        // The dot is centered horizontally; with dotOffset 8 and mItemHeight 120 its center sits
        // at y + 96.
        canvas.drawCircle(mItemWidth/2 + x, y + mItemHeight - 3 * dotOffset, dotRadius, selectedCirclePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // With mItemHeight = 120 and y = 0, top is -20, so the first line's baseline is mTextBaseLine - 20 and the
        // second line's is mTextBaseLine + 12.
        int top = y - mItemHeight / 6;

        //如果是今天的
        if (calendar.isCurrentDay && !isSelected){
            canvas.drawCircle(cx,cy,circleRadius, schemeCirclePaint);
        }

        // Weekend days of the shown month use the theme color for the normal paints and 0xff489dff
        // for the scheme and other-month paints. All other cells reset the same six paints, so no
        // earlier cell's color leaks into this one.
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
            mOtherMonthLunarTextPaint.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
            this.mOtherMonthTextPaint.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
        }


        // Selected cells draw both lines in white, to stand out against the filled theme-colored
        // circle from onDrawSelected.
        if (isSelected){
            this.mSelectTextPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                    this.mSelectTextPaint);
            this.mSelectedLunarTextPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10,
                    this.mSelectedLunarTextPaint);
        }else{
            // The number's paint is chosen in order: today's paint first, then the current-month
            // paint, otherwise the other-month paint.
            canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                    calendar.isCurrentDay ? this.mCurDayTextPaint :
                            calendar.isCurrentMonth ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);

            // TextUtils.isEmpty treats null as empty, so only a non-empty gregorianFestival, solarTerm or traditionFestival switches the
            // second line to hintTextPaint.
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay ? this.mCurDayLunarTextPaint : calendar.isCurrentMonth ? !TextUtils.isEmpty(calendar.gregorianFestival) || !TextUtils.isEmpty(calendar.solarTerm) || !TextUtils.isEmpty(calendar.traditionFestival) ? hintTextPaint : this.mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }



}
