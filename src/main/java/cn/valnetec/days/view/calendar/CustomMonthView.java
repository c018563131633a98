package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.valnetec.days.R;

import com.haibin.calendarview.MonthView;

import app.reminder.ThemeManager;
import lib.ui.res.util.ColorUtils;

import g.l.a.b;

/**
 * Draws each cell as a filled circle, a small dot near the bottom edge and two centered lines of
 * text. Every color taken from ThemeManager is read again at draw time, so a theme change shows at
 * the next redraw.
 */
public class CustomMonthView extends MonthView {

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
     * Rounds to the nearest pixel: 8dp at density 2.75 is 22.0, plus 0.5 gives 22.5, which
     * truncates to 22.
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
    public void k() {
        // hintTextPaint can replace this.d for the second line in n, so it takes the same size to
        // keep that line the same height.
        hintTextPaint.setTextSize(this.d.getTextSize());
        // The division runs before the multiply, so the radius is 5/11 of the shorter side,
        // rounded down first. A shorter side of 100 gives 100/11 = 9, times 5 = 45.
        circleRadius = Math.min(q, p_2)/11 * 5;
    }


    @Override
    public boolean m(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p_2 / 2;
        this.i.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        canvas.drawCircle(cx, cy, circleRadius, this.i);
        return true;
    }

    @Override
    public void l(Canvas canvas, b calendar, int x, int y) {
        // the dot under the selected item is drawn in white so it stays visible
        if (o != null && o.indexOf(calendar) == v){
            selectedCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        }else {
            selectedCirclePaint.setColor(ThemeManager.getInstance().getThemeColor(this.context, R.color.theme_color_primary));
        }

        // The dot sits 3 * dotOffset above the cell's bottom edge, which is 9dp while dotOffset is
        // 3dp.
        canvas.drawCircle(q/2 + x, y + p_2 - 3 * dotOffset, dotRadius, selectedCirclePaint);
    }

    @Override
    public void n(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + q / 2;
        int cy = y + p_2 / 2;
        // With p_2 = 120 and y = 0, top is -20, so the first line's baseline is r - 20 and the
        // second line's is r + 12.
        int top = y - p_2 / 6;

        //如果是今天的
        if (calendar.e && !isSelected){
            canvas.drawCircle(cx,cy,circleRadius, schemeCirclePaint);
        }

        // These paints are shared by all cells, so both branches set the same six paints. If
        // either branch skipped one, a color from the previous cell would carry over.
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
            f_4.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
            this.c.setColor(ColorUtils.getColor(this.context, R.color.day_content_text));
        }


        if (isSelected){
            this.k.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                    this.k);
            this.e.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawText(calendar.f, cx, r + y + p_2 / 10,
                    this.e);
        }else{
            canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                    calendar.e ? this.l :
                            calendar.d ? this.b : this.c);

            // TextUtils.isEmpty treats null as empty, so only a non-empty g_4, i or h switches the
            // second line to hintTextPaint.
            canvas.drawText(calendar.f, cx, r + y + p_2 / 10,
                    calendar.e ? this.m : calendar.d ? !TextUtils.isEmpty(calendar.g_4) || !TextUtils.isEmpty(calendar.i) || !TextUtils.isEmpty(calendar.h) ? hintTextPaint : this.d : f_4);
        }
    }



}
