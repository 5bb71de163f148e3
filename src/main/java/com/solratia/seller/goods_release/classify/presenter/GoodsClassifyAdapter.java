/*
 * Adapter that shows each category as a single text row holding its class name, using the list and
 * context given to the base adapter.
 */
package com.solratia.seller.goods_release.classify.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_release.classify.model.GoodsClassVoList;

import java.util.List;

/** 分类列表*/
public class GoodsClassifyAdapter extends BaseBaseAdapter<GoodsClassVoList> {

	public GoodsClassifyAdapter(Context context, List<GoodsClassVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is and only a fresh row is inflated. In both cases its
		// text is reset for the current position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_text_view, null);
		}
		
		TextView tvClassName = SuperViewHolder.get(convertView, R.id.item_text_view);
		tvClassName.setText(datas.get(position).getClassName());
		return convertView;
	}

}
