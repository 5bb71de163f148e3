/*
 * Binds each row of a list of seller orders to the item_order layout. It shows the order number,
 * order time, goods name, count and a remote picture. Each row also gets a view-details button
 * that opens a detail screen for that row's order.
 */
package com.solratia.seller.trade_management.complete.presenter;

import android.content.Context;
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

public class CompleteAdapter extends BaseBaseAdapter<SellerOrderViewVo> {


    public CompleteAdapter(Context context, List<SellerOrderViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when the list offers no recycled row. A recycled row keeps its
        // previous content and listener, so each field is set again below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order, null);
        }

        //订单编号
        TextView orderNumber = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_number);
        //下单时间
        TextView orderTime = (TextView) SuperViewHolder.get(convertView, R.id.item_order_order_time);
        //商品图片
        SimpleDraweeView goodPic = (SimpleDraweeView) SuperViewHolder.get(convertView, R.id.item_order_pic);
        //商品名称
        TextView goodName = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_name);
        //商品数量
        TextView goodNum = (TextView) SuperViewHolder.get(convertView, R.id.item_order_good_num);
      //查看订单详情
        TextView btn2 = (TextView) SuperViewHolder.get(convertView, R.id.item_oder_btn2);
        // The label is set on every bind, because the row may be reused.
        btn2.setText("查看详情");
        //已下订单的下订时间填充色
        orderTime.setTextColor(UIUtils.getColor(R.color.red));
        goodName.setText(datas.get(position).getGoodsName());
        // The order is captured as final so the click opens the order bound in this call, even
        // after the row is later reused.
        final SellerOrderViewVo sellerOrderViewVo = datas.get(position);
        orderNumber.setText(UIUtils.getString(R.string.order_number_value, sellerOrderViewVo.getOrderId()));
        orderTime.setText(StringFormatUtils.formatYMDHM(Long.valueOf(sellerOrderViewVo.getAddtime())));
        // The picture URL is the fixed host followed by the photo path, a slash and the photo
        // name. For example, path x and name y.png give x/y.png after the host.
        String url = "http://img.shop.example/" + sellerOrderViewVo.getPhotoPath() + "/" + sellerOrderViewVo.getPhotoName();
        // Width and height are both 100 dp converted to pixels.
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100),
                UIUtils.dp2Px(100), goodPic);
        // The count is prefixed with x, so 2 shows as x2.
        goodNum.setText("x" + sellerOrderViewVo.getGoodsCount());
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order object goes to the detail activity under the key shipped_item_bean.
                UIUtils.openActivity(context, ShippedGoodDetailActivity.class, "shipped_item_bean", sellerOrderViewVo);
            }
        });

        return convertView;
    }
}
