/*
 * Binds each shared-order entry to a recycled row: the poster's avatar and name, the post time, a
 * formatted number built from the cloud goods id, the goods name, the text, and up to three photo
 * thumbnails. initConvertView inflates a row only when none is offered for reuse, looks up child
 * views through SuperViewHolder, and then overwrites or resets every field, because a reused row
 * still shows the previous entry. Each image URL joins a fixed host prefix, the photo path and the
 * photo name with slashes.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.CloudShowOrderViewVo;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.UserVo;

import java.util.List;

public class ShareOrderListAdapter extends BaseBaseAdapter<CloudShowOrderViewVo> {

    public ShareOrderListAdapter(Context context, List<CloudShowOrderViewVo> datas) {
        super(context, datas);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available. Otherwise the old row and its
        // cached child views are reused, so every view below must be rewritten or reset to a
        // default state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_order, parent, false);
        }

        ImageView mShareOrderUsericon = SuperViewHolder.get(convertView, R.id.share_order_usericon);
        TextView mShareOrderUsername = SuperViewHolder.get(convertView, R.id.share_order_username);
        TextView mShareOrderTime = SuperViewHolder.get(convertView, R.id.share_order_time);
        TextView mShareOrderNumber = SuperViewHolder.get(convertView, R.id.share_order_number);
        TextView mShareOrderGoodsName = SuperViewHolder.get(convertView, R.id.share_order_goodsname);
        TextView mShareOrderContent = SuperViewHolder.get(convertView, R.id.share_order_content);

        // The entry is read from datas by position. userVo is dereferenced without a null check,
        // so each entry is expected to carry a user.
        CloudShowOrderViewVo cloudShowOrderViewVo = datas.get(position);
        UserVo userVo = cloudShowOrderViewVo.getUserVo();

        // The avatar URL is the host prefix, then photoPath, a slash and photoName. For example,
        // path a/b and name c.jpg give the prefix followed by a/b/c.jpg.
        String attarUri = "http://img.shop.example/" + userVo.getPhotoPath() + "/" + userVo.getPhotoName();

        // The placeholder avatar is set first so a recycled row does not keep the previous user's
        // picture while the new one loads. The circle option is passed for the avatar load.
        mShareOrderUsericon.setImageResource(R.drawable.user_img);
        ImageLoadHelper.displayImage(attarUri, mShareOrderUsericon, ImageLoaderConfig.getCircleViewOption(context));

        String username;
        // A null or empty true name falls back to the truename_empty string resource.
        if (TextUtils.isEmpty(userVo.getTruename())) {
            username = ResourceUtils.getResString(R.string.truename_empty);
        } else {
            username = userVo.getTruename();
        }

        mShareOrderUsername.setText(username);

        mShareOrderTime.setText(StringFomatUtils.formatYMDHM(datas.get(position).getAddtime()));

        // The goods id is converted to text and inserted into the cloud_number string resource.
        mShareOrderNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(cloudShowOrderViewVo.getCloudGoodsId()), R.string.cloud_number));
        // When the goods object is missing, the row shows an empty name instead of failing.
        mShareOrderGoodsName.setText(cloudShowOrderViewVo.getCloudGoodsVo() == null ? ""
                : cloudShowOrderViewVo.getCloudGoodsVo().getGoodsName());
        mShareOrderContent.setText(cloudShowOrderViewVo.getContext());
        List<GoodsViewPhotoVoList> goodsViewPhotoVoLists = cloudShowOrderViewVo.getPhotoVoLists();
        LinearLayout mShareIvLayout = SuperViewHolder.get(convertView, R.id.share_photo_layout);
        ImageView mShareIv1 = SuperViewHolder.get(convertView, R.id.share_iv1);
        ImageView mShareIv2 = SuperViewHolder.get(convertView, R.id.share_iv2);
        ImageView mShareIv3 = SuperViewHolder.get(convertView, R.id.share_iv3);
        // All three thumbnails are hidden first, and only those backed by a photo are made visible
        // again below. A row that showed three photos and is reused for an entry with one photo
        // therefore shows just one. INVISIBLE keeps each slot's space in the layout.
        if (mShareIv1.getVisibility() == View.VISIBLE) {
            mShareIv1.setVisibility(View.INVISIBLE);
        }
        if (mShareIv2.getVisibility() == View.VISIBLE) {
            mShareIv2.setVisibility(View.INVISIBLE);
        }
        if (mShareIv3.getVisibility() == View.VISIBLE) {
            mShareIv3.setVisibility(View.INVISIBLE);
        }

        // Each thumbnail is put back to the default image before any new load, so a stale photo
        // from the reused row is not displayed.
        if (mShareIv1.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            mShareIv1.setImageResource(R.drawable.default_img);
        }

        if (mShareIv2.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            mShareIv2.setImageResource(R.drawable.default_img);
        }

        if (mShareIv3.getDrawable() != ResourceUtils.getResDrawable(R.drawable.default_img)) {
            mShareIv3.setImageResource(R.drawable.default_img);
        }

        // A non-empty photo list shows the photo strip. A null or empty list hides the whole strip
        // with GONE, so it takes no space.
        if (goodsViewPhotoVoLists != null && !goodsViewPhotoVoLists.isEmpty()) {
            if (mShareIvLayout.getVisibility() == View.GONE) {
                mShareIvLayout.setVisibility(View.VISIBLE);
            }
            // At most three photos are shown, and they fill the slots in list order. For example,
            // five photos give size 3, and the last two photos are ignored.
            int size = Math.min(goodsViewPhotoVoLists.size(), 3);
            if (size == 1) {
                mShareIv1.setVisibility(View.VISIBLE);
                GoodsViewPhotoVoList photoVo = goodsViewPhotoVoLists.get(0);
                String url = "http://img.shop.example/" + photoVo.getPhotoPath() + "/" + photoVo.getPhotoName();
                ImageLoadHelper.displayImage(url, mShareIv1);
            } else if (size == 2) {
                mShareIv1.setVisibility(View.VISIBLE);
                mShareIv2.setVisibility(View.VISIBLE);
                GoodsViewPhotoVoList photoVo1 = goodsViewPhotoVoLists.get(0);
                GoodsViewPhotoVoList photoVo2 = goodsViewPhotoVoLists.get(1);
                String url1 = "http://img.shop.example/" + photoVo1.getPhotoPath() + "/" + photoVo1.getPhotoName();
                String url2 = "http://img.shop.example/" + photoVo2.getPhotoPath() + "/" + photoVo2.getPhotoName();
                ImageLoadHelper.displayImage(url1, mShareIv1);
                ImageLoadHelper.displayImage(url2, mShareIv2);
            } else if (size == 3) {
                mShareIv1.setVisibility(View.VISIBLE);
                mShareIv2.setVisibility(View.VISIBLE);
                mShareIv3.setVisibility(View.VISIBLE);
                GoodsViewPhotoVoList photoVo1 = goodsViewPhotoVoLists.get(0);
                GoodsViewPhotoVoList photoVo2 = goodsViewPhotoVoLists.get(1);
                GoodsViewPhotoVoList photoVo3 = goodsViewPhotoVoLists.get(2);
                String url1 = "http://img.shop.example/" + photoVo1.getPhotoPath() + "/" + photoVo1.getPhotoName();
                String url2 = "http://img.shop.example/" + photoVo2.getPhotoPath() + "/" + photoVo2.getPhotoName();
                String url3 = "http://img.shop.example/" + photoVo3.getPhotoPath() + "/" + photoVo3.getPhotoName();
                ImageLoadHelper.displayImage(url1, mShareIv1);
                ImageLoadHelper.displayImage(url2, mShareIv2);
                ImageLoadHelper.displayImage(url3, mShareIv3);
            }

        } else {
            if (mShareIvLayout.getVisibility() == View.VISIBLE) {
                mShareIvLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
