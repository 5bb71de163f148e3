/*
 * Binds each specification group to a row that holds the group name and a FlowLayout of check
 * boxes, one per property. The chosen properties live in selectedSpecials rather than in the
 * views. Each bind therefore rebuilds the chips and re-checks them from the map, so a row scrolled
 * away and back keeps its choices. The check box listeners write to the same map, which callers
 * read to learn the selection.
 */
package com.solratia.seller.goods_release.specification.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.view.FlowLayout;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_release.specification.model.GoodsSpecPorpertyVo;
import com.solratia.seller.goods_release.specification.model.GoodsSpecporpertyViewVo;
import com.solratia.seller.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格Adapter
 */
public class SpecialAdapter extends BaseBaseAdapter<GoodsSpecPorpertyVo>{
    /**
     * Selected properties keyed by property id, so a property whose name also stands in another
     * spec is selected on its own.
     */
    public Map<Long, GoodsSpecporpertyViewVo> selectedSpecials = new HashMap<>();

    public SpecialAdapter(Context context, List<GoodsSpecPorpertyVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A row is reused when the list passes one in; only a fresh row is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_special, null);
        }
        TextView specialName = (TextView) SuperViewHolder.get(convertView, R.id.item_good_special_title);
        FlowLayout specialContainer = (FlowLayout) SuperViewHolder.get(convertView, R.id.item_good_special_content);

        specialName.setText(datas.get(position).getGoodsIficationName());
        // The list is iterated without a null check, so every group shown needs a non-null
        // property list.
        List<GoodsSpecporpertyViewVo> goodsSpecporpertyViewVoList = datas.get(position).getGoodsSpecporpertyViewVoList();
        // A recycled row still holds the chips of the group it showed before.
        specialContainer.removeAllViews();
        for (final GoodsSpecporpertyViewVo vo : goodsSpecporpertyViewVoList) {
            CheckBox cb = new CheckBox(UIUtils.getContext());
            cb.setText(vo.getGoodsPorperName());
            // Dropping the button image leaves the selector background as the only sign of the
            // checked state.
            cb.setButtonDrawable(null);
            cb.setBackgroundResource(R.drawable.tv_good_special_selector);
            cb.setGravity(Gravity.CENTER);
            cb.setTextColor(Color.rgb(102, 102, 102));
            // The checked state is set before the listener is attached, so restoring it does not
            // write to the map; if property 7 is already in the map, its chip comes back checked.
            cb.setChecked(selectedSpecials.containsKey(vo.getGoodsPorperId()));
            specialContainer.addView(cb);

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The guard keeps the first object stored for an id instead of replacing
                        // it with another one under the same key.
                        if (!selectedSpecials.containsKey(vo.getGoodsPorperId())) {
                            selectedSpecials.put(vo.getGoodsPorperId(), vo);
                        }
                    }else {
                        // Unchecking removes this property's entry.
                        if (selectedSpecials.containsKey(vo.getGoodsPorperId())) {
                            selectedSpecials.remove(vo.getGoodsPorperId());
                        }
                    }
                }
            });
        }
        return convertView;
    }
}
