/*
 * Adapter that shows each string of the given list in a textview_item row, inflating a new row
 * only when no recycled view is passed in; it adds no click handling of its own.
 */
package com.solratia.buyer.withdrawals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;

import java.util.List;

public class BankNameAdapter extends
		BaseBaseAdapter<String> {

	public BankNameAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.textview_item, null);
		}
		TextView tvBankName = SuperViewHolder.get(convertView,
				R.id.tv_item_overseaslist_gv);
		tvBankName.setText(datas.get(position));
		return convertView;
	}
}
