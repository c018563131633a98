/*
 * Holds a SimpleIndicatorView and three PointF values for a
 * SimpleIndicatorView.InterpolatedTimeCallback; the constructor sets all four once, and they stay
 * exposed as final public fields.
 */
package ui.indicator.anim;

import android.graphics.PointF;

import cn.carbs.android.indicatorview.library.SimpleIndicatorView;

public class SimpleIndicatorViewAnimListener implements SimpleIndicatorView.InterpolatedTimeCallback
{
	public final SimpleIndicatorView indicatorView;
	public final PointF firstPoint;
	public final PointF secondPoint;
	public final PointF thirdPoint;

	public SimpleIndicatorViewAnimListener(SimpleIndicatorView indicatorView, PointF pt1, PointF pt2,
										   PointF pt3)
	{
		this.indicatorView = indicatorView;
		this.firstPoint = pt1;
		this.secondPoint = pt2;
		this.thirdPoint = pt3;
	}

}
