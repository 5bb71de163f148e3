/*
 * Draws a line chart whose settings are stored by the setters and read only when drawing.
 * startChart sets the flag that onDraw checks, and asks for a redraw. onDraw works out the plot
 * box from padding and text sizes through plotTop and plotBottom. It then draws the left labels
 * with their grid lines, the bottom line, the filled area, the line, and the points with their
 * texts and dates. yOf maps both the labels and the points into the same band, so grid lines and
 * points line up.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Line chart. Each point's y is a fraction of the plot height measured from the top (0 is the top
 * line, 1 the bottom line); the left labels (setYData, largest first) are placed the same way,
 * relative to the first and largest one. Bottom labels are the points' times as month-day.
 * Nothing is drawn until startChart is called.
 */
public class ChartView extends View {

	/** 默认高度 (dp) */
	private static final int DEFAULT_HEIGHT_DP = 200;

	private List<ChartData> mData = new ArrayList<ChartData>();
	private List<String> mYData = new ArrayList<String>();
	/** The points use the band from yMin% to yMax% of the plot height. */
	private int mYMaxValue = 100;
	private int mYMinValue = 0;
	private float mBottomTextSize;
	private float mLeftTextSize;
	private boolean mShapeShow = true;
	private float mChartLeftPadding;
	private int mChartLineColor = Color.RED;
	private int mPointColor = Color.RED;
	/**
	 * Only startChart sets this, and until then onDraw draws nothing, not even the grid. None of
	 * the setters call invalidate, so a change made after startChart shows only on the next draw.
	 */
	private boolean mStarted = false;

	private Paint mLinePaint;
	private Paint mPointPaint;
	private Paint mShapePaint;
	private Paint mGridPaint;
	private Paint mTextPaint;
	/**
	 * This one format is reused for every point's bottom date, in the default locale.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		mBottomTextSize = 10 * density;
		mLeftTextSize = 10 * density;
		// The default left padding leaves room for the right-aligned left labels, which end half a
		// label size left of the plot.
		mChartLeftPadding = 30 * density;

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(2 * density);
		mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointPaint.setStyle(Paint.Style.FILL);
		mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mShapePaint.setStyle(Paint.Style.FILL);
		mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGridPaint.setColor(Color.rgb(221, 221, 221));
		mGridPaint.setStrokeWidth(1);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.rgb(153, 153, 153));
	}

	/**
	 * 一个点：y 为距顶部的比例 (0..1)，text 画在点的上方（空则不画），time 为底部的日期
	 */
	public static class ChartData {
		private float y;
		private String text;
		private Long time;

		public ChartData(float y, String text, Long time) {
			this.y = y;
			this.text = text;
			this.time = time;
		}

		public float getY() {
			return y;
		}

		public String getText() {
			return text;
		}

		public Long getTime() {
			return time;
		}
	}

	public void setYMaxValue(int yMaxValue) {
		mYMaxValue = yMaxValue;
	}

	public void setYMinValue(int yMinValue) {
		mYMinValue = yMinValue;
	}

	public void setBottomTextSize(float bottomTextSize) {
		mBottomTextSize = bottomTextSize;
	}

	public void setLeftTextSize(float leftTextSize) {
		mLeftTextSize = leftTextSize;
	}

	/**
	 * 是否填充折线下方的区域
	 */
	public void setShapeShow(boolean shapeShow) {
		mShapeShow = shapeShow;
	}

	public void setChartLeftPadding(float chartLeftPadding) {
		mChartLeftPadding = chartLeftPadding;
	}

	public void setChartLineColor(int chartLineColor) {
		mChartLineColor = chartLineColor;
	}

	public void setPointColor(int pointColor) {
		mPointColor = pointColor;
	}

	/**
	 * 左侧的刻度文字，从大到小
	 */
	public void setYData(List<String> yData) {
		mYData = yData != null ? yData : new ArrayList<String>();
	}

	public void setData(List<ChartData> data) {
		mData = data != null ? data : new ArrayList<ChartData>();
	}

	/**
	 * 开始绘制
	 */
	public void startChart() {
		mStarted = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is 200dp unless the spec says otherwise: resolveSize takes the spec size for
		// EXACTLY and the smaller of the two for AT_MOST.
		int defaultHeight = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
	}

	/** Top of the plot area. */
	private float plotTop() {
		// One left-label text size of space is kept above the plot, so the top label, which sits
		// on its line, is not cut off.
		return getPaddingTop() + mLeftTextSize;
	}

	/** Bottom of the plot area; the date labels go below it. */
	private float plotBottom() {
		// Two bottom text sizes are reserved below the plot; the date baselines sit 1.5 sizes
		// below this line.
		return getHeight() - getPaddingBottom() - mBottomTextSize * 2;
	}

