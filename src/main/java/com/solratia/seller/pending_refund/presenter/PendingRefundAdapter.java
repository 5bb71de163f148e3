/*
 * Binds pending-refund orders into item_order rows and lets the seller accept or reject each
 * refund. On each bind it fills the same order fields as the order-type list, shows the first
 * button as "拒绝" and relabels the second as "同意". Both buttons share one listener. That listener
 * builds an OrderRefundVo from the store_id preference and the row's order id, then posts it to
 * seller_order_refund_save.do or seller_no_order_refund.do. PendingRefundActivity handles those
 * replies in setHttpRequestData and reloads page 1 on success.
 */
package com.solratia.seller.pending_refund.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 待退款的适配器
 * 
 */
public class PendingRefundAdapter extends BaseBaseAdapter<SellerOrderViewVo> {

	public PendingRefundAdapter(Context mContext, List<SellerOrderViewVo> mData) {
		super(mContext, mData);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order, null);
		}
		TextView orderNumber = SuperViewHolder.get(convertView, R.id.item_order_order_number);
		TextView orderTime = SuperViewHolder.get(convertView, R.id.item_order_order_time);
		SimpleDraweeView goodPic = SuperViewHolder.get(convertView, R.id.item_order_pic);
		TextView goodName = SuperViewHolder.get(convertView, R.id.item_order_good_name);
		TextView goodNum = SuperViewHolder.get(convertView, R.id.item_order_good_num);
		TextView btn2 = SuperViewHolder.get(convertView, R.id.item_oder_btn2);
		TextView btn1 = SuperViewHolder.get(convertView, R.id.item_oder_btn1);
		// btn1 is forced visible on every bind; OrderTypeAdapter never touches it, so only this
		// adapter turns it on.
		btn1.setVisibility(View.VISIBLE);
		btn1.setText("拒绝");
		btn2.setText("同意");

		final SellerOrderViewVo sellerOrderViewVo = datas.get(position);
		goodName.setText(sellerOrderViewVo.getGoodsName());
		orderNumber.setText(UIUtils.getString(R.string.order_number_value,
				sellerOrderViewVo.getOrderId()));
		orderTime.setText(StringFormatUtils.formatYMDHM(Long.valueOf(sellerOrderViewVo
				.getAddtime())));
		String url = "http://pig.shop.example/" + sellerOrderViewVo.getPhotoPath()
				+ "/" + sellerOrderViewVo.getPhotoName();
		FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100),
				goodPic);
		goodNum.setText("x" + sellerOrderViewVo.getGoodsCount());

		// One listener serves both buttons and picks the request by the clicked view's id. It
		// captures the row's object, so the order id sent matches the item bound when the listener
		// was set.
		android.view.View.OnClickListener listener=new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new request object is built on every click, with the store id read through
				// SPUtils under "store_id" and the order id taken from the row.
				OrderRefundVo orderRefundVo = new OrderRefundVo();
				orderRefundVo.setStoreId(SPUtils.getLong(context, "store_id"));
				orderRefundVo.setOrderId(sellerOrderViewVo.getOrderId());
				
				// btn2 ("同意") posts the accept action and btn1 ("拒绝") the reject action; any other
				// id sends nothing.
				switch (v.getId()) {
				case R.id.item_oder_btn2:
					// 同意退款
					HttpRequest.sendHttpPost("seller_order_refund_save.do",
							orderRefundVo, context);
					break;
				case R.id.item_oder_btn1:
					// 拒绝退款
					HttpRequest.sendHttpPost("seller_no_order_refund.do",
							orderRefundVo, context);
					break;
				default:
					break;
				}
			}
		};
		
		btn1.setOnClickListener(listener);
		btn2.setOnClickListener(listener);
		

		return convertView;
	}
}
