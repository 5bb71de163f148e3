/*
 * Builds list rows for a red-packet send and receive record list, one row per record: the other
 * party's name, the amount, the formatted time and a status label.
 */
package com.solratia.buyer.adapter.red;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AngelPresentationViewVo;

import java.util.List;

/**
 * 红包收发记录适配器
 */

public class RedRecordAdapter extends BaseBaseAdapter<AngelPresentationViewVo> {

    public RedRecordAdapter(Context context, List<AngelPresentationViewVo> datas) {
        super(context, datas);
    }


    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in convertView goes unused, so the
        // red color set for status 2 never carries over into another row.
        convertView = View.inflate(context, R.layout.item_deposit, null);

        TextView userName = SuperViewHolder.get(convertView, R.id.tv_item_deposit_tx);
        TextView tvGold = SuperViewHolder.get(convertView, R.id.tv_item_deposit_deposit);
        TextView tvProgress = SuperViewHolder.get(convertView, R.id.tv_item_deposit_progress);
        TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_deposit_time);

        tvGold.setText(datas.get(position).getAngelGold() + "个");
        String getUserName = datas.get(position).getGetUserName();
        // Shows the other party: when the receiver matches the name saved under "truename", the
        // row shows the giver; otherwise it shows the receiver.
        if (getUserName.equals(SPUtils.getString(context,"truename"))) {
            userName.setText(datas.get(position).getGiveUserName());
        } else {
            userName.setText(getUserName);
        }
        tvTime.setText(StringFomatUtils.formatHMS(datas.get(position).getAddTime()));
        int txStatus = datas.get(position).getTxStatus();
        // Statuses 0, 1 and 2 each get a label. Any other value leaves the label as inflated, and
        // only status 2 turns it red.
        if (txStatus == 0) {
            tvProgress.setText("待领取");
        } else if (txStatus == 1) {
            tvProgress.setText("已领取");
        } else if (txStatus == 2) {
            tvProgress.setText("已退还");
            tvProgress.setTextColor(UIUtils.getResources().getColor(R.color.text_red_color));
        }
        return convertView;
    }
}
