/*
 * Binds each exchange good to a grid cell showing its image, name and gold price. The cell's
 * button stores the good's id in its tag, and the adapter's own onClick passes that id to whatever
 * ExchangeListAdapterOnClickListener was set.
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

public class ExchangeListAdapter extends BaseBaseAdapter<ExchangeGoodsVoList>
		implements View.OnClickListener {
	private ExchangeListAdapterOnClickListener onClickListener;

	public void setAdapterOnclickListener(
			ExchangeListAdapterOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public ExchangeListAdapter(Context context, List<ExchangeGoodsVoList> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and rebound below; only a new cell is inflated.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.item_exchange_grid, null);
		}
		ImageView igGoodsImg = SuperViewHolder.get(convertView,
				R.id.ig_goods_img);
		TextView igGoodsNmae = SuperViewHolder.get(convertView,
				R.id.ig_goods_name);
		TextView igGoodsPrice = SuperViewHolder.get(convertView,
				R.id.ig_goods_price);
		TextView igGoodsBtn = SuperViewHolder.get(convertView, R.id.ig_goods_btn);
		ExchangeGoodsVoList data = datas.get(position);
		String uri = "http://images.shop.example/" + data.getPhotoPath() + "/"
				+ data.getPhotoName();
		ImageLoadHelper.displayImage(uri, igGoodsImg);
		igGoodsNmae.setText(data.getIgGoodsName());

		igGoodsPrice
				.setText(StringFomatUtils.xmlStrFormat(
						String.valueOf(data.getIgGoodsGoldNum()),
						R.string.angel_price));

		// The id is boxed into the tag so the one shared onClick can tell which row's button was
		// pressed; onClick casts it back to Long.
		igGoodsBtn.setTag(data.getId());
		igGoodsBtn.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped if no listener was set.
		if (onClickListener != null) {
			onClickListener.adapterOnClick((Long) v.getTag());
		}

	}

	public interface ExchangeListAdapterOnClickListener {
		void adapterOnClick(long igGoodsId);
	}

}
