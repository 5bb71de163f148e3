/*
 * Binds each order row: buyer name and phone, goods image, order number, goods name, price, count
 * and a computed total. Rows of type "1" hide the activate button. Both the button and the row
 * open O2oActionDetailActivity for result with request code 1100. The bundle carries orderKey,
 * good_rate, userId, the parsed order id and the order object. The row click on type "1" also sets
 * isaction and uses key "40". orderStatus is a shared field that each click handler writes just
 * before it reads it.
 */
package com.solratia.buyer.o2owealth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.o2owealth.o2ovo.OrdersListVo;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserOrderVo;

import java.math.BigDecimal;
import java.util.List;

public class O2oActionAdapter extends BaseBaseAdapter<OrdersListVo> {

	private static final String TAG = "O2oOrderAdapter";

	public O2oActionAdapter(Context context, List<OrdersListVo> datas,
			String type) {
		super(context, datas, type);
	}

	private UserOrderVo.UserOrderVoList editVo;
	private DialogUtils dialog;
	/**
	 *  兑换订单：10
	 */
	private String orderStatus;
	private String requestAPI;
	public static final int EXCHANGE_OPPERATE_SUCCESS = 1;
	public static final int EXCHANGE_OPPERATE_FAIL = 2;

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, so every view below must be reset for the current item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.o2o_order_list_item, parent, false);
		}
		LinearLayout mExchangeOrderLl = SuperViewHolder.get(convertView,
				R.id.o2o_order_ll);
		ImageView exchangeOrderImg = SuperViewHolder.get(convertView,
				R.id.o2o_order_img);
		TextView exchangeOrderTv = SuperViewHolder.get(convertView,
				R.id.o2o_order_check);
		TextView mExchangeOrderNum = SuperViewHolder.get(convertView,
				R.id.o2o_order_number);
		TextView mGoodsName = SuperViewHolder.get(convertView,
				R.id.o2o_order_name);
		TextView mGoodsPrice = SuperViewHolder.get(convertView,
				R.id.o2o_order_price);
		TextView mExchangeOrderCount = SuperViewHolder.get(convertView,
				R.id.o2o_order_count);
		TextView mExchangeOrderTotal = SuperViewHolder.get(convertView,
				R.id.o2o_order_total);

		LinearLayout userInfoRootView = SuperViewHolder.get(convertView,
				R.id.o2o_order_user_info);
		TextView userName = SuperViewHolder
				.get(convertView, R.id.o2o_order_username);
		TextView userPhone = SuperViewHolder
				.get(convertView, R.id.o2o_order_user_phone);

		// The user info block is shown on every row, whatever the type.
		userInfoRootView.setVisibility(View.VISIBLE);

		// Uses the same id, o2o_order_check, as exchangeOrderTv.
		TextView mExchangeOrderCheck = SuperViewHolder.get(convertView,
				R.id.o2o_order_check);

		exchangeOrderTv.setText("去激活");

		final OrdersListVo data = datas.get(position);
		if (data != null) {
			// Both branches set visibility because a recycled row may carry the other state.
			if (type.equals("1")) {
				exchangeOrderTv.setVisibility(View.GONE);
			} else {
				exchangeOrderTv.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(data.getUserName())) {
				userName.setText("姓名：" + data.getUserName());
			} else {
				// Cleared explicitly so a recycled row doesn't keep the previous order's name.
				userName.setText("");
			}
			if (!TextUtils.isEmpty(data.getMobile())) {
				userPhone.setText("电话：" + data.getMobile());
			} else {
				userPhone.setText("");
			}

			String photoPath = data.getGoodsPhotoPath();
			String photoName = data.getGoodsPhotoName();
			// Built by string concatenation, so a null path or name appears in the URL as the text
			// "null".
			String uri = "http://images.example/" + photoPath + "/" + photoName;
			// 图片加载类
			ImageLoadHelper.displayImage(uri, exchangeOrderImg);
			String orderId = data.getOrderId();
			mExchangeOrderNum.setText(StringFomatUtils.xmlStrFormat((orderId+""),
					R.string.order_number_param_2));

			mGoodsName.setText(data.getGoodsName());
			mGoodsPrice.setText(data.getGoodsPrice() + "");
			mExchangeOrderCount.setText("x" + data.getGoodsCount());

			// Total is price times count as a double; for example price 12.50 and count 3 give
			// 37.5 before UIUtils.formatNumber.
			BigDecimal goodsPrice = data.getGoodsPrice();
			Integer goodsCount = data.getGoodsCount();
			// 订单总价
			mExchangeOrderTotal.setText(""
					+ UIUtils.formatNumber(goodsPrice.doubleValue()
							* goodsCount.intValue()));

		}
		// Parsed once and reused by both click bundles and the view tags; Long.parseLong throws
		// NumberFormatException if the order id is not numeric.
		final Long id = Long.parseLong(data.getOrderId());
		 // 激活按钮
		exchangeOrderTv.setOnClickListener(new View.OnClickListener() {
			 // 去激活按钮
			@Override
			public void onClick(View v) {
				Log.d(TAG, "onClick: " + String.valueOf(id));
				Bundle bundle = new Bundle();
				// The activate button always sends key "10", whatever the row type.
				orderStatus = "10"; // 兑换线下产品的订单
				bundle.putString("orderKey", orderStatus);
				bundle.putDouble("good_rate", data.getGoodRate().doubleValue());
				bundle.putLong("userId",
						SPUtils.getLong(context, "userId"));
				bundle.putLong("id", id);
				bundle.putSerializable("userordervolist_bean", data);
				// Same target and request code 1100 as the row click below.
				UIUtils.openActivityForResult(context,
						O2oActionDetailActivity.class, bundle,
						1100);
				
			}
		});
		 // 详情
		mExchangeOrderLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Rows from the sell tab open the detail marked as activated with key "40"; other
				// rows use "10".
				if (type.equals("1")) {
					bundle.putBoolean("isaction", true);
					orderStatus = "40"; // 已完成订单详情
				}else {
					orderStatus = "10"; // 活动详情
				}
				bundle.putString("orderKey", orderStatus);
				bundle.putDouble("good_rate", data.getGoodRate().doubleValue());
				bundle.putLong("userId",
						SPUtils.getLong(context, "userId"));
				bundle.putLong("id", id);
				bundle.putSerializable("userordervolist_bean", data);
				UIUtils.openActivityForResult(context,
						O2oActionDetailActivity.class, bundle,
						1100);
				
			}
		});
		// Each tag holds the row's order id.
		mExchangeOrderLl.setTag(id);
		mExchangeOrderCheck.setTag(id);
		mExchangeOrderNum.setTag(id);
		return convertView;
	}

}
