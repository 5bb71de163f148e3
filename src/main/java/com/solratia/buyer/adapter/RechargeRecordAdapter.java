/*
 * Lists recharge log entries with one row each for the payment type, the formatted fee and the add
 * time, reusing a row view when the list supplies one.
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
import com.solratia.buyer.vo.recharge.RechorgeLogVo;

import java.util.List;

/**
 * 充值记录的adapter
 */
public class RechargeRecordAdapter extends BaseBaseAdapter<RechorgeLogVo> {

    public RechargeRecordAdapter(Context context, List<RechorgeLogVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and a non-null convertView is reused as it is.
            // All three texts are set again below, so no value from an earlier entry remains.
            convertView = View.inflate(context, R.layout.item_gold, null);
        }

        TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_gold_name);
        TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_item_gold_spend);
        TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_gold_time);

        tvName.setText(datas.get(position).getPayType());
        tvNum.setText(UIUtils.formatNumber(datas.get(position).getRechargeFee()));
        // The add time is converted with Long.valueOf before StringFomatUtils.formatHMS formats
        // it, so it must hold a value that converts to a long.
        tvTime.setText(StringFomatUtils.formatHMS(Long.valueOf(datas.get(position).getAddTime())));

        return convertView;
    }
}
