package app.anim;

import androidx.viewpager.widget.ViewPager;

import app.calendar.widget.AlphaPageTransformer;
import app.calendar.widget.FlakeStarAnimStyle;

/**
 * Page-change animations of the app's ViewPagers, by style. The app's pagers use FADEIN: the page
 * leaving and the page coming in fade between full opacity and half opacity.
 */
public class PageTransformers {

    public static final float FADE_MIN_ALPHA = 0.5f;

    /**
     * Returns null (no animation) for the styles the pagers do not use.
     */
    public static ViewPager.PageTransformer create(FlakeStarAnimStyle style) {
        if (style == FlakeStarAnimStyle.FADEIN) {
            return new AlphaPageTransformer(FADE_MIN_ALPHA);
        }
        return null;
    }
}
