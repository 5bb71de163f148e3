// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Pull-to-refresh wrapper around a ListView; the loading view is the list's first row, the footer line its last. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		// The stock list's first row is its (here empty) pull-down loading view: item positions count it.
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	@Override
	protected void attachFooter(View footer) {
		// The row stays in the list; it collapses to nothing while the line is hidden.
		FrameLayout row = new FrameLayout(getContext());
		row.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mRefreshableView.addFooterView(row, null, false);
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
