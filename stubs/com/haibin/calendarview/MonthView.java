// Stand-in for haibin CalendarView's MonthView (the library is served by no registry): draws one month as six
// weeks of cells starting on the week start the calendar is given. For each cell it calls onDrawSelected (the
// selected cell's background; true lets the scheme mark be drawn over it), onDrawScheme (the mark of a day in
// the scheme map) and onDrawText (the day number and the lunar line), which the app's subclasses override.
// onPreviewHook is called when the cell size is known.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public class MonthView extends BaseView {

    public int year;
    public int month;

    public MonthView(Context context) {
        super(context);
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        mItems = delegate.monthDays(year, month);
        markSelected();
    }

    @Override
    public void previewHook() {
        onPreviewHook();
    }

    public void onPreviewHook() {
    }

    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.45f, mSelectedPaint);
        return true;
    }

    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemePaint.setColor(calendar.schemeColor);
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        float top = y - mItemHeight / 6f;
        canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay ? mCurDayTextPaint : hasScheme ? mSchemeTextPaint : calendar.isCurrentMonth ? mCurMonthTextPaint : mOtherMonthTextPaint);
        canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10f,
                isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay ? mCurDayLunarTextPaint : hasScheme ? mSchemeLunarTextPaint : calendar.isCurrentMonth ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.itemHeight * 6;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mItemWidth == 0 && getWidth() > 0) {
            measureCells(getWidth());
        }
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            boolean isSelected = index == mCurrentItem;
            if (calendar.schemed) {
                boolean drawScheme = true;
                if (isSelected) {
                    drawScheme = onDrawSelected(canvas, calendar, x, y, true);
                }
                if (drawScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, calendar.schemed, isSelected);
        }
    }

    @Override
    public Calendar dayAt(float x, float y) {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int col = Math.min(6, (int) (x / mItemWidth));
        int row = (int) (y / mItemHeight);
        int index = row * 7 + col;
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }
}
