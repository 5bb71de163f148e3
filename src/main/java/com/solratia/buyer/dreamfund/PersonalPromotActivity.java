/*
 * Shows one user's promotion records, paging them from the server. The user's name and id come
 * from the intent extras that DreamFundPeopleAdapter puts in. The year and month come from
 * DreamFundActivity's static fields. Each page asks from the count of rows held.
 * setHttpRequestData appends pages only while the screen is resumed, and ends the list's loading
 * state after every reply it receives.
 */
package com.solratia.buyer.dreamfund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.fund.PromoteDreamFeeViewVo;
import com.solratia.buyer.vo.fund.PromoteDreamFeeVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：个人推广列表
 *
 */
public class PersonalPromotActivity extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener {
	/** 标题 */
	@ViewInject(R.id.red_head_title)
	private TextView mTitle;
	/** 返回 */
	@ViewInject(R.id.red_head_left)
	private ImageView mBack;
	/** 顶部描述 */
	@ViewInject(R.id.dream_fund_promote_title_root)
	private View mDreamDes;
	/** 显示列表 */
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private ListView refreshableView;
	/**
	 * Shared with mAdapter; its size is the start row of the next request.
	 */
	private List<PromoteDreamFeeViewVo> mDatas;
	private PersonalPromoteAdapter mAdapter;
	private String titleName;
	/**
	 * -1 when the intent has no userId.
	 */
	private long userId;
	/**
	 * True from onResume to onPause; successful replies that arrive while paused are not added.
	 */
	private boolean isRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dream_fund_personal_promote);
		ViewUtils.inject(this);

		Bundle bundle = getIntent().getExtras();
		// A missing username gives a null title.
		titleName = bundle.getString("username");
		userId = bundle.getLong("userId", -1);

		initView();

		requestNetData();
	}

	private void initView() {
		mTitle.setText(titleName);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initPullToRefreshListView();
	}

	private void initPullToRefreshListView() {
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnLastItemVisibleListener(this);
		refreshableView = mPtrView.getRefreshableView();

		PtrUtils.setDefaultListView(refreshableView);

		mDatas = new ArrayList<PromoteDreamFeeViewVo>();
		mAdapter = new PersonalPromoteAdapter(PersonalPromotActivity.this,
				mDatas);
		refreshableView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		isRunning = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isRunning = false;
		super.onPause();
	}

	private void requestNetData() {
		PromoteDreamFeeVo vo = new PromoteDreamFeeVo();
		vo.setStartRow(mDatas.size());
		vo.setCountRows(Constants.PAGESIZE);
		vo.setUserId(userId);
		// Read from DreamFundActivity's static fields when each request is built, so every page
		// uses whatever values those hold at that moment.
		vo.setYear(DreamFundActivity.currentYear);
		vo.setMonth(DreamFundActivity.currentMonth);

		HttpRequest.sendHttpPost("promoteDreamItemList.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "promoteDreamItemList.do".hashCode()) {
			PromoteDreamFeeVo promoteDreamFeeVo = (PromoteDreamFeeVo) data
					.getSerializableExtra("promoteDreamItemList.do");
			if (promoteDreamFeeVo != null) {
				if (promoteDreamFeeVo.getReturnCode().equals("1")) {
					List<PromoteDreamFeeViewVo> list = promoteDreamFeeVo
							.getPromoteDreamFeeViewVos();
					if(isRunning){
						// Any empty page, including the first, shows the no-more view; this screen
						// has no separate empty view.
						if (list == null || list.size() == 0) {
							mPtrView.showNoMoreView();
						} else {
							mDatas.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					}
				} else {
					ShowToast.show(this, promoteDreamFeeVo.getResultMsg());
				}
			}
		}
		// Runs after every reply delivered here, whatever its flag or return code.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onLastItemVisible() {
		// Each time the last item shows, another page is asked for from the current row count.
		requestNetData();
	}
}
