/*
 * Shows one of three paged record lists (other expenditure, other income or withdrawal records),
 * chosen by which extra the launching intent carries; that extra's value also becomes the title.
 * Each kind has its own list, adapter and request, and dataType remembers the kind so pull-down
 * and pull-up reload or extend the right list. Replies come back through setHttpRequestData, which
 * tells them apart by the intent flag. It appends the rows, switches between the list and the
 * empty view, and stops the refresh animation.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.DepositRecordAdapter;
import com.solratia.buyer.adapter.cash.InComeAdapter;
import com.solratia.buyer.adapter.cash.OutComeAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.InCome;
import com.solratia.buyer.vo.InDouDetailVo;
import com.solratia.buyer.vo.OutCome;
import com.solratia.buyer.vo.OutDouDetailVo;
import com.solratia.buyer.vo.UserDepositViewListVo;
import com.solratia.buyer.vo.UserDepositViewVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DepositRecordActivity extends BaseActivity implements
        View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.head_left)
    ImageView mIvBack;

    @ViewInject(R.id.head_title)
    TextView mTvTitle;
    private List<OutCome> mOutComes;
    private List<InCome> mInComes;
    private List<UserDepositViewVo> mRecordDatas;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private OutComeAdapter mOutComeAdapter;
    private DepositRecordAdapter mDepositRecordAdapter;
    private InComeAdapter mInComeAdapter;
    /**
     * 1-based page number used by the expenditure and income requests; the withdrawal list pages
     * by row offset instead.
     */
    private int currentPage = 1;
    private int dataType = 0;//0 other_expenditure 1:other_income 2:deposit_record
    /**
     * Becomes true once any page returns rows. After that, an empty page only raises a "no more
     * data" toast; before that, an empty page shows the empty view with a message.
     */
    private boolean hasMore = false;
    @ViewInject(R.id.empty_goods_view)
    RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depositrecord);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        // BOTH enables pull-down to reload the list and pull-up to load the next page.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshView = mPtrView.getRefreshableView();
        refreshView.setDivider(null);
        PtrUtils.setDefaultListView(refreshView);
        // The extras are checked in this order, so an intent carrying several uses the first
        // match. For expenditure, dataType keeps its default of 0.
        if(getIntent().hasExtra("other_expenditure")){
            mTvTitle.setText(getIntent().getStringExtra("other_expenditure"));
            mOutComes = new ArrayList<OutCome>();
            mOutComeAdapter = new OutComeAdapter(this, mOutComes);
            refreshView.setAdapter(mOutComeAdapter);
            requestOutDouData();
        }else if(getIntent().hasExtra("other_income")){
            mTvTitle.setText(getIntent().getStringExtra("other_income"));
            dataType = 1;
            mInComes = new ArrayList<InCome>();
            mInComeAdapter = new InComeAdapter(this, mInComes);
            refreshView.setAdapter(mInComeAdapter);
            requestInDouData();
        }else if(getIntent().hasExtra("deposit_record")){
            mTvTitle.setText(getIntent().getStringExtra("deposit_record"));
            dataType = 2;
            mRecordDatas = new ArrayList<UserDepositViewVo>();
            mDepositRecordAdapter = new DepositRecordAdapter(this, mRecordDatas);
            refreshView.setAdapter(mDepositRecordAdapter);
            requestNetData();
        }
        mIvBack.setOnClickListener(this);

    }
    private void requestOutDouData() {
        OutDouDetailVo outDouDetailVo=new OutDouDetailVo();
        outDouDetailVo.setCurrentPage(String.valueOf(currentPage));
        outDouDetailVo.setUserId(SPUtils.getLong(this, "userId"));
        // The reply is handled in setHttpRequestData, matched by this action name's hash code.
        HttpRequest.sendHttpPost("out_douDetailList.do", outDouDetailVo, this);
    }
    private void requestInDouData() {
        InDouDetailVo inDouDetailVo=new InDouDetailVo();
        inDouDetailVo.setCurrentPage(String.valueOf(currentPage));
        inDouDetailVo.setUserId(SPUtils.getLong(this, "userId"));
        HttpRequest.sendHttpPost("in_douDetailList.do", inDouDetailVo, this);
    }
    
    @Override
	public void setHttpRequestData(Intent data) { 
		super.setHttpRequestData(data);
			// The intent flags hold the hash code of the action name the request was sent with,
			// and the payload is stored under that same name. For example, a reply to
			// apply_deposit_List.do is read back as a UserDepositViewListVo.
			if (data.getFlags() == "apply_deposit_List.do".hashCode()) {
				UserDepositViewListVo responseVo = (UserDepositViewListVo)data
						.getSerializableExtra("apply_deposit_List.do");
	            if (responseVo != null) {
	                // A return code of "1" counts as success. Any other code shows the server's
	                // result message and leaves the list unchanged.
	                if (responseVo.getReturnCode().equals("1")) {
	                    List<UserDepositViewVo> objVos = responseVo.getDepositViewVos();
	                    if (objVos != null && objVos.size() > 0) {
	                        mPtrView.setVisibility(View.VISIBLE);
	                        mEmptyView.setVisibility(View.GONE);
	                        hasMore = true;
	                        // Rows are appended, not replaced, so a pull-down refresh must clear
	                        // the list before it sends its request.
	                        mRecordDatas.addAll(objVos);
	                        mDepositRecordAdapter.notifyDataSetChanged();
	                    } else if (hasMore) {
	                        ShowToast.show(this, "没有更多数据");
	                    } else {
	                        mPtrView.setVisibility(View.GONE);
	                        mEmptyView.setVisibility(View.VISIBLE);
	                        mTvDes.setText("还没有提现记录");
	                    }
	                } else {
	                    ShowToast.show(this, responseVo.getResultMsg());
	                }
	            }
			}else if(data.getFlags() == "out_douDetailList.do".hashCode()){
				OutDouDetailVo responseVo = (OutDouDetailVo)data
						.getSerializableExtra("out_douDetailList.do");
				if(responseVo != null){
					if(responseVo.getReturnCode().equals("1")){
						List<OutCome> objVos = responseVo.getOutDouDetailList();
						if(objVos != null && objVos.size() > 0){
							mPtrView.setVisibility(View.VISIBLE);
	                        mEmptyView.setVisibility(View.GONE);
	                        hasMore = true;
	                        mOutComes.addAll(objVos);
	                        mOutComeAdapter.notifyDataSetChanged();
						}else if (hasMore) {
	                        ShowToast.show(this, "没有更多数据");
	                    } else {
	                        mPtrView.setVisibility(View.GONE);
	                        mEmptyView.setVisibility(View.VISIBLE);
	                        mTvDes.setText("没有相关数据");
	                    }
					}else{
						ShowToast.show(this, responseVo.getResultMsg());
					}
				}
				
			}else if(data.getFlags() == "in_douDetailList.do".hashCode()){
				InDouDetailVo responseVo = (InDouDetailVo)data
						.getSerializableExtra("in_douDetailList.do");
				if(responseVo != null){
					if(responseVo.getReturnCode().equals("1")){
						List<InCome> objVos = responseVo.getInDouDetailList();
						if(objVos != null && objVos.size() > 0){
							mPtrView.setVisibility(View.VISIBLE);
	                        mEmptyView.setVisibility(View.GONE);
	                        hasMore = true;
	                        mInComes.addAll(objVos);
	                        mInComeAdapter.notifyDataSetChanged();
						}else if (hasMore) {
	                        ShowToast.show(this, "没有更多数据");
	                    } else {
	                        mPtrView.setVisibility(View.GONE);
	                        mEmptyView.setVisibility(View.VISIBLE);
	                        mTvDes.setText("没有相关数据");
	                    }
					}else{
						ShowToast.show(this, responseVo.getResultMsg());
					}
				}
			}
			// Runs for every reply, whichever branch matched, so the pull-to-refresh header or
			// footer always stops spinning.
			mPtrView.onRefreshComplete();
	}

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so any click goes back.
        onBackPressed();
    }

    private void requestNetData() {
        UserDepositViewListVo userDepositViewListVo = new UserDepositViewListVo();
        userDepositViewListVo.setUserId(SPUtils.getLong(this,
                "userId"));
        // Offset paging: the request starts at the number of rows already shown. For example,
        // after two full pages of Constants.PAGESIZE rows, it asks from row 2 × PAGESIZE.
        userDepositViewListVo.setStartRow(mRecordDatas.size());
        userDepositViewListVo.setCountRows(Constants.PAGESIZE);
        HttpRequest.sendHttpPost("apply_deposit_List.do", userDepositViewListVo, null);
    }

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if(dataType == 0){
			// The list is emptied and the page reset to 1, so the reply replaces the rows instead
			// of adding to them.
			mOutComes.clear();
			currentPage = 1;
			requestOutDouData();
		}else if(dataType == 1){
			currentPage = 1;
			mInComes.clear();
			requestInDouData();
		}else if(dataType == 2){
			// Clearing first makes requestNetData's start row 0, which fetches the first page
			// again.
			mRecordDatas.clear();
			requestNetData();
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(dataType == 0){
			// Advances the page before requesting it; the reply is appended to the rows already
			// shown.
			currentPage++;
			requestOutDouData();
		}else if(dataType == 1){
			currentPage++;
			requestInDouData();
		}else if(dataType == 2){
			// No counter to bump here, because the start row follows from the current list size.
			requestNetData();
		}
		
		
	}

}
