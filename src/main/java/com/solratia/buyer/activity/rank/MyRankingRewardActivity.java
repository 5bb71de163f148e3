/*
 * Shows the signed-in user's own ranking reward history as a paged list. initData sets the title,
 * prepares the list and sends the first getPromoteHistory.do request, keyed by the stored user id
 * rather than by a year and month. Reaching the last row asks for the next page.
 * setHttpRequestData appends the returned rows, or switches to the empty view when the very first
 * page has none.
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
import com.solratia.buyer.adapter.rank.MyRankAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.rank.PromoteVipHistoryViewVo;
import com.solratia.buyer.vo.rank.PromoteVipHistoryVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyRankingRewardActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener {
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
	@ViewInject(R.id.list_ranking_des)
	private View rankingDes;
	/**
	 * Shared with mMyRankAdapter; its size is the start row sent with the next request, so rows
	 * are only appended.
	 */
	private List<PromoteVipHistoryViewVo> mRankRewardDatas;
	private ListView refreshableView;
	private MyRankAdapter mMyRankAdapter;

	/**
	 * True until a successful non-empty page arrives; it separates "no records at all" from "end
	 * of list".
	 */
	private boolean isFirstRequest = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myrank_reward_ptr_listview);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mTvTitle.setText("我的业绩奖金");
		mIvBack.setOnClickListener(this);
		initPullToRefreshListView();
		requestHistoryData();
	}

	private void initPullToRefreshListView() {
		// No pull-down reload; new pages come only from onLastItemVisible at the list's end.
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnLastItemVisibleListener(this);
		refreshableView = mPtrView.getRefreshableView();
		refreshableView
				.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mRankRewardDatas = new ArrayList<PromoteVipHistoryViewVo>();
		mMyRankAdapter = new MyRankAdapter(this, mRankRewardDatas);
		refreshableView.setAdapter(mMyRankAdapter);
	}

	private void requestHistoryData() {
		PromoteVipHistoryVo vo = new PromoteVipHistoryVo();
		// The user id comes from SPUtils under "userId"; year and month are left unset on this
		// request.
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// With 40 rows loaded, the next request starts at row 40 and asks for PAGESIZE rows.
		vo.setStartRow(mRankRewardDatas.size());
		vo.setCountRows(Constants.PAGESIZE);
		HttpRequest.sendHttpPost("getPromoteHistory.do", vo, this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow has this listener, so any click closes the screen.
		finish();
	}

	@Override
	public void onLastItemVisible() {
		requestHistoryData();
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The response for this screen is recognised by the Intent flags equalling the endpoint
		// name's hash code.
		if (data.getFlags() == "getPromoteHistory.do".hashCode()) {
			PromoteVipHistoryVo promoteVipHistoryVo = (PromoteVipHistoryVo) data
					.getSerializableExtra("getPromoteHistory.do");
			if (promoteVipHistoryVo != null) {
				if (promoteVipHistoryVo.getReturnCode().equals("1")) {
					List<PromoteVipHistoryViewVo> list = promoteVipHistoryVo
							.getHistoryViewVos();
					// A null or empty first page shows the empty message and hides both the list
					// and its header row.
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
						// An empty later page shows the no-more footer instead of clearing loaded
						// rows.
						if (list == null || list.size() == 0) {
							mPtrView.showNoMoreView();
						} else {
							mRankRewardDatas.addAll(list);
							mMyRankAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// On a failed return code the server message is shown as a toast, and the
					// paging state stays as it was.
					ShowToast.show(this, promoteVipHistoryVo.getResultMsg());
				}
			}
		}
		// Called after every response so the bottom loading indicator stops, even when nothing was
		// added.
		mPtrView.onRefreshComplete();
	}

}
