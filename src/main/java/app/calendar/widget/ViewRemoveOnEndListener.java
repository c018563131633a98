/*
 * Removes a view from its animation container once its animator ends, so each animated view is
 * dropped after its run.
 */
package app.calendar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.valnetec.days.view.FlakeStarAnimView;

// 飘落动画结束监听器：动画结束后将 targetView 从 animView 中移除
public class ViewRemoveOnEndListener extends AnimatorListenerAdapter {

    public final FlakeStarAnimView animView;
    public final View targetView;

    public ViewRemoveOnEndListener(FlakeStarAnimView animView, View targetView) {
        this.animView = animView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animators also call onAnimationEnd after cancel, so a cancelled animation removes the
        // view too.
        super.onAnimationEnd(animation);
        this.animView.removeView(this.targetView);
    }
}
