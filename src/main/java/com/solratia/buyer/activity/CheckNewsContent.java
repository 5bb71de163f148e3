/*
 * Shows a message's HTML body in a WebView, with the screen title taken from the intent's "title"
 * extra. The "content" extra is wrapped in a page with a device-width viewport, phone and email
 * detection turned off and images stretched to full width, then loaded with an empty base URL.
 * Empty content only shows a toast and loads nothing. initView runs first, so the back button and
 * the WebView settings are in place before loading.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.ShowToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 查看商家消息详细内容的页面
 */
public class CheckNewsContent extends Activity {
	
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	
	//消息内容详情
	@ViewInject(R.id.news_content_details)
	private WebView mContentDetails;

	//返回上个页面
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_content);
		ViewUtils.inject(this);
		initView();
		
		String content = getIntent().getStringExtra("content");
		String title = getIntent().getStringExtra("title");
		
		// When content is missing, the title is left unset as well.
		if (TextUtils.isEmpty(content)) {
			ShowToast.show(this, "消息内容获取失败");
		} else {
			mHeadTitle.setText(title);
			String html = "<html><head>" + "<meta charset='utf-8'>" +
					"<meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=yes, minimum-scale=1, maximum-scale=1.0'>" +
					"<meta content='telephone=no' name='format-detection' />" + 
					"<meta content='email=no' name='format-detection' />" +
					"</head>"+
					"<style type='text/css'>img{width: 100%;}</style>"+
					"<body> " +
					
					content +
					
					"</body></html> ";
			mContentDetails.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
	}
	
	private void initView() {
		mHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 设置WebView属性
    	WebSettings settings = mContentDetails.getSettings();  
        /**设置WebView的显示方式为自适应屏幕大小*/
        mContentDetails.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Turning the wide viewport off and using single-column layout with overview mode keeps
        // the page fitted to the screen width.
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   
        settings.setLoadWithOverviewMode(true);
	}
}
