// Stand-in for haibin CalendarView's MonthView (the library is served by no registry): draws one month as six
// weeks of cells starting on the week start the calendar is given. For each cell it calls, under the shrunk
// names the app's subclasses override, m = onDrawSelected (the selected cell's background; true lets the
// scheme mark be drawn over it), l = onDrawScheme (the mark of a day in the scheme map) and n = onDrawText
// (the day number and the lunar line); each hands on to the method of the real name, which a subclass may
// override instead. k() is onPreviewHook, called when the cell size is known.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import g.l.a.b;

public class MonthView extends BaseView {

    public int year;
    public int month;

    public MonthView(Context context) {
        super(context);
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        o = delegate.monthDays(year, month);
        markSelected();
    }

    @Override
    public void previewHook() {
        k();
    }

    public void k() {
        onPreviewHook();
    }

    public void onPreviewHook() {
    }

    public boolean m(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, y, hasScheme);
    }

    public void l(Canvas canvas, b calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x, y);
    }

    public void n(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    public boolean onDrawSelected(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2f, y + p_2 / 2f, Math.min(q, p_2) * 0.45f, i);
        return true;
    }

    public void onDrawScheme(Canvas canvas, b calendar, int x, int y) {
        h.setColor(calendar.k);
        canvas.drawCircle(x + q / 2f, y + p_2 - p_2 / 8f, p_2 / 16f, h);
    }

    public void onDrawText(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + q / 2f;
        float top = y - p_2 / 6f;
        canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                isSelected ? k : calendar.e ? l : hasScheme ? j : calendar.d ? b : c);
        canvas.drawText(calendar.f, cx, r + y + p_2 / 10f,
                isSelected ? e : calendar.e ? m : hasScheme ? g_4 : calendar.d ? d : f_4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.itemHeight * 6;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (q == 0 && getWidth() > 0) {
            measureCells(getWidth());
        }
        for (int index = 0; index < o.size(); index++) {
            b calendar = o.get(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p_2;
            boolean isSelected = index == v;
            if (calendar.schemed) {
                boolean drawScheme = true;
                if (isSelected) {
                    drawScheme = m(canvas, calendar, x, y, true);
                }
                if (drawScheme) {
                    l(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                m(canvas, calendar, x, y, false);
            }
            n(canvas, calendar, x, y, calendar.schemed, isSelected);
        }
    }

    @Override
    public b dayAt(float x, float y) {
        if (q == 0 || p_2 == 0) {
            return null;
        }
        int col = Math.min(6, (int) (x / q));
        int row = (int) (y / p_2);
        int index = row * 7 + col;
        return index >= 0 && index < o.size() ? o.get(index) : null;
    }
}
