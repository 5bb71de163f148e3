/*
 * Shows gift entries in a RecyclerView, one row each, with an icon loaded from a server path and
 * the gift name with its coin cost in parentheses. The list passed in is kept by reference and
 * read on every bind and count. Taps on the icon go to one registered listener, which receives the
 * tapped view and the holder's position.
 */
package com.solratia.buyer.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.live.vo.LiveGiftListVo;
import com.solratia.buyer.utils.ImageLoadHelper;

import java.util.List;

public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {

    Context mcontext;
    List<LiveGiftListVo.ArrayBean> mlist;



    public GiftItemAdapter(Context context, List<LiveGiftListVo.ArrayBean> list) {
        mcontext = context;
        mlist = list;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

    }

    public void setItenClickListener(OnItemClickListener itenClickListener) {
        this.itenClickListener = itenClickListener;
    }

    /**
     * Stays null until set through setItenClickListener or directly, since the field is public.
     */
    public OnItemClickListener itenClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its RecyclerView layout params without attaching
        // it twice.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.gift_rcv_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mlist != null && mlist.size() > 0) {
            // The icon value is a relative path appended to a fixed server prefix; trim strips
            // surrounding whitespace before loading.
            String url = "http://live.shop.example/" + mlist.get(position).getGiftIcon();
            ImageLoadHelper.displayImage(url.trim(),holder.giftimage);
            // A gift named X costing 10 shows as "X(10)".
            holder.giftcast.setText(mlist.get(position).getGiftname() + "(" + mlist.get(position).getNeedcoin() + ")");
        }
        Log.d("TAG", "onBindViewHolder: ");
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView giftimage;
        TextView giftcast;
        public ViewHolder(View itemView) {
            super(itemView);
            giftimage = (ImageView) itemView.findViewById(R.id.gift_num_image);
            giftcast = (TextView) itemView.findViewById(R.id.gift_num_text);
            // Only the image is wired for clicks, so taps on the text do nothing.
            giftimage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are dropped.
            if (itenClickListener!=null){
                itenClickListener.onItemClick(v,getPosition());
            }
        }
    }

}
