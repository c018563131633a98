/*
 * Draws each day cell of a month page for the calendar library's MonthView. A selected day gets a
 * filled rectangle inset by padding, a scheme day gets a small colored circle in the top right
 * corner holding the calendar's scheme text, and every cell gets two centered lines for the day
 * number and the lunar text. The constructor fixes the circle radius, the padding and the scheme
 * text baseline in pixels, and onDrawScheme reuses them to place the text inside the circle.
 * onDrawText applies DaysApp.fontTypeface to all nine text paints on each call. It then picks a
 * paint by selection, by scheme and by whether the day is in range.
 */
package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.valnetec.days.base.DaysApp;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;


public class OkMonthView extends MonthView {

    /**
     * 圆圈半径
     */
    public float circleRadius;

    /**
     * 默认padding
     */
    public int padding;

    /**
     * 标记文字绘制的baseLine
     */
    public float textBaseline;

    /**
     * 绘制标记文字的画笔
     */
    public Paint dayTextPaint = new Paint();

    /**
     * 绘制圆圈的画笔
     */
    public Paint schemeCirclePaint = new Paint();

    public OkMonthView(Context context) {
        super(context);
        dayTextPaint.setTextSize(dpToPx(context, 8));
        dayTextPaint.setColor(0xffffffff);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setFakeBoldText(true);
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        //设置字体加粗
        schemeCirclePaint.setFakeBoldText(true);
        // 7 dp and 4 dp rounded to pixels; onDrawScheme uses them for the corner circle, and
        // onDrawSelected uses the padding to inset the rectangle.
        circleRadius = dpToPx(getContext(), 7);
        padding = dpToPx(getContext(), 4);
        // Metrics come from schemeCirclePaint at its default text size.
        Paint.FontMetrics metrics = schemeCirclePaint.getFontMetrics();
        float baseline = circleRadius - metrics.descent;
        // textBaseline is the text's offset below y + padding: the radius minus the descent, plus
        // half the full line height from top to bottom, plus 1 dp. Changing the radius or that
        // paint's text size moves the text.
        textBaseline = baseline + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }
    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adds 0.5 before the int cast to round to nearest: 4 dp at density 2.5 is 10.0 + 0.5, so
        // 10.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Forces a fill so the rectangle is solid, whatever style mSelectedPaint had before.
        this.mSelectedPaint.setStyle(Paint.Style.FILL);
        // Inset by padding on every side: with mItemWidth = 100 and padding 8, the rectangle spans x + 8 to
        // x + 92.
        canvas.drawRect(padding + x, padding + y, x + mItemWidth - padding, y + mItemHeight - padding, this.mSelectedPaint);
        return true;
    }

    /**
     * The circle's center is only circleRadius / 2 left of the padded edge, so half the radius
     * extends past it. With mItemWidth = 100, padding 8 and radius 14, the center is x + 85 and the right
     * edge is x + 99.
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        //设置当前item标记的颜色
        schemeCirclePaint.setColor(calendar.schemeColor);
        //位置为去除padding和半径后的值
        canvas.drawCircle(x + mItemWidth - padding - circleRadius / 2,
                y + padding + circleRadius,
                circleRadius, schemeCirclePaint);
        // dayTextPaint keeps the default left alignment, so the x position subtracts half the
        // measured width to center the text on the circle.
        String text = calendar.scheme;
        canvas.drawText(text,
                x + mItemWidth - padding - circleRadius / 2 - dayTextPaint.measureText(text) / 2,
                y + padding + textBaseline,
                dayTextPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 6;
        // isInRange is the base class's range check; a day that fails it uses the other-month
        // paint for its number below, even within the shown month.
        boolean isInRange = isInRange(calendar);
        // The typeface is read from DaysApp.fontTypeface on every draw, so a new value appears on
        // the next redraw.
        this.mSelectTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mSelectedLunarTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mOtherMonthTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mSchemeTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mCurMonthLunarTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mCurMonthTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mCurDayTextPaint.setTypeface( DaysApp.fontTypeface );
        this.mCurDayLunarTextPaint.setTypeface( DaysApp.fontTypeface );
        mOtherMonthLunarTextPaint.setTypeface( DaysApp.fontTypeface );

        if (isSelected) {
            //画这个日期的数字
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    this.mSelectTextPaint);
            //画这个日期的阴历
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    this.mSelectedLunarTextPaint);

        } else if (hasScheme) {
            // A scheme day that is in the shown month and in range uses mSchemeTextPaint;
            // otherwise it uses the other-month paint.
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth && isInRange ? this.mSchemeTextPaint : this.mOtherMonthTextPaint);

            // The lunar line of a scheme day always uses the current-month lunar paint, whatever
            // its month or range.
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    this.mCurMonthLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay ? this.mCurDayTextPaint :
                            calendar.isCurrentMonth && isInRange ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);

            // Here calendar.isCurrentDay needs isInRange to pick this.mCurDayLunarTextPaint, while the first line picks this.mCurDayTextPaint
            // for calendar.isCurrentDay regardless of range.
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay && isInRange ? this.mCurDayLunarTextPaint :
                            calendar.isCurrentMonth ? this.mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);

        }
    }
}
