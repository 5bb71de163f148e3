/*
 * Builds a cash record row for each MutualBenefitViewVo, showing the giving user's name, the
 * jkprice amount formatted by UIUtils and the add time formatted by StringFomatUtils.formatHMS.
 * Each field is written only when it is present.
 */
package com.solratia.buyer.adapter.cash;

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
import com.solratia.buyer.vo.MutualBenefitViewVo;

import java.math.BigDecimal;
import java.util.List;

public class MutualBenefitAdapter extends BaseBaseAdapter<MutualBenefitViewVo> {

    public MutualBenefitAdapter(Context context, List<MutualBenefitViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so a field skipped
        // below shows the layout's own default text rather than an older item's value.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_award_des, null);
        TextView mDes1 = SuperViewHolder.get(convertView, R.id.item_cash_des1);
        TextView mDes2 = SuperViewHolder.get(convertView, R.id.item_cash_des2);
        TextView mDes3 = SuperViewHolder.get(convertView, R.id.item_cash_des3);

        Long addTime = datas.get(position).getAddTime();
        // A null add time leaves the date text unset.
        if (addTime != null) {
            mDes3.setText(StringFomatUtils.formatHMS(addTime));
        }

        BigDecimal mutualFee = datas.get(position).getJkprice();
        if (mutualFee != null) {
            mDes2.setText(UIUtils.formatNumber(mutualFee));
        }

        String name = datas.get(position).getGiveuserName();
        if (name != null) {
            mDes1.setText(name);
        }

        return convertView;
    }
}
