/*
 * Shows this month's promotion ranking as a paged list, together with the user's own rank, a total
 * fee and a drop-down menu. initData records the current year and month, builds the popup, wires
 * the header clicks and prepares the list. It then sends two requests: getPromoteRank.do for the
 * first page and getMyPromote.do for the user's rank. setHttpRequestData tells the two replies
 * apart by their flags. The menu opens the reward screens or a month picker, whose commit button
 * launches HistoryRankingActivity for a month other than the current one.
 */
package com.solratia.buyer.activity.rank;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.rank.RankAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.rank.PromoteVipRankViewVo;
import com.solratia.buyer.vo.rank.PromoteVipRankVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的排名
 * 
 */
@SuppressLint("SimpleDateFormat")
public class RankingActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener {
	@ViewInject(R.id.red_head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.red_head_more)
	private ImageView mIvMore;
	@ViewInject(R.id.red_head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_ranking_popup_reward)
	private TextView mPopupReward;
	@ViewInject(R.id.tv_ranking_popup_history)
	private TextView mPopupHistory;
	@ViewInject(R.id.tv_ranking_popup_myreward)
	private TextView mPopupMyReward;
	@ViewInject(R.id.tv_ranking_extension_tip)
	private TextView mTvExtensionTip;
	@ViewInject(R.id.tv_ranking_totalmoney)
	private TextView mTvTotalMoney;
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mRankList;

	/**
	 * mDpDate and mBtCommit live in the dialog layout, not the activity layout; they are only
	 * bound once openDatePicker injects them from the dialog view.
	 */
	@ViewInject(R.id.dialog_ranking_date)
	private DatePicker mDpDate;
	/**
	 * year and month hold today's year and month, set once in initData; currentYear and
	 * currentMonth are overwritten with the last month picked.
	 */
	private int year;
	private int month;
	private int currentYear;
	private int currentMonth;
	/**
	 * Replaced by a new dialog on each openDatePicker call; the commit handler dismisses whichever
	 * was created last.
	 */
	private AlertDialog dialog;
	@ViewInject(R.id.dialog_ranking_commit)
	private Button mBtCommit;

	private PopupWindow mPw;

	@ViewInject(R.id.tv_ranking_myrank)
	private TextView mMyRank;
	@ViewInject(R.id.list_ranking_des)
	private View rankingDes;
	/**
	 * Holds the formatted rank text from the last getMyPromote.do reply.
	 */
	private String myRankStr = "";

	/**
	 * True until the first successful non-empty ranking page; it controls the empty view and when
	 * the total fee is filled.
	 */
	private boolean isFirstRequest = true;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;

	private ListView refreshableView;

	/**
	 * Shared with mAdapter; its size is the start row of the next getPromoteRank.do request.
	 */
	private List<PromoteVipRankViewVo> mRankDatas;

