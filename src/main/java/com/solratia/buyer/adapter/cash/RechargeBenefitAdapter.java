/*
 * Builds a cash record row for each RechargeBenefitViewVo with the giving user's true name, the
 * recharge fee and the add time. Null fields are skipped and leave their text unset.
 */
package com.solratia.buyer.adapter.cash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.RechargeBenefitViewVo;

import java.math.BigDecimal;
import java.util.List;

public class RechargeBenefitAdapter extends BaseBaseAdapter<RechargeBenefitViewVo> {


    public RechargeBenefitAdapter(Context context, List<RechargeBenefitViewVo> datas) {
        super(context, datas);
    }
    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
    	// The row is inflated afresh on each call and convertView is ignored, so skipped fields
    	// show the layout's default text.
    	convertView = View.inflate(context, R.layout.item_cash_award_des, null);
        TextView mDes1 = SuperViewHolder.get(convertView, R.id.item_cash_des1);
        TextView mDes2 = SuperViewHolder.get(convertView, R.id.item_cash_des2);
        TextView mDes3 = SuperViewHolder.get(convertView, R.id.item_cash_des3);

        Long addTime = datas.get(position).getAddTime();
        if (addTime != null) {
            mDes3.setText(StringFomatUtils.formatHMS(addTime));
        }

        // A null fee leaves the amount text unset; otherwise it is formatted with
        // UIUtils.formatNumber.
        BigDecimal rechargeFee = datas.get(position).getRechargeFee();
        if (rechargeFee != null) {
            mDes2.setText(UIUtils.formatNumber(rechargeFee));
        }
        // getGiveUserVo must return non-null here; only the true name inside it is checked for
        // null.
        String truename = datas.get(position).getGiveUserVo().getTruename();
        if (truename != null) {
            mDes1.setText(truename);
        }

        return convertView;
    }
}
