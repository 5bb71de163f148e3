/*
 * Base pager adapter whose pages come from initInstantiateItem, each page view being its own key
 * object. With pageNum 0 the page count is the list size and pages are removed on destroy. A
 * non-zero pageNum fixes the count and leaves destroyed pages in the container.
 */
package com.solratia.buyer.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager基础类
 * 
 * @param <T> 集合里的数据类型
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

	protected List<T> datas;
	protected int pageNum;

	/** 初始化 */
	public BasePagerAdapter(List<T> datas) {
		super();
		this.datas = datas;
	}
	
	public BasePagerAdapter(List<T> datas,Integer i) {
		super();
		this.datas = datas;
		pageNum = i;
	}

	@Override
	public int getCount() {
		// Example: 5 items with pageNum 0 give 5 pages, with pageNum 1000 give 1000; a null list
		// gives 0 either way.
		return datas != null ? pageNum==0?datas.size():pageNum : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(pageNum==0){
			container.removeView((View) object);
		}
	}

	/** 初始化实例 */
	public abstract Object initInstantiateItem(ViewGroup container, int position);
		
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    return initInstantiateItem(container, position);
    }

}
