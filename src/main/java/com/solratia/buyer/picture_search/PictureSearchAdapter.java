/*
 * Fills each cell of a goods grid from one GoodsVo: gold-bean icon visibility, the price pair, a
 * sale badge picked from the goods rate, the sales text, the name and the main photo. Each call
 * rebinds every view it touches, so a recycled cell shows only the current item's values.
 */
package com.solratia.buyer.picture_search;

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
import com.solratia.buyer.vo.search.GoodsVo;

import java.util.List;

public class PictureSearchAdapter extends BaseBaseAdapter<GoodsVo>{
	public PictureSearchAdapter(Context context, List<GoodsVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; otherwise the grid item layout is inflated without a
		// parent, and the views are then looked up by id inside it.
		if (convertView == null) {
			convertView = View.inflate(UIUtils.getContext(),
					R.layout.item_normal_goods_grid_layout, null);
		}
		ImageView iv = SuperViewHolder.get(convertView,
				R.id.item_normal_goods_img);
		ImageView mOnSale = SuperViewHolder.get(convertView,
				R.id.item_on_sale);
		ImageView ivGoldBean = SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
		TextView tvDes = SuperViewHolder.get(convertView,
				R.id.item_normal_goods_name);
		TextView tvPrice = SuperViewHolder.get(convertView,
				R.id.item_current_goods_price);
		TextView tvNormalPrice = SuperViewHolder.get(convertView,
				R.id.item_normal_goods_price);
		TextView saleVolume = SuperViewHolder.get(convertView,
				R.id.item_overseasshopping_sales_volume);
		GoodsVo goodsVo = datas.get(position);
		// Both branches set visibility, because a reused cell may still carry the previous item's
		// state.
		if(goodsVo.getIsdou() == 1){
			ivGoldBean.setVisibility(View.VISIBLE);
		}else {
			ivGoldBean.setVisibility(View.GONE);
		}
		double goodPrice;
		// A positive current price shows it as the main price and the list price struck through;
		// for example, current 80 and price 100 show 80 beside a struck 100. Zero or less hides
		// the struck view and shows only the list price.
		if (goodsVo.getGoodsCurrentPrice() > 0) {
			tvPrice.setText(UIUtils.formatNumber(goodsVo
					.getGoodsCurrentPrice()));
			goodPrice = goodsVo.getGoodsCurrentPrice();
			tvNormalPrice.setVisibility(View.VISIBLE);
			tvNormalPrice.setText(UIUtils
					.formatNumber(goodsVo.getGoodsPrice()));
			UIUtils.setStrikeText(tvNormalPrice);
		} else {
			tvNormalPrice.setVisibility(View.GONE);
			tvPrice.setText(UIUtils
					.formatNumber(goodsVo.getGoodsPrice()));
			goodPrice = goodsVo.getGoodsPrice();
		}
		int goldBean;
		// The rate is compared with == against 0.2, 0.3, 0.4 and 0.5, which pick onsale_10,
		// onsale_20, onsale_30 and onsale_40. Any other value, such as 0.25, falls to onsale_10.
		if(goodsVo.getGoodRate()==0.2) {
			mOnSale.setImageResource(R.drawable.onsale_10);
			goldBean=(int)(0.1*goodPrice);
		}else if(goodsVo.getGoodRate()==0.3) {
			mOnSale.setImageResource(R.drawable.onsale_20);
			goldBean=(int)(0.2*goodPrice);
		}else if(goodsVo.getGoodRate()==0.4) {
			mOnSale.setImageResource(R.drawable.onsale_30);
			goldBean=(int)(0.3*goodPrice);
		}else if(goodsVo.getGoodRate()==0.5) {
			mOnSale.setImageResource(R.drawable.onsale_40);
			goldBean=(int)(0.4*goodPrice);
		}else{
			mOnSale.setImageResource(R.drawable.onsale_10);
			goldBean=(int)(0.1*goodPrice);
		}
		// The sales line is built from the inventory count through a format string resource.
		saleVolume.setText(UIUtils.getString(R.string.sales_volume_value,goodsVo.getGoodsInventory()));
		tvDes.setText(goodsVo.getGoodsName());
		String url = goodsVo.getGoodsMainPhotoPath();
		ImageLoadHelper.displayImage(url, iv);
		return convertView;
	}
	
}
