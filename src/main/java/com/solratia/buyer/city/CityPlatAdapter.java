/*
 * Binds subsidy records to the same row layout, item_citypromotion, that the dividend list uses,
 * differing only in showing the subsidy fee instead. A row is inflated only when the list offers
 * no recycled view. Every call then refills all three text views from the entry at that position,
 * so stale text from reuse is always overwritten.
 */
package com.solratia.buyer.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.city.model.BuZhu;
import com.solratia.buyer.utils.StringFomatUtils;

import java.util.List;

public class CityPlatAdapter extends BaseBaseAdapter<BuZhu> {

	public CityPlatAdapter(Context context, List<BuZhu> datas) {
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
		
		// The name and time go through the same StringFomatUtils calls as in CityOrderAdapter, so
		// both lists display them alike.
		tvName.setText(StringFomatUtils.formatMobileStr(datas.get(position).getGetUserName()));
		tvTime.setText(StringFomatUtils.formatYMD(datas.get(position).getAddTime()));
		// Concatenation with an empty string converts the fee to text.
		tvCount.setText(datas.get(position).getBuzhuFee()+"");
		
		return convertView;
	}

}
