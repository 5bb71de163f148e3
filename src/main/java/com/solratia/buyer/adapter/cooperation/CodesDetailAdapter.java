/*
 * Binds one purchase round per row: a round label built from the row position, the buy and select
 * counts highlighted in orange, the formatted purchase time, and a nested grid holding that
 * round's codes.
 */
package com.solratia.buyer.adapter.cooperation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.CloudBuyCodesViewVo;

import java.util.List;

public class CodesDetailAdapter extends BaseBaseAdapter<CloudBuyCodesViewVo> {

    public CodesDetailAdapter(Context context, List<CloudBuyCodesViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed convertView is discarded, so no
        // field or grid state carries over from another position.
        convertView = View.inflate(context, R.layout.cooperation_codesdetail, null);
        TextView tvBuyTime = SuperViewHolder.get(convertView, R.id.tv_codesdetail_buytime);//购买时间
        TextView tvBuyNum = SuperViewHolder.get(convertView, R.id.tv_codesdetail_buynum);//参购次数
        TextView tvOneNum = SuperViewHolder.get(convertView, R.id.tv_codesdetail_onenum);//获得1元次数
        TextView tvDes = SuperViewHolder.get(convertView, R.id.tv_codesdetail_mycodes);//说明
        GridInScrollView gvDetail = SuperViewHolder.get(convertView, R.id.gv_codesdetail_detail);//编码集合

        // Rounds are numbered from one: position 0 becomes 第 1 轮, with the digit string "1" passed
        // separately as the part to color.
        tvDes.setText(StringFomatUtils.getColorStr("第 " + (position + 1) + " 轮", "" + (position + 1), R.color.orange_color));
        tvBuyNum.setText(StringFomatUtils.xmlStrFormat(String.valueOf(datas.get(position).getBuyCount()), R.string.cloud_this_number_buy_count1, R.color.orange_color));
        tvOneNum.setText(StringFomatUtils.xmlStrFormat(String.valueOf(datas.get(position).getSelectNumber()), R.string.cloud_this_number_one_count, R.color.orange_color));

        String time = StringFomatUtils.formatHMS(datas.get(position).getAddTime());
        tvBuyTime.setText(time);
        // Keeping the nested grid unfocusable stops it from taking focus away from the enclosing
        // list row.
        gvDetail.setFocusable(false);
        gvDetail.setGravity(Gravity.CENTER);
        // Codes arrive as one comma-separated string: "a,b,c" gives three grid cells, an empty
        // string gives one empty cell, and a null value throws before the row is returned.
        gvDetail.setAdapter(new ArrayAdapter(context, R.layout.item_only_tv, R.id.only_tv, datas.get(position).getCodes().split(",")));
        return convertView;
    }

}
