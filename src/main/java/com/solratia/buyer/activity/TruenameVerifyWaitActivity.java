/*
 * Shows a static real-name verification waiting screen titled "实名认证" (real-name verification),
 * whose back arrow only finishes the activity.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TruenameVerifyWaitActivity extends Activity {
	
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truename_verify_wait_layout);
		// Must run before initView, which sets the title and the click listener on the injected
		// views.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mTvTitle.setText("实名认证");
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
