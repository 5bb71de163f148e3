/*
 * Binds each SellerOrderViewVo from the adapter's list into a recycled item_order row. Each row
 * shows the order number, the formatted add time, the goods name, a 100dp-square photo and an
 * "x"-prefixed count. Its single button, labelled "详情", opens ShippedGoodDetailActivity with the
 * row's object under "shipped_item_bean". PendingRefundActivity uses this adapter when its intent
 * carries an order type.
 */
package com.solratia.seller.pending_refund.presenter;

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
 * 按订单类型展示订单的适配器
 *
 */
public class OrderTypeAdapter extends BaseBaseAdapter<SellerOrderViewVo> {

	public OrderTypeAdapter(Context mContext, List<SellerOrderViewVo> mData) {
		super(mContext, mData);
	}

	@Override
	public View initConvertView(int position, View convertView,
			ViewGroup parent) {
		// Inflate only when the list offers no recycled row; a reused row still holds the previous
		// item's texts, so every shown field is overwritten below on each call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order, null);
		}
		TextView orderNumber = SuperViewHolder.get(convertView, R.id.item_order_order_number);
		TextView orderTime = SuperViewHolder.get(convertView, R.id.item_order_order_time);
		SimpleDraweeView goodPic = SuperViewHolder.get(convertView, R.id.item_order_pic);
		TextView goodName = SuperViewHolder.get(convertView, R.id.item_order_good_name);
		TextView goodNum = SuperViewHolder.get(convertView, R.id.item_order_good_num);
		TextView btn2 = SuperViewHolder.get(convertView, R.id.item_oder_btn2);

		btn2.setText("详情");
		// Final so the per-bind listener can capture it; rebinding a recycled row replaces that
		// listener, so the button always opens the item now bound to the row.
		final SellerOrderViewVo sellerOrderViewVo = datas.get(position);
		// Order type "2000" shows the name followed by a red "(线下商品)" (offline goods) tag rendered
		// through Html.fromHtml; any other type, null included, shows the plain name.
		if("2000".equals(sellerOrderViewVo.getOrderType())){
			goodName.setText(Html.fromHtml(sellerOrderViewVo.getGoodsName() + "<font color=#ea5052>(线下商品)</font>"));
		}else{
			goodName.setText(sellerOrderViewVo.getGoodsName());
		}
		orderNumber.setText(UIUtils.getString(R.string.order_number_value,
				sellerOrderViewVo.getOrderId()));
		// getAddtime is parsed with Long.valueOf and the resulting number is rendered by
		// formatYMDHM.
		orderTime.setText(StringFormatUtils.formatYMDHM(Long.valueOf(sellerOrderViewVo
				.getAddtime())));
		// The image address joins a fixed host, the photo path, a slash and the photo name; Fresco
		// then scales the image to 100dp by 100dp, converted to pixels.
		String url = "http://pig.shop.example/" + sellerOrderViewVo.getPhotoPath()
				+ "/" + sellerOrderViewVo.getPhotoName();
		FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100),
				goodPic);
		goodNum.setText("x" + sellerOrderViewVo.getGoodsCount());
		
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(context, ShippedGoodDetailActivity.class,"shipped_item_bean",sellerOrderViewVo);
			}
		});
		
		return convertView;
	}
}
