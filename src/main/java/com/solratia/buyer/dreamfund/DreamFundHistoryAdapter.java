/*
 * Binds reward records to rows of item_dream_fund_history. Each row shows the record's add time,
 * formatted by StringFomatUtils.formatYM, and its promote fee, formatted by UIUtils.formatNumber.
 * The data list is the same one the history activity appends pages to.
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
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.fund.PromoteDreamFeeViewVo;

import java.util.List;

public class DreamFundHistoryAdapter extends BaseBaseAdapter<PromoteDreamFeeViewVo> {

    public DreamFundHistoryAdapter(Context context, List<PromoteDreamFeeViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and a new row is inflated only when none is offered; passing
        // the parent with attach set to false applies its layout params without attaching.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dream_fund_history, parent, false);
        }
        TextView mTime = SuperViewHolder.get(convertView, R.id.item_dream_fund_history_time);
        TextView mUnitMoney = SuperViewHolder.get(convertView, R.id.item_dream_fund_history_money);
        // The position indexes the shared list directly, so rows reflect whatever pages were
        // appended before the last notify.
        PromoteDreamFeeViewVo vo = datas.get(position);
        mTime.setText(StringFomatUtils.formatYM(vo.getAddTime())); // 时间格式
        mUnitMoney.setText(UIUtils.formatNumber(vo.getPromoteFee())); // 奖励金额
        return convertView;
    }
}
