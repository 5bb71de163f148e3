/*
 * Fills a grid of popular exchange goods, reusing recycled cells. Each cell gets a picture loaded
 * from the item's photo path and name, the item name, and its gold price placed into the
 * angel_price string resource.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.ExchangeGoodsVoList;

import java.util.List;

/**
 * 热门兑换适配器
 * 
 * 
 */
public class HotGridViewAdapter extends BaseBaseAdapter<ExchangeGoodsVoList> {

	public HotGridViewAdapter(Context context, List<ExchangeGoodsVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_exchange, parent, false);
		}
		ImageView mHotExchangeImg = SuperViewHolder.get(convertView, R.id.hot_exchange_img);
		TextView mHotExchangeName = SuperViewHolder.get(convertView, R.id.hot_exchange_name);
		TextView mHotExchangePrice = SuperViewHolder.get(convertView, R.id.hot_exchange_price);
		ExchangeGoodsVoList exchangeGoodsVoList = datas.get(position);
		// The image URL is the host, then the photo path, a "/" separator and the photo name.
		String uri = "http://img.shop.example/" + exchangeGoodsVoList.getPhotoPath() + "/" + exchangeGoodsVoList.getPhotoName();
		ImageLoadHelper.displayImage(uri, mHotExchangeImg);
		mHotExchangeName.setText(exchangeGoodsVoList.getIgGoodsName());
		// The gold count is turned into text and inserted into the angel_price format, giving the
		// price line its fixed wording.
		mHotExchangePrice.setText(StringFomatUtils.xmlStrFormat(String.valueOf(exchangeGoodsVoList.getIgGoodsGoldNum()), R.string.angel_price));
		return convertView;
	}
}
