// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout that hosts the refreshable view and, below its content, a footer line
 * showing "pull up for more", "loading" or "no more". There are no pull gestures: a pull is
 * started from code with {@link #setRefreshing()} / {@link #setRefreshingFromEnd()}, and the
 * "auto" end modes start a load by themselves when the end of the content becomes visible.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH,
		/** No pull; the next page loads when the end of the content becomes visible. */
		END_AUTO_ONLY,
		/** Pull from the start, plus automatic loading at the end. */
		PULL_FROM_START_END_AUTO;

		boolean canPullFromStart() {
			return this == PULL_FROM_START || this == BOTH || this == PULL_FROM_START_END_AUTO;
		}

		boolean canPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}

		boolean autoLoadsAtEnd() {
			return this == END_AUTO_ONLY || this == PULL_FROM_START_END_AUTO;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	static final String FOOTER_PULL = "上拉加载更多";
	static final String FOOTER_LOADING = "正在加载...";
	static final String FOOTER_NO_MORE = "没有更多数据了";

	T mRefreshableView;
	private final TextView mFooterView;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private boolean mScrollingWhileRefreshingEnabled;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;

	/** Footer flags: a load from the end is running / "no more" shown / idle hint shown / hidden by the app. */
	private boolean mFooterLoading;
	private boolean mNoMore;
	private boolean mFooterIdleShown;
	private boolean mFooterHidden;
	private boolean mEndVisible;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context);
		super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooterView.setPadding(0, pad, 0, pad);
		mFooterView.setVisibility(View.GONE);
		attachFooter(mFooterView);
	}

	/** Builds the view that holds the content. Called from the constructor. */
	protected abstract T createRefreshableView(Context context);

	/** Places the footer line; by default below the refreshable view. */
	protected void attachFooter(View footer) {
		super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Children declared inside the tag in a layout go into the refreshable view, as with the library. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode == null ? Mode.DISABLED : mode;
	}

	public final State getState() {
		return mState;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/**
	 * Stands for the user pulling down and letting go: goes through PULL_TO_REFRESH and
	 * RELEASE_TO_REFRESH to REFRESHING and calls onPullDownToRefresh / onRefresh. Does nothing
	 * when the mode does not allow a pull from the start or a refresh is already running.
	 */
	public final void setRefreshing() {
		if (mMode.canPullFromStart()) {
			pullAndRefresh(Mode.PULL_FROM_START);
		}
	}

	/** The same for a pull up at the end (modes PULL_FROM_END and BOTH); shows the loading footer. */
	public final void setRefreshingFromEnd() {
		if (mMode.canPullFromEnd()) {
			pullAndRefresh(Mode.PULL_FROM_END);
		}
	}

	private void pullAndRefresh(Mode direction) {
		if (isRefreshing()) {
			return;
		}
		mCurrentMode = direction;
		setState(State.PULL_TO_REFRESH);
		setState(State.RELEASE_TO_REFRESH);
		startRefresh(direction);
	}

	private void startRefresh(Mode direction) {
		mCurrentMode = direction;
		if (direction == Mode.PULL_FROM_END) {
			mFooterLoading = true;
			updateFooter();
		}
		setState(State.REFRESHING);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (direction == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/** Ends a running refresh and the footer's "loading" line; a "no more" line stays. */
	public final void onRefreshComplete() {
		mFooterLoading = false;
		updateFooter();
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	private void setState(State state) {
		mState = state;
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		}
	}

	/** Footer says there is nothing more to load; automatic loading at the end stops until {@link #resetAutoLoadingView()}. */
	public void showNoMoreView() {
		mNoMore = true;
		updateFooter();
	}

	/** Back to the normal footer: automatic loading at the end works again. */
	public void resetAutoLoadingView() {
		mNoMore = false;
		mFooterHidden = false;
		updateFooter();
	}

	/** Shows the footer line (the "pull up for more" hint when nothing is loading). */
	public void showFooterAutoLayout() {
		mFooterHidden = false;
		mFooterIdleShown = true;
		updateFooter();
	}

	/** Hides the footer line until {@link #showFooterAutoLayout()} or {@link #resetAutoLoadingView()}. */
	public void hideFooterAutoLayout() {
		mFooterHidden = true;
		mFooterIdleShown = false;
		updateFooter();
	}

	/** Hides the "loading" line of a pull up without ending the refresh state. */
	public void hideUpToLoadingView() {
		mFooterLoading = false;
		updateFooter();
	}

	public boolean isFooterShown() {
		return mFooterView.getVisibility() == View.VISIBLE;
	}

	private void updateFooter() {
		boolean show = !mFooterHidden && (mNoMore || mFooterLoading || mFooterIdleShown);
		mFooterView.setText(mNoMore ? FOOTER_NO_MORE : mFooterLoading ? FOOTER_LOADING : FOOTER_PULL);
		mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Subclasses report here whether the end of the content is visible. When it becomes
	 * visible, the auto modes start a load from the end (unless "no more" is shown or a refresh
	 * runs) and the OnLastItemVisibleListener is told.
	 */
	final void onEndVisibilityChanged(boolean endVisible) {
		boolean becameVisible = endVisible && !mEndVisible;
		mEndVisible = endVisible;
		if (!becameVisible) {
			return;
		}
		if (mMode.autoLoadsAtEnd() && !mNoMore && !isRefreshing()) {
			startRefresh(Mode.PULL_FROM_END);
		}
		if (mOnLastItemVisibleListener != null) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, touches are kept from the content unless scrolling was allowed.
		if (isRefreshing() && !mScrollingWhileRefreshingEnabled) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
}
