/*
 * Singleton, created on first use, that builds a horizontal shake animator for a view. The view
 * moves left and right by the spacing_medium dimension and returns to its start over 500 ms.
 */
package app.reminder;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.valnetec.days.R;

/**
 *震动动画控制
 */
public class ShakeAnimationHelper {

    public static ShakeAnimationHelper instance;

    public static ShakeAnimationHelper getInstance() {
        if (instance == null) {
            synchronized (ShakeAnimationHelper.class) {
                if (instance == null) {
                    instance = new ShakeAnimationHelper();
                }
            }
        }
        return instance;
    }

    public AlphaAnimation alphaAnimation;

    public ObjectAnimator createShakeAnimator(View view) {
        // Truncated to whole pixels. With 16 px the keyframes run 0, -16, 16, -16, 16, -16, 16, 0.
        int translation = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);
        // After a 50 ms first move, the six swings sit 16% apart, 80 ms each at 500 ms. The
        // animator comes back unstarted, so the caller must call start().
        return ObjectAnimator
                .ofPropertyValuesHolder(
                        view,
                        PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                                Keyframe.ofFloat(0, 0),
                                Keyframe.ofFloat(0.10f, -translation),
                                Keyframe.ofFloat(0.26f, translation),
                                Keyframe.ofFloat(0.42f, -translation),
                                Keyframe.ofFloat(0.58f, translation),
                                Keyframe.ofFloat(0.74f, -translation),
                                Keyframe.ofFloat(0.90f, translation),
                                Keyframe.ofFloat(1.00f, 0)))
                .setDuration(500);
    }
}
