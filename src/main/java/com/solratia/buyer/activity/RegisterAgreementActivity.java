/*
 * Shows the registration agreement as a local asset page in a WebView. The title comes from the
 * same string resource that labels the agreement link on the registration screen. The
 * WebViewClient loads clicked links in this same view instead of handing them to another app.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("SetJavaScriptEnabled")
public class RegisterAgreementActivity extends Activity {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.wv_register_agreement)
	private WebView mWvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		ViewUtils.inject(this);

		initData();
	}

	private void initData() {
		mTvTitle.setText(StringUtils.getHtmlStyleString(R.string.register_href));
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// JavaScript is enabled for the asset page; the lint annotation on the class only silences
		// the warning about it.
		mWvContent.getSettings().setJavaScriptEnabled(true);
		mWvContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the URL was handled here, after it was loaded
				// into the same view.
				return true;
			}
		});
		mWvContent.loadUrl("file:///android_asset/register_agreement/reg_agreement.html");
	}
}
