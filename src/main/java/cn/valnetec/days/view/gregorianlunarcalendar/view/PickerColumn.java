/*
 * Draws up to seven rows around the chosen index, shifted by offset pixels while a finger drags,
 * with five rows filling the measured height. Touch handling turns drag distance into whole-row
 * steps through moveTo, which clamps the index and calls the listener only on a real change;
 * setValues replaces the rows and index without calling it. offset stays within half a row, so the
 * chosen row never passes a neighbour's place.
 */
package cn.valnetec.days.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One wheel of the date pickers: five rows of its values with the chosen one in the middle, in the theme
 * colour. Dragging up or down turns the wheel a row at a time; tapping a row above or below the middle moves
 * to it. Every change of the chosen row goes to the listener.
 */
public class PickerColumn extends View {

    public interface OnValueChangeListener {
        void onValueChange(PickerColumn column, int oldIndex, int newIndex);
    }

    public String[] values = new String[0];
    public int index;
    /**
     * Pixel shift of all rows during a drag, reset to 0 when the finger lifts or the values
     * change.
     */
    public float offset;
    public int themeColor = 0xff3d8ce8;
    public int normalColor = 0xff999999;
    public OnValueChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * downY is where the touch began, used to tell a tap from a drag; lastY is the previous move
     * position, used for the per-move distance.
     */
    public float downY;
    public float lastY;

    public PickerColumn(Context context) {
        this(context, null);
    }

    public PickerColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValues(String[] values, int index) {
        this.values = values;
        // The index is clamped to the new values; for an empty array min gives -1 and max raises
        // it to 0.
        this.index = Math.max(0, Math.min(values.length - 1, index));
        this.offset = 0;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    public void setColors(int themeColor, int normalColor) {
        this.themeColor = themeColor;
        this.normalColor = normalColor;
        invalidate();
    }

    public void moveTo(int newIndex) {
        // Out-of-range targets are clamped, and an unchanged index calls no listener, so pushing
        // past either end stays silent.
        newIndex = Math.max(0, Math.min(values.length - 1, newIndex));
        if (newIndex != index) {
            int oldIndex = index;
            index = newIndex;
            invalidate();
            if (listener != null) {
                listener.onValueChange(this, oldIndex, newIndex);
            }
        }
    }

    public float rowHeight() {
        return getHeight() / 5f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height of 180dp gives five rows of 36dp each.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float row = rowHeight();
        float middle = getHeight() / 2f + offset;
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // Steps -3 and 3 lie one row beyond the visible five, so a row sliding in during a drag is
        // already drawn.
        for (int step = -3; step <= 3; step++) {
            int i = index + step;
            if (i < 0 || i >= values.length) {
                continue;
            }
            float y = middle + step * row;
            boolean chosen = step == 0;
            paint.setTextSize(chosen ? large : small);
            paint.setColor(chosen ? themeColor : normalColor);
            // Rows fade with distance from the middle: one step away 185, two 115, three 45, so
            // the floor of 40 is never reached within these steps.
            paint.setAlpha(chosen ? 255 : Math.max(40, 255 - Math.abs(step) * 70));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting half the ascent plus descent centres the text vertically on y instead of
            // using y as the baseline.
            canvas.drawText(values[i], getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
        paint.setAlpha(255);
        paint.setColor(themeColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The two lines frame the middle row at the view's centre and do not move with offset.
        canvas.drawLine(0, getHeight() / 2f - row / 2, getWidth(), getHeight() / 2f - row / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + row / 2, getWidth(), getHeight() / 2f + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // Stops a scrolling parent from taking over the vertical drag until the finger
                // lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With 36px rows, a 50px downward drag makes offset 50, above 18, so it becomes 14
                // and the index drops by one: dragging down shows earlier values. At an end the
                // loop stops and the next line clamps offset.
                while (offset > row / 2 && index > 0) {
                    offset -= row;
                    moveTo(index - 1);
                }
                while (offset < -row / 2 && index < values.length - 1) {
                    offset += row;
                    moveTo(index + 1);
                }
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                offset = 0;
                // Movement under the touch slop counts as a tap; row > 0 avoids dividing by zero
                // before layout. With 36px rows in a 180px view, a tap at y 150 is 60px below
                // centre, 1.67 rows, which rounds to 2 and moves the index down by two.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop() && row > 0) {
                    performClick();
                    moveTo(index + Math.round((event.getY() - getHeight() / 2f) / row));
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
