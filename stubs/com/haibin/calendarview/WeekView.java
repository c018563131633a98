// Stand-in for haibin CalendarView's WeekView (the library is served by no registry): draws the seven days of
// the week that holds the selected day, in one row. The app's subclasses override onDrawSelected, onDrawScheme,
// onDrawText and onPreviewHook.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws one row of day cells from the delegate's week, each with a selection circle, a scheme dot
 * and the day and lunar texts. onDraw calls onDrawSelected before onDrawScheme, and skips the dot
 * when onDrawSelected returns false. In this stub those three drawing hooks have default bodies,
 * unlike the library, where WeekView declares them abstract for subclasses to supply.
 */
public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public void setWeek(Calendar of) {
        mItems = delegate.weekDays(of);
        markSelected();
    }

    @Override
    public void previewHook() {
        onPreviewHook();
    }

    public void onPreviewHook() {
    }

    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.45f, mSelectedPaint);
        return true;
    }

    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemePaint.setColor(calendar.schemeColor);
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        float top = -mItemHeight / 6f;
        canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay ? mCurDayTextPaint : hasScheme ? mSchemeTextPaint : calendar.isCurrentMonth ? mCurMonthTextPaint : mOtherMonthTextPaint);
        canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10f,
                isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay ? mCurDayLunarTextPaint : hasScheme ? mSchemeLunarTextPaint : calendar.isCurrentMonth ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.itemHeight;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mItemWidth == 0 && getWidth() > 0) {
            measureCells(getWidth());
        }
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            int x = index * mItemWidth;
            boolean isSelected = index == mCurrentItem;
            if (calendar.schemed) {
                boolean drawScheme = true;
                if (isSelected) {
                    drawScheme = onDrawSelected(canvas, calendar, x, true);
                }
                if (drawScheme) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, calendar.schemed, isSelected);
        }
    }

    @Override
    public Calendar dayAt(float x, float y) {
        if (mItemWidth == 0) {
            return null;
        }
        int index = Math.min(6, (int) (x / mItemWidth));
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }
}
