/*
 * Adapts third-level entries for the picker's ListView, filling the shared item_text_view row with
 * each entry's area name.
 */
package com.solratia.seller.goods_release.good_model.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorNextViewVo;

import java.util.List;

public class ThirdModelAdapter extends BaseBaseAdapter<GoodsModuleFloorNextViewVo> {

    public ThirdModelAdapter(Context context, List<GoodsModuleFloorNextViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_view, null);
        }

        TextView tvAreaName = SuperViewHolder.get(convertView, R.id.item_text_view);
        // position indexes straight into the datas list held by the base adapter, the same list
        // the activity's click listener reads.
        tvAreaName.setText(datas.get(position).getAreaName());
        return convertView;
    }
}
