/*
 * Shows a paged ranking list for one year and month, read from the launching Intent's extras
 * "promote_year" and "promote_month". onCreate injects the views, then initData sets the title,
 * prepares the list and sends the first getPromoteHistory.do request. Each time the last row
 * becomes visible, another page is requested. Responses arrive in setHttpRequestData, which
 * appends rows to the list the adapter shares and switches between the list and an empty-state
 * view.
 */
package com.solratia.buyer.activity.rank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.rank.HistoryRankAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.rank.PromoteVipHistoryViewVo;
import com.solratia.buyer.vo.rank.PromoteVipHistoryVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HistoryRankingActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,View.OnClickListener {
	@ViewInject(R.id.red_head_left)
	private ImageView mIvBack;
	
	@ViewInject(R.id.red_head_title)
	private TextView mTvTitle;
	
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;
	private HistoryRankAdapter mHistoryRankAdapter;
	@ViewInject(R.id.list_ranking_des)
	private View rankingDes;
	

	private ListView refreshableView;
	/**
	 * Backing list shared with mHistoryRankAdapter; its size is also the start row of the next
	 * page, so rows are only ever appended.
	 */
	private List<PromoteVipHistoryViewVo> mHistoryRankDatas;
	private int year;
	private int month;

	

	/**
	 * Stays true until the first successful non-empty response; it decides whether an empty page
	 * means "no data at all" or just "no more rows".
	 */
	private boolean isFirstRequest = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_history_ptr_listview);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		// The launching Intent must carry extras; Bundle.getInt reads a missing key as 0.
		Bundle bundle = getIntent().getExtras();
		year = bundle.getInt("promote_year");
		month = bundle.getInt("promote_month");
		mTvTitle.setText(year + "年" + month + "月");
		mIvBack.setOnClickListener(this);
		initPullToRefreshListView();
		requestHistoryData();
	}

	private void initPullToRefreshListView() {
		// Loading is driven only from the list's end, through onLastItemVisible.
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnLastItemVisibleListener(this);
		refreshableView = mPtrView.getRefreshableView();
		refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mHistoryRankDatas = new ArrayList<PromoteVipHistoryViewVo>();
		mHistoryRankAdapter = new HistoryRankAdapter(this,mHistoryRankDatas);
		refreshableView.setAdapter(mHistoryRankAdapter);
	}

	private void requestHistoryData() {
		PromoteVipHistoryVo vo = new PromoteVipHistoryVo();
		vo.setYear(year);
		vo.setMonth(month);
		// Offset paging: with 20 rows already shown, the request asks for PAGESIZE rows starting
		// at row 20.
		vo.setStartRow(mHistoryRankDatas.size());
		vo.setCountRows(Constants.PAGESIZE);
		HttpRequest.sendHttpPost("getPromoteHistory.do", vo, this);
	}

	@Override
	public void onLastItemVisible() {
		requestHistoryData();
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Responses are matched by comparing the Intent flags with the hash code of the endpoint
		// name.
		if (data.getFlags() == "getPromoteHistory.do".hashCode()) {
			PromoteVipHistoryVo promoteVipHistoryVo = (PromoteVipHistoryVo) data.getSerializableExtra("getPromoteHistory.do");
			if (promoteVipHistoryVo != null) {
				if (promoteVipHistoryVo.getReturnCode().equals("1")) {
					List<PromoteVipHistoryViewVo> list = promoteVipHistoryVo.getHistoryViewVos();
					// A null or empty first page hides the list and its header and shows the empty
					// message; the flag stays true, so a later empty reply does the same.
					if (isFirstRequest && (list == null || list.size() == 0)) {
						rankingDes.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvDes.setText("暂无排名数据");
						mPtrView.setVisibility(View.GONE);
					} else {
						rankingDes.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mPtrView.setVisibility(View.VISIBLE);
						isFirstRequest = false;
						// An empty page after data has loaded marks the end with the footer and
						// keeps the rows already shown.
						if (list == null || list.size() == 0) {
							mPtrView.showNoMoreView();
						} else {
							mHistoryRankDatas.addAll(list);
							mHistoryRankAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// A return code other than "1" only shows the server message; rows and
					// isFirstRequest are left unchanged.
					ShowToast.show(this, promoteVipHistoryVo.getResultMsg());
				}
			}
		}
		// Runs for every response, including unmatched or failed ones, so the loading footer
		// always ends.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		// 不用判断id
		finish();
	}
}