	/** Maps a fraction from the top (0..1) into the plot, within the yMin..yMax band. */
	private float yOf(float fraction) {
		float top = plotTop();
		float height = plotBottom() - top;
		float range = mYMaxValue - mYMinValue;
		// For example, with yMin 10 and yMax 90, fraction 0.5 gives 10 + 0.5 * 80 = 50, so halfway
		// down the plot; fraction 0 lands 10% down and fraction 1 lands 90% down. Fractions
		// outside 0..1 fall outside the band.
		return top + height * (mYMinValue + fraction * range) / 100f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mStarted) {
			return;
		}
		float left = getPaddingLeft() + mChartLeftPadding;
		float right = getWidth() - getPaddingRight();
		float bottom = plotBottom();

		// 左侧刻度与横线
		mTextPaint.setTextSize(mLeftTextSize);
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
		// maxLabel stays NaN when the first label does not parse; NaN > 0 is false, so every label
		// then falls back to even spacing.
		float maxLabel = Float.NaN;
		int labelCount = mYData.size();
		for (int i = 0; i < labelCount; i++) {
			String label = mYData.get(i);
			float fraction;
			try {
				float value = Float.parseFloat(label);
				if (i == 0) {
					maxLabel = value;
				}
				// Labels "100", "50", "0" give fractions 0, 0.5 and 1. If the first label is zero
				// or negative, spacing goes by index; Math.max keeps a single label from dividing
				// by zero.
				fraction = maxLabel > 0 ? 1 - value / maxLabel : (float) i / Math.max(1, labelCount - 1);
			} catch (NumberFormatException e) {
				fraction = (float) i / Math.max(1, labelCount - 1);
			}
			float y = yOf(fraction);
			canvas.drawLine(left, y, right, y, mGridPaint);
			// The baseline is moved down a third of the text size so the label sits roughly
			// centred on its grid line.
			canvas.drawText(label, left - mLeftTextSize / 2, y + mLeftTextSize / 3, mTextPaint);
		}
		// The bottom line is drawn even when there are no labels and no points.
		canvas.drawLine(left, bottom, right, bottom, mGridPaint);

		int count = mData.size();
		if (count == 0) {
			return;
		}
		// Each point is centred in an equal slot: a 300px-wide plot with 3 points gives a step of
		// 100 and x values of left + 50, 150 and 250.
		float step = (right - left) / count;
		float[] xs = new float[count];
		float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			xs[i] = left + step * (i + 0.5f);
			float fraction = mData.get(i).getY();
			// A NaN or infinite y is drawn as fraction 1, at the bottom of the band.
			if (Float.isNaN(fraction) || Float.isInfinite(fraction)) {
				fraction = 1;
			}
			ys[i] = yOf(fraction);
		}

		// 折线下方区域
		if (mShapeShow) {
			Path shape = new Path();
			// The shape runs from the bottom under the first point, through every point, and down
			// under the last point, so closing it fills the area between the line and the bottom
			// line.
			shape.moveTo(xs[0], bottom);
			for (int i = 0; i < count; i++) {
				shape.lineTo(xs[i], ys[i]);
			}
			shape.lineTo(xs[count - 1], bottom);
			shape.close();
			mShapePaint.setColor(mChartLineColor);
			// setColor also sets the alpha from the colour, so the alpha of 60 out of 255 must be
			// set after it.
			mShapePaint.setAlpha(60);
			canvas.drawPath(shape, mShapePaint);
		}

		// 折线
		mLinePaint.setColor(mChartLineColor);
		Path line = new Path();
		// With one point the path is only a moveTo and draws no line, but the point's circle is
		// still drawn.
		line.moveTo(xs[0], ys[0]);
		for (int i = 1; i < count; i++) {
			line.lineTo(xs[i], ys[i]);
		}
		canvas.drawPath(line, mLinePaint);

		// 点、点上文字和底部日期
		float radius = mLinePaint.getStrokeWidth() * 2;
		mPointPaint.setColor(mPointColor);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(xs[i], ys[i], radius, mPointPaint);
			ChartData data = mData.get(i);
			if (data.getText() != null && data.getText().length() > 0) {
				// The same paint is used for the point texts and the dates, so the text size is
				// set again for each one.
				mTextPaint.setTextSize(mLeftTextSize);
				canvas.drawText(data.getText(), xs[i], ys[i] - radius * 2, mTextPaint);
			}
			if (data.getTime() != null) {
				mTextPaint.setTextSize(mBottomTextSize);
				canvas.drawText(mDateFormat.format(new Date(data.getTime())), xs[i],
						bottom + mBottomTextSize * 1.5f, mTextPaint);
			}
		}
	}
}
