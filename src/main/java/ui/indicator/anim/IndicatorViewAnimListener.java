/*
 * Holds an IndicatorView and three PointF values for an IndicatorView.InterpolatedTimeCallback;
 * all four are set once in the constructor and exposed as final public fields.
 */
package ui.indicator.anim;

import android.graphics.PointF;

import cn.carbs.android.indicatorview.library.IndicatorView;

public class IndicatorViewAnimListener implements IndicatorView.InterpolatedTimeCallback
{
	public final PointF firstPoint;
	public final PointF secondPoint;
	public final PointF thirdPoint;
	public final IndicatorView indicatorView;

	public IndicatorViewAnimListener(IndicatorView indicatorView, PointF pt1, PointF pt2, PointF pt3)
	{
		this.indicatorView = indicatorView;
		this.firstPoint = pt1;
		this.secondPoint = pt2;
		this.thirdPoint = pt3;
	}

}
