/*
 * Shows the reward-rules page: it inflates a fixed layout, sets the title to "奖励机制" and closes
 * itself when the header's back icon is tapped.
 */
package com.solratia.buyer.activity.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RankingRewardActivity extends BaseActivity {

	@ViewInject(R.id.red_head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.red_head_title)
	private TextView mTvTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankingreword);
		ViewUtils.inject(this);
		mTvTitle.setText("奖励机制");
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	};
}
