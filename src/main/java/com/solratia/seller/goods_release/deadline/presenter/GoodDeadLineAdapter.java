/*
 * Renders each deadline option as one text row that shows only its description; the integer code
 * is never displayed.
 */
package com.solratia.seller.goods_release.deadline.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_release.deadline.model.DeadLineVo;

import java.util.List;

public class GoodDeadLineAdapter extends BaseBaseAdapter<DeadLineVo> {
    public GoodDeadLineAdapter(Context context, List<DeadLineVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so the single-text-view item layout is inflated
        // only when convertView is null.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_view, null);
        }
        TextView tvDeadline = SuperViewHolder.get(convertView, R.id.item_text_view);
        // Reads from the inherited datas list, so the row at position n shows the option at index
        // n of the list given to the constructor.
        tvDeadline.setText(datas.get(position).getRefundServerTimeDes());
        return convertView;
    }
}
