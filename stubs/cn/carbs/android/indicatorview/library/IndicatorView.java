// Stand-in for carbs' cn.carbs.android.indicatorview.library.IndicatorView (no registry serves the library): a
// row of labels with a bar under the selected one that slides to the label tapped; the change is reported to
// the OnIndicatorChangedListener. InterpolatedTimeCallback is the callback of the bar's animation
// (ui.indicator.anim implements it).
package cn.carbs.android.indicatorview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorView extends View {

    /** Listens to the sliding bar's animation. */
    public interface InterpolatedTimeCallback {
    }

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int oldIndex, int newIndex);
    }

    private String[] texts = new String[0];
    private int index;
    private float barPosition;
    private int selectedColor = 0xff3d8ce8;
    private int normalColor = 0xff999999;
    private OnIndicatorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public void setTexts(String... texts) {
        this.texts = texts;
        requestLayout();
        invalidate();
    }

    public void setColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
        this.listener = listener;
    }

    /** Selects a label without telling the listener (the caller already knows). */
    public void setIndexWithViewPager(int index) {
        if (animator != null) {
            animator.cancel();
        }
        this.index = index;
        this.barPosition = index;
        invalidate();
    }

    /** Selects a label, slides the bar to it and tells the listener. */
    public void setIndex(int newIndex) {
        if (newIndex == index || newIndex < 0 || newIndex >= texts.length) {
            return;
        }
        int oldIndex = index;
        index = newIndex;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(barPosition, newIndex);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            listener.onIndicatorChanged(oldIndex, newIndex);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float cell = (float) getWidth() / texts.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            paint.setColor(i == index ? selectedColor : normalColor);
            paint.setFakeBoldText(i == index);
            canvas.drawText(texts[i], cell * (i + 0.5f), baseline, paint);
        }
        paint.setColor(selectedColor);
        float barHeight = getResources().getDisplayMetrics().density * 3;
        float left = cell * barPosition + cell / 4;
        canvas.drawRect(left, getHeight() - barHeight, left + cell / 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && texts.length > 0) {
            performClick();
            setIndex(Math.min(texts.length - 1, (int) (event.getX() / ((float) getWidth() / texts.length))));
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
