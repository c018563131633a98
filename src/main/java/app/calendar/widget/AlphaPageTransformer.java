package app.calendar.widget;

/**
 * ViewPager 页面透明度参数，取值 0~1，超出范围时保持默认值 1。
 */
public class AlphaPageTransformer extends PageChangeAdapter {

    public float alpha = 1f;

    public AlphaPageTransformer(float f) {
        // Values outside 0 to 1, and NaN, keep the default of 1.
        if (f >= 0 && f <= 1) {
            this.alpha = f;
        }
    }
}
