/*
 * Screen that lists a user's voucher log, fetched page by page from integralLog.do, with two
 * filters picked by radio button. Checking a button or pulling down clears the rows, resets paging
 * to page 1 and calls requestData, while pulling up raises mCurrentPage and asks for the next
 * page. Replies come back through setHttpRequestData, which either appends rows to mData and
 * refreshes the adapter or shows the empty view. hasMore, mCurrentPage and type are shared across
 * these callbacks.
 */
package com.solratia.buyer.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金券界面
 */
public class VoucherActivity extends BaseActivity implements 
	PullToRefreshBase.OnRefreshListener2, View.OnClickListener,
	RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.red_head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_voucher_gold)
    private TextView mTvVoucherGold;//金额
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    @ViewInject(R.id.record_group)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.consumption_detail_rb)
    private RadioButton mRbConsumptionDetail;
    private VoucherAdapter mAdapter;
    /**
     * Set true once a reply has brought rows since the last reset, so a later empty page means the
     * end of the list rather than no data.
     */
    private boolean hasMore = false;
    /**
     * Sent as startRow; it starts at 1 and grows by one per pull-up.
     */
    private int mCurrentPage = 1;
    private List<Voucher> mData;
    /**
     * Filter for the request: null for the consumption-detail tab, 1 for the recharge-source tab.
     */
    private Integer type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        ViewUtils.inject(this);
        initView();
	}
    
	private void initView() {
		mTvTitle.setText(getString(R.string.title_personal_voucher));
		mIvBack.setOnClickListener(this);
		initPtrView();
		mRadioGroup.setOnCheckedChangeListener(this);
		// Checking the default button fires onCheckedChanged, which loads the first page, so the
		// listener has to be set before this line.
		mRbConsumptionDetail.setChecked(true);//默认选中
	}
	

	/** 初始化到下拉刷新控制器 */
	private void initPtrView() {
		// BOTH turns on pull-down to reload and pull-up to load the next page.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		// 得到实际的ListView对象
		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		// mData is handed to the adapter; the callbacks change mData and then call
		// notifyDataSetChanged to redraw the list.
		mData = new ArrayList<Voucher>();
		mAdapter = new VoucherAdapter(this, mData);
		refreshableView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_head_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tab change drops the old rows and paging before asking for page 1 with the new filter;
		// an unknown id leaves the list empty and sends no request.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		hasMore = false;
		mCurrentPage = 1;
		switch (checkedId) {
		case R.id.consumption_detail_rb:
			type = null;
			requestData();
			break;
		case R.id.recharge_source_record:
			type = 1;
			requestData();
			break;
		default:
			break;
		}
	}

	private void requestData() {
		VoucherVo vo = new VoucherVo();
		vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		// Only the recharge tab sends type 1; otherwise the request's type stays unset.
		if(type != null && type == 1){
			vo.setType(1);
		}
		vo.setStartRow(mCurrentPage);
		HttpRequest.sendHttpPost("integralLog.do", vo, this);
	}
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    	mData.clear();
    	mAdapter.notifyDataSetChanged();
    	hasMore = false;
    	mCurrentPage = 1;
		requestData();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	// Example: after pages 1 and 2 are loaded, a pull-up sends startRow 3 and the new rows are
    	// appended to the old ones.
    	mCurrentPage++;
		requestData();
    }
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The reply's flags hold the hash of its request key, so only the integralLog.do reply is
		// handled here.
		int hashCode = data.getFlags();
    	if(hashCode == "integralLog.do".hashCode()){
    		VoucherVo voucherVo = (VoucherVo) data.getSerializableExtra("integralLog.do");
    		if(voucherVo != null){
    			// A return code of "1" means success; the total label is filled from count even
    			// when the page has no rows.
    			if(voucherVo.getReturnCode().equals("1")){
    				mTvVoucherGold.setText(String.valueOf(voucherVo.getCount()));
    				List<Voucher> logs = voucherVo.getLogs();
    				if(logs != null && logs.size() > 0){
    					mPtrView.setVisibility(View.VISIBLE);
    					mEmptyView.setVisibility(View.GONE);
    					hasMore = true;
    					mData.addAll(logs);
    					mAdapter.notifyDataSetChanged();//刷新适配器
    				}else {
    					// Empty page: with earlier rows, show the no-more footer and a toast; with
    					// none, show the empty view instead.
    					if(hasMore){
							//显示没有更多数据了
							mPtrView.showNoMoreView();
							
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						}else{
							mEmptyView.setVisibility(View.VISIBLE);
	    					mPtrView.setVisibility(View.GONE);
						}
    				}
    			}else {
    				mEmptyView.setVisibility(View.VISIBLE);
					mPtrView.setVisibility(View.GONE);
					ShowToast.show(UIUtils.getContext(), voucherVo.getResultMsg());
				}
    		}
    	}
		// Called after every branch, including ignored and failed replies, so the pull indicator
		// stops.
		mPtrView.onRefreshComplete();
	}
}
