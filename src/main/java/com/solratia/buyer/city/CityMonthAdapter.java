/*
 * Shows one row per monthly summary in a list, with the period and two amounts. Each row view is
 * inflated from item_month_citycash only when the list has none to reuse; every call then refills
 * the same three text views from the entry at that position in the shared data list.
 */
package com.solratia.buyer.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.city.model.CityPartNerSum;

import java.util.List;

public class CityMonthAdapter extends BaseBaseAdapter<CityPartNerSum> {

	
	public CityMonthAdapter(Context context, List<CityPartNerSum> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text until the setText calls below overwrite it, so every
		// field must be set on each call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_month_citycash, null);
		}
		
		TextView tvTime = SuperViewHolder.get(convertView, R.id.citypromotion_month);
		TextView tvfenghong = SuperViewHolder.get(convertView, R.id.citypromotion_month_fenghong);
		TextView tvbuzhu = SuperViewHolder.get(convertView, R.id.citypromotion_month_buzhu);
		
		// The period is the year and month joined with the 年 and 月 suffixes. Concatenation turns
		// the values into text, so a null reference would show as "null".
		tvTime.setText(datas.get(position).getYear()+"年"+datas.get(position).getMonth()+"月");
		tvfenghong.setText(datas.get(position).getFenhong()+"");
		tvbuzhu.setText(datas.get(position).getBuzhu()+"");
		
		return convertView;
	}

}
