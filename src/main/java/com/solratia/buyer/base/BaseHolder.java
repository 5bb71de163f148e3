/*
 * Base row holder whose constructor builds the view and tags it with the holder, so a recycled
 * view leads back to its holder.
 */
package com.solratia.buyer.base;

import android.view.View;

/**
 * Holder基础类，用于多布局Adapter
 *
 * @param <T>
 *            数据类型
 */
public abstract class BaseHolder<T> {

	protected abstract View initHolderView();

	public abstract void refreshHolderView(T data);

	public View mHolderView;
	private T mData;

	public BaseHolder() {
		// initHolderView runs inside this constructor, before the subclass's field initialisers,
		// so it cannot use the subclass's own fields.
		mHolderView = initHolderView();
		mHolderView.setTag(this);
	}
	public void setDataAndRefreshHolderView(T data){
		this.mData = data;
		refreshHolderView(data);
	}
}
