/*
 * Binds each GoodsSpecial in the adapter's list to a floor-item row showing its picture, name,
 * sales figure, prices, a gold-bean marker and a sale badge chosen from the goods rate. A caller
 * may register a HomeExchangeAdapterOnclickListener, and onClick then passes the clicked view's
 * tag to it as a goods id.
 */
package com.solratia.buyer.adapter;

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
import com.solratia.buyer.vo.GoodsSpecial;

import java.math.BigDecimal;
import java.util.List;

public class SpecilSaleAdapter extends BaseBaseAdapter<GoodsSpecial> implements View.OnClickListener{

    /**
     * Optional; while it is null, clicks are ignored.
     */
    private HomeExchangeAdapterOnclickListener onclickListener;

    @Override
    public void onClick(View v) {
        if (onclickListener != null) {
            // The tag must be a Long: a null tag fails on unboxing and a tag of any other type
            // fails the cast.
            onclickListener.homeExchangeAdapterOnclick((Long)v.getTag());
        }
    }

    /**
     * 推荐首页兑换商品的接口
     */
    public interface HomeExchangeAdapterOnclickListener {
        void homeExchangeAdapterOnclick(long id);
    }

    public void setAdapterOnclickListener(HomeExchangeAdapterOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
    
	public SpecilSaleAdapter(Context context, List<GoodsSpecial> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every view below is reset for the new item.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_overseasshopping_floor, null);
		}
		
		ImageView mGoodsIv = SuperViewHolder.get(convertView, R.id.item_overseasshopping_iv);
		ImageView ivGoldBean = SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
		ImageView mOnSale = SuperViewHolder.get(convertView, R.id.item_on_sale);
		TextView tvGoodsName = SuperViewHolder.get(convertView, R.id.item_overseasshopping_des);
		TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_price);
		TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_normalprice);
		TextView saleVolume = SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume);
		
		int balance = 0;
		
		GoodsSpecial goodsSpecial = datas.get(position); 

        // Both branches set the visibility so a recycled row never keeps the marker from a
        // previous item; only an isdou of exactly 1 shows it.
        if(goodsSpecial.getIsdou()==1){
            ivGoldBean.setVisibility(View.VISIBLE);
        }else{
            ivGoldBean.setVisibility(View.GONE);
        }
		
		double goodPrice;
		
		BigDecimal goodsCurrentPrice = goodsSpecial.getCurrentPrice();
		// getCurrentPrice must be non-null. A positive current price, e.g. 80 against a price of
		// 100, shows 80 as the price and 100 struck through; a zero or negative value shows only
		// the price and hides the second text.
		if (goodsCurrentPrice.doubleValue() > 0) {
			tvPrice.setText(UIUtils.formatNumber(goodsSpecial.getCurrentPrice()));
			goodPrice=goodsSpecial.getCurrentPrice().doubleValue();
			
			tvNormalPrice.setVisibility(View.VISIBLE);
			tvNormalPrice.setText(UIUtils.formatNumber(goodsSpecial.getPrice()));
			UIUtils.setStrikeText(tvNormalPrice);
		} else {
			tvNormalPrice.setVisibility(View.GONE);
			tvPrice.setText(UIUtils.formatNumber(goodsSpecial.getPrice()));
			goodPrice=goodsSpecial.getPrice().doubleValue();
		}
		
		// Rates 0.2, 0.3, 0.4 and 0.5 pick the onsale_10, onsale_20, onsale_30 and onsale_40
		// badges; any other rate, say 0.25, falls back to onsale_10.
		if (goodsSpecial.getGoodRate().doubleValue() == 0.2) {
			mOnSale.setImageResource(R.drawable.onsale_10);
			balance = (int)(goodPrice*0.1);
		}else if(goodsSpecial.getGoodRate().doubleValue() == 0.3){
			mOnSale.setImageResource(R.drawable.onsale_20);
			balance = (int)(goodPrice*0.2);
		}else if(goodsSpecial.getGoodRate().doubleValue() == 0.4){
			mOnSale.setImageResource(R.drawable.onsale_30);
			balance = (int)(goodPrice*0.3);
		}else if(goodsSpecial.getGoodRate().doubleValue() == 0.5){
			mOnSale.setImageResource(R.drawable.onsale_40);
			balance = (int)(goodPrice*0.4);
		}else{
			mOnSale.setImageResource(R.drawable.onsale_10);
			balance = (int)(goodPrice*0.1);
		}
		saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, goodsSpecial.getGoodsInventory()));
		// The image address is a fixed host prefix followed by the item's path and name, joined
		// with a slash.
		String url = "http://images.shop.example/" + goodsSpecial.getPath() + "/" + goodsSpecial.getName();
		
		ImageLoadHelper.displayImage(url, mGoodsIv);
		tvGoodsName.setText(goodsSpecial.getGoodsName());
		
		return convertView;
	}

}
