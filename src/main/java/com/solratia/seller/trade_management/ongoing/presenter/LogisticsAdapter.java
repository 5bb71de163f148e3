/*
 * Shows the tracking steps for a shipment, one logistics_item row each, with the step text and its
 * formatted time. The entry at position 0 gets the location icon and green text. The rest get the
 * point icon and the normal text colour, so only the first row stands out.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.trade_management.ongoing.model.KuaidiDetailVo;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;

import java.util.List;

public class LogisticsAdapter extends BaseBaseAdapter<KuaidiDetailVo.ItemVosBean> {
    public LogisticsAdapter(Context context, List<KuaidiDetailVo.ItemVosBean> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(context, R.layout.logistics_item,null);
        }
        TextView tv = (TextView) SuperViewHolder.get(convertView, R.id.tv_item_logistics);
        TextView tvInfo = (TextView) SuperViewHolder.get(convertView, R.id.tv_item_logistics_info);
        TextView tvTime = (TextView) SuperViewHolder.get(convertView, R.id.tv_item_logistics_time);

        KuaidiDetailVo.ItemVosBean itemVosBean = datas.get(position);
        tvInfo.setText(itemVosBean.getContext());
        // The time arrives as a string of digits; Long.parseLong throws NumberFormatException for
        // null or non-numeric text.
        tvTime.setText(StringFormatUtils.formatYMDHM(Long.parseLong(itemVosBean.getTime())));

        // Both branches set the icon and both colours, since a recycled row may still carry the
        // highlighted look.
        if (position == 0){
            tv.setBackgroundResource(R.drawable.logistics_information_img_location);
            tvInfo.setTextColor(Color.rgb(113, 173,128));
            tvTime.setTextColor(Color.rgb(113, 173,128));
        }else {
            tv.setBackgroundResource(R.drawable.logistics_information_img_point);
            tvInfo.setTextColor(UIUtils.getColor(R.color.text_normal_color_other));
            tvTime.setTextColor(UIUtils.getColor(R.color.text_normal_color_other));
        }

        return convertView;
    }
}
