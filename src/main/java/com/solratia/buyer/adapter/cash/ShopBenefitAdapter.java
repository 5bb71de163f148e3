/*
 * Builds a cash record row for each ShopBenefitViewVo showing the giving shop's name, the shop fee
 * and the add time. All three values are read first, and each is then written only if it is
 * non-null.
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
import com.solratia.buyer.vo.ShopBenefitViewVo;

import java.math.BigDecimal;
import java.util.List;

public class ShopBenefitAdapter extends BaseBaseAdapter<ShopBenefitViewVo> {

    public ShopBenefitAdapter(Context context, List<ShopBenefitViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // Because a new row is inflated on every call without reusing convertView, an absent value
        // shows the layout default rather than text left from an earlier item.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_award_des, null);
        TextView mDes1 = SuperViewHolder.get(convertView, R.id.item_cash_des1);
        TextView mDes2 = SuperViewHolder.get(convertView, R.id.item_cash_des2);
        TextView mDes3 = SuperViewHolder.get(convertView, R.id.item_cash_des3);

        Long addTime = datas.get(position).getAddTime();
        BigDecimal shopFee = datas.get(position).getShopFee();
        String giveShopName = datas.get(position).getGiveShopName();

        if (addTime != null) {
            mDes3.setText(StringFomatUtils.formatHMS(addTime));
        }

        // The fee is shown through UIUtils.formatNumber, the same formatting the other cash rows
        // use.
        if (shopFee != null) {
            mDes2.setText(UIUtils.formatNumber(shopFee));
        }

        if (giveShopName != null) {
            mDes1.setText(giveShopName);
        }

        return convertView;
    }
}
