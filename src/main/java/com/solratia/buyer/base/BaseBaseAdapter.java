/*
 * Base list adapter over a List<T> that leaves row building to initConvertView, which getView
 * forwards to. A null list counts as empty and item ids are the positions. When built with a list
 * view, it registers itself as that view's scroll listener, so loadData tells subclasses whether
 * the list is at rest.
 */
package com.solratia.buyer.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter基础类
 * 
 * @param <T>
 *            集合里的数据类型
 */
public abstract class BaseBaseAdapter<T> extends BaseAdapter implements OnScrollListener {
	protected List<T> datas;
	protected Context context;
	protected String type;
	
	/**
	 * True while the list is idle and false during any drag or fling, so subclasses can skip heavy
	 * loading mid-scroll; it starts true so the first layout loads normally.
	 */
	protected boolean loadData=true;
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			loadData=true;
		}else{
			loadData=false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	/** 初始化 */
	public BaseBaseAdapter(List<T> datas) {
		super();
		this.datas = datas;
	}

	public BaseBaseAdapter(Context context, List<T> datas) {
		this(datas);
		this.context = context;
	}
	
	
	public BaseBaseAdapter(Context context, AbsListView listView, List<T> datas) {
		this(context,datas);
		listView.setOnScrollListener(this);
	}

	/**
	 * Chains only to the list constructor, so context and type are both set here.
	 */
	public BaseBaseAdapter(Context context, List<T> datas, String type) {
		this(datas);
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Not null-guarded; with a null list getCount reports 0, so the list view does not ask for
		// items.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 初始化视图 */
	public abstract View initConvertView(int position, View convertView, ViewGroup parent);

	public View getView(int position, View convertView, ViewGroup parent) {
		return this.initConvertView(position, convertView, parent);
	}

}
