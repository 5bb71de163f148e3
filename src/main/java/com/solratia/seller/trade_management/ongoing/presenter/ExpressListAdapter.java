/*
 * Lists courier companies for selection, one item_text_view row per KuaidiClassViewVo, showing its
 * company name.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;

import java.util.List;

public class ExpressListAdapter extends BaseBaseAdapter<KuaidiClassViewVo> {
    public ExpressListAdapter(Context context, List<KuaidiClassViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its text is replaced, so every row shows the
        // name at its own position.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_text_view,null);
        }

        TextView tvCompanyName = (TextView) SuperViewHolder.get(convertView, R.id.item_text_view);
        tvCompanyName.setText(datas.get(position).getCompanyName());
        return convertView;

    }
}
