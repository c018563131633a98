// Stand-in for haibin CalendarView's WeekView (the library is served by no registry): draws the seven days of
// the week that holds the selected day, in one row. Shrunk hooks the app's subclasses override: l =
// onDrawSelected, k = onDrawScheme, m = onDrawText, j() = onPreviewHook; each hands on to the method of the
// real name, which a subclass may override instead.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import g.l.a.b;

public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public void setWeek(b of) {
        o = delegate.weekDays(of);
        markSelected();
    }

    @Override
    public void previewHook() {
        j();
    }

    public void j() {
        onPreviewHook();
    }

    public void onPreviewHook() {
    }

    public boolean l(Canvas canvas, b calendar, int x, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, hasScheme);
    }

    public void k(Canvas canvas, b calendar, int x) {
        onDrawScheme(canvas, calendar, x);
    }

    public void m(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    public boolean onDrawSelected(Canvas canvas, b calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2f, p_2 / 2f, Math.min(q, p_2) * 0.45f, i);
        return true;
    }

    public void onDrawScheme(Canvas canvas, b calendar, int x) {
        h.setColor(calendar.k);
        canvas.drawCircle(x + q / 2f, p_2 - p_2 / 8f, p_2 / 16f, h);
    }

    public void onDrawText(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {
        float cx = x + q / 2f;
        float top = -p_2 / 6f;
        canvas.drawText(String.valueOf(calendar.c), cx, r + top,
                isSelected ? k : calendar.e ? l : hasScheme ? j : calendar.d ? b : c);
        canvas.drawText(calendar.f, cx, r + p_2 / 10f,
                isSelected ? e : calendar.e ? m : hasScheme ? g_4 : calendar.d ? d : f_4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.itemHeight;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (q == 0 && getWidth() > 0) {
            measureCells(getWidth());
        }
        for (int index = 0; index < o.size(); index++) {
            b calendar = o.get(index);
            int x = index * q;
            boolean isSelected = index == v;
            if (calendar.schemed) {
                boolean drawScheme = true;
                if (isSelected) {
                    drawScheme = l(canvas, calendar, x, true);
                }
                if (drawScheme) {
                    k(canvas, calendar, x);
                }
            } else if (isSelected) {
                l(canvas, calendar, x, false);
            }
            m(canvas, calendar, x, calendar.schemed, isSelected);
        }
    }

    @Override
    public b dayAt(float x, float y) {
        if (q == 0) {
            return null;
        }
        int index = Math.min(6, (int) (x / q));
        return index >= 0 && index < o.size() ? o.get(index) : null;
    }
}
