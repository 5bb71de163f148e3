/*
 * Fills a grid with integer codes, one per cell, reusing recycled cells. If a luck code has been
 * set, the cell whose number equals it is drawn orange and bold. Every other cell is reset to the
 * text colours captured from the first inflated cell, so recycled cells lose any earlier
 * highlight.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;

import java.util.List;

/**
 * CloudCodesGridActivity的GridView适配器
 * 
 */
public class CloudCodesGridAdapter extends BaseBaseAdapter<Integer> {

	public CloudCodesGridAdapter(Context context, List<Integer> mDatas) {
		super(context, mDatas);
	}

	// 持有当前用户在本期中奖的此纪录
	private int luckCode = -1;

	// 号码的默认文字颜色
	private ColorStateList defaultColors;

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_only_tv, null);
			if (defaultColors == null) {
				// Captured once from a freshly inflated cell, before any highlighting, so it holds
				// the layout's original colours.
				defaultColors = ((TextView) convertView.findViewById(R.id.only_tv)).getTextColors();
			}
		}
		TextView mCodeTv = SuperViewHolder.get(convertView, R.id.only_tv);
		mCodeTv.setText(String.valueOf(datas.get(position)));
		// 如果有大奖，设置为橘色
		if (luckCode != -1 && luckCode == datas.get(position)) {
			mCodeTv.setTextColor(context.getResources().getColor(R.color.orange_color));
			mCodeTv.getPaint().setFakeBoldText(true);
		} else {
			// The reset is needed because a recycled cell may still carry the orange bold style
			// from an earlier position.
			mCodeTv.setTextColor(defaultColors);
			mCodeTv.getPaint().setFakeBoldText(false);
		}
		return convertView;
	}

	/**
	 * Only stores the value. Cells change on their next redraw, for example after
	 * notifyDataSetChanged.
	 */
	public void setLuckCode(int luckCode) {
		this.luckCode = luckCode;
	}
}
