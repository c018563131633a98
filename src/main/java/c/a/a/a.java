package c.a.a;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.anim.PageTransformers;
import app.calendar.widget.FlakeStarAnimStyle;

import com.blankj.utilcode.util.ScreenUtils;

import common.date.DateUtils;

import java.util.Calendar;

/**
 * The app's statics that R8 merged under this name: the screen width, the page transformer of a
 * style, and the years/months/days between two dates.
 */
public class a {

    public static int Y(Context context) {
        return ScreenUtils.getScreenWidth();
    }

    public static ViewPager.PageTransformer S(FlakeStarAnimStyle style) {
        return PageTransformers.create(style);
    }

    public static int[] b0(Calendar first, Calendar second) {
        return DateUtils.yearMonthDayDiff(first, second);
    }
}
