/*
 * Fills one goods row per GoodsVoList entry with its name, price, inventory and a scaled photo.
 * The base adapter supplies context and datas. initConvertView inflates the row layout only when
 * it gets no recycled view. It then finds the child views through SuperViewHolder and fills them
 * from the item at the given position.
 */
package com.solratia.seller.goods_management.pending_audit.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PendingAuditAdapter extends BaseBaseAdapter<GoodsVoList> {
    public PendingAuditAdapter(Context context, List<GoodsVoList> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_management, null);
        }
        SimpleDraweeView ivGoodPic = SuperViewHolder.get(convertView, R.id.item_manage_good_pic);
        TextView tvGoodDes = SuperViewHolder.get(convertView, R.id.item_manage_goods_des);
        TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.item_manage_goods_price);
        TextView tvGoodDepository = SuperViewHolder.get(convertView, R.id.item_manage_goods_depository);

        GoodsVoList goodsVoList = datas.get(position);
        Integer o2oDoods = goodsVoList.isO2oDoods();
        // Only a flag of exactly 1 adds the red offline suffix through Html.fromHtml; null or any
        // other value shows the plain name, and the null check comes first so the Integer is never
        // unboxed while null.
        if (o2oDoods != null && o2oDoods == 1) {
            tvGoodDes.setText(Html.fromHtml(goodsVoList.getGoodsName() + "<font color=#ea5052>(线下商品)</font>"));
        } else {
            tvGoodDes.setText(goodsVoList.getGoodsName());
        }
        tvGoodPrice.setText(UIUtils.getString(R.string.manage_good_price_value,goodsVoList.getGoodsPrice()));
        tvGoodDepository.setText(UIUtils.getString(R.string.manage_good_depository_value,goodsVoList.getGoodsInventory()));


        String photoPath = goodsVoList.getPhotoPath();
        String photoName = goodsVoList.getPhotoName();
        // The URL is the fixed image host followed by photoPath and photoName with a slash between
        // them, e.g. path a/b and name c.jpg end the URL with /a/b/c.jpg.
        String url = "http://images.shop.example/" + photoPath + "/" + photoName;
        // The image is requested at a 100 dp square, converted to pixels by dp2Px for the current
        // screen.
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), ivGoodPic);
        return convertView;
    }
}
