/*
 * Binds each order awaiting shipment to the shared item_order row: order number, time, goods name,
 * count and a 100 dp square photo. Orders of type 2000 get a red suffix after the name, rendered
 * through Html.fromHtml. The second button opens ShippedGoodDetailActivity and hands it the whole
 * row object under shipped_item_bean, not just the id. Apart from the label, the suffix and the
 * target screen, binding matches DelivedAdapter.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.view.ShippedGoodDetailActivity;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 待发货的适配器
 */
public class ObligationsAdapter extends BaseBaseAdapter<SellerOrderViewVo> {
    public ObligationsAdapter(Context context, List<SellerOrderViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_order,null);

        }
        // 初始化holder
        TextView orderNumber = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_number);// 订单编号
        TextView orderTime = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_time);// 订单时间
        SimpleDraweeView goodPic = (SimpleDraweeView) SuperViewHolder.get(convertView, R.id.item_order_pic);// 照片
        TextView goodName = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_name);// 商品名称
        TextView goodNum = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_num);// 商品数量
        TextView btn2 = (TextView) SuperViewHolder.get(convertView, R.id.item_oder_btn2); // 详情

        // 详情
        btn2.setText("详情");
        // 赋值
        final SellerOrderViewVo sellerOrderViewVo = datas.get(position); //每个单子的vo
        // Comparing from the literal avoids a null check: a null or any other type falls through
        // to the plain name.
        if ("2000".equals(sellerOrderViewVo.getOrderType())){
            // Only in this branch is the goods name parsed as HTML, so markup characters in it are
            // interpreted rather than shown.
            goodName.setText(Html.fromHtml( sellerOrderViewVo.getGoodsName()+"<font color=#ea5052>(线下商品)</font>"));
        }else {
            goodName.setText(sellerOrderViewVo.getGoodsName());
        }


        orderNumber.setText(UIUtils.getString(R.string.order_number_value,sellerOrderViewVo.getOrderId()));
        orderTime.setText(StringFormatUtils.formatYMDHM(sellerOrderViewVo.getAddtime()));
        String url = "http://img.shop.example/"+sellerOrderViewVo.getPhotoPath()+"/"+sellerOrderViewVo.getPhotoName();
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), goodPic);
        goodNum.setText("x"+sellerOrderViewVo.getGoodsCount());

        // 查看详情
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final vo means a recycled row opens the order it currently shows.
                UIUtils.openActivity(context, ShippedGoodDetailActivity.class,"shipped_item_bean", sellerOrderViewVo);

            }
        });
        return convertView;
    }
}
