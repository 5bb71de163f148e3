/*
 * Renders past promotion rankings: each row shows its rank inside a randomly colored circular
 * badge, the promoter name, and the promotion fee and benefit in whole yuan. Tapping the row opens
 * RankingDetailActivity with that promoter's figures. Badge sizing and the click payload match the
 * current ranking list.
 */
package com.solratia.buyer.adapter.rank;

import android.content.Context;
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
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.rank.PromoteVipHistoryViewVo;

import java.util.List;
import java.util.Random;

public class HistoryRankAdapter extends BaseBaseAdapter<PromoteVipHistoryViewVo> {

    public HistoryRankAdapter(Context context, List<PromoteVipHistoryViewVo> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row and ignores convertView, so the badge and listener below
        // are built fresh each time.
        convertView = View.inflate(context, R.layout.item_historyranking, null);
        TextView tvRank = SuperViewHolder.get(convertView, R.id.item_historyranking_rank);
        TextView tvName = SuperViewHolder.get(convertView, R.id.item_historyranking_name);
        TextView tvMoney = SuperViewHolder.get(convertView, R.id.item_historyranking_money);
        TextView tvBenefit = SuperViewHolder.get(convertView, R.id.item_historyranking_benefit);

        final PromoteVipHistoryViewVo promoteVipHistoryViewVo = datas.get(position);

        tvRank.setText(promoteVipHistoryViewVo.getRank() + "");
        // Measuring with 0, 0 uses an unspecified spec, which gives the text's natural size
        // without a parent layout pass.
        tvRank.measure(0, 0);
        int width = tvRank.getMeasuredWidth();
        int hight = tvRank.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = tvRank.getLayoutParams();
        // Width and height both take the larger measured side to make a square; a 40 by 30 measure
        // becomes 40 by 40.
        layoutParams.width = Math.max(width, hight);
        layoutParams.height = Math.max(width, hight);
        tvRank.setLayoutParams(layoutParams);

        GradientDrawable normalDrawable = new GradientDrawable();
        Random r = new Random();
        int alpha = 255;
        // Each channel falls between 30 and 219, which keeps the badge away from pure black and
        // white; a new Random is created per bind, so a row's color changes each time it is
        // redrawn.
        int red = r.nextInt(190) + 30;
        int green = r.nextInt(190) + 30;
        int blue = r.nextInt(190) + 30;
        int argb = Color.argb(alpha, red, green, blue);
        normalDrawable.setColor(argb);
        // A corner radius equal to the full side is at least half of it, so the square badge draws
        // as a circle.
        normalDrawable.setCornerRadius(Math.max(width, hight));
        tvRank.setBackgroundDrawable(normalDrawable);

        tvRank.setText(datas.get(position).getRank() + "");
        final String promoteUserName = datas.get(position).getPromoteUserName();
        // longValue drops any fractional part, so a benefit of 12.9 is shown as 12元; the promotion
        // fee below is cut the same way.
        tvBenefit.setText(promoteVipHistoryViewVo.getBenefitFee().longValue() + "元");
        tvName.setText(promoteUserName);
        tvMoney.setText(datas.get(position).getPromoteFee().longValue() + "元");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened with these bundle keys; the fee travels as a
                // whole-number string, and year and month identify the ranking period.
                Bundle bundle = new Bundle();
                bundle.putString("promoteusername", promoteUserName);
                bundle.putLong("promoteuserid", promoteVipHistoryViewVo.getPromoteUserId());
                bundle.putInt("promotevip1number",promoteVipHistoryViewVo.getPromoteVip1Number());
                bundle.putInt("promotevip2number",promoteVipHistoryViewVo.getPromoteVip2Number());
                bundle.putString("promotefee", promoteVipHistoryViewVo.getPromoteFee().longValue() + "");
                bundle.putInt("promote_year",promoteVipHistoryViewVo.getYear());
                bundle.putInt("promote_month",promoteVipHistoryViewVo.getMonth());
                UIUtils.openActivity(context, RankingDetailActivity.class, bundle);
            }
        });
        return convertView;
    }
}
