package com.solratia.buyer.adapter;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.solratia.buyer.base.BasePagerAdapter;

import java.util.List;

/**
 * 首页轮播图适配器：每一页就是列表中对应位置的 ImageView
 */
public class BannerAdapter extends BasePagerAdapter<ImageView> {

	public BannerAdapter(List<ImageView> datas) {
		super(datas);
	}

	@Override
	public Object initInstantiateItem(ViewGroup container, int position) {
		ImageView imageView = datas.get(position);
		// The same ImageView objects are reused, so one still held by a container is taken out
		// before it is added again.
		ViewParent parent = imageView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(imageView);
		}
		container.addView(imageView);
		return imageView;
	}

	/**
	 * Makes notifyDataSetChanged rebuild every page, so replaced images show at once.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
