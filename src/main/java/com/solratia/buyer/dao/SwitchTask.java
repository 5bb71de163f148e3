package com.solratia.buyer.dao;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 轮播图自动切换任务
 * <p>
 * Every SWITCH_DELAY milliseconds the ViewPager moves to its next page, and from the last page
 * back to the first. start can be called again at any time: it restarts the wait rather than
 * queueing a second switch.
 */
public class SwitchTask implements Runnable {

	/** 自动切换的间隔（毫秒） */
	public static final long SWITCH_DELAY = 3000;

	private ViewPager mViewPager;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public SwitchTask(ViewPager viewPager) {
		this.mViewPager = viewPager;
	}

	/**
	 * 开始自动切换
	 */
	public void start() {
		stop();
		mHandler.postDelayed(this, SWITCH_DELAY);
	}

	/**
	 * 停止自动切换
	 */
	public void stop() {
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// A pager with fewer than two pages has nothing to switch to, but keeps checking in case
		// pages are added.
		if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
			int next = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
			mViewPager.setCurrentItem(next);
		}
		mHandler.postDelayed(this, SWITCH_DELAY);
	}
}
