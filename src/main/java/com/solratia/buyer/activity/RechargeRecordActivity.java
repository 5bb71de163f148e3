/*
 * Shows the signed-in user's recharge history in a list, loaded with a single request when the
 * screen opens. Pull-to-refresh is turned off, so the refresh callbacks do nothing and no paging
 * request is ever made. The reply comes back through setHttpRequestData, matched by the endpoint
 * name's hash in the Intent flags. Rows are appended to a list that the adapter shares, and the
 * empty layout is decided only on the first reply.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.RechargeRecordAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.recharge.RechorgeLogListVo;
import com.solratia.buyer.vo.recharge.RechorgeLogVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称: 充值记录
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
    @ViewInject(R.id.head_left)
    private ImageView    mIvBack;
    @ViewInject(R.id.head_title)
    private TextView     mTvTitle;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;

	/**
	 * The same list instance is given to the adapter, so adding to it and calling
	 * notifyDataSetChanged is how new rows reach the screen.
	 */
	private List<RechorgeLogVo> rechargeLists;
	private RechargeRecordAdapter mAdapter;
	
	/**
	 * Makes sure the empty-view decision is made only once, on the first successful reply.
	 */
	private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_ptr_listview_layout);
        ViewUtils.inject(this);
        initView();
        requestNetData();
    }

    private void initView() {
    	mTvTitle.setText("充值记录");
        mIvBack.setOnClickListener(this);
        
        // With the mode DISABLED, neither pull gesture fires, which is why onPullDownToRefresh and
        // onPullUpToRefresh can stay empty.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);
        refreshableView.setFooterDividersEnabled(false);
        refreshableView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        rechargeLists = new ArrayList<RechorgeLogVo>();
        mAdapter = new RechargeRecordAdapter(this, rechargeLists);
        refreshableView.setAdapter(mAdapter);
        
    }

    private void requestNetData() {
	    RechorgeLogListVo vo = new RechorgeLogListVo();
		vo.setUserId(SPUtils.getLong(RechargeRecordActivity.this, "userId"));
		HttpRequest.sendHttpPost("get_rechorge_info.do", vo, this);
	}
    
    @Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies for other endpoints pass through unchanged after the base class handles them.
		if(data.getFlags() == "get_rechorge_info.do".hashCode()){
			RechorgeLogListVo rechorgeLogListVo = (RechorgeLogListVo) data.getSerializableExtra("get_rechorge_info.do");
			if(rechorgeLogListVo != null){
				if(rechorgeLogListVo.getReturnCode().equals("1")){
					List<RechorgeLogVo> list = rechorgeLogListVo.getRechorgeLogList();
					//判断是否显示空布局
					if(isFirst){
						isFirst = false;
						emptyViewShowOrNo(list);
					}
					// A null or empty list adds nothing and skips the adapter refresh.
					if(null == list || list.size() == 0){
						return;
					}
					rechargeLists.addAll(list);
					mAdapter.notifyDataSetChanged();
				}else{
					ShowToast.show(RechargeRecordActivity.this, rechorgeLogListVo.getResultMsg());
				}
			}
		}
	}
    
    /**
     * 显示或隐藏空布局
     */
    private void emptyViewShowOrNo(List<RechorgeLogVo> rechargeLogs){
    	//判断是否显示空布局
    	if(null == rechargeLogs || rechargeLogs.isEmpty()){
        	// This hides the list and shows the placeholder, and nothing in this class shows the
        	// list again afterwards.
        	mPtrView.setVisibility(View.GONE);
        	mEmptyView.setVisibility(View.VISIBLE);
        	mTvDes.setText("还没有充值记录");
    	}
    }

	@Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click simply closes the screen.
        finish();
    }

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onLastItemVisible() {
		
	}
}
