/*
 * Shows each GoodsType2BrandViewBVo as one text row holding its brand name. The row layout is
 * inflated only when the list supplies no recycled view.
 */
package com.solratia.seller.goods_release.brand.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandViewBVo;

import java.util.List;

public class GoodBrandAdapter extends BaseBaseAdapter<GoodsType2BrandViewBVo> {
    public GoodBrandAdapter(Context context, List<GoodsType2BrandViewBVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_view, null);
        }
        TextView tvBrandName = SuperViewHolder.get(convertView, R.id.item_text_view);
        // Only the brand name is read from the item at this position.
        tvBrandName.setText(datas.get(position).getBrandName());
        return convertView;
    }
}
