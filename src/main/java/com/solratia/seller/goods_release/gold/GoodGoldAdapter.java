/*
 * Renders each rate as a percentage followed by a fixed label; in a locale that writes percents as
 * "5%", the rate 0.05 shows as "5%" plus the label.
 */
package com.solratia.seller.goods_release.gold;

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

public class GoodGoldAdapter extends BaseBaseAdapter<BigDecimal> {
    public GoodGoldAdapter(Context context, List<BigDecimal> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_view, null);
        }
        TextView tvRate = SuperViewHolder.get(convertView, R.id.item_text_view);
        // A percent formatter multiplies by 100 and by default keeps no fraction digits, so 0.125
        // shows as "12%" under its half-even rounding.
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(0);
        tvRate.setText(nt.format(datas.get(position).doubleValue())+ "感恩金");
        return convertView;
    }
}
