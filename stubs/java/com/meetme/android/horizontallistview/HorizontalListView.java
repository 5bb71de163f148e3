// The project's own stand-in for HorizontalListView (com.meetme.android.horizontallistview), written from this app's calls.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays every item of its adapter out side by side, left to right, shifted by a horizontal
 * offset. The offset follows a finger drag or {@link #scrollTo(int)} and stays within the
 * content; a tap on an item reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mNeedsRebind = true;
	private int mScrollOffset;
	private int mContentWidth;
	private final GestureDetector mGestureDetector;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mNeedsRebind = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only a drag moves the content in this stub, with no fling, while the library keeps
		// scrolling with its own scroller after a swipe.
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollTo(mScrollOffset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mScrollOffset = 0;
		mNeedsRebind = true;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// Always null in this stub, whereas the library returns the child at its selected
		// position.
		return null;
	}

	/** There is no selection in this view. */
	@Override
	public void setSelection(int position) {
	}

	/** Moves the content so that x (px from the first item's left edge) is at the left side. */
	public void scrollTo(int x) {
		// The offset jumps at once in this stub, while the library's scrollTo animates the move
		// with its scroller.
		mScrollOffset = x;
		requestLayout();
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void rebindChildren() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Every adapter item gets its own child on each rebind, and off-screen items are never
		// recycled, whereas the library only keeps views for the items on screen.
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
		}
		mNeedsRebind = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mNeedsRebind) {
			rebindChildren();
		}
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int contentWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int childWidthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
			contentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		mContentWidth = contentWidth;
		setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mNeedsRebind) {
			// Data changed after the last measure: measure again with the current size.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int visibleWidth = right - left - getPaddingLeft() - getPaddingRight();
		int maxOffset = Math.max(0, mContentWidth - visibleWidth);
		mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxOffset));
		int x = getPaddingLeft() - mScrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = mGestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event) || handled;
	}
}
