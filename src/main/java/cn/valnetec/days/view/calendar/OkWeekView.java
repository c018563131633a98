/*
 * Draws each day cell of a one-week row for the calendar library's WeekView in the same style as
 * OkMonthView. The selected day gets a padded rectangle, a scheme day gets a colored corner circle
 * with the scheme text, and every cell gets centered day and lunar lines. With no y parameter, all
 * vertical positions are measured from the row top. The constructor computes the radius, the
 * padding and the text baseline once, and onDrawScheme and onDrawSelected read them. onDrawText
 * picks base class paints by selection, by scheme and by range.
 */
package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;


public class OkWeekView extends WeekView {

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

    public OkWeekView(Context context) {
        super(context);
        dayTextPaint.setTextSize(dpToPx(context, 8));
        dayTextPaint.setColor(0xffffffff);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setFakeBoldText(true);
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        // onDrawScheme overwrites this with calendar.schemeColor before every circle is drawn.
        schemeCirclePaint.setColor(0xffed5353);
        //设置字体加粗
        schemeCirclePaint.setFakeBoldText(true);
        // Radius of 7 dp and padding of 4 dp in whole pixels; at density 2 these are 14 and 8.
        circleRadius = dpToPx(getContext(), 7);
        padding = dpToPx(getContext(), 4);
        Paint.FontMetrics metrics = schemeCirclePaint.getFontMetrics();
        // textBaseline is measured down from the padded top edge: the radius minus the descent,
        // plus half the line height from top to bottom, plus 1 dp.
        float baseline = circleRadius - metrics.descent;
        textBaseline = baseline + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Scales by density and adds 0.5 before truncating, which rounds to nearest for positive
        // input.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Forces a fill so the rectangle is solid, whatever style mSelectedPaint had before.
        this.mSelectedPaint.setStyle(Paint.Style.FILL);
        // With mItemHeight = 120 and padding 8, the rectangle runs from 8 to 112 vertically.
        canvas.drawRect(padding + x, padding, x + mItemWidth - padding, mItemHeight - padding, this.mSelectedPaint);
        return true;
    }

    /**
     * The circle's center is circleRadius / 2 inside the padded right edge. With mItemWidth = 100, padding
     * 8 and radius 14, it sits at x + 85.
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        //设置当前item标记的颜色
        schemeCirclePaint.setColor(calendar.schemeColor);
        //位置为去除padding和半径后的值
        canvas.drawCircle(x + mItemWidth - padding - circleRadius / 2,
                padding + circleRadius,
                circleRadius, schemeCirclePaint);
        // The text is left-aligned by default, so half its measured width is subtracted to center
        // it on the circle; padding + textBaseline sets its height.
        String text = calendar.scheme;
        canvas.drawText(text,
                x + mItemWidth - padding - circleRadius / 2 - dayTextPaint.measureText(text) / 2,
                padding + textBaseline,
                dayTextPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        // With mItemHeight = 120, the first line's baseline is mTextBaseLine - 20 and the second line's is mTextBaseLine + 12.
        int top = -mItemHeight / 6;
        // In the scheme and plain branches, a day that fails the base class range check gets the
        // other-month paint for its number.
        boolean isInRange = isInRange(calendar);

        if (isSelected) {
            //画这个日期的数字
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    this.mSelectTextPaint);
            //画这个日期的阴历
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    this.mSelectedLunarTextPaint);

        } else if (hasScheme) {
            // A scheme day that is in the shown month and in range uses mSchemeTextPaint for its
            // number.
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth && isInRange ? this.mSchemeTextPaint : this.mOtherMonthTextPaint);

            // The lunar line of a scheme day always uses the current-month lunar paint.
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    this.mCurMonthLunarTextPaint);

        } else {
            // Unlike OkMonthView, calendar.isCurrentDay selects this.mCurDayTextPaint only when isInRange is also true.
            canvas.drawText(String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay && isInRange ? this.mCurDayTextPaint :
                            calendar.isCurrentMonth && isInRange ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);

            // Today's lunar paint requires the range check; otherwise the month alone decides
            // between the current-month and other-month lunar paints.
            canvas.drawText(calendar.lunar,
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay && isInRange ? this.mCurDayLunarTextPaint :
                            calendar.isCurrentMonth ? this.mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);

        }
    }
}
