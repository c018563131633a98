/*
 * A full-screen overlay that rains prize icons. Each run of addFlakeRunnable inflates one icon,
 * cycling through nine images, and adds it as a child. The icon is then animated for 5 seconds
 * along a random cubic Bezier path, from just above the top edge to the bottom of an area taller
 * than the display, with a randomly chosen interpolator. Listeners update the child's position on
 * each frame and remove it when the animation ends. The runnable reposts itself every 100 ms on
 * handler, so once posted it keeps adding icons until its callbacks are removed.
 */
package cn.valnetec.days.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.valnetec.days.R;

import app.calendar.widget.ViewPositionUpdater;
import app.calendar.widget.ViewRemoveOnEndListener;

import java.util.Random;

public class FlakeStarAnimView extends FrameLayout{

    /**
     * Both sizes are filled from the display in the constructor; the height includes an extra
     * 100dp.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public Context context;

    public Interpolator linearInterpolator = new LinearInterpolator();//线性
    public Interpolator accelerateInterpolator = new AccelerateInterpolator();//（加速）
    public Interpolator decelerateInterpolator = new DecelerateInterpolator();//（减速）
    public Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();//（先加速后减速）
    public Interpolator[] interpolators = null;

    public Handler handler = new Handler();
    public FlakeStarAnimView(Context context)
    {
        // The two-argument constructor already stores the context and the screen sizes.
        this(context, null);
        this.context = context;
    }

    public FlakeStarAnimView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        this.context = context;

        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // The sizes come from the default display, not from the parent, so the view measures to
        // the whole screen.
        manager.getDefaultDisplay().getMetrics(localDisplayMetrics);

        screenWidth = localDisplayMetrics.widthPixels;
        // At density 3 this adds (int)(300 + 0.5) = 300 px, so icons finish falling below the
        // visible bottom edge.
        int plusHeight = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f); // 100dp below the display height
        screenHeight = localDisplayMetrics.heightPixels + plusHeight;

        // nextInt(4) in the runnable picks uniformly among these four interpolators for each icon.
        interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};

        this.context = context;
    }

    /**
     * Evaluates a cubic Bezier curve between the start and end points
     * using two control points.
     */
    public class BezierEvaluator implements TypeEvaluator {

        public PointF controlPoint1 = null;
        public PointF controlPoint2 = null;

        public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public Object evaluate(float time, Object startValue, Object endValue) {
            PointF start = (PointF) startValue;
            PointF end = (PointF) endValue;
            float timeLeft = 1.0f - time;
            // The cast needs the animator's start and end values to be PointF.
            PointF point = new PointF();// 结果

            // B(t) = (1-t)^3 start + 3t(1-t)^2 c1 + 3t^2(1-t) c2 + t^3 end. At t = 0.5 the weights
            // are 0.125, 0.375, 0.375 and 0.125.
            point.x = end.x * (time * time * time)
                    + (controlPoint2.x * 3 * (time * time) * timeLeft
                    + (controlPoint1.x * 3 * time * (timeLeft * timeLeft)
                    + start.x * (timeLeft * timeLeft * timeLeft)));

            point.y = end.y * (time * time * time)
                    + (controlPoint2.y * 3 * (time * time) * timeLeft
                    + (controlPoint1.y * 3 * time * (timeLeft * timeLeft)
                    + start.y * (timeLeft * timeLeft * timeLeft)));

            return point;
        }
    }

    public final PointF randomPoint(int factor)
    {
        PointF point = new PointF();

        // x spans [-screenWidth/2, 3*screenWidth/2), so control points can lie off either side of
        // the screen; with width 1080 that is -540 to 1619.
        point.x = (new Random().nextInt(screenWidth * 2)) - (screenWidth / 2);
        // The division happens before the multiplication. With height 2000, factor 1 gives 0 to
        // 999 (upper half) and factor 2 gives 0 to 1999.
        point.y = new Random().nextInt(screenHeight / 2 * factor);
        return point;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call still measures the children, then the view's own size is replaced with
        // the screen size whatever the specs say.
        setMeasuredDimension(this.screenWidth, this.screenHeight);
    }

    /**
     * Picks the next icon image. Run increments the index after use, and the reset at the top of
     * the next run maps 10 back to 1.
     */
    public int flakeIndex = 1;//1-9
    public Runnable addFlakeRunnable = new Runnable() {
        @Override
        public void run() {

            if (flakeIndex > 9) {
                flakeIndex = 1;//reset flake view resource index
            }

            // Inflating with a null root drops the layout root's own layout params, so addView
            // applies the default FrameLayout params.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_flake, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            switch (flakeIndex){
                case 1:imageView.setImageResource(R.mipmap.icon_prize_one); break;
                case 2:imageView.setImageResource(R.mipmap.icon_prize_two); break;
                case 3:imageView.setImageResource(R.mipmap.icon_prize_three); break;
                case 4:imageView.setImageResource(R.mipmap.icon_prize_four); break;
                case 5:imageView.setImageResource(R.mipmap.icon_prize_five); break;
                case 6:imageView.setImageResource(R.mipmap.icon_prize_six); break;
                case 7:imageView.setImageResource(R.mipmap.icon_prize_seven); break;
                case 8:imageView.setImageResource(R.mipmap.icon_prize_eight); break;
                case 9:imageView.setImageResource(R.mipmap.icon_prize_nine); break;
            }
            addView(view);

            // The icon starts at a random x, 50 px above the top, and ends at a random x at the
            // bottom of the enlarged area.
            PointF pointF0 = new PointF(new Random().nextInt(screenWidth), -50);
            PointF pointF3 = new PointF(new Random().nextInt(screenWidth), screenHeight);

            // The first control point is kept to the upper half; the second can fall anywhere over
            // the full height.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(1), randomPoint(2)), pointF0, pointF3);
            valueAnimator.addUpdateListener(new ViewPositionUpdater(FlakeStarAnimView.this, view));
            valueAnimator.setInterpolator(interpolators[new Random().nextInt(4)]);
            valueAnimator.setTarget(view);
            valueAnimator.setDuration(5000);
            // Removing each icon at the end keeps the number of children bounded.
            valueAnimator.addListener(new ViewRemoveOnEndListener(FlakeStarAnimView.this, view));
            valueAnimator.start();
            flakeIndex++;
            // One icon every 100 ms with 5-second animations keeps about 50 icons on screen at
            // once.
            handler.postDelayed(addFlakeRunnable, 100);
        }
    };
}
