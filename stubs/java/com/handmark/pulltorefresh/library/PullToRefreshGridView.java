// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

/** Pull-to-refresh wrapper around a grid; the footer line sits below the grid. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context) {
		return new GridViewWithHeaderAndFooter(context);
	}
}
