/*
 * Shows a product's detail HTML inside a WebView. The view is inflated and its WebView injected in
 * onCreateView, and initData runs from onActivityCreated, so the WebView is set up before any HTML
 * is loaded. The HTML comes from the "good_detail_info" argument, or a fixed notice when the
 * fragment has no arguments. It is wrapped in a page whose viewport meta allows zoom between 1x
 * and 2x and whose style stretches every img to full width, so images fit the screen.
 */
package com.solratia.buyer.good_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodDetailFragment extends BaseFragment{
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_good_detail_info, container, false);
		ViewUtils.inject(this, view);
		return view;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// This must run after onCreateView, because it uses the webview field that the injection
		// fills.
		initData();
		super.onActivityCreated(savedInstanceState);
	}
	private void initData() {
		WebSettings settings = webview.getSettings();
		// Scrollbars overlay the content, and zoom is on with built-in controls. Wide viewport is
		// off and the layout is a single column, so the content reflows to the screen width
		// instead of being laid out for a desktop width.
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		String detailInfo;
		// Without arguments a fixed notice is shown instead of product HTML.
		if(getArguments() == null){
			detailInfo = "该商品没有商品详情";
		}else {
			detailInfo = getArguments().getString("good_detail_info");
		}
		String data = "<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=yes, minimum-scale=1, maximum-scale=2.0'><meta content='telephone=no' name='format-detection' /><meta content='email=no' name='format-detection' /></head><style type='text/css'>img{width: 100%;}</style><body style='padding:0;margin:0;'> "+detailInfo+"</body></html> ";
		// The base URL and history URL are both empty, and the data is decoded as UTF-8 to match
		// the charset meta in the page.
		webview.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
	}

	@ViewInject(R.id.goods_img_detail)
	private WebView webview;

	
}
