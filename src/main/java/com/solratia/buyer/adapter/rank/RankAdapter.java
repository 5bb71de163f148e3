/*
 * Renders the current promotion ranking: each row gets a randomly colored circular rank badge and
 * the promoter name and fee in whole yuan, and a tap opens RankingDetailActivity with that
 * promoter's figures. The row whose promoter id equals the id stored under "userId" is drawn in
 * red. Unlike the history list, rows here are reused, so text colors are reset on every bind from
 * defaults captured once.
 */
package com.solratia.buyer.adapter.rank;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.rank.RankingDetailActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.rank.PromoteVipRankViewVo;

import java.util.List;
import java.util.Random;

public class RankAdapter extends BaseBaseAdapter<PromoteVipRankViewVo> {

    /**
     * These are the text colors taken from the layout on the first bind, before this adapter
     * changes any color; they undo the red highlight on reused rows.
     */
    private ColorStateList defaultNameColors;
    private ColorStateList defaultMoneyColors;

    public RankAdapter(Context context, List<PromoteVipRankViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A reused row keeps the color its last position left, which is why both branches below
        // set the colors explicitly.
        if (null == convertView)
            convertView = View.inflate(context, R.layout.item_ranking, null);
        TextView tvRank = SuperViewHolder.get(convertView, R.id.item_ranking_rank);
        TextView tvName = SuperViewHolder.get(convertView, R.id.item_ranking_name);
        TextView tvMoney = SuperViewHolder.get(convertView, R.id.item_ranking_money);
        // This is captured only once; the first time through, this adapter has set no color yet,
        // so these are the layout's own colors.
        if (defaultNameColors == null) {
            defaultNameColors = tvName.getTextColors();
            defaultMoneyColors = tvMoney.getTextColors();
        }
        // 当前登录用户的排名用红色标出
        if(String.valueOf(datas.get(position).getPromoteUserId()).equals(String.valueOf(SPUtils.getLong(context, "userId")))){
            // Both ids are turned into strings before comparing, so a numeric id 42 matches a
            // stored 42 whatever their declared types.
            tvName.setTextColor(UIUtils.getColor(R.color.text_red_color));
            tvMoney.setTextColor(UIUtils.getColor(R.color.text_red_color));
        } else {
            // Restoring the captured defaults keeps a reused row that last showed the current user
            // from staying red at another position.
            tvName.setTextColor(defaultNameColors);
            tvMoney.setTextColor(defaultMoneyColors);
        }
        final PromoteVipRankViewVo promoteVipRankViewVo = datas.get(position);
        tvRank.setText(promoteVipRankViewVo.getRank() + "");
        // As in the history list, an unspecified measure gives the text's natural size, and the
        // larger side squares the badge, so 40 by 30 becomes 40 by 40.
        tvRank.measure(0, 0);
        int width = tvRank.getMeasuredWidth();
        int hight = tvRank.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = tvRank.getLayoutParams();
        layoutParams.width = Math.max(width, hight);
        layoutParams.height = Math.max(width, hight);
        tvRank.setLayoutParams(layoutParams);

        GradientDrawable normalDrawable = new GradientDrawable();
        // Channels range from 30 to 219, and a new Random is made on each bind, so badge colors
        // change whenever rows are rebound.
        Random r = new Random();
        int alpha = 255;
        int red = r.nextInt(190) + 30;
        int green = r.nextInt(190) + 30;
        int blue = r.nextInt(190) + 30;
        int argb = Color.argb(alpha, red, green, blue);
        normalDrawable.setColor(argb);
        // A radius equal to the side turns the square badge into a circle.
        normalDrawable.setCornerRadius(Math.max(width, hight));
        tvRank.setBackgroundDrawable(normalDrawable);

        final String promoteUserName = promoteVipRankViewVo.getPromoteUserName();
        tvName.setText(promoteUserName);
        // longValue drops the fractional part of the fee, so 12.9 shows as 12元.
        tvMoney.setText(promoteVipRankViewVo.getPromoteFee().longValue() + "元");

        // A new listener replaces the reused row's old one, so a tap always carries this
        // position's promoter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same bundle keys as in the history list, so the detail screen
                // receives identical fields from both lists.
                Bundle bundle = new Bundle();
                bundle.putString("promoteusername", promoteUserName);
                bundle.putLong("promoteuserid", promoteVipRankViewVo.getPromoteUserId());
                bundle.putInt("promotevip1number", promoteVipRankViewVo.getPromoteVip1Number());
                bundle.putInt("promotevip2number", promoteVipRankViewVo.getPromoteVip2Number());
                bundle.putString("promotefee", promoteVipRankViewVo.getPromoteFee().longValue() + "");
                bundle.putInt("promote_year", promoteVipRankViewVo.getYear());
                bundle.putInt("promote_month", promoteVipRankViewVo.getMonth());
                UIUtils.openActivity(context, RankingDetailActivity.class, bundle);
            }
        });
        return convertView;
    }
}
