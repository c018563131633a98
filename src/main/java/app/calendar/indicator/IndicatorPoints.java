/*
 * Callback for an OkIndicatorView that holds the view and three points in final fields. The points
 * are set once by the constructor, and the class declares no methods of its own.
 */
package app.calendar.indicator;

import android.graphics.PointF;

import cn.valnetec.days.view.gregorianlunarcalendar.view.OkIndicatorView;

public class IndicatorPoints implements OkIndicatorView.Callback {

    public final OkIndicatorView indicatorView;

    public final PointF firstPoint;

    public final PointF secondPoint;

    public final PointF thirdPoint;

    public IndicatorPoints(OkIndicatorView okIndicatorView, PointF firstPoint, PointF secondPoint, PointF thirdPoint) {
        this.indicatorView = okIndicatorView;
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.thirdPoint = thirdPoint;
    }
}
