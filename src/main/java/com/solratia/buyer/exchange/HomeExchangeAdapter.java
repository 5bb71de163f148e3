/*
 * Binds exchangeable goods into grid cells with image, name and gold price, and reports taps on
 * each cell's exchange button to a host listener as the goods id. The listener is optional and is
 * set through setAdapterOnclickListener; with none set, taps do nothing.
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
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.ExchangeGoodsVoList;

import java.util.List;

public class HomeExchangeAdapter extends BaseBaseAdapter<ExchangeGoodsVoList> implements View.OnClickListener {
	
	
	private HomeExchangeAdapterOnclickListener onclickListener;
	public void setAdapterOnclickListener(HomeExchangeAdapterOnclickListener onclickListener){
		this.onclickListener = onclickListener;
	}
	 

	public HomeExchangeAdapter(Context context, List<ExchangeGoodsVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = View.inflate(context, R.layout.home_floor_content, null);
		}

		ImageView ivPic = (ImageView) SuperViewHolder.get(convertView, R.id.iv_floor_item1_pic);
		TextView tvName = (TextView) SuperViewHolder.get(convertView, R.id.tv_floor_item1_des);
		TextView tvPrice = (TextView) SuperViewHolder.get(convertView, R.id.tv_floor_item1_price);
		TextView ivChange = (TextView) SuperViewHolder.get(convertView, R.id.iv_floor_item1_change);

		ExchangeGoodsVoList data = datas.get(position);
		String url = "http://images.shop.example/" + data.getPhotoPath() + "/" + data.getPhotoName();
		ImageLoadHelper.displayImage(url, ivPic);
		tvName.setText(data.getIgGoodsName());
		tvPrice.setText(StringFomatUtils.xmlStrFormat(String.valueOf(data.getIgGoodsGoldNum()),R.string.angel_price));
		
		// The goods id on the tag is cast back to Long in onClick and unboxed into the listener's
		// long parameter.
		ivChange.setTag(data.getId());
		ivChange.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, a tap is dropped.
		if(onclickListener!=null){
			onclickListener.homeExchangeAdapterOnclick((Long) v.getTag());
		}
	}
	
	/**
	 * Implemented by the host to receive the id of the goods whose exchange button was tapped.
	 */
	public interface HomeExchangeAdapterOnclickListener{
		void homeExchangeAdapterOnclick(long id);
	}

}
