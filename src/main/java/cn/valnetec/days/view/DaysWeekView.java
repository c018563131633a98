/*
 * Draws one day cell of the single-row week strip for the CalendarView library, with the same look
 * as the month grid: the day number over its lunar text, a scheme circle with its label at the
 * top-right, and a grey selection box. Sizes are converted to pixels once in the constructor. The
 * library's callbacks then get only the cell's x offset, because the strip has one row.
 */
package cn.valnetec.days.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;


public class DaysWeekView extends WeekView {


		/**
		 * 自定义标记的文本画笔
		 */
		public Paint textPaint = new Paint();

		/**
		 * 自定义标记的背景画笔
		 */
		public Paint circlePaint = new Paint();
		/**
		 * 圆点半径
		 */
		public float circleRadius;
		/**
		 * 画标记的文本的基线
		 */
		public float textBaseline;

		/**
		 * Inset in pixels (4dp) shared by the scheme circle's offset from the corner and the
		 * selection box margins.
		 */
		public int padding;


		public DaysWeekView(Context context) {
			super(context);

			textPaint.setTextSize(dp2px(context, 8));
			textPaint.setColor(0xffffffff);
			textPaint.setAntiAlias(true);
			textPaint.setFakeBoldText(true);

			circlePaint.setAntiAlias(true);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setTextAlign(Paint.Align.CENTER);
			// Overwritten with calendar.schemeColor on every onDrawScheme call.
			circlePaint.setColor(0xffed5353);
			circlePaint.setFakeBoldText(true);

			circleRadius = dp2px(getContext(), 7);
			padding = dp2px(getContext(), 4);

			Paint.FontMetrics metrics = circlePaint.getFontMetrics();
			// The label baseline is the circle radius minus the descent, plus half the full font
			// height from circlePaint's metrics, plus 1dp. The label is then drawn at padding +
			// textBaseline from the cell top.
			textBaseline = circleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2
					+ dp2px(getContext(), 1);
		}


		/**
		 * dp转px
		 */
		public static int dp2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Rounds to the nearest pixel: at density 3, 4dp gives (int)(12 + 0.5) = 12.
			return (int) (dpValue * scale + 0.5f);
		}


		@Override
		public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

			circlePaint.setColor(calendar.schemeColor);
			// The circle's centre is half a radius left of the right inset and one radius below
			// the top inset. The label starts a full radius left of the inset and is left-aligned
			// by textPaint's default.
			canvas.drawCircle(x + mItemWidth - padding - circleRadius / 2, padding + circleRadius, circleRadius, circlePaint);
			canvas.drawText(calendar.scheme, x + mItemWidth - padding - circleRadius, padding + textBaseline, textPaint);

		}

		@Override
		public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
			int cx = x + mItemWidth / 2;
			// Integer division: with mItemHeight = 120 the day line sits at mTextBaseLine - 20 and the second line at
			// mTextBaseLine + 12.
			int top = -mItemHeight / 6;
			// A selected day ignores its scheme. A day with a scheme uses the scheme paint only in
			// the current month. Other days choose, in order, the current-day, current-month or
			// other-month paints.
			if (isSelected) {
				canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top, mSelectTextPaint);
				canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
			} else if (hasScheme) {
				canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top, calendar.isCurrentMonth ? mSchemeTextPaint : mOtherMonthTextPaint);
				canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10, mCurMonthLunarTextPaint);

			} else {
				canvas.drawText(String.valueOf(calendar.day), cx, mTextBaseLine + top,
						calendar.isCurrentDay ? mCurDayTextPaint : (calendar.isCurrentMonth ? mCurMonthTextPaint : mOtherMonthTextPaint));
				canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10,
						calendar.isCurrentDay ? mCurDayLunarTextPaint : (calendar.isCurrentMonth ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint));
			}
			
		}

		@Override
		public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
			mSelectedPaint.setStyle(Paint.Style.FILL);
			mSelectedPaint.setColor(0x80cfcfcf);
			// The rectangle is inset by padding on every side and filled with light grey at alpha
			// 0x80.
			canvas.drawRect(x + padding, padding, x + mItemWidth - padding, mItemHeight - padding, mSelectedPaint);
			return true;
		}
	}
