package com.solratia.buyer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solratia.buyer.base.BasePagerAdapter;

import java.util.List;

/**
 * 通用 ViewPager 适配器：每一页就是列表中对应位置的 View
 */
public class GlobalViewPagerAdapter extends BasePagerAdapter<View> {

	public GlobalViewPagerAdapter(List<View> views) {
		super(views);
	}

	@Override
	public Object initInstantiateItem(ViewGroup container, int position) {
		View view = datas.get(position);
		// A page view can only have one parent, so it is detached first if still attached.
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		return view;
	}
}
