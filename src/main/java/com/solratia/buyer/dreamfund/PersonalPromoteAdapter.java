/*
 * Binds each promotion record to a three-column row: the record's name, its add time passed
 * through StringFomatUtils.formatYM, and a fixed level text. The table layout is inflated only
 * when the list passes no recycled view; otherwise the passed view is reused and its three columns
 * are overwritten. Rows get no click handling.
 */
package com.solratia.buyer.dreamfund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.fund.PromoteDreamFeeViewVo;

import java.util.List;

/**
 * 
 * 功能描述：个人推广列表适配器
 *
 */
public class PersonalPromoteAdapter extends BaseBaseAdapter<PromoteDreamFeeViewVo> {

	public PersonalPromoteAdapter(Context context, List<PromoteDreamFeeViewVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.table_three_column, parent, false);
		}
		
		TextView mName = SuperViewHolder.get(convertView, R.id.column_first);
		TextView mTime = SuperViewHolder.get(convertView, R.id.column_second);
		TextView mLevel = SuperViewHolder.get(convertView, R.id.column_third);
        
        PromoteDreamFeeViewVo vo = datas.get(position);
        mName.setText(vo.getName());
        mTime.setText(StringFomatUtils.formatYM(vo.getAddTime()));
        // The third column is fixed text, not taken from the record.
        mLevel.setText("高级");
		return convertView;
	}
}
