/*
 * Binds each shipped order to an item_order row: order number, time, goods name, count and a 100
 * dp square photo. The second button is relabelled to open the tracking screen. Views come from
 * SuperViewHolder lookups on the row, so a recycled row is fully rebound on each call. The button
 * opens LogisticsDetailActivity with the order id under the key order_number.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.view.LogisticsDetailActivity;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 已发货的适配器
 */
public class DelivedAdapter extends BaseBaseAdapter<SellerOrderViewVo> {
    public DelivedAdapter(Context context, List<SellerOrderViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the list offers no recycled row; no parent is passed, so the row is
        // not attached here.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_order,null);
        }
        // 初始化holder
        TextView orderNumber = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_number);// 订单编号
        TextView orderTime = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_time);// 订单时间
        SimpleDraweeView goodPic = (SimpleDraweeView) SuperViewHolder.get(convertView, R.id.item_order_pic);// 照片
        TextView goodName = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_name);// 商品名称
        TextView goodNum = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_num);// 商品数量
        TextView btn2 = (TextView) SuperViewHolder.get(convertView, R.id.item_oder_btn2); // 查看物流（已发货）

        // Set on every bind, since ObligationsAdapter labels this button differently in the same
        // item_order layout.
        btn2.setText("查看物流");
        // 赋值
        goodName.setText(datas.get(position).getGoodsName());
        final SellerOrderViewVo sellerOrderViewVo = datas.get(position); //每个单子的vo
        orderNumber.setText(UIUtils.getString(R.string.order_number_value,sellerOrderViewVo.getOrderId()));
        orderTime.setText(StringFormatUtils.formatYMDHM(sellerOrderViewVo.getAddtime()));
        // Joins the base address, photo path and photo name with slashes. A path of goods and a
        // name of p.jpg end the URL in goods/p.jpg, and a null part becomes the text null.
        String url = "http://img.shop.example/"+sellerOrderViewVo.getPhotoPath()+"/"+sellerOrderViewVo.getPhotoName();
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), goodPic);
        goodNum.setText("x"+sellerOrderViewVo.getGoodsCount());

        // 查看物流
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openActivity(context, LogisticsDetailActivity.class,"order_number",sellerOrderViewVo.getOrderId());
            }
        });
        return convertView;
    }
}
