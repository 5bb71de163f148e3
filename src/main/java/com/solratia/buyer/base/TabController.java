/*
 * Base for tab content. Each constructor stores its arguments and then calls the subclass's
 * initView to build mRootView, which getRootView returns. initData, refreshData and requestData
 * are empty hooks for subclasses, and a result listener can be set and read back.
 */
package com.solratia.buyer.base;

import android.content.Context;
import android.view.View;

import com.solratia.buyer.interfaces.HttpRequestResultListener;

import java.util.List;

/**
 * Tab控制器
 */
public abstract class TabController<T> {
	
	protected Context mContext;
	protected View mRootView;
	protected String priceStr = "一元区";//默认为一元区
	protected List<T> mDatas;
	protected T t;
	
	/**
	 * Not changed in this class; it is left for subclasses to mark their data as loaded.
	 */
	protected boolean hasInit = false;//数据是否初始化
	protected boolean mNeedScroll = true;//item是否滚动
	
	private HttpRequestResultListener httpRequestResult;
	
	protected abstract View initView(Context context);
	
	//抽取一个公用的方法，
	public void initData(){
		
	}
	
	/**
	 * 刷新数据
	 * @param tab
	 */
	public void refreshData(String tab){
		
	}
	
	public void setHttpRequestListener(HttpRequestResultListener httpRequestResult){
		this.httpRequestResult = httpRequestResult;
	}
	public HttpRequestResultListener getHttpRequestListener() {
		return httpRequestResult;
	}

	public TabController(Context context) {
		this.mContext = context;
		// initView runs inside the constructor, after the fields assigned above it but before the
		// subclass's field initialisers, so it may read mContext, mDatas, priceStr, mNeedScroll or
		// t but not the subclass's own fields.
		mRootView = initView(context);
	}
	
	public TabController(Context context,String priceStr) {
		this.mContext = context;
		this.priceStr = priceStr;
		mRootView = initView(context);
	}
	
	public TabController(Context context,List<T> datas,boolean needScroll) {
		this.mContext = context;
		this.mDatas = datas;
		this.mNeedScroll = needScroll;
		mRootView = initView(context);
	}

	public TabController(Context context,List<T> datas) {
		this.mContext = context;
		this.mDatas = datas;
		mRootView = initView(context);
	}
	
	/**
	 * 用于单一参数请求
	 * @param id
	 */
	public void requestData(Long id){
		
	}
	
	public TabController(Context context,T t) {
		this.mContext = context;
		this.t = t;
		mRootView = initView(context);
	}

	public View getRootView() {
		return mRootView;
	}
	
}
