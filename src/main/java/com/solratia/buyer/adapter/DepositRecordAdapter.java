/*
 * Renders withdrawal records with time, amount and a status derived from two fields. An isWithdraw
 * of true shows success. Otherwise, a null refusal message means still processing, an empty one
 * means failed, and any other text is shown as the failure reason. Refused rows are drawn red and
 * show the amount without the leading minus.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserDepositViewVo;

import java.util.List;

/**
 * 提现纪录适配器
 * 
 * 
 */
public class DepositRecordAdapter extends BaseBaseAdapter<UserDepositViewVo> {

	public DepositRecordAdapter(Context context, List<UserDepositViewVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the red colour set for refused rows never
		// carries over to other rows.
		View view = View.inflate(context, R.layout.item_deposit, null);
		TextView tvDeposit = SuperViewHolder.get(view, R.id.tv_item_deposit_deposit);
		TextView tvProgress = SuperViewHolder.get(view, R.id.tv_item_deposit_progress);
		TextView tvTime = SuperViewHolder.get(view, R.id.tv_item_deposit_time);
		tvTime.setText(StringFomatUtils.formatHMS(datas.get(position).getAddTime()));
		// The minus sign marks money leaving the account; it is overwritten below when the request
		// was refused.
		tvDeposit.setText("-" + UIUtils.formatNumber(datas.get(position).getFee()));
		if (datas.get(position).getIsWithdraw()) {
			tvProgress.setText("提现成功");
		} else {
			String refuseMessage = datas.get(position).getRefuseMessage();
			// null and "" mean different things here: null is still pending, while an empty string
			// is a refusal with no reason given.
			if (refuseMessage == null) {
				tvProgress.setText("处理中...");
			} else {
				tvProgress.setTextColor(UIUtils.getResources().getColor(R.color.text_red_color));
				if (refuseMessage.length() == 0) {
					tvProgress.setText("失败");
				} else {
					tvProgress.setText("失败原因:" + datas.get(position).getRefuseMessage());
				}
				tvDeposit.setText(UIUtils.formatNumber(datas.get(position).getFee()));
			}
		}
		return view;
	}

}
