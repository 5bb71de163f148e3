/*
 * Presenter contract of two methods, initView and close.
 */
package com.solratia.seller.base;

public interface BasePresenter {
	void initView();

	void close();
}
