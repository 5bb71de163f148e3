/*
 * Binds one goods cell of a floor grid: the picture, name and price, a struck-through original
 * price when discounted, a gold-bean badge, a sale badge chosen from the goods rate and a
 * sales-volume line. Clicking the cell opens GoodDetailActivity with the goods id under "id".
 * Views are looked up through SuperViewHolder on either a recycled or a newly inflated item
 * layout.
 */
package com.solratia.buyer.specialty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleGoodsViewVo;

import java.util.List;

public class SpecialtyFloorContentAdapter extends BaseBaseAdapter<ModuleGoodsViewVo> {

    public SpecialtyFloorContentAdapter(Context context, List<ModuleGoodsViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps whatever state it had, so every visibility, text and image below
        // is set in both branches of each check.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.specialty_floor_content_item, null);
        }

        ImageView ivPic = SuperViewHolder.get(convertView, R.id.iv_specialty_floor_content_item_pic);
        ImageView mOnSale = SuperViewHolder.get(convertView, R.id.item_on_sale);
        ImageView ivGoldBean = SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
        TextView tvName = SuperViewHolder.get(convertView, R.id.tv_specialty_floor_content_item_des);
        TextView tvPrice = SuperViewHolder.get(convertView, R.id.tv_specialty_floor_content_item_price);
        TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.tv_specialty_floor_content_item_normalprice);
        TextView saleVolume = SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume);
        // Final so that the click listener below captures the item shown at this position.
        final ModuleGoodsViewVo data = datas.get(position);

        // The badge shows only when the flag equals 1, and any other value hides it.
        if (data.getIsdou() == 1) {
            ivGoldBean.setVisibility(View.VISIBLE);
        } else {
            ivGoldBean.setVisibility(View.GONE);
        }

        double goodPrice = 0;
        // A current price above zero counts as a discount. For example, a current price of 12.5
        // and a regular price of 20 show 12.5, with 20 struck through beside it. A current price
        // of zero or below shows only the regular price and hides the second field.
        if (data.getGoodsCurrentPrice().doubleValue() > 0) {
            tvPrice.setText(UIUtils.formatNumber(data.getGoodsCurrentPrice()));
            goodPrice = data.getGoodsCurrentPrice().doubleValue();
            tvNormalPrice.setVisibility(View.VISIBLE);
            tvNormalPrice.setText(UIUtils.formatNumber(data.getGoodsPrice()));
            UIUtils.setStrikeText(tvNormalPrice);
        } else {
            tvNormalPrice.setVisibility(View.GONE);
            tvPrice.setText(UIUtils.formatNumber(data.getGoodsPrice()));
            goodPrice = data.getGoodsPrice().doubleValue();
        }
        // The rate picks the badge by exact value: 0.2 gives onsale_10, 0.3 gives onsale_20, 0.4
        // gives onsale_30 and 0.5 gives onsale_40. Any other rate falls back to onsale_10.
        if (data.getGoodRate().doubleValue() == 0.2) {
            mOnSale.setImageResource(R.drawable.onsale_10);
            int value = (int) (goodPrice * 0.1);
        } else if (data.getGoodRate().doubleValue() == 0.3) {
            mOnSale.setImageResource(R.drawable.onsale_20);
            int value = (int) (goodPrice * 0.2);
        } else if (data.getGoodRate().doubleValue() == 0.4) {
            mOnSale.setImageResource(R.drawable.onsale_30);
            int value = (int) (goodPrice * 0.3);
        } else if (data.getGoodRate().doubleValue() == 0.5) {
            mOnSale.setImageResource(R.drawable.onsale_40);
            int value = (int) (goodPrice * 0.4);
        } else {
            mOnSale.setImageResource(R.drawable.onsale_10);
            int value = (int) (goodPrice * 0.1);
        }

        // The inventory figure is formatted into the sales_volume_value string resource.
        saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, data.getGoodsInventory()));
        
        // The image URL is the host, the photo path and the photo name joined by slashes.
        String url = "http://img.shop.example/" + data.getPhotoPath() + "/" + data.getPhotoName();
        ImageLoadHelper.displayImage(url, ivPic);
        tvName.setText(data.getGoodsName());

        // A new listener is set on each bind, so a recycled cell always opens the goods it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openActivity(context, GoodDetailActivity.class, "id", data.getId());
            }
        });

        return convertView;
    }
}
