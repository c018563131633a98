/*
 * Moves a view on every animation frame to the PointF the animator currently yields. The
 * animator's evaluator must produce PointF values, or the cast in onAnimationUpdate fails.
 */
package app.calendar.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import cn.valnetec.days.view.FlakeStarAnimView;

// 飘落动画位置更新器：在每帧动画回调中同步更新 View 的 X/Y 坐标
public class ViewPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View targetView;

    // animView 参数未使用
    public ViewPositionUpdater(FlakeStarAnimView animView, View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF value = (PointF) animation.getAnimatedValue();
        targetView.setX(value.x);
        targetView.setY(value.y);
    }
}
