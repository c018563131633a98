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

    /**
     * position is -1 for the page just off to the left, 0 for the shown page and 1 for the page
     * just off to the right; the page is opaque at 0 and fades to alpha at -1 and 1 and beyond.
     */
    public void transformPage(android.view.View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(alpha);
        } else {
            page.setAlpha(alpha + (1 - alpha) * (1 - Math.abs(position)));
        }
    }
}
