/*
 * Generic list adapter over a List of items that hands row building to initConvertView. When given
 * an AbsListView, it tracks whether the list is scrolling through loadData.
 */
package com.solratia.seller.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseBaseAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * May be null; getCount then reports 0, so no rows are requested.
	 */
	protected List<T> datas;
	/**
	 * True while the list is idle and false during touch scroll or fling, so subclasses can check
	 * it in initConvertView to put off heavy loading.
	 */
	protected boolean loadData=true;
	protected Context context;

	public BaseBaseAdapter(List<T> datas) {
		this.datas = datas;
	}

	public BaseBaseAdapter(Context context, List<T> datas) {
		this(datas);
		this.context=context;
	}

	/**
	 * Only this constructor registers the adapter as the list's scroll listener, replacing any
	 * earlier listener.
	 */
	public BaseBaseAdapter(Context context, AbsListView absListView, List<T> datas) {
		this(context,datas);
		absListView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initConvertView(position, convertView, parent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			loadData=true;
		}else {
			loadData=false;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public abstract View initConvertView(int position, View convertView, ViewGroup parent);
}
