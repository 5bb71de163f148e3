/*
 * Shows the last screen of the shop-application flow. The back arrow only closes this screen,
 * while the next button opens MainUI and then finishes this activity so it does not stay on the
 * back stack.
 */
package com.solratia.buyer.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 申请开店流程最后一步
 * 
 */
public class ApplyShopStepEndActivity extends Activity {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.apply_shop_next_btn)
	private TextView mNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_shop_end);
		// Injection must follow setContentView so the annotated fields resolve against the
		// inflated layout, and it must come before initView, which uses them.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText("完成开店申请");
		mHeadBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApplyShopStepEndActivity.this.finish();
			}
		});
		mNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.openActivity(ApplyShopStepEndActivity.this, MainUI.class);
				ApplyShopStepEndActivity.this.finish();
			}
		});
	}

}
