/*
 * Shows the waiting screen for a partner application review, with a header back icon and a help
 * link. Tapping the help text opens a local HTML activity with the help page, titled by
 * title_personal_help. The back icon calls onBackPressed.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 申请合伙人审批界面
 * 
 *
 */
public class AuditActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_left)
	ImageView mIvBack;

	@ViewInject(R.id.head_title)
	TextView mTvTitle;

	@ViewInject(R.id.tv_audit_help)
	TextView mTvHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit);
		ViewUtils.inject(this);

		mTvTitle.setText("申请梦想合伙人");
		// One click listener serves both the back icon and the help text; onClick tells them apart
		// by view id.
		mIvBack.setOnClickListener(this);
		
		mTvHelp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_audit_help:
			UIUtils.openLocalHtmlActivity(this, getString(R.string.title_personal_help),
					"http://m.shop.example/app_help/html/help_index.html");
			break;
		case R.id.head_left:
			onBackPressed();
			break;
		default:
			break;
		}

	}

}
