/*
 * Shows a screen titled from the setting_mycode string whose image is a QR code built from
 * ShareSDKUtils.shareUrl when the activity is created; the only click handled is the back header.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.QRUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ExtensionActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_left)
	ImageView mIvBack;
	@ViewInject(R.id.head_title)
	TextView mTvTitle;

	@ViewInject(R.id.iv_qrimage)
	ImageView mIvQRImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		// Must run before any field is used, because the @ViewInject fields stay null until this
		// call fills them from the layout set above.
		com.lidroid.xutils.ViewUtils.inject(this); // 注入view和事件
		mTvTitle.setText(getString(R.string.setting_mycode));
		mIvBack.setOnClickListener(this);
		mIvQRImage.setImageBitmap(QRUtils.createQRImage(ShareSDKUtils.shareUrl));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

}
