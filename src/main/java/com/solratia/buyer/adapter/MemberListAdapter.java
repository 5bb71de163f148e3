/*
 * Fills one list row per ShareUserVoList item with its name, phone and add time, and stripes the
 * row backgrounds by position.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.ShareUserVoList;

import java.util.List;

/**
 * 会员列表
 */
public class MemberListAdapter extends BaseBaseAdapter<ShareUserVoList> {

	public MemberListAdapter(Context context, List<ShareUserVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_member_list, parent, false);
		}
		
		RelativeLayout RL = SuperViewHolder.get(convertView, R.id.item_member_list_rl);
		TextView memberName = SuperViewHolder.get(convertView, R.id.item_member_name);
		TextView memberPhone = SuperViewHolder.get(convertView, R.id.item_member_phone);
		TextView memberTime = SuperViewHolder.get(convertView, R.id.item_member_time);		
		
		// Both branches set a color because rows are recycled, so a reused row must not keep the
		// previous row's color. Position 0 gets app_color, position 1 white, position 2 app_color
		// again.
		if(position%2!=0){
			RL.setBackgroundColor(ResourceUtils.getResColor(android.R.color.white));
		}else{
			RL.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
		}
		
		ShareUserVoList shareUserVo = getItem(position);
		
		memberName.setText(shareUserVo.getTruename());
		String mobile = shareUserVo.getTelephone();	
		memberPhone.setText(mobile);
		
		// An add time of 0 is treated as missing. The text is set to "" rather than skipped, so a
		// recycled row does not show the date of an earlier member.
		if(shareUserVo.getAddtime()!= 0L){
			memberTime.setText(StringFomatUtils.formatYMD(shareUserVo.getAddtime()));
		}else{
			memberTime.setText("");
		}
		return convertView;
	}

}
