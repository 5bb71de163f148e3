// The project's own stand-in for BadgeView (com.jauker.widget): the badge placing helper, written from this app's calls.
package com.jauker.widget;

import android.graphics.Paint;

public class BadgeViewUtils {

	/**
	 * Places the badge at the top right corner of a text drawn centred in a target of the given
	 * size (px): the right margin is the gap right of the text, the top margin the gap above it.
	 * liftDip raises the badge and shiftDip moves it right, both in dp.
	 */
	public static void fixMargin(Paint paint, int targetHeight, int targetWidth, String text,
			BadgeView badgeView, int liftDip, int shiftDip) {
		float density = badgeView.getResources().getDisplayMetrics().density;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float textHeight = metrics.descent - metrics.ascent;
		float textWidth = paint.measureText(text);
		int top = (int) ((targetHeight - textHeight) / 2 / density) - liftDip;
		int right = (int) ((targetWidth - textWidth) / 2 / density) - shiftDip;
		badgeView.setBadgeMargin(0, Math.max(top, 0), Math.max(right, 0), 0);
	}
}
