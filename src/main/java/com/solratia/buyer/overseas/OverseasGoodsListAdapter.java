/*
 * Fills the rows of a goods list from ModuleGoodsViewVo items, reusing recycled row views and
 * looking up their children through SuperViewHolder. Each row shows the name, photo and sales
 * text, a gold bean icon when flagged, and a price pair in which a positive current price strikes
 * through the regular one. It also shows a sale badge chosen from the goods rate.
 */
package com.solratia.buyer.overseas;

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
import com.solratia.buyer.vo.ModuleGoodsViewVo;

import java.util.List;

public class OverseasGoodsListAdapter extends BaseBaseAdapter<ModuleGoodsViewVo>{
	private String moduleName;
	public OverseasGoodsListAdapter(Context context, List<ModuleGoodsViewVo> datas) {
		super(context, datas);
	}
	public OverseasGoodsListAdapter(Context context, List<ModuleGoodsViewVo> datas, String moudlename) {
		super(context, datas);
		this.moduleName = moudlename;
	}	
	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old content, so every view below is set on each call, including
		// visibility that another item may have changed.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_overseaslist, null);
		}
		TextView tvGoodsName = SuperViewHolder.get(convertView, R.id.tv_overseaslist_item_des);
		TextView tvPrice = SuperViewHolder.get(convertView, R.id.tv_overseaslist_item_price);
		TextView tvSales = SuperViewHolder.get(convertView, R.id.tv_overseaslist_item_sales);
		TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.tv_overseaslist_item_normalprice);
		ImageView mGoodsIv = SuperViewHolder.get(convertView, R.id.iv_overseaslist_item_pic);
		ImageView mOnSale = SuperViewHolder.get(convertView, R.id.item_on_sale);
		ImageView ivGoldBean = SuperViewHolder.get(convertView,R.id.item_good_gold_bean);
		ModuleGoodsViewVo moduleGoodsViewVo = datas.get(position);
		//判断是否是逗豆商品
		if(moduleGoodsViewVo.getIsdou().intValue() == 1){
			// Only an isdou value of exactly 1 shows the icon; any other value hides it.
			ivGoldBean.setVisibility(View.VISIBLE);
		}else{
			ivGoldBean.setVisibility(View.GONE);
		}
		
		//限时购,如果设置了现价,那么使用现价进行显示正价. 否则,使用原始价格
		double dPrice = 0;
		// A current price above zero wins: with a current price of 59 and a price of 99 the row
		// shows 59 with 99 struck through; a zero or negative current price shows 99 alone and
		// hides the struck view.
		if(moduleGoodsViewVo.getGoodsCurrentPrice().doubleValue() > 0){
			tvNormalPrice.setVisibility(View.VISIBLE);
			tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsCurrentPrice()));
			dPrice = moduleGoodsViewVo.getGoodsCurrentPrice().doubleValue();
			tvNormalPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
			UIUtils.setStrikeText(tvNormalPrice);
		}else {
			tvNormalPrice.setVisibility(View.GONE);
			tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
			dPrice = moduleGoodsViewVo.getGoodsPrice().doubleValue();
		}
		
		// The rate must equal 0.2, 0.3, 0.4 or 0.5 exactly to pick onsale_10, onsale_20, onsale_30
		// or onsale_40, so a rate of 0.3 shows onsale_20; any other rate falls back to onsale_10.
		if(moduleGoodsViewVo.getGoodRate().doubleValue()==0.2) {
			mOnSale.setImageResource(R.drawable.onsale_10);
			int realPrice=(int)(dPrice*0.1);
		}else if(moduleGoodsViewVo.getGoodRate().doubleValue()==0.3) {
			mOnSale.setImageResource(R.drawable.onsale_20);
			int realPrice=(int)(dPrice*0.2);
		}else if(moduleGoodsViewVo.getGoodRate().doubleValue()==0.4){
			mOnSale.setImageResource(R.drawable.onsale_30);
			int realPrice=(int)(dPrice*0.3);
		}else if(moduleGoodsViewVo.getGoodRate().doubleValue()==0.5){
			mOnSale.setImageResource(R.drawable.onsale_40);
			int realPrice=(int)(dPrice*0.4);
		}else{
			mOnSale.setImageResource(R.drawable.onsale_10);
			int realPrice=(int)(dPrice*0.1);
		}
				
		// The image address is a fixed host followed by the photo path and the photo name, joined
		// with a slash.
		String url = "http://img.store.example/"+moduleGoodsViewVo.getPhotoPath()+"/"+moduleGoodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, mGoodsIv);
		tvGoodsName.setText(moduleGoodsViewVo.getGoodsName());
		// The sales text is the goods inventory value placed into the sales_volume_value string
		// resource.
		tvSales.setText(UIUtils.getString(R.string.sales_volume_value, moduleGoodsViewVo.getGoodsInventory()));
		
		return convertView;
	}

}
