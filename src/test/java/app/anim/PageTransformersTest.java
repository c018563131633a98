/*
 * Checks the fade-in page transformer at four page positions. The expected alpha values fall
 * linearly from 1 at the centre to 0.5 one page away, and they stay at 0.5 beyond that.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.calendar.widget.FlakeStarAnimStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A real View needs the Android framework, which Robolectric supplies on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTransformersTest {

    @Test
    public void fadeInFadesPagesAsTheyMoveOut() {
        ViewPager.PageTransformer transformer = PageTransformers.create(FlakeStarAnimStyle.FADEIN);
        View page = new View(RuntimeEnvironment.getApplication());
        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        transformer.transformPage(page, -0.5f);
        // Half a page to the left gives 1 - 0.5 * 0.5 = 0.75, and the sign of the position does
        // not matter.
        assertEquals(0.75f, page.getAlpha(), 0.001f);
        transformer.transformPage(page, 1f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        // Three pages away, the alpha stays at the floor of 0.5 instead of continuing to fall.
        transformer.transformPage(page, 3f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
    }
}
