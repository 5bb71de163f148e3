/*
 * Fills each row of a list of promotion entries with the entry's name, a fixed text and its
 * promote number, and makes a tap on the row open PersonalPromotActivity for that entry's user. A
 * row layout is inflated only when the list passes no recycled view, and SuperViewHolder.get
 * fetches the three text views from it.
 */
package com.solratia.buyer.dreamfund;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.fund.PromoteDreamViewVo;

import java.util.List;

public class DreamFundPeopleAdapter extends BaseBaseAdapter<PromoteDreamViewVo> {

	public DreamFundPeopleAdapter(Context context, List<PromoteDreamViewVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dream_fund_people, parent, false);
		}
		TextView mName = SuperViewHolder.get(convertView, R.id.item_dream_fund_name);
		TextView mTime = SuperViewHolder.get(convertView, R.id.item_dream_fund_time);
		TextView mNumber = SuperViewHolder.get(convertView, R.id.item_dream_fund_people_num);
		
		// Declared final so the click listener below can capture it; the listener is set again on
		// every bind, so a recycled row opens the entry it now shows.
		final PromoteDreamViewVo vo = datas.get(position);
		mName.setText(vo.getName());
		// The time column gets a fixed text, not a value from the entry.
		mTime.setText("是");
		mNumber.setText(String.valueOf(vo.getPromoteNumber()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// These keys must match what PersonalPromotActivity reads; there, a missing userId
				// becomes -1.
				bundle.putString("username", vo.getName());
				bundle.putLong("userId", vo.getUserId());
				UIUtils.openActivity(context, PersonalPromotActivity.class, bundle);
			}
		});
		return convertView;
	}

}