	private RankAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		ViewUtils.inject(this);
		initData();
	}

	@SuppressWarnings("deprecation")
    private void initPopupWindow() {
		View view = View.inflate(this, R.layout.ranking_popup, null);
		// The menu TextViews belong to the popup layout, so they must be injected from this view
		// before their listeners are set.
		ViewUtils.inject(this, view);
		mPopupHistory.setOnClickListener(this);
		mPopupMyReward.setOnClickListener(this);
		mPopupReward.setOnClickListener(this);
		mPw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with outside touches enabled, tapping outside the
		// popup dismisses it.
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPw.setOutsideTouchable(true);
	}

	/**
	 * 是否显示popupwindow
	 */
	private void showPopupWindow() {
		// Toggles the menu; the menu items call it while the popup is showing, which closes it
		// before acting.
		if (mPw.isShowing()) {
			mPw.dismiss();
		} else {
			mPw.showAsDropDown(mIvMore);
		}
	}

	private void initData() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		currentYear = year;
		// Calendar.MONTH counts from 0, so January (0) becomes month 1 for the title and later
		// comparisons.
		month = calendar.get(Calendar.MONTH) + 1;
		currentMonth = month;
		mTvTitle.setText(year + "年" + month + "月");
		mIvMore.setVisibility(View.VISIBLE);
		initPopupWindow();
		initEvent();
		initPullToRefreshListView();
		// initPullToRefreshListView must run first, since this reads mRankDatas.size() for the
		// start row.
		requestRankingData();

		// A separate request for the user's own rank; its reply is handled by the getMyPromote.do
		// branch.
		PromoteVipRankVo vo = new PromoteVipRankVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("getMyPromote.do", vo, this, null, false);

	}

	private void requestRankingData() {
		PromoteVipRankVo vo = new PromoteVipRankVo();
		// Offset paging: after 20 rows, the next request starts at row 20 for PAGESIZE rows.
		vo.setStartRow(mRankDatas.size());
		vo.setCountRows(Constants.PAGESIZE);
		HttpRequest.sendHttpPost("getPromoteRank.do", vo, this);
	}

	private void initPullToRefreshListView() {
		mRankList.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mRankList.setOnLastItemVisibleListener(this);
		refreshableView = mRankList.getRefreshableView();
		refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mRankDatas = new ArrayList<PromoteVipRankViewVo>();
		mAdapter = new RankAdapter(this, mRankDatas);
		refreshableView.setAdapter(mAdapter);
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mIvMore.setOnClickListener(this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are matched by comparing the Intent flags with the hash code of each endpoint
		// name.
		if (data.getFlags() == "getPromoteRank.do".hashCode()) {
			PromoteVipRankVo promoteVipRankVo = (PromoteVipRankVo) data.getSerializableExtra("getPromoteRank.do");
			if (promoteVipRankVo != null) {
				if (promoteVipRankVo.getReturnCode().equals("1")) {
					List<PromoteVipRankViewVo> list = promoteVipRankVo.getPromoteVipRankViewVos();
					// A null or empty first page shows a total of 0 and the empty message, and
					// hides the list.
					if (isFirstRequest && (list == null || list.size() == 0)) {
						mTvTotalMoney.setText(String.valueOf(0));
						rankingDes.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvDes.setText("暂无排名数据");
						mRankList.setVisibility(View.GONE);
					} else {
						// The total is taken only from the first non-empty page and shown as a
						// whole number via longValue().
						if (isFirstRequest) {
							mTvTotalMoney.setText(String.valueOf(promoteVipRankVo.getTotalFee().longValue()));
						}
						rankingDes.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mRankList.setVisibility(View.VISIBLE);
						isFirstRequest = false;
						// An empty later page shows the no-more footer and keeps the loaded rows.
						if (list == null || list.size() == 0) {
							mRankList.showNoMoreView();
						} else {
							mRankDatas.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					}
				} else {
					ShowToast.show(this, promoteVipRankVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "getMyPromote.do".hashCode()) {
			PromoteVipRankVo promoteVipRankVo = (PromoteVipRankVo) data.getSerializableExtra("getMyPromote.do");
			if (promoteVipRankVo != null) {

				if (promoteVipRankVo.getReturnCode().equals("1")) {
					List<PromoteVipRankViewVo> list = promoteVipRankVo.getPromoteVipRankViewVos();
					if (list == null || list.size() == 0) {
						myRankStr = getString(R.string.rank_number, "暂无排名");
						mMyRank.setText(myRankStr);
					} else {
						myRankStr = getString(R.string.rank_number,String.valueOf(list.get(0).getRank()));
						mMyRank.setText(myRankStr);
					}
				} else {
					ShowToast.show(this, promoteVipRankVo.getResultMsg());
				}
			}
		}
		// Runs for both replies and for failures, so the list's loading footer always stops.
		mRankList.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ranking_commit:
			dialog.dismiss();
			currentYear = mDpDate.getYear();
			// DatePicker months also count from 0, hence the +1 before comparing.
			currentMonth = mDpDate.getMonth() + 1;
			// Only a month other than today's opens the history screen; picking the current month
			// just closes the dialog.
			if (year != currentYear || month != currentMonth) {
				Bundle bundle = new Bundle();
				bundle.putInt("promote_year", currentYear);
				bundle.putInt("promote_month", currentMonth);
				UIUtils.openActivity(this,HistoryRankingActivity.class,bundle);
			}
			break;
		case R.id.tv_ranking_popup_history:
			// 先隐藏popupwindow，再打开日期选择窗
			showPopupWindow();
			openDatePicker();
			break;
		case R.id.tv_ranking_popup_myreward:
			showPopupWindow();
			UIUtils.openActivity(this, MyRankingRewardActivity.class);
			break;
		case R.id.tv_ranking_popup_reward:
			showPopupWindow();
			UIUtils.openActivity(this,RankingRewardActivity.class);
			break;
		case R.id.red_head_left:
			finish();
			break;
		case R.id.red_head_more:
			showPopupWindow();
			break;
		}
	}

	private void openDatePicker() {
		// A fresh dialog view is inflated each time, and the injection after show rebinds mDpDate
		// and mBtCommit to this dialog's widgets.
		View view = View.inflate(this, R.layout.dialog_ranking, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
		ViewUtils.inject(this, view);
		// Hides the calendar view so only the picker fields show.
		mDpDate.setCalendarViewShown(false);
		mBtCommit.setOnClickListener(this);
	}

	@Override
	public void onLastItemVisible() {
		// Loads the next ranking page when the last row comes into view.
		requestRankingData();
	}

}
