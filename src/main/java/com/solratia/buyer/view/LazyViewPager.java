package com.solratia.buyer.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * ViewPager that builds a page only when it becomes the current page, never in advance as a
 * neighbour. The pager holds an empty frame for each neighbour; the caller's adapter is asked for
 * the page (instantiateItem into that frame) when the page is first shown or selected, and that
 * happens before the page-change listener hears onPageSelected.
 */
public class LazyViewPager extends ViewPager {

	/**
	 * Page-change listener of this pager; the same three callbacks as ViewPager's.
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	private ViewPager.OnPageChangeListener mListener;
	private LazyAdapter mLazyAdapter;

	public LazyViewPager(Context context) {
		super(context);
		init();
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mListener != null) {
					mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mLazyAdapter != null) {
					mLazyAdapter.fill(position);
				}
				if (mListener != null) {
					mListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mListener != null) {
					mListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Called from the internal listener, after the selected page has been built.
		mListener = listener;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (mLazyAdapter != null) {
			mLazyAdapter.mRealAdapter.unregisterDataSetObserver(mLazyAdapter.mObserver);
		}
		mLazyAdapter = adapter != null ? new LazyAdapter(adapter) : null;
		super.setAdapter(mLazyAdapter);
	}

	/**
	 * Stands between the pager and the caller's adapter: one frame per page the pager holds, filled
	 * by the caller's adapter on demand.
	 */
	private class LazyAdapter extends PagerAdapter {

		private final PagerAdapter mRealAdapter;
		private final SparseArray<FrameLayout> mFrames = new SparseArray<FrameLayout>();
		private final SparseArray<Object> mItems = new SparseArray<Object>();
		private final DataSetObserver mObserver;

		LazyAdapter(PagerAdapter realAdapter) {
			mRealAdapter = realAdapter;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			};
			mRealAdapter.registerDataSetObserver(mObserver);
		}

		/**
		 * Builds the page at position into its frame, once.
		 */
		void fill(int position) {
			FrameLayout frame = mFrames.get(position);
			if (frame == null || mItems.get(position) != null) {
				return;
			}
			mRealAdapter.startUpdate(LazyViewPager.this);
			Object item = mRealAdapter.instantiateItem(frame, position);
			mRealAdapter.finishUpdate(LazyViewPager.this);
			mItems.put(position, item);
		}

		@Override
		public int getCount() {
			return mRealAdapter.getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			int index = mFrames.indexOfValue((FrameLayout) object);
			if (index < 0) {
				return POSITION_NONE;
			}
			Object item = mItems.get(mFrames.keyAt(index));
			if (item == null) {
				return POSITION_NONE;
			}
			return mRealAdapter.getItemPosition(item) == POSITION_UNCHANGED ? POSITION_UNCHANGED : POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FrameLayout frame = new FrameLayout(container.getContext());
			frame.setId(View.generateViewId());
			container.addView(frame);
			mFrames.put(position, frame);
			if (position == getCurrentItem()) {
				fill(position);
			}
			return frame;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			FrameLayout frame = (FrameLayout) object;
			if (mFrames.get(position) == frame) {
				Object item = mItems.get(position);
				if (item != null) {
					mRealAdapter.destroyItem(frame, position, item);
					mItems.remove(position);
				}
				mFrames.remove(position);
			}
			container.removeView(frame);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			Object item = mItems.get(position);
			if (item != null) {
				mRealAdapter.setPrimaryItem(container, position, item);
			}
		}

		@Override
		public void startUpdate(ViewGroup container) {
			mRealAdapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			mRealAdapter.finishUpdate(container);
		}
	}
}
