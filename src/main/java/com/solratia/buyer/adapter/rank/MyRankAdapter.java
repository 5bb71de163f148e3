/*
 * Lists monthly promotion history rows from PromoteVipHistoryViewVo items, each showing the
 * period, the total promotion fee and the benefit.
 */
package com.solratia.buyer.adapter.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.vo.rank.PromoteVipHistoryViewVo;

import java.util.List;

public class MyRankAdapter extends BaseBaseAdapter<PromoteVipHistoryViewVo> {

    public MyRankAdapter(Context context, List<PromoteVipHistoryViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = View.inflate(context, R.layout.item_myranking, null);
        TextView tvTime = SuperViewHolder.get(convertView, R.id.item_myranking_time);
        TextView tvTotalMoney = SuperViewHolder.get(convertView, R.id.item_myranking_totalmoney);
        TextView tvMoney = SuperViewHolder.get(convertView, R.id.item_myranking_benefit);

        PromoteVipHistoryViewVo promoteVipHistoryViewVo = datas.get(position);
        // The total fee is truncated to whole yuan by longValue, while the benefit below is
        // concatenated as it is, so it keeps whatever decimal form its string value has.
        tvTotalMoney.setText(promoteVipHistoryViewVo.getPromoteFee().longValue() + "元");
        // The period label is the year and then the month, each followed by its unit character.
        String time = promoteVipHistoryViewVo.getYear() + "年" +
                promoteVipHistoryViewVo.getMonth() + "月";
        System.out.println(time);
        tvTime.setText(time);
        tvMoney.setText(promoteVipHistoryViewVo.getBenefitFee() + "元");
        return convertView;
    }
}
