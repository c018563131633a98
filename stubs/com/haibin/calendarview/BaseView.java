// Stand-in for haibin CalendarView's BaseView (the library is served by no registry): what the month and week
// views share, under the shrunk names the app's subclasses use. Paints: b = this month's day text, c = other
// month's day text, d = this month's lunar text, e = selected lunar text, f_4 = other month's lunar text,
// g_4 = scheme lunar text, h = scheme mark, i = selected background, j = scheme day text, k = selected day
// text, l = today's text, m = today's lunar text. Sizes: q = cell width, p_2 = cell height, r = baseline of
// the text at the cell's middle. o = the days shown, v = the index of the selected one in o (-1 if none).
// A tap on a day selects it and reports it to the calendar's select listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import g.l.a.b;
import g.l.a.k_2;

public abstract class BaseView extends View {

    public Paint b = new Paint();
    public Paint c = new Paint();
    public Paint d = new Paint();
    public Paint e = new Paint();
    public Paint f_4 = new Paint();
    public Paint g_4 = new Paint();
    public Paint h = new Paint();
    public Paint i = new Paint();
    public Paint j = new Paint();
    public Paint k = new Paint();
    public Paint l = new Paint();
    public Paint m = new Paint();

    public int q;
    public int p_2;
    public float r;
    public List<b> o = new ArrayList<>();
    public int v = -1;

    public k_2 delegate;
    public CalendarView calendarView;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{b, c, d, e, f_4, g_4, j, k, l, m}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        h.setAntiAlias(true);
        h.setStyle(Paint.Style.FILL);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
    }

    /** Takes the colours and sizes from the delegate (haibin's updateStyle). */
    public void setup(CalendarView calendarView, k_2 delegate) {
        this.calendarView = calendarView;
        this.delegate = delegate;
        for (Paint paint : new Paint[]{b, c, j, k, l}) {
            paint.setTextSize(delegate.dayTextSize);
        }
        for (Paint paint : new Paint[]{d, e, f_4, g_4, m}) {
            paint.setTextSize(delegate.lunarTextSize);
        }
        b.setColor(delegate.k);
        c.setColor(delegate.j);
        d.setColor(delegate.n);
        e.setColor(delegate.selectedLunarTextColor);
        f_4.setColor(delegate.o);
        g_4.setColor(delegate.m);
        h.setColor(delegate.Q);
        i.setColor(delegate.selectedThemeColor);
        j.setColor(delegate.l);
        k.setColor(delegate.selectedTextColor);
        l.setColor(delegate.e);
        m.setColor(delegate.curDayLunarTextColor);
        p_2 = delegate.itemHeight;
        measureCells(getWidth());
        invalidate();
    }

    /** Called once the cell size is known, before drawing (haibin's onPreviewHook). */
    public abstract void previewHook();

    public void measureCells(int width) {
        q = width / 7;
        if (delegate != null) {
            p_2 = delegate.itemHeight;
        }
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = p_2 / 2f - (metrics.ascent + metrics.descent) / 2;
        previewHook();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureCells(w);
    }

    /** Whether the day lies in the range the calendar offers. */
    public boolean b(b calendar) {
        return delegate == null || delegate.inRange(calendar);
    }

    public void markSelected() {
        v = delegate == null ? -1 : o.indexOf(delegate.selected);
        invalidate();
    }

    /** The day under a point, or null. */
    public abstract b dayAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    b day = dayAt(event.getX(), event.getY());
                    if (day != null && b(day) && calendarView != null) {
                        performClick();
                        calendarView.select(day, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
