/*
 * Turns each GoodsVoList in the shared list into a grid cell showing its image, name, price, sales
 * figure, a discount badge and a gold-bean marker. Cells reuse convertView and find their child
 * views through SuperViewHolder.get. The price shown is the current price when it is positive,
 * else the normal price, and the badge is picked from the goods rate.
 */
package com.solratia.buyer.my_store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsVoList;

import java.util.List;

public class MyStoreAdapter extends BaseBaseAdapter<GoodsVoList> {

	public MyStoreAdapter(Context context, List<GoodsVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// Inflates a cell only when no recycled view is given; every field below is set again,
		// because a reused cell still holds the previous item's values.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_normal_goods_grid_layout, null);
		}
		ImageView iv = (ImageView) SuperViewHolder.get(convertView,
				R.id.item_normal_goods_img);
		ImageView mOnSale = (ImageView) SuperViewHolder.get(convertView, R.id.item_on_sale);
		ImageView ivGoldBean = (ImageView) SuperViewHolder.get(convertView,
				R.id.item_good_gold_bean);
		TextView tvDes = (TextView) SuperViewHolder.get(convertView,
				R.id.item_normal_goods_name);
		TextView tvPrice = (TextView) SuperViewHolder.get(convertView,
				R.id.item_current_goods_price);
		TextView tvNormalPrice = (TextView) SuperViewHolder.get(convertView,
				R.id.item_normal_goods_price);
		TextView saleVolume = (TextView) SuperViewHolder.get(convertView,
				R.id.item_overseasshopping_sales_volume);
		GoodsVoList goodsVoList = datas.get(position);
		// The gold-bean marker shows only when isdou is 1.
		if (goodsVoList.getIsdou().intValue() == 1) {
			ivGoldBean.setVisibility(View.VISIBLE);
		} else {
			ivGoldBean.setVisibility(View.GONE);
		}
		double goodPrice;
		// A positive current price is shown with the normal price struck through beside it, e.g.
		// current 80 and price 100 shows "80" and a struck-out "100". Otherwise only the normal
		// price shows.
		if (goodsVoList.getGoodsCurrentPrice().doubleValue() > 0) {
			tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsCurrentPrice()));
			goodPrice = goodsVoList.getGoodsCurrentPrice().doubleValue();
			tvNormalPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
			tvNormalPrice.setVisibility(View.VISIBLE);
			UIUtils.setStrikeText(tvNormalPrice);
		} else {
			tvNormalPrice.setVisibility(View.GONE);
			tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
			goodPrice = goodsVoList.getGoodsPrice().doubleValue();
		}
		// 计算优惠金额
		if (goodsVoList.getGoodRate().doubleValue() == 0.2) {
			mOnSale.setImageResource(R.drawable.onsale_10);
			int goldBean = (int) (goodPrice * 0.1);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.3) {
			mOnSale.setImageResource(R.drawable.onsale_20);
			int goldBean = (int) (goodPrice * 0.2);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.4) {
			mOnSale.setImageResource(R.drawable.onsale_30);
			int goldBean = (int) (goodPrice * 0.3);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.5) {
			mOnSale.setImageResource(R.drawable.onsale_40);
			int goldBean = (int) (goodPrice * 0.4);
		} else {
			mOnSale.setImageResource(R.drawable.onsale_10);
			int goldBean = (int) (goodPrice * 0.1);
		}
		// The sales label is filled from the goods inventory value.
		saleVolume.setText(UIUtils.getString(R.string.sales_volume_value,
				goodsVoList.getGoodsInventory()));
		// The image URL is host, photo path, "/" and photo name.
		final String url = "http://img.shop.example/"
				+ goodsVoList.getPhotoPath() + "/"
				+ goodsVoList.getPhotoName();
		ImageLoadHelper.displayImage(url, iv);
		tvDes.setText(goodsVoList.getGoodsName());
		return convertView;
	}
}
