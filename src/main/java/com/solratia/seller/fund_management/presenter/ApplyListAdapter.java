/*
 * Binds withdrawal application records (UserDepositViewVo) into list rows. A row is inflated from
 * item_withdrawal_apply only when no recycled view is given. Its five TextViews are found through
 * SuperViewHolder and filled from the record at the same position. Bank name, card id, time and
 * status go through string resources; the time is first formatted by StringFomatUtils.formatYMDHM.
 */
package com.solratia.seller.fund_management.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserDepositViewVo;
import com.solratia.buyer.base.SuperViewHolder;

import java.util.List;

public class ApplyListAdapter extends BaseBaseAdapter<UserDepositViewVo> {
    public ApplyListAdapter(Context context, List<UserDepositViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, with a null parent so it is
        // not attached here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_withdrawal_apply,
                    null);
        }
        //得到视图
        TextView tvBank = SuperViewHolder.get(convertView,
                R.id.withdrawal_apply_bank);
        TextView tvCard = SuperViewHolder.get(convertView,
                R.id.withdrawal_apply_card);
        TextView tvMoney = SuperViewHolder.get(convertView,
                R.id.withdrawal_apply_money);
        TextView tvTime = SuperViewHolder.get(convertView,
                R.id.withdrawal_apply_time);
        TextView tvStatus = SuperViewHolder.get(convertView,
                R.id.withdrawal_apply_status);

        //获取数据
        UserDepositViewVo userDepositViewVo = datas.get(position);

        //显示数据
        tvBank.setText(UIUtils.getString(R.string.withdrawal_apply_bank, userDepositViewVo.getCardName()));
        tvCard.setText(UIUtils.getString(R.string.withdrawal_apply_card, userDepositViewVo.getCardId()));
        // The fee goes through UIUtils.formatNumber with no string resource, so no label wraps the
        // number.
        tvMoney.setText(UIUtils.formatNumber(userDepositViewVo.getFee()));
        tvTime.setText(UIUtils.getString(R.string.withdrawal_apply_time, StringFomatUtils.formatYMDHM(userDepositViewVo.getTxTime())));
        // The status value from getCashStatus is inserted unchanged into the format string.
        tvStatus.setText(UIUtils.getString(R.string.withdrawal_apply_status, userDepositViewVo.getCashStatus()));

        return convertView;
    }
}
