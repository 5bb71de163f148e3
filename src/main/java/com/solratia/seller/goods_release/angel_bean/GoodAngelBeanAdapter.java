/*
 * Shows each BigDecimal rate as a one-line text row: the value as a percentage followed by the
 * bean label.
 */
package com.solratia.seller.goods_release.angel_bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class GoodAngelBeanAdapter extends BaseBaseAdapter<BigDecimal> {
    public GoodAngelBeanAdapter(Context context, List<BigDecimal> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_view, null);
        }
        TextView tvRate = SuperViewHolder.get(convertView, R.id.item_text_view);
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(0);
        // The percent formatter multiplies by 100 and keeps its default of no fraction digits, so
        // 0.05 shows as 5% with the label appended.
        tvRate.setText(nt.format(datas.get(position).doubleValue())+"感恩豆");
        return convertView;
    }
}
