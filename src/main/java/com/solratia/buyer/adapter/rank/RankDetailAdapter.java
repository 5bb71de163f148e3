/*
 * Lists PromoteVipItemViewVo entries, each shown as the upgraded user's name, the upgrade fee in
 * whole yuan and the date it was added.
 */
package com.solratia.buyer.adapter.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.rank.PromoteVipItemViewVo;

import java.util.List;

public class RankDetailAdapter extends BaseBaseAdapter<PromoteVipItemViewVo> {

    public RankDetailAdapter(Context context, List<PromoteVipItemViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated fresh on every call; convertView is ignored.
        convertView = View.inflate(context, R.layout.item_rankingdetail, null);
        TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_rankdetail_name);
        TextView tvMoney = SuperViewHolder.get(convertView, R.id.tv_item_rankdetail_money);
        TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_rankdetail_time);

        PromoteVipItemViewVo promoteVipItemViewVo = datas.get(position);
        tvName.setText(promoteVipItemViewVo.getUpgradeUserName());
        // longValue truncates the fee, so 99.5 shows as 99元.
        tvMoney.setText(promoteVipItemViewVo.getUpgradeFee().longValue() + "元");
        // The add time goes through formatYMD here, not the formatHMS used by the other lists.
        tvTime.setText(StringFomatUtils.formatYMD(promoteVipItemViewVo.getAddTime()));

        return convertView;
    }
}
