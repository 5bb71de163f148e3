/*
 * List adapter that renders each Voucher as an item_gold row: its content as the name, its voucher
 * amount followed by the 元 suffix, and its time formatted by StringFomatUtils.formatHMS.
 */
package com.solratia.buyer.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;

import java.util.List;

public class VoucherAdapter extends BaseBaseAdapter<Voucher> {

	public VoucherAdapter(Context context, List<Voucher> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when passed in; only a null convertView inflates a new one.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_gold, null);
		}
		TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_gold_name);
		TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_item_gold_spend);
		TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_gold_time);
		// position indexes the same datas list the activity fills, so rows follow mData's order.
		Voucher data = datas.get(position);
		tvName.setText(data.getContent());
		tvNum.setText(data.getVoucher() + "元");
		tvTime.setText(StringFomatUtils.formatHMS(data.getTime()));
		return convertView;
	}
}
