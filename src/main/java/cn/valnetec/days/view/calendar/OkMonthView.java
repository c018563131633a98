package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.valnetec.days.base.DaysApp;

import com.haibin.calendarview.MonthView;

import g.l.a.b;

/**
 * Draws a padded filled rectangle, a corner circle holding short text, and two lines of day text
 * in DaysApp.fontTypeface.
 */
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
        circleRadius = dpToPx(getContext(), 7);
        padding = dpToPx(getContext(), 4);
        Paint.FontMetrics metrics = schemeCirclePaint.getFontMetrics();
        // These metrics come from schemeCirclePaint, which has no text size set, so the default
        // size applies here rather than dayTextPaint's 8dp.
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
    public boolean m(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        this.i.setStyle(Paint.Style.FILL);
        // Inset by padding on every side: with q = 100 and padding 8, the rectangle spans x + 8 to
        // x + 92.
        canvas.drawRect(padding + x, padding + y, x + q - padding, y + p_2 - padding, this.i);
        return true;
    }

    /**
     * The circle's center is only circleRadius / 2 left of the padded edge, so half the radius
     * extends past it. With q = 100, padding 8 and radius 14, the center is x + 85 and the right
     * edge is x + 99.
     */
    @Override
    public void l(Canvas canvas, b calendar, int x, int y) {

        //设置当前item标记的颜色
        schemeCirclePaint.setColor(calendar.k);
        //位置为去除padding和半径后的值
        canvas.drawCircle(x + q - padding - circleRadius / 2,
                y + padding + circleRadius,
                circleRadius, schemeCirclePaint);
        String text = calendar.j;
        // dayTextPaint keeps the default left alignment, so half the measured width is subtracted
        // to center the text on the circle.
        canvas.drawText(text,
                x + q - padding - circleRadius / 2 - dayTextPaint.measureText(text) / 2,
                y + padding + textBaseline,
                dayTextPaint);
    }

    @Override
    public void n(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + q / 2;
        int top = y - p_2 / 6;
        boolean isInRange = b(calendar);
        // Set on every draw, so a new DaysApp.fontTypeface takes effect at the next redraw.
        this.k.setTypeface( DaysApp.fontTypeface );
        this.e.setTypeface( DaysApp.fontTypeface );
        this.c.setTypeface( DaysApp.fontTypeface );
        this.j.setTypeface( DaysApp.fontTypeface );
        this.d.setTypeface( DaysApp.fontTypeface );
        this.b.setTypeface( DaysApp.fontTypeface );
        this.l.setTypeface( DaysApp.fontTypeface );
        this.m.setTypeface( DaysApp.fontTypeface );
        f_4.setTypeface( DaysApp.fontTypeface );

        // isSelected is checked first, so a selected cell ignores hasScheme and isInRange.
        if (isSelected) {
            //画这个日期的数字
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    this.k);
            //画这个日期的阴历
            canvas.drawText(calendar.f,
                    cx,
                    r + y + p_2 / 10,
                    this.e);

        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    calendar.d && isInRange ? this.j : this.c);

            canvas.drawText(calendar.f,
                    cx,
                    r + y + p_2 / 10,
                    this.d);

        } else {
            canvas.drawText(String.valueOf(calendar.c),
                    cx,
                    r + top,
                    calendar.e ? this.l :
                            calendar.d && isInRange ? this.b : this.c);

            // Here calendar.e needs isInRange to pick this.m, while the first line picks this.l
            // for calendar.e regardless of range.
            canvas.drawText(calendar.f,
                    cx,
                    r + y + p_2 / 10,
                    calendar.e && isInRange ? this.m :
                            calendar.d ? this.d : f_4);

        }
    }
}
