// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh wrapper around a ScrollView. It reports the content's scroll offsets, and
 * scrolling to the bottom counts as the end becoming visible (for the auto modes).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (mOnScrollChangedListener != null) {
					mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
				}
				View child = getChildCount() > 0 ? getChildAt(0) : null;
				onEndVisibilityChanged(child != null && t > 0
						&& t + getHeight() - getPaddingBottom() >= child.getBottom());
			}
		};
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	/** Scrolls the content to its top or bottom, like ScrollView.fullScroll. */
	public boolean fullScroll(int direction) {
		return mRefreshableView.fullScroll(direction);
	}
}
