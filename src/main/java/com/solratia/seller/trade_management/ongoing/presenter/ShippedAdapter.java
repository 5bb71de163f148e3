/*
 * Binds each order in the list to one item row showing its order number, order time, product
 * picture, name and count. It wires the row's two buttons to screens that receive that order under
 * the "shipped_item_bean" key: the right button opens DeliveryActivity and the left, labelled
 * "详情", opens ShippedGoodDetailActivity. Rows are recycled, so every field and both click
 * listeners are set again on each bind.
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
import com.solratia.seller.trade_management.ongoing.view.DeliveryActivity;
import com.solratia.seller.trade_management.ongoing.view.ShippedGoodDetailActivity;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单列表适配器，可进入发货和详情页面
 */

public class ShippedAdapter extends BaseBaseAdapter<SellerOrderViewVo> {
    public ShippedAdapter(Context context, List<SellerOrderViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A row the list hands back for reuse is filled in again; only when none is given is a new
        // one inflated from item_order.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order, null);
        }
        TextView orderNumber = SuperViewHolder.get(convertView, R.id.item_order_order_number);//订单号
        TextView orderTime = SuperViewHolder.get(convertView, R.id.item_order_order_time);//下单时间
        SimpleDraweeView goodPic = SuperViewHolder.get(convertView, R.id.item_order_pic);//商品图片
        TextView goodName = SuperViewHolder.get(convertView, R.id.item_order_good_name);//商品名称
        TextView goodNum = SuperViewHolder.get(convertView, R.id.item_order_good_num);//商品数量
        TextView btn2 = SuperViewHolder.get(convertView, R.id.item_oder_btn2);//右边按钮
        TextView btn1 = SuperViewHolder.get(convertView, R.id.item_oder_btn1);//左边按钮
        // The left button is made visible and given its label on every bind, so a recycled row
        // does not depend on what the layout or an earlier use left there.
        btn1.setVisibility(View.VISIBLE);

        btn1.setText("详情");
        goodName.setText(datas.get(position).getGoodsName());
        // The order is read once here and declared final, so the click listener below can capture
        // it.
        final SellerOrderViewVo sellerOrderViewVo = datas.get(position);
        orderNumber.setText(UIUtils.getString(R.string.order_number_value, sellerOrderViewVo.getOrderId()));
        orderTime.setText(StringFormatUtils.formatYMDHM(Long.valueOf(sellerOrderViewVo.getAddtime())));
        // The picture address joins the photo path and photo name with slashes; path "a/b" and
        // name "c.jpg" give ".../a/b/c.jpg". The image is requested scaled to a 100 dp square.
        String url = "http://img.example/" + sellerOrderViewVo.getPhotoPath() + "/" + sellerOrderViewVo.getPhotoName();
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), goodPic);

        // The count is shown with an "x" prefix, e.g. a count of 3 reads "x3".
        goodNum.setText("x" + sellerOrderViewVo.getGoodsCount());

        // One listener serves both buttons and tells them apart by view id. It holds this bind's
        // order object, so a tap opens the order shown in the row when it was bound, not whatever
        // now sits at that position.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_oder_btn2://发货
                        UIUtils.openActivity(context, DeliveryActivity.class, "shipped_item_bean", sellerOrderViewVo);
                        break;
                    case R.id.item_oder_btn1://详情
                        UIUtils.openActivity(context, ShippedGoodDetailActivity.class, "shipped_item_bean", sellerOrderViewVo);
                        break;
                }
            }
        };
        btn2.setOnClickListener(listener);
        btn1.setOnClickListener(listener);

        return convertView;
    }
}
