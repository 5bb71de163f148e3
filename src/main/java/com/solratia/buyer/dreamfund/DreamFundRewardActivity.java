/*
 * Shows a fixed screen of reward rules: it sets the title, makes the back button close the screen,
 * and fills four description views from string resources.
 */
package com.solratia.buyer.dreamfund;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 功能描述：奖励机制说明
 */
public class DreamFundRewardActivity extends BaseActivity {

    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.red_head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.description_1)
    private TextView mTvDes1;
    @ViewInject(R.id.description_2)
    private TextView mTvDes2;
    @ViewInject(R.id.description_3)
    private TextView mTvDes3;
    @ViewInject(R.id.description_4)
    private TextView mTvDes4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the header and all four description ids, or the fields injected
        // below stay null.
        setContentView(R.layout.activity_rankingreword);

        // Injection must come after setContentView, since it fills the @ViewInject fields from the
        // inflated layout; moved earlier, the setText calls below would hit null fields.
        ViewUtils.inject(this);

        mTvTitle.setText("奖励机制");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvDes1.setText(getString(R.string.dreamfund_reward_1));
        mTvDes2.setText(getString(R.string.dreamfund_reward_2));
        mTvDes3.setText(getString(R.string.dreamfund_reward_3));
        mTvDes4.setText(getString(R.string.dreamfund_reward_4));
    }
}
