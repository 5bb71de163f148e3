package com.solratia.buyer.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理
 * <p>
 * Wraps a ThreadPoolExecutor that is built on the first execute. Extra tasks wait in an unbounded
 * queue, so at most corePoolSize threads run.
 */
public class ThreadPoolProxy {

	private ThreadPoolExecutor mExecutor;
	private int mCorePoolSize;
	private int mMaximumPoolSize;
	private long mKeepAliveTime;

	/**
	 * @param corePoolSize
	 *            核心线程数
	 * @param maximumPoolSize
	 *            最大线程数
	 * @param keepAliveTime
	 *            空闲线程存活时间（毫秒）
	 */
	public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
		this.mCorePoolSize = corePoolSize;
		this.mMaximumPoolSize = maximumPoolSize;
		this.mKeepAliveTime = keepAliveTime;
	}

	private synchronized ThreadPoolExecutor getExecutor() {
		if (mExecutor == null || mExecutor.isShutdown()) {
			mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
		return mExecutor;
	}

	/**
	 * 执行任务
	 */
	public void execute(Runnable task) {
		if (task != null) {
			getExecutor().execute(task);
		}
	}

	/**
	 * 移除还未开始的任务
	 * 
	 * @return whether the task was still waiting and has been removed
	 */
	public boolean remove(Runnable task) {
		return task != null && mExecutor != null && mExecutor.remove(task);
	}
}
