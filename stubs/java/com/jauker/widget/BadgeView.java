// The project's own stand-in for BadgeView (com.jauker.widget), written from this app's calls.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small red count bubble laid over the top right corner of a target view. When the target's
 * parent is not a FrameLayout, the target is wrapped in a FrameLayout that takes its place (and
 * its layout params) so the badge can sit on top of it. A count of 0 or less hides the badge.
 */
public class BadgeView extends android.widget.TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int padH = dipToPx(5);
		int padV = dipToPx(1);
		setPadding(padH, padV, padH, padV);
		setMinWidth(dipToPx(16));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(dipToPx(8));
		setBackground(background);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		setLayoutParams(params);
		setBadgeCount(0);
	}

	/** Shows the count; 0 or less hides the badge. */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** Margins, in dp, from the corner of the target's frame. */
	public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dipToPx(leftDip), dipToPx(topDip), dipToPx(rightDip), dipToPx(bottomDip));
		setLayoutParams(params);
	}

	/** Puts the badge over the target. A target with no parent yet gets no badge. */
	public void setTargetView(View target) {
		remove();
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		parent.addView(frame, index, targetParams);
		frame.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
	}

	/** Takes the badge off its target. */
	public void remove() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	private int dipToPx(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
