/*
 * Lists the user's members under selectable tabs and keeps the member counts up to date. The first
 * two tabs switch the request between "share_user.do" and "indirect_share_user.do". Pulling down
 * reloads the selected tab from page 1, and pulling up asks for the next page. setHttpRequestData
 * accepts only replies for the selected endpoint, refreshes the three counts, and appends rows to
 * mShareLists, which is shared with MemberListAdapter. currentPage, currentAPI and hasMore
 * together hold the paging state of the selected tab, and every tab switch or pull-down resets
 * them.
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
import com.solratia.buyer.adapter.MemberListAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.share.IntentUserActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.solratia.buyer.vo.ShareUserVo;
import com.solratia.buyer.vo.ShareUserVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员列表activity
 * 
 */
public class MemberActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_text)
	private TextView mHeadRight;

	@ViewInject(R.id.miv_member_first)
	private MemberItemView mMivFirstMember;
	@ViewInject(R.id.miv_member_second)
	private MemberItemView mMivSecondMember;
	@ViewInject(R.id.miv_member_third)
	private MemberItemView mMivThirdMember;

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;

	/**
	 * The inner ListView of the pull-to-refresh view; it is the view that carries the adapter.
	 */
	private ListView mRefreshableView;

	private MemberListAdapter mAdapter;

	/**
	 * This same list object is given to MemberListAdapter, so rows change by clearing or adding to
	 * it and then calling notifyDataSetChanged; the field is never reassigned.
	 */
	private List<ShareUserVoList> mShareLists;

	/**
	 * Page number sent with each request, starting at 1. A pull-up raises it, and a failed reply
	 * lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * Endpoint of the selected tab. It decides both where requests go and which replies
	 * setHttpRequestData accepts.
	 */
	private String currentAPI = "share_user.do";
	/**
	 * Becomes true once any page of the current listing has returned rows. It separates an empty
	 * later page, which shows a "no more data" toast, from an empty listing, which shows the empty
	 * view.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText(ResourceUtils.getResString(R.string.title_personal_member));
		mHeadRight.setVisibility(View.VISIBLE);
		mHeadRight.setText("意向用户");
		mHeadRight.setTextSize(16);
		mHeadRight.setTextColor(UIUtils.getColor(R.color.pink_color));

		mHeadRight.setOnClickListener(this);
		mHeadBack.setOnClickListener(this);
		initMemberItemView();
		initPtrView();
		requestData();
	}

	/**
	 * onClick clears every tab highlight before acting, even when the click opens the intent-user
	 * screen. This method therefore restores the highlight of the tab matching currentAPI whenever
	 * the screen becomes visible again.
	 */
	@Override
	protected void onStart() {
		//重新选中之前选中的标签
		if (currentAPI.equals("share_user.do")) {
			mMivFirstMember.setRootViewIsSelected();
		} else if (currentAPI.equals("indirect_share_user.do")) {
			mMivSecondMember.setRootViewIsSelected();
		}
		super.onStart();
	}

	private void initPtrView() {
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		mRefreshableView = mPtrView.getRefreshableView();
		mShareLists = new ArrayList<>();
		mAdapter = new MemberListAdapter(MemberActivity.this, mShareLists);
		mRefreshableView.setAdapter(mAdapter);
	}

	private void requestData() {
		ShareUserVo vo = new ShareUserVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setCurrentPage(String.valueOf(currentPage));
		HttpRequest.sendHttpPost(currentAPI, vo, this);
	}

	private void initMemberItemView() {

		mMivFirstMember.setImageRource(R.drawable.iv_member_selector1);
		mMivSecondMember.setImageRource(R.drawable.iv_member_selector2);
		mMivThirdMember.setImageRource(R.drawable.iv_member_selector3);

		mMivFirstMember.setShopsNumVisibility();
		mMivSecondMember.setShopsNumVisibility();
		mMivThirdMember.setShopsNumVisibility();
		
		// The first tab starts selected, which matches the initial currentAPI of "share_user.do".
		mMivFirstMember.setRootViewIsSelected();
		initMemberItemViewEvent();
	}

	private void initMemberItemViewEvent() {
		mMivFirstMember.setRootViewOnClickListener(this);
		mMivSecondMember.setRootViewOnClickListener(this);
		mMivThirdMember.setRootViewOnClickListener(this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		ShareUserVo responseVo = null;
		// A reply is used only when the Intent's flags equal the hash code of its endpoint name
		// and that endpoint is still the selected tab. A late reply for a tab the user has left
		// keeps responseVo null and is dropped.
		if(data.getFlags() == "share_user.do".hashCode() && currentAPI.equals("share_user.do")) {
			responseVo = (ShareUserVo) data.getSerializableExtra("share_user.do");
		}else if(data.getFlags() == "indirect_share_user.do".hashCode() && currentAPI.equals("indirect_share_user.do")){
			responseVo = (ShareUserVo) data.getSerializableExtra("indirect_share_user.do");
		}
		if (responseVo != null) {
			// The three counts are refreshed from every accepted reply, whatever its return code.
			mMivFirstMember.setMemberNum(responseVo.getObjsCount() + "");
			mMivSecondMember.setMemberNum(responseVo.getIndirectCount() + "");
			mMivThirdMember.setMemberNum(responseVo.getSuperCount() + "");
			if(responseVo.getReturnCode().equals("1")) {
				List<ShareUserVoList> shareUserVoList = responseVo.getShareUserVoList();
				// For example, if page 1 returns rows, hasMore becomes true and the rows are
				// appended. A later pull-up to page 2 that returns no rows then shows a toast
				// instead of hiding the list.
				if(shareUserVoList != null && shareUserVoList.size() > 0) {
					mEmptyView.setVisibility(View.GONE);
					mPtrView.setVisibility(View.VISIBLE);
					hasMore = true;
					mShareLists.addAll(responseVo.getShareUserVoList());
					mAdapter.notifyDataSetChanged();
				}else {
					if(hasMore) {
						ShowToast.show(this,"没有更多数据");
					} else {
						mPtrView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvDes.setText("没有相关数据");
					}
				}
			} else {
				// Undoes the page step of a failed pull-up, for example from page 3 back to 2. On
				// page 1, Math.max keeps the value at 1.
				currentPage = Math.max(1, currentPage - 1);
				ShowToast.show(this, responseVo.getResultMsg());
			}
		}
		// Runs for every reply, accepted or not, so the pull indicator always stops.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so every click, including the back button, clears all tab
		// highlights first.
		setAllNotSelected();
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;

		case R.id.miv_member_first:
			// A tab switch resets the paging state and empties the list before the request, so
			// rows from the other tab are never mixed in.
			hasMore = false;
			mShareLists.clear();
			mAdapter.notifyDataSetChanged();
			currentPage = 1;
			mMivFirstMember.setRootViewIsSelected();
			currentAPI = "share_user.do";
			requestData();
			break;

		case R.id.miv_member_second:
			hasMore = false;
			mShareLists.clear();
			mAdapter.notifyDataSetChanged();
			currentPage = 1;
			mMivSecondMember.setRootViewIsSelected();
			currentAPI = "indirect_share_user.do";
			requestData();
			break;

		case R.id.head_text:
			UIUtils.openActivity(this, IntentUserActivity.class);
		break;

		default:
			break;
		}
	}

	private void setAllNotSelected() {
		mMivFirstMember.setRootViewNoSelected();
		mMivSecondMember.setRootViewNoSelected();
		mMivThirdMember.setRootViewNoSelected();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down restarts the selected tab from page 1 with an empty list and hasMore cleared,
		// so an empty first page shows the empty view.
		currentPage = 1;
		mShareLists.clear();
		mAdapter.notifyDataSetChanged();
		hasMore = false;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks for the next page of the selected tab, and its rows are appended to the
		// existing ones.
		++currentPage;
		requestData();
	}
}
