/*
 * Promotion share screen with three tab items and a WebView showing a per-user activity page. It
 * opens with the register tab selected, the share button hidden, and a promote_info.do request
 * sent. After each page load, injected JavaScript reads the text of the first elements with
 * classes act_p22 and act_p1 and passes it back through the local_obj bridge as the share message
 * and title. The header share button passes those values and the page URL to showGuideShare.
 * Choosing the activity tab shows the share button and reloads the page; choosing the register tab
 * hides it and requests the promotion info again.
 */
package com.solratia.buyer.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.solratia.buyer.vo.PromoteInfoVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 分享页面
 */
public class SharePageActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_right)
	private ImageView mHeadShare;
	@ViewInject(R.id.miv_share_page_policy)
	private MemberItemView mMivSharePolicy;
	@ViewInject(R.id.miv_share_page_activity)
	private MemberItemView mMivShareActivity;
	@ViewInject(R.id.miv_share_page_register)
	private MemberItemView mMivShareRegister;

	@ViewInject(R.id.share_page_wv)
	private WebView mWebView;

	/**
	 * Default title, kept until the page script reports one; volatile because bridge methods are
	 * called on a WebView thread, not the UI thread that reads the field.
	 */
	private volatile String mShareTitle = "DemoShop活动，就等你来了";
	/**
	 * Empty until the page script reports the message text.
	 */
	private volatile String mShareMessage = "";
	
	/**
	 * The URL is built for each instance, using the user id read when this activity is created.
	 */
	private final String SHARE_ACTIVITY_URL = "http://m.store.example/shareactivity.htm?id=" + SPUtils.getLong(UIUtils.getContext(), "userId");
	private String mShareUrl = SHARE_ACTIVITY_URL;
	private boolean isLive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_page);
		ViewUtils.inject(this);
		initEvent();
	}

	private void initEvent() {
		mHeadTitle.setText("推广分享");
		mHeadShare.setVisibility(View.VISIBLE);
		mHeadShare.setImageResource(R.drawable.share_img_black);
		mHeadShare.setOnClickListener(this);
		mHeadBack.setOnClickListener(this);

		mMivSharePolicy.setOnClickListener(this);
		mMivShareActivity.setOnClickListener(this);
		mMivShareRegister.setOnClickListener(this);
		mHeadShare.setOnClickListener(this);

		// initShareItemView runs after the header setup and hides the share button again, so the
		// screen opens on the register tab without it.
		initShareItemView();
		initWebView();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 可用JS
		// The bridge is registered as local_obj, the name the script injected in onPageFinished
		// calls.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		mWebView.setWebChromeClient(new WebChromeClient() {
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView; returning true tells the WebView the URL
				// was handled.
				view.loadUrl(url);
				return true;
			}

			// tel: and mqqwpa links stop loading in the page and are handed to the system;
			// ACTION_CALL dials straight away instead of only opening the dialer.
			public void onPageStarted(WebView view, String url, Bitmap favicon) { // 拦截拨号和QQ链接,交给系统处理
				if (url.startsWith("tel:")) {
					view.stopLoading();
					Intent in = new Intent();
					in.setAction("android.intent.action.CALL"); // 直接进入拨号状态
					in.setData(Uri.parse(url)); // url为a链接的的href值
					startActivity(in);
				} else if (url.startsWith("mqqwpa")) {
					view.stopLoading();
					Intent in = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(in);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}

			public void onPageFinished(WebView view, String url) {
				// Runs after every finished page; when no element has the class, [0] is undefined,
				// the script throws, and the field keeps its previous value.
				view.loadUrl("javascript:window.local_obj.showMessage(document.getElementsByClassName(\"act_p22\")[0].innerText);");
				view.loadUrl("javascript:window.local_obj.showTitle(document.getElementsByClassName(\"act_p1\")[0].innerText);");
				super.onPageFinished(view, url);
			}
		});
		mWebView.loadUrl(mShareUrl);
	}
	
	
	/*
	 * 定义js需要调用的方法
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showMessage(String message) {
			// Called from the page's script on a WebView thread.
			mShareMessage = message;
		}

		@JavascriptInterface
		public void showTitle(String title) {
			mShareTitle = title;
		}
	}

	private void initShareItemView() {
		mMivSharePolicy.setImageRource(R.drawable.iv_share_page_selector1);
		mMivShareActivity.setImageRource(R.drawable.iv_share_page_selector2);
		mMivShareRegister.setImageRource(R.drawable.iv_share_page_selector3);

		// The register tab starts selected, to match the promotion request sent below.
		mMivShareRegister.setRootViewIsSelected();
		mHeadShare.setVisibility(View.GONE);
		shareSolratia();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			// Shares whatever title and message were last captured, or the defaults if the page
			// has not finished loading.
			ShareSDKUtils.getInstance().showGuideShare(SharePageActivity.this, mShareTitle,mShareMessage,mShareUrl);
			break;
		case R.id.miv_share_page_activity:
			// Clearing all three items first keeps exactly one item selected.
			setAllNotSelected();
			mMivShareActivity.setRootViewIsSelected();
			mHeadShare.setVisibility(View.VISIBLE);
			// Reloading fires onPageFinished again, which refreshes the captured title and
			// message.
			mWebView.loadUrl(mShareUrl);
			break;
		case R.id.miv_share_page_register:
			setAllNotSelected();
			mHeadShare.setVisibility(View.GONE);
			mMivShareRegister.setRootViewIsSelected();
			shareSolratia();
			break;
		}
	}

	private void setAllNotSelected() {
		mMivSharePolicy.setRootViewNoSelected();
		mMivShareActivity.setRootViewNoSelected();
		mMivShareRegister.setRootViewNoSelected();
	}

	/**
	 * 请求推广分享信息
	 */
	private void shareSolratia() {
		isLive = true;
		PromoteInfoVo vo = new PromoteInfoVo();
		// The reply arrives in setHttpRequestData, which here only calls the superclass.
		HttpRequest.sendHttpPost("promote_info.do", vo, this);
	}

	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
	}
}
