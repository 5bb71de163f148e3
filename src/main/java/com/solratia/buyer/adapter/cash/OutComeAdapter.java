/*
 * Fills a three-text cash record row for each OutCome with its item name, its amount formatted by
 * UIUtils.formatNumber and its date-time from StringFomatUtils.formatHMS, in the same way as the
 * InCome rows.
 */
package com.solratia.buyer.adapter.cash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OutCome;

import java.util.List;

public class OutComeAdapter extends BaseBaseAdapter<OutCome> {

	public OutComeAdapter(Context context, List<OutCome> datas) {
		super(context, datas);
	}
	
	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated views; every text is rewritten below, so no values
		// from a previous item remain.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_cash_award_des, null);
		}
		TextView mDes1 = SuperViewHolder.get(convertView, R.id.item_cash_des1);
		TextView mDes2 = SuperViewHolder.get(convertView, R.id.item_cash_des2);
		TextView mDes3 = SuperViewHolder.get(convertView, R.id.item_cash_des3);
		String itemName=datas.get(position).getItem();
		mDes3.setText(StringFomatUtils.formatHMS(datas.get(position).getDatetime()));
		mDes2.setText(UIUtils.formatNumber(datas.get(position).getAmount()));
		// Null and empty item names are both shown as an empty string.
		if(TextUtils.isEmpty(itemName)){
			itemName = "";
		}
		mDes1.setText(itemName);

		return convertView;
	}
}
