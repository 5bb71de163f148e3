/*
 * Fills each history row from a trade-log entry: traded bean count, unit price, a user name and
 * the day of the trade. It reuses the same row layout as the trading list, so the view ids do not
 * match what this adapter puts in them.
 */
package com.solratia.buyer.angel_bean;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.angel_bean.vo.DouLogListVo;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;

import java.util.List;

/**
 * 感恩豆明细适配器
 */
public class AngelBeanRecordAdapter extends BaseBaseAdapter<DouLogListVo> {

    public AngelBeanRecordAdapter(Context context, List<DouLogListVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // 1.初始化View
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_angel_bean, null);
        }
        // 2.得到View上的控件
        TextView tvQuantity = SuperViewHolder.get(convertView, R.id.item_angel_bean_name);
        TextView tvUnitPrice = SuperViewHolder.get(convertView, R.id.item_angel_bean_number);
        TextView tvUserName = SuperViewHolder.get(convertView, R.id.item_angel_bean_price);
        TextView tvDate = SuperViewHolder.get(convertView, R.id.item_angel_bean_btn);
        // Resets the date cell's colour and background on every bind so a recycled row never keeps
        // another styling.
        tvDate.setTextColor(UIUtils.getColor(R.color.text_normal_color));
        tvDate.setBackgroundColor(Color.TRANSPARENT);
        // 3.初始化控件数据
        final DouLogListVo douLogListVo = datas.get(position);

        // 初始化第一个控件：数量
        String num = String.valueOf(douLogListVo.getDealDouNum());
        // A false type marks an entry that has not traded yet; for example a count of 5 shows as
        // "5(未交易)".
        if (!douLogListVo.getType()) {
            num += "(未交易)";
        }
        tvQuantity.setText(num);

        // 初始化第二个控件：单价
        tvUnitPrice.setText(UIUtils.formatNumber(douLogListVo.getPrice()) + "元/颗");

        // 初始化第三个控件：类型
        tvUserName.setText(TextUtils.isEmpty(douLogListVo.getUserName()) ? douLogListVo.getDealUserName() : douLogListVo.getUserName());

        // 初始化第四个控件:日期,只到日
        tvDate.setText(StringFomatUtils.formatYMD(douLogListVo.getAddtime()));
        // 4.返回View
        return convertView;
    }
}
