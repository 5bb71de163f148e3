/*
 * Measures the rows by adding up the children's widths and wrapping when the next child would pass
 * the width on offer, then sizes itself to the widest row and the summed row heights. onLayout
 * repeats the same wrap test with the measured sizes, so children are placed on the rows that were
 * measured. Children that are GONE take no space in either pass.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits
 * the width. Children keep their own measured size; a fixed gap separates them horizontally and
 * between rows.
 */
public class FlowLayout extends ViewGroup {

	/** 子控件之间的间距 (dp) */
	private static final int SPACING_DP = 8;

	/**
	 * This is 8dp in pixels, truncated, and is used both between children and between rows.
	 */
	private int mSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSpacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Rows are limited by the width on offer; with none given, everything goes on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int usedHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The lineWidth > 0 check puts a child that is wider than a whole row on a row of its
			// own, instead of leaving an empty row before it. For example, with room for 200 and a
			// spacing of 16, children of 100 and 80 fit (196); a further child of 10 would need
			// 206, so it wraps.
			if (lineWidth > 0 && lineWidth + mSpacing + childWidth > maxLineWidth) {
				// 换行
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += lineHeight + mSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		usedWidth = Math.max(usedWidth, lineWidth);
		usedHeight += lineHeight;

		// EXACTLY keeps the given width; otherwise the widest row plus padding is used, capped by
		// an AT_MOST limit through resolveSize.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// x already includes the spacing after the previous child, so this test matches the
			// lineWidth + spacing + childWidth test in onMeasure.
			if (x > getPaddingLeft() && x + childWidth > maxRight) {
				// 换行
				x = getPaddingLeft();
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + childWidth, y + childHeight);
			x += childWidth + mSpacing;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
