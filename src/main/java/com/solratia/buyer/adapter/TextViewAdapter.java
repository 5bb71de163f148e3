/*
 * Shows each StoreclassListVo in the list as a single-text row holding its class name.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.vo.StoreclassListVo;

import java.util.List;

public class TextViewAdapter extends BaseBaseAdapter<StoreclassListVo> {

	public TextViewAdapter(Context context, List<StoreclassListVo> datas) {
		super(context, datas);
	}
	
	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text replaced, since the text is the only view
		// that changes per item.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_address_simple_layout, null);
		}
		TextView tvClassName = SuperViewHolder.get(convertView, R.id.address_simple_tv);
		tvClassName.setText(datas.get(position).getClassname());
		return convertView;
	}
	
}
