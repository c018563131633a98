// Stand-in for PatternLockView's com.andrognito.patternlockview.PatternLockView (no registry serves the
// library): a 3x3 grid of dots; dragging a finger over it joins dots into a pattern, reported to the listeners
// in mPatternListeners (addPatternLockListener) as it starts, grows and ends. setViewMode(0/1/2) shows the pattern
// as being drawn, correct or wrong (wrong in red); clearPattern() clears it. Dot is one dot (row, column).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

public class PatternLockView extends View {

    /** One dot of the grid; getId() = row * 3 + column. */
    public static class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    /**
     * In this stub mode 0 shows the pattern as still being drawn, CORRECT is 1 and WRONG is 2,
     * whereas the library's PatternViewMode numbers CORRECT as 0, AUTO_DRAW as 1 and WRONG as 2,
     * so the same raw number given to setViewMode can mean another state here.
     */
    public static final int CORRECT = 1;
    public static final int WRONG = 2;

    /** The listeners told of the pattern's progress. */
    public final List<PatternLockViewListener> mPatternListeners = new ArrayList<>();

    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalStateColor = 0xffffffff;
    private int correctStateColor = 0xffffffff;
    private int wrongStateColor = 0xfff4511e;
    private int viewMode = 0;
    private boolean hapticFeedback = true;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mPatternListeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        mPatternListeners.remove(listener);
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    public void setEnableHapticFeedback(boolean enabled) {
        hapticFeedback = enabled;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /**
     * Always 3 in this stub, unlike the library, which returns the dot count set through its
     * dotCount attribute and uses 3 only as the default.
     */
    public int getDotCount() {
        return 3;
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = 0;
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(mPatternListeners)) {
            listener.onCleared();
        }
    }

    private float cell() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float grid = cell() * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - grid) / 2;
        return left + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        float grid = cell() * 3;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - grid) / 2;
        return top + cell() * (row + 0.5f);
    }

    private int stateColor() {
        return viewMode == WRONG ? wrongStateColor : viewMode == CORRECT ? correctStateColor : normalStateColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float dotRadius = cell() / 10;
        int color = stateColor();
        linePaint.setColor(color);
        for (int index = 1; index < pattern.size(); index++) {
            Dot from = pattern.get(index - 1);
            Dot to = pattern.get(index);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(new Dot(row, column));
                dotPaint.setColor(selected ? color : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row), selected ? dotRadius * 1.6f : dotRadius, dotPaint);
            }
        }
    }

    /** The dot within reach of a point, or null. */
    private Dot dotAt(float x, float y) {
        float reach = cell() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= reach) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    private void addDot(Dot dot) {
        if (!pattern.isEmpty()) {
            // a dot passed over in a straight line between two dots is joined too
            Dot last = pattern.get(pattern.size() - 1);
            int rowStep = dot.row - last.row;
            int columnStep = dot.column - last.column;
            if (Math.abs(rowStep) != 1 && Math.abs(columnStep) != 1 && (rowStep % 2 == 0) && (columnStep % 2 == 0)) {
                Dot middle = new Dot(last.row + rowStep / 2, last.column + columnStep / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(dot);
        if (hapticFeedback) {
            // Without flags, this feedback here follows the view's and the system's haptic
            // settings, unlike the library, which passes flags to ignore both settings.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> sofar = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(mPatternListeners)) {
            listener.onProgress(sofar);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        Dot dot;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = 0;
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternLockViewListener listener : new ArrayList<>(mPatternListeners)) {
                    listener.onStarted();
                }
                dot = dotAt(fingerX, fingerY);
                if (dot != null) {
                    addDot(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dot = dotAt(fingerX, fingerY);
                if (dot != null && !pattern.contains(dot)) {
                    addDot(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = getPattern();
                    for (PatternLockViewListener listener : new ArrayList<>(mPatternListeners)) {
                        listener.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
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
