package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;

import g.l.a.b;

/**
 * Single-row counterpart of OkMonthView without the typeface setup. Vertical positions are
 * measured from the top of the row.
 */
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
        // k overwrites this with calendar.k before every circle is drawn.
        schemeCirclePaint.setColor(0xffed5353);
        //设置字体加粗
        schemeCirclePaint.setFakeBoldText(true);
        circleRadius = dpToPx(getContext(), 7);
        padding = dpToPx(getContext(), 4);
        Paint.FontMetrics metrics = schemeCirclePaint.getFontMetrics();
        float baseline = circleRadius - metrics.descent;
        textBaseline = baseline + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean l(Canvas canvas, b calendar, int x, boolean hasScheme) {
        this.i.setStyle(Paint.Style.FILL);
        // With p_2 = 120 and padding 8, the rectangle runs from 8 to 112 vertically.
        canvas.drawRect(padding + x, padding, x + q - padding, p_2 - padding, this.i);
        return true;
    }

    /**
     * The circle's center is circleRadius / 2 inside the padded right edge. With q = 100, padding
     * 8 and radius 14, it sits at x + 85.
     */
    @Override
    public void k(Canvas canvas, b calendar, int x) {
        //设置当前item标记的颜色
        schemeCirclePaint.setColor(calendar.k);
        //位置为去除padding和半径后的值
        canvas.drawCircle(x + q - padding - circleRadius / 2,
                padding + circleRadius,
                circleRadius, schemeCirclePaint);
        String text = calendar.j;
        // The default left alignment means half the measured width is subtracted to center the
        // text.
        canvas.drawText(text,
                x + q - padding - circleRadius / 2 - dayTextPaint.measureText(text) / 2,
                padding + textBaseline,
                dayTextPaint);
    }

    @Override
    public void m(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + q / 2;
        // With p_2 = 120, the first line's baseline is r - 20 and the second line's is r + 12.
        int top = -p_2 / 6;
        boolean isInRange = b(calendar);

        // Selection wins over hasScheme and isInRange.
        if (isSelected) {
            //画这个日期的数字
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    this.k);
            //画这个日期的阴历
            canvas.drawText(calendar.f,
                    cx,
                    r + p_2 / 10,
                    this.e);

        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    calendar.d && isInRange ? this.j : this.c);

            canvas.drawText(calendar.f,
                    cx,
                    r + p_2 / 10,
                    this.d);

        } else {
            // Unlike OkMonthView, calendar.e selects this.l only when isInRange is also true.
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    calendar.e && isInRange ? this.l :
                            calendar.d && isInRange ? this.b : this.c);

            canvas.drawText(calendar.f,
                    cx,
                    r + p_2 / 10,
                    calendar.e && isInRange ? this.m :
                            calendar.d ? this.d : f_4);

        }
    }
}
