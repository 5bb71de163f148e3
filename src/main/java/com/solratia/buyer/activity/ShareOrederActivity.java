/*
 * Shows the signed-in user's share-order list. On create it binds the views, sets up a
 * pull-to-refresh list with pulling turned off, and posts one request for the user's entries. The
 * reply arrives in setHttpRequestData, which recognises it by the request name's hash. It then
 * appends the returned entries to the list the adapter reads, or shows a toast when that list is
 * empty or the reply is missing.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.ShareOrderListAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudShowOrderViewVo;
import com.solratia.buyer.vo.CloudShowOrderVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的晒单页面
 */
public class ShareOrederActivity extends BaseActivity{

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	
	private ListView refreshableView;
	private ShareOrderListAdapter shareOrderListAdapter;
	/**
	 * The same list object is handed to the adapter in initPtrView, so adding to it and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<CloudShowOrderViewVo> cloudShowOrders;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_ptr_listview_layout);
		// Injection has to come before initView, because the annotated view fields stay unset
		// until it runs.
		ViewUtils.inject(this);
		initView();
		requestNetData();
	}
	
	private void initView() {
		mHeadTitle.setText("我的晒单");
		mHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareOrederActivity.this.finish();
			}
		});
		initPtrView();
	}
	
	private void initPtrView() {
		// DISABLED turns off both pull directions, so the view acts as a plain scrolling list.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshableView = mPtrView.getRefreshableView();
		refreshableView.setPadding(0, 0, 0, 0);
		refreshableView.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// The gap between cards is 12 dp, converted to pixels because setDividerHeight takes
		// pixels.
		refreshableView.setDividerHeight(UIUtils.dip2Px(12));
		cloudShowOrders = new ArrayList<CloudShowOrderViewVo>();
		shareOrderListAdapter = new ShareOrderListAdapter(this, cloudShowOrders);
		refreshableView.setAdapter(shareOrderListAdapter);
	}
	
	private void requestNetData() {
		CloudShowOrderVo vo = new CloudShowOrderVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("my_angel_exchang_share.do",vo, this);
	}
	
	
	@Override
	public void setHttpRequestData(Intent data) {
		
		super.setHttpRequestData(data);
		
		// Replies are told apart by intent flags equal to the hashCode of the request name they
		// answer.
		if (data.getFlags() == "my_angel_exchang_share.do".hashCode()) {
			
			CloudShowOrderVo responseVo = (CloudShowOrderVo) data.getSerializableExtra("my_angel_exchang_share.do");
			
			if(responseVo != null && responseVo.getReturnCode().equals("1")){
				// A successful reply with zero entries only shows a toast and leaves the list
				// unchanged.
				if(responseVo.getCloudShowOrders().size() ==0){
					ShowToast.show(UIUtils.getContext(), "还没有可晒单商品!");
				}else{
					cloudShowOrders.addAll(responseVo.getCloudShowOrders());
					shareOrderListAdapter.notifyDataSetChanged();
				}
			} else if (responseVo == null) {
				ShowToast.show(this, "请求失败");
			}
		}
	}
}
