/*
 * Binds each trade-log entry to a row showing a name, a bean count, a formatted price and an
 * action button. The button's label, colour and the user id it reports depend on the static
 * AngelBeanActivity.status and on whether the row belongs to the logged-in user. Taps on the
 * button go to the registered OnBtnClickListener with the row position and that user id.
 */
package com.solratia.buyer.angel_bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.angel_bean.vo.DouLogListVo;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;

import java.util.List;

/**
 * 感恩豆适配器
 */
public class AngelBeanAdapter extends BaseBaseAdapter<DouLogListVo> {

    /**
     * Receives every row's button taps; onClick calls it without a null check, so it has to be set
     * before a row button is tapped.
     */
    public OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public AngelBeanAdapter(Context context, List<DouLogListVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // 1.初始化View
        if (convertView == null) {
            // Inflate only when no recycled row is passed in; a recycled row keeps its old texts
            // and listener until the lines below overwrite them.
            convertView = View.inflate(context, R.layout.item_angel_bean, null);
        }
        // 2.得到View上的控件
        TextView tvName = SuperViewHolder.get(convertView, R.id.item_angel_bean_name);
        TextView tvNumber = SuperViewHolder.get(convertView, R.id.item_angel_bean_number);
        TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_angel_bean_price);
        TextView tvBtn = SuperViewHolder.get(convertView, R.id.item_angel_bean_btn);
        // 3.初始化数据
        final DouLogListVo douLogListVo = datas.get(position);
        // Stays empty when status is neither 0 nor 1; String.valueOf of a long is never empty, so
        // such a row never counts as the current user's.
        String userId = ""; // 用户ID
        tvPrice.setText(UIUtils.formatNumber(douLogListVo.getPrice()));
        tvNumber.setText(String.valueOf(douLogListVo.getTotalDouNum()));
        // Status 1 shows the counterparty (deal user) under a sell label, status 0 shows the
        // posting user under a buy label.
        if (AngelBeanActivity.status == 1) {
            tvBtn.setText("卖出");
            // 用户id
            userId = String.valueOf(douLogListVo.getDealUserId());
            // 用户名称
            tvName.setText(douLogListVo.getDealUserName());
        } else if (AngelBeanActivity.status == 0) {
            tvBtn.setText("买入");
            // 用户id
            userId = String.valueOf(douLogListVo.getUserId());
            // 用户名称
            tvName.setText(douLogListVo.getUserName());
        }
        // 判断是否是当前用户
        if (String.valueOf(SPUtils.getLong(context, "userId")).equals(userId)) {
            tvBtn.setText("撤单");
            tvBtn.setBackgroundResource(R.drawable.bg_green_round);
        } else {
            tvBtn.setBackgroundResource(R.drawable.bg_red_round);
        }
        // Copies the id into a final local so the anonymous listener below can capture it.
        final String finalUserId = userId;
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBtnClickListener.onBtnClick(position, finalUserId);
            }
        });
        // 4.返回View
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Implemented by the hosting screen to act on a row with its position and chosen user id.
     */
    public interface OnBtnClickListener {
        void onBtnClick(int position, String userId);
    }
}
