/*
 * Binds regular goods into grid cells: image, name, sales text, a gold bean marker, the price pair
 * and a sale badge. The current price decides whether the original price is shown struck through
 * beside it. The badge is picked from goodRate by exact value.
 */
package com.solratia.buyer.exchange;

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

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页楼层商品Adapter
 */
public class HomeFloorAdapter extends BaseBaseAdapter<GoodsVoList> {

	public HomeFloorAdapter(Context context, List<GoodsVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_normal_goods_grid_layout, null);
		}

		ImageView iv = SuperViewHolder.get(convertView, R.id.item_normal_goods_img);
		ImageView mOnSale = SuperViewHolder.get(convertView, R.id.item_on_sale);
		ImageView ivGoldBean = SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
		TextView tvDes = SuperViewHolder.get(convertView, R.id.item_normal_goods_name);
		TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_current_goods_price);
		TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.item_normal_goods_price);
		TextView saleVolume = SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume);

		GoodsVoList goodsVoList = datas.get(position);
		// getIsdou of 1 shows the gold bean marker; any other value hides it.
		if (goodsVoList.getIsdou().intValue() == 1) {
			ivGoldBean.setVisibility(View.VISIBLE);
		} else {
			ivGoldBean.setVisibility(View.GONE);
		}
		BigDecimal goodsCurrentPrice = goodsVoList.getGoodsCurrentPrice();
		double goodPrice = 0;
		// A current price above 0 is shown with the original price struck through beside it, e.g.
		// current 80 and original 100 shows 80 and a struck 100.
		if (goodsCurrentPrice.doubleValue() > 0) {
			tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsCurrentPrice()) );
			goodPrice = goodsVoList.getGoodsCurrentPrice().doubleValue();
			tvNormalPrice.setVisibility(View.VISIBLE);
			tvNormalPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
			UIUtils.setStrikeText(tvNormalPrice);
		} else {
			// At 0 or below, only the original price shows and the struck view is hidden.
			tvNormalPrice.setVisibility(View.GONE);
			tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
			goodPrice = goodsVoList.getGoodsPrice().doubleValue();
		}
		int discount = 0;
		// Exact double match on goodRate: 0.2 picks onsale_10, 0.3 onsale_20, 0.4 onsale_30, 0.5
		// onsale_40; any other rate falls back to onsale_10.
		if (goodsVoList.getGoodRate().doubleValue() == 0.2) {
			mOnSale.setImageResource(R.drawable.onsale_10);
			discount = (int) (goodPrice * 0.1);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.3) {
			mOnSale.setImageResource(R.drawable.onsale_20);
			discount = (int) (goodPrice * 0.2);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.4) {
			mOnSale.setImageResource(R.drawable.onsale_30);
			discount = (int) (goodPrice * 0.3);
		} else if (goodsVoList.getGoodRate().doubleValue() == 0.5) {
			mOnSale.setImageResource(R.drawable.onsale_40);
			discount = (int) (goodPrice * 0.4);
		} else {
			mOnSale.setImageResource(R.drawable.onsale_10);
			discount = (int) (goodPrice * 0.1);
		}
		// The sales text is sales_volume_value filled with getGoodsInventory.
		saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, goodsVoList.getGoodsInventory()));
		tvDes.setText(goodsVoList.getGoodsName());
		// Same image address scheme as the other adapters: host prefix, photo path, "/" and photo
		// name.
		String url = "http://images.shop.example/" + goodsVoList.getPhotoPath() + "/" + goodsVoList.getPhotoName();
		ImageLoadHelper.displayImage(url, iv);
		return convertView;
	}

}
