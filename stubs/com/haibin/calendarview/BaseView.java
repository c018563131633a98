// Stand-in for haibin CalendarView's BaseView (the library is served by no registry): what the month and week
// views share. Paints: mCurMonthTextPaint = this month's day text, mOtherMonthTextPaint = other month's day text,
// mCurMonthLunarTextPaint = this month's lunar text, mSelectedLunarTextPaint = selected lunar text,
// mOtherMonthLunarTextPaint = other month's lunar text, mSchemeLunarTextPaint = scheme lunar text, mSchemePaint =
// scheme mark, mSelectedPaint = selected background, mSchemeTextPaint = scheme day text, mSelectTextPaint =
// selected day text, mCurDayTextPaint = today's text, mCurDayLunarTextPaint = today's lunar text. Sizes:
// mItemWidth = cell width, mItemHeight = cell height, mTextBaseLine = baseline of the text at the cell's middle.
// mItems = the days shown, mCurrentItem = the index of the selected one in mItems (-1 if none).
// A tap on a day selects it and reports it to the calendar's select listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    public Paint mCurMonthTextPaint = new Paint();
    public Paint mOtherMonthTextPaint = new Paint();
    public Paint mCurMonthLunarTextPaint = new Paint();
    public Paint mSelectedLunarTextPaint = new Paint();
    public Paint mOtherMonthLunarTextPaint = new Paint();
    public Paint mSchemeLunarTextPaint = new Paint();
    public Paint mSchemePaint = new Paint();
    public Paint mSelectedPaint = new Paint();
    public Paint mSchemeTextPaint = new Paint();
    public Paint mSelectTextPaint = new Paint();
    public Paint mCurDayTextPaint = new Paint();
    public Paint mCurDayLunarTextPaint = new Paint();

    public int mItemWidth;
    public int mItemHeight;
    public float mTextBaseLine;
    public List<Calendar> mItems = new ArrayList<>();
    public int mCurrentItem = -1;

    public CalendarViewDelegate delegate;
    public CalendarView calendarView;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeLunarTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint, mCurDayLunarTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Takes the colours and sizes from the delegate (haibin's updateStyle). */
    public void setup(CalendarView calendarView, CalendarViewDelegate delegate) {
        this.calendarView = calendarView;
        this.delegate = delegate;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(delegate.dayTextSize);
        }
        for (Paint paint : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            paint.setTextSize(delegate.lunarTextSize);
        }
        mCurMonthTextPaint.setColor(delegate.mCurrentMonthTextColor);
        mOtherMonthTextPaint.setColor(delegate.mOtherMonthTextColor);
        mCurMonthLunarTextPaint.setColor(delegate.mCurMonthLunarTextColor);
        mSelectedLunarTextPaint.setColor(delegate.selectedLunarTextColor);
        mOtherMonthLunarTextPaint.setColor(delegate.mOtherMonthLunarTextColor);
        mSchemeLunarTextPaint.setColor(delegate.mSchemeLunarTextColor);
        mSchemePaint.setColor(delegate.mSchemeThemeColor);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSchemeTextPaint.setColor(delegate.mSchemeTextColor);
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mCurDayTextPaint.setColor(delegate.mCurDayTextColor);
        mCurDayLunarTextPaint.setColor(delegate.curDayLunarTextColor);
        mItemHeight = delegate.itemHeight;
        measureCells(getWidth());
        invalidate();
    }

    /** Called once the cell size is known, before drawing (haibin's onPreviewHook). */
    public abstract void previewHook();

    public void measureCells(int width) {
        mItemWidth = width / 7;
        if (delegate != null) {
            mItemHeight = delegate.itemHeight;
        }
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        previewHook();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureCells(w);
    }

    /** Whether the day lies in the range the calendar offers. */
    public boolean isInRange(Calendar calendar) {
        return delegate == null || delegate.inRange(calendar);
    }

    public void markSelected() {
        mCurrentItem = delegate == null ? -1 : mItems.indexOf(delegate.selected);
        invalidate();
    }

    /** The day under a point, or null. */
    public abstract Calendar dayAt(float x, float y);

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
                    Calendar day = dayAt(event.getX(), event.getY());
                    if (day != null && isInRange(day) && calendarView != null) {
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
