/*
 * Binds dividend records from a list to row views built from item_citypromotion: a masked user
 * name, a formatted add time and the dividend fee. A row view is inflated only when no recycled
 * one is passed in; the entry at the given position of the shared list then fills the three text
 * views on every call.
 */
package com.solratia.buyer.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.city.model.FengHong;
import com.solratia.buyer.utils.StringFomatUtils;

import java.util.List;

/**
 * 订单列表
 * 
 */
public class CityOrderAdapter extends BaseBaseAdapter<FengHong> {

	public CityOrderAdapter(Context context, List<FengHong> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_citypromotion, null);
		}
		
		TextView tvName = SuperViewHolder.get(convertView, R.id.citypromotion_tv_name);
		TextView tvTime = SuperViewHolder.get(convertView, R.id.citypromotion_tv_time);
		TextView tvCount = SuperViewHolder.get(convertView, R.id.citypromotion_tv_cash);
		
		// Both values go through StringFomatUtils before display, so any change to name masking or
		// date format belongs there and affects every adapter that calls it.
		tvName.setText(StringFomatUtils.formatMobileStr(datas.get(position).getGetUserName()));
		tvTime.setText(StringFomatUtils.formatYMD(datas.get(position).getAddTime()));
		
		// Appending an empty string turns the fee into text; a null reference would show as
		// "null".
		tvCount.setText(datas.get(position).getFenhongFee()+"");
		return convertView;
	}

}
