/*
 * Shows a row of circular avatars for the live room header, each loaded from a string in the
 * supplied list. The first three positions use a layout with a second image that carries a rank
 * badge, and every later position uses a plain avatar layout. getItemViewType picks the type,
 * onCreateViewHolder maps it to a holder class, and onBindViewHolder tells the holders apart by
 * class.
 */
package com.solratia.buyer.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solratia.buyer.R;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.utils.ImageLoadHelper;

import java.util.List;

/**
 * 直播间顶部头像适配器
 */
public class HeadRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mImageViews;
    /**
     * View-type codes from getItemViewType; onCreateViewHolder tests only for TypeItem2, so any
     * other value gets the ranked layout.
     */
    public int TypeItem=1;
    public int TypeItem2=2;

    /**
     * The raw List is stored as List<String>, so each element must be a string image address or
     * binding fails with a ClassCastException.
     */
    public HeadRecyAdapter(Context context, List list) {
        this.mImageViews = list;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // 前三位使用带排名标记的布局
        if(position >=0 && position <3){
            return TypeItem;
        }else{
            return TypeItem2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        //加载不同的子组件布局

        if (viewType == TypeItem2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.liveroom_rcvhead_item, parent, false);
            holder = new MyHolder(view);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.liveroom_rcvhead_item1, parent, false);
            holder = new MyHolder1(view);
        }
        return holder;
    }

    /**
     * Holder for plain avatars at position 3 and later.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
         public MyHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.civ_head);
        }
    }
    /**
     * Ranked holder: imageView_item1 shows the avatar and imageView_item shows the badge drawable.
     */
    class MyHolder1 extends RecyclerView.ViewHolder {
        CircleImageView  imageView_item1;
        CircleImageView imageView_item;
        public MyHolder1(View itemView) {
            super(itemView);
            imageView_item1 = (CircleImageView) itemView.findViewById(R.id.civ_headitem1);
            imageView_item = (CircleImageView) itemView.findViewById(R.id.civ_headitem2);
        }
    }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder,final int position){
            // A holder's class matches the view type picked for its position, because RecyclerView
            // only reuses holders of the same type, so the badge branches below only ever see
            // positions 0 to 2.
            if (holder instanceof MyHolder1) {
                //按位置设置排名标记
                if(position==0){
                    ((MyHolder1) holder).imageView_item.setImageResource(R.drawable.top1);
                }else if(position==1){
                    ((MyHolder1) holder).imageView_item.setImageResource(R.drawable.top2);
                }else if(position==2){
                    ((MyHolder1) holder).imageView_item.setImageResource(R.drawable.top3);
                }
                    ImageLoadHelper.displayImage(mImageViews.get(position), (((MyHolder1) holder).imageView_item1));

            } else if (holder instanceof MyHolder) {
                ImageLoadHelper.displayImage(mImageViews.get(position), (((MyHolder) holder).imageView));

            }


        }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holders are created.
        return mImageViews.size();
    }




}
