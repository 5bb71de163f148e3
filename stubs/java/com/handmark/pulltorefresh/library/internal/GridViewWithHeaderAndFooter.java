// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid inside PullToRefreshGridView. The app adds no headers or footers, so it is a plain GridView. */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
