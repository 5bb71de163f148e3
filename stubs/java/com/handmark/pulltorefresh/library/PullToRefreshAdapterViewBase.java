// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of the list and grid wrappers. It listens to the content's scrolling to notice when the
 * last item becomes visible, and passes every scroll call on to the app's own listener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private AbsListView.OnScrollListener mOnScrollListener;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int footers = getFooterCount();
				boolean hasItems = totalItemCount - getHeaderCount() - footers > 0;
				onEndVisibilityChanged(hasItems && firstVisibleItem + visibleItemCount >= totalItemCount - footers);
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/** Rows before the adapter's own items (list headers). */
	int getHeaderCount() {
		return 0;
	}

	/** Rows after the adapter's own items (list footers, the footer line among them). */
	int getFooterCount() {
		return 0;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}
}
