/*
 * Lists prospective users with name, phone, time added and source, reusing recycled rows. Each
 * row's status icon depends on whether the user is already being followed up. For users not yet
 * followed up, tapping the icon reports the row's position to the OnCommitListener set through
 * setOnCommitListener.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.UserPromotion;

import java.util.List;

/**
 * 意向用户适配器
 * 
 * 
 */
public class IntentUserAdapter extends BaseBaseAdapter<UserPromotion> {

	/**
	 * Must be set before any untracked row's icon can be tapped, because the click calls it
	 * without a check.
	 */
	public OnCommitListener mOnCommitListener;

	public IntentUserAdapter(Context context, List<UserPromotion> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_intent_user, null);
		}
		TextView userName = SuperViewHolder.get(convertView, R.id.item_intent_user_1);
		TextView phoneNum = SuperViewHolder.get(convertView, R.id.item_intent_user_2);
		TextView time = SuperViewHolder.get(convertView, R.id.item_intent_user_3);
		TextView source = SuperViewHolder.get(convertView, R.id.item_intent_user_4);
		ImageView status = SuperViewHolder.get(convertView, R.id.item_intent_user_5);
		UserPromotion userPromotion = datas.get(position);
		userName.setText(userPromotion.getPromotionUser());
		phoneNum.setText(userPromotion.getPromotionMobi());
		time.setText(StringFomatUtils.formatMDHM(userPromotion.getAddTime()));
		source.setText(userPromotion.getUserSource());
		// Tracked users get the first icon and any earlier click handler is cleared. Untracked users get the
		// second icon, and tapping it reports the row.
		if (userPromotion.getConnected()) {
			status.setImageResource(R.drawable.my_memder_img_user4);
			status.setOnClickListener(null);
		} else {
			status.setImageResource(R.drawable.my_memder_img_user5);
			status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 如果未跟踪可点击接口回调
					 */
					mOnCommitListener.onCommit(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * 提交接口
	 * 
	 */
	public void setOnCommitListener(OnCommitListener mLis) {
		// Only one listener is held; a later call replaces the earlier one.
		this.mOnCommitListener = mLis;
	}

	/**
	 * 提交意向用户状态的接口
	 * 
	 */
	public interface OnCommitListener {
		void onCommit(int position);
	}
}
