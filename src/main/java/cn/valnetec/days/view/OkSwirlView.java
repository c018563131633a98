package cn.valnetec.days.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.reminder.ThemeManager;
import cn.valnetec.days.R;

/**
 * The fingerprint mark of the lock screens: a set of arcs like a fingertip's ridges. ON shows it in the theme
 * colour (the sensor is listening), ERROR turns it red and shakes it (the finger was not recognised), OFF
 * hides it. With animate the change fades in over a short time and the ridges are drawn in one after another.
 * SwirlState is the other name the screens use for the same states.
 */
public class OkSwirlView extends View {

    public enum State {
        OFF, ON, ERROR
    }

    public enum SwirlState {
        OFF, ON, ERROR
    }

    public State state = State.OFF;
    public float progress = 0f;
    public int errorColor = 0xfff44336;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arc = new RectF();

    public OkSwirlView(Context context) {
        this(context, null);
    }

    public OkSwirlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setState(SwirlState swirlState, boolean animate) {
        setState(State.valueOf(swirlState.name()), animate);
    }

    public void setState(State newState, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        state = newState;
        setTranslationX(0);
        if (!animate || newState == State.OFF) {
            progress = 1f;
            invalidate();
            return;
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(newState == State.ERROR ? 400 : 600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                if (state == State.ERROR) {
                    // three shakes that die away
                    float amplitude = 8 * getResources().getDisplayMetrics().density * (1f - progress);
                    setTranslationX((float) Math.sin(progress * Math.PI * 6) * amplitude);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == State.OFF) {
            return;
        }
        int color = state == State.ERROR ? errorColor
                : ThemeManager.getInstance().getThemeColor(getContext(), R.color.theme_color_primary);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int ridges = 5;
        float step = size / 2f / (ridges + 1);
        paint.setStrokeWidth(step * 0.45f);
        paint.setColor(color);
        for (int ridge = 0; ridge < ridges; ridge++) {
            float shown = Math.max(0f, Math.min(1f, progress * ridges - ridge));
            if (shown <= 0f) {
                continue;
            }
            paint.setAlpha((int) (255 * Math.min(1f, 0.3f + progress)));
            float radius = step * (ridge + 1);
            arc.set(cx - radius, cy - radius * 1.2f, cx + radius, cy + radius * 1.2f);
            // each ridge opens at a different place, as on a fingertip
            float start = 120 + ridge * 25;
            canvas.drawArc(arc, start, 300 * shown, false, paint);
        }
    }
}
