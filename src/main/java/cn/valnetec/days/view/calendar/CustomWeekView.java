package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.valnetec.days.R;

import com.haibin.calendarview.WeekView;

import app.reminder.ThemeManager;
import lib.ui.res.util.ColorUtils;

import g.l.a.b;

/**
 * Single-row version of CustomMonthView. Coordinates have no y term, so every vertical position is
 * measured from the top of the view.
 */
public class CustomWeekView extends WeekView {

    public int circleRadius;
    public Context context;

    public float topOffset;
    public int dotOffset;
    public float dotRadius;

    public Paint holidayPaint = new Paint();
    public Paint hintTextPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint schemeCirclePaint = new Paint();

    public Paint schemeTextPaint = new Paint();
    /**
     * Rounds to the nearest pixel: 2dp at density 2.75 is 5.5, plus 0.5 gives 6.0, which truncates
     * to 6.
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
    public void j() {
        // hintTextPaint can stand in for this.d in m, so it takes the same size.
        hintTextPaint.setTextSize(this.d.getTextSize());
        // The division runs first, so a shorter side of 90 gives 90/11 = 8, times 5 = 40.
        circleRadius = Math.min(q, p_2)/11 * 5;
    }


    @Override
    public boolean l(Canvas canvas, b calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p_2 / 2;
        this.i.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        canvas.drawCircle(cx, cy, circleRadius, this.i);
        return true;
    }

    @Override
    public void k(Canvas canvas, b calendar, int x) {
        // the dot under the selected item is drawn in white so it stays visible
        if (o != null && o.indexOf(calendar) == v){
            selectedCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        }else {
            selectedCirclePaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        }

        // The dot is 3 * dotOffset above the bottom of the row.
        canvas.drawCircle(q/2 + x, p_2 - 3 * dotOffset, dotRadius, selectedCirclePaint);
    }

    @Override
    public void m(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + q / 2;
        int cy = p_2 / 2;
        // With p_2 = 120, top is -20, so the first line's baseline is r - 20 and the second line's
        // is r + 12.
        int top = -p_2 / 6;

        //如果是今天的
        if (calendar.e && !isSelected){
            canvas.drawCircle(cx,cy,circleRadius, schemeCirclePaint);
        }

        // Paints are shared across cells, so both branches must set all six, or one cell's color
        // leaks into the next.
        if (calendar.m && calendar.d){
            this.b.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));

            this.d.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
            this.j.setColor(0xff489dff);

            g_4.setColor(0xff489dff);
            f_4.setColor(0xff489dff);
            this.c.setColor(0xff489dff);

        }else{
            this.b.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));

            this.d.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
            this.j.setColor(0xff333333);

            g_4.setColor(0xffcfcfcf);
            // Unlike CustomMonthView, f_4 and this.c get a fixed color here rather than the
            // day_content_text resource.
            f_4.setColor(0xffe1e1e1);
            this.c.setColor(0xffe1e1e1);
        }


        if (isSelected){

            this.k.setColor(Color.parseColor("#FFFFFF"));

            canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                    this.k);
            this.e.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(calendar.f, cx, r + p_2 / 10,
                    this.e);
        }else{
            canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                    calendar.e ? this.l :
                            calendar.d ? this.b : this.c);

            // A null g_4, i or h counts as empty, the same as "".
            canvas.drawText(calendar.f, cx, r + p_2 / 10,
                    calendar.e ? this.m : calendar.d ? !TextUtils.isEmpty(calendar.g_4) || !TextUtils.isEmpty(calendar.i) || !TextUtils.isEmpty(calendar.h) ? hintTextPaint : this.d : f_4);
        }
    }



}
