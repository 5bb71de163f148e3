// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** Pull-to-refresh wrapper around an ExpandableListView. */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		return new ExpandableListView(context);
	}

	@Override
	int getHeaderCount() {
		return mRefreshableView.getHeaderViewsCount();
	}

	@Override
	int getFooterCount() {
		return mRefreshableView.getFooterViewsCount();
	}
}
