package com.solratia.seller.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.SuperViewHolder;

/**
 * Grid of the seller home entries: each cell shows the icon and the text at the same position of
 * the two arrays.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTexts;
    private int[] mImages;

    public HomeGridViewAdapter(Context context, String[] texts, TypedArray images) {
        mContext = context;
        mTexts = texts;
        // The resource ids are copied out so the TypedArray can be recycled at once.
        mImages = new int[images.length()];
        for (int i = 0; i < images.length(); i++) {
            mImages[i] = images.getResourceId(i, 0);
        }
        images.recycle();
    }

    @Override
    public int getCount() {
        return mTexts != null ? mTexts.length : 0;
    }

    @Override
    public String getItem(int position) {
        return mTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_main_home_grid, null);
        }
        ImageView ivImg = SuperViewHolder.get(convertView, R.id.item_main_home_grid_img);
        TextView tvText = SuperViewHolder.get(convertView, R.id.item_main_home_grid_text);
        // A text without an icon at its position is shown without one.
        if (position < mImages.length && mImages[position] != 0) {
            ivImg.setImageResource(mImages[position]);
        } else {
            ivImg.setImageDrawable(null);
        }
        tvText.setText(mTexts[position]);
        return convertView;
    }
}
