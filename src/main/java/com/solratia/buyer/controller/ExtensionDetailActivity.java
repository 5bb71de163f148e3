/*
 * Shows the personal promotion page with a back button and a share button. Sharing sets
 * sharePending and posts promote_info.do. The reply arrives in setHttpRequestData, which matches
 * it by the hash code of the endpoint name. When sharePending is set and the return code is "1",
 * it copies the returned title and content into ShareSDKUtils and opens the share panel.
 */
package com.solratia.buyer.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.vo.PromoteInfoVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Description:推广详情页
 */
public class ExtensionDetailActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 跳转至分享页
	 */
	@ViewInject(R.id.bt_extension_detail)
	private Button mBtExtension;
	
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	
	/**
	 * 推广图标
	 */
	@ViewInject(R.id.iv_extension_detail)
	private ImageView mIvDetail;
	
	/**
	 * 判断是否是当前推广详情页的分享请求
	 */
	private boolean sharePending = false;

	/**
	 * Views are injected after setContentView and before initData, which uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extensiondetail);
		ViewUtils.inject(this);
		initData();
	}

	/**
	 * 初始化布局相关数据
	 */
	private void initData() {
		mTvTitle.setText(ResourceUtils.getResString(R.string.title_personal_promotion));
		mIvBack.setOnClickListener(this);
		mBtExtension.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bt_extension_detail:
			shareSolratia();
			break;
		case R.id.head_left:
			finish();
			break;
		}
	}

	/**
	 * 从后台获取分享时需要的信息
	 */
	private void shareSolratia() {
		// The flag is raised before the request, so the reply handler can tell this page's request
		// apart from other promote_info.do replies.
		sharePending = true;
		PromoteInfoVo vo = new PromoteInfoVo();
		HttpRequest.sendHttpPost("promote_info.do", vo, null);
	}
	
	
	/**
	 * 处理Http请求返回的数据
	 */
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are routed through the Intent flags, which hold the hash code of the endpoint
		// name; replies to other requests pass through without effect here.
		if(data.getFlags() == "promote_info.do".hashCode()) {
			//判断是否是当前页面分享请求
			if(sharePending) {
				//获取返回信息
				PromoteInfoVo infoVo = (PromoteInfoVo) data.getSerializableExtra("promote_info.do");
				// The flag is cleared on any response, so a later response cannot open the share panel.
				sharePending = false;
				// Only a non-null body with return code "1" opens the share panel; any other reply
				// shows nothing.
				if(infoVo != null && infoVo.getReturnCode().equals("1")) {
					ShareSDKUtils.shareTitle = infoVo.getTitle();
					ShareSDKUtils.shareText = infoVo.getContent();
					ShareSDKUtils.getInstance().showShare(this);
					sharePending = false;
				}
			}
		}
	}
	
	
}
