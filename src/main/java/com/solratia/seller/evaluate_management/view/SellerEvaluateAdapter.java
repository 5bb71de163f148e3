/*
 * Turns each GoodsEvaluationVoList in the shared list into a row showing the buyer, time, text, up
 * to three photos, goods name, rating and either the seller's reply or a reply entry. Row views
 * are reused, so each bind first resets the photo and goods-name views to hidden with the default
 * image, then shows only the parts this item has. A tap on the reply entry goes to the registered
 * OnReplyClickListener with the row's position.
 */
package com.solratia.seller.evaluate_management.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsEvaluationVoList;

import java.util.List;

public class SellerEvaluateAdapter extends BaseBaseAdapter<GoodsEvaluationVoList> {
    private OnReplyClickListener mOnReplyClickListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param datas   数据
     */
    public SellerEvaluateAdapter(Context context, List<GoodsEvaluationVoList> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A reused row view keeps the visibility and images of whatever item it last showed, which
        // is why the resets below run on every bind.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_evaluate_lv, null);
        }

        RatingBar ratingBar = SuperViewHolder.get(convertView, R.id.ratingBar);
        TextView customer = SuperViewHolder.get(convertView, R.id.tv_item_evaluate_customer);
        TextView time = SuperViewHolder.get(convertView, R.id.tv_item_evaluate_time);
        TextView text = SuperViewHolder.get(convertView, R.id.tv_item_evaluate_text);
        ImageView iv1 = SuperViewHolder.get(convertView, R.id.iv_evaluate_img1);
        ImageView iv2 = SuperViewHolder.get(convertView, R.id.iv_evaluate_img2);
        ImageView iv3 = SuperViewHolder.get(convertView, R.id.iv_evaluate_img3);
        TextView specification = SuperViewHolder.get(convertView, R.id.tv_evaluate_spec);
        TextView mTvReply = SuperViewHolder.get(convertView, R.id.rg_evaluate_reply);//回复入口
        TextView mTvReplyContent = SuperViewHolder.get(convertView, R.id.tv_evaluate_seller_reply);//卖家回复内容
        GoodsEvaluationVoList goodsEvaluatioVoList = datas.get(position);

        String replyContent = goodsEvaluatioVoList.getEvaluateSellerInfo();
        // An empty seller reply shows the reply entry. Once the activity stores a reply in the
        // item, the next bind hides the entry and shows the reply text instead.
        if (TextUtils.isEmpty(replyContent)) {//卖家未回复
            mTvReply.setVisibility(View.VISIBLE);
            mTvReplyContent.setVisibility(View.GONE);
        } else {
            mTvReply.setVisibility(View.GONE);
            mTvReplyContent.setVisibility(View.VISIBLE);
            mTvReplyContent.setText(UIUtils.getString(R.string.comment_value, goodsEvaluatioVoList.getEvaluateSellerInfo()));
        }

        customer.setText(datas.get(position).getTrueName());
        time.setText(StringFomatUtils.formatYMDHM(datas.get(position).getAddTime()));
        text.setText(datas.get(position).getEvaluateInfo());
        // Hides the photo and goods-name views so that a row reused from an item with photos does
        // not show them for an item without any.
        if (iv1.getVisibility() == View.VISIBLE) {
            iv1.setVisibility(View.GONE);
        }
        if (iv2.getVisibility() == View.VISIBLE) {
            iv2.setVisibility(View.GONE);
        }
        if (iv3.getVisibility() == View.VISIBLE) {
            iv3.setVisibility(View.GONE);
        }
        if (specification.getVisibility() == View.VISIBLE) {
            specification.setVisibility(View.GONE);
        }
        // Puts back the default image, so a reused row does not briefly show an earlier item's
        // photo before the new one loads.
        if (iv1.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            iv1.setImageResource(R.drawable.default_img);
        }
        if (iv2.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            iv2.setImageResource(R.drawable.default_img);
        }
        if (iv3.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            iv3.setImageResource(R.drawable.default_img);
        }

        // Only a non-empty photo field makes its view visible. The field is a path added to a
        // fixed image base address before loading.
        if (!"".equals(datas.get(position).getEvaImg1())) {
            iv1.setVisibility(View.VISIBLE);
            String url = "http://img-server.example/" + datas.get(position).getEvaImg1();
            ImageLoadHelper.displayImage(url, iv1);
        }
        if (!"".equals(datas.get(position).getEvaImg2())) {
            iv2.setVisibility(View.VISIBLE);
            String url = "http://img-server.example/" + datas.get(position).getEvaImg2();
            ImageLoadHelper.displayImage(url, iv2);
        }
        if (!"".equals(datas.get(position).getEvaImg3())) {
            iv3.setVisibility(View.VISIBLE);
            String url = "http://img-server.example/" + datas.get(position).getEvaImg3();
            ImageLoadHelper.displayImage(url, iv3);
        }
        if (!"".equals(datas.get(position).getGoodsName())) {
            specification.setVisibility(View.VISIBLE);
            specification.setText(datas.get(position).getGoodsName());
        }
        // The star rating is the item's description rating turned into a float.
        ratingBar.setRating(datas.get(position).getDescriptionEvaluate().floatValue());

        // A new listener is set on each bind so that it carries the position of the item shown
        // now, not that of the item the view last held.
        mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnReplyClickListener.onReply(position);
            }
        });
        return convertView;
    }

    /**
     * The activity calls this setter with itself, and the reply entry's tap handler uses this
     * listener.
     */
    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.mOnReplyClickListener = onReplyClickListener;
    }

    public interface OnReplyClickListener {
        void onReply(int position);
    }


}
