package cn.valnetec.days.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.carbs.android.indicatorview.library.IndicatorView;

/**
 * The 公历 / 农历 switch over the date picker: index 0 is the Gregorian calendar, 1 the lunar one. A tap moves
 * the bar and tells the OnIndicatorChangedListener; setIndexWithViewPager moves it without telling.
 */
public class OkIndicatorView extends IndicatorView {

    /** Listens to the bar's slide (app.calendar.indicator.IndicatorPoints). */
    public interface Callback {
    }

    /** Told when the user picks the other calendar; a listener overrides the change it acts on. */
    public interface OnIndicatorChangedListener extends IndicatorView.OnIndicatorChangedListener {
        @Override
        default void onIndicatorChanged(int oldIndex, int newIndex) {
        }
    }

    public OkIndicatorView(Context context) {
        this(context, null);
    }

    public OkIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTexts("公历", "农历");
    }
}
