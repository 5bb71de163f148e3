/*
 * Shows a paged list of users with promotion interest for the logged-in user, with pull-down to
 * reload and pull-up for the next page, and lets a row be marked as contacted. Both the listing
 * and the contact action post to the same action, userPromotion.do. The hasContact flag is set in
 * onCommit and cleared by either pull, and it tells setHttpRequestData which kind of request a
 * reply answers. List pages are appended to a list shared with the adapter. An empty first load
 * shows a prompt; tapping it fetches promotion text and opens the share dialog.
 */
package com.solratia.buyer.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.IntentUserAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.PromoteInfoVo;
import com.solratia.buyer.vo.ShareUserVo;
import com.solratia.buyer.vo.UserPromotion;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class IntentUserActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
		IntentUserAdapter.OnCommitListener {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;

	private ListView mRefreshableView;
	/**
	 * The same list instance is given to the adapter, so it is changed in place and each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<UserPromotion> mIntentLists;
	private IntentUserAdapter mIntentUserAdapter;
	/**
	 * Becomes true once any page returned rows, so a later empty page shows a "no more data" toast
	 * instead of the empty prompt.
	 */
	private boolean hasMore = false;
	/**
	 * Index of the row whose contact request is pending; setHttpRequestData uses it to mark that
	 * row.
	 */
	private int contactPosition = 0;
	private int currentPage = 1;// 当前页数
	private boolean hasContact = false;// 是否是联系对方过来

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intent_user);
		ViewUtils.inject(this);

		initView();
	}

	private void initView() {
		mHeadTitle.setText("意向用户");
		mHeadBack.setOnClickListener(this);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		mRefreshableView = mPtrView.getRefreshableView();
		mIntentLists = new ArrayList<UserPromotion>();
		mIntentUserAdapter = new IntentUserAdapter(this, mIntentLists);
		mRefreshableView.setAdapter(mIntentUserAdapter);
		mIntentUserAdapter.setOnCommitListener(this);
		requestIntentUserData();
	}

	private void requestIntentUserData() {
		ShareUserVo vo = new ShareUserVo();
		vo.setCurrentPage(String.valueOf(currentPage));
		vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		HttpRequest.sendHttpPost("userPromotion.do", vo, this);
	}

	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "userPromotion.do".hashCode()) {
			ShareUserVo shareUserVo = (ShareUserVo) data.getSerializableExtra("userPromotion.do");
			if (shareUserVo != null) {
				if (shareUserVo.getReturnCode().equals("1")) {
					// A contact reply leaves the list contents alone and only flags the row at
					// contactPosition as connected.
					if (hasContact) {
						UserPromotion userPromotion = mIntentLists.get(contactPosition);
						userPromotion.setConnected(true);
						mIntentUserAdapter.notifyDataSetChanged();
						ShowToast.show(UIUtils.getContext(), "该用户已联系");
					} else {
						List<UserPromotion> userPromotionList = shareUserVo.getUserPromotionList();
						// Example: page 1 returns 10 rows and sets hasMore; a pull-up for page 2
						// that returns none then shows the toast rather than the empty prompt.
						if (userPromotionList != null && userPromotionList.size() > 0) {
							mEmptyView.setVisibility(View.GONE);// 隐藏空的提示
							mPtrView.setVisibility(View.VISIBLE);// 显示列表
							hasMore = true;
							this.mIntentLists.addAll(userPromotionList);
							mIntentUserAdapter.notifyDataSetChanged();
						} else if (hasMore) {
							ShowToast.show(IntentUserActivity.this, "没有更多数据");
						} else {
							mPtrView.setVisibility(View.GONE);// 隐藏列表
							mEmptyView.setVisibility(View.VISIBLE);// 显示空的提示
							// Part of the prompt is coloured, and the whole text view is made
							// clickable; the tap is handled by the tv_empty_goods case in onClick.
							mTvDes.setText(Html.fromHtml("咦，还没有意向用户，<font color=" + "#2666bf>点 我</font> 去推广分享"));
							mTvDes.setOnClickListener(this);
						}
						// Only list replies end the refresh animation, since a contact request is
						// not started by a pull.
						mPtrView.onRefreshComplete();
					}
				} else {
					ShowToast.show(IntentUserActivity.this, shareUserVo.getResultMsg());
					if (!hasContact) {
						mPtrView.onRefreshComplete();
					}
				}
			}
		} else if (data.getFlags() == "promote_info.do".hashCode()) {
			PromoteInfoVo infoVo = (PromoteInfoVo) data.getSerializableExtra("promote_info.do");
			if (infoVo != null) {
				if (infoVo.getReturnCode().equals("1")) {
					// Title, text and a share link carrying the user id are written to
					// ShareSDKUtils static fields before showShare is called.
					ShareSDKUtils.shareTitle = infoVo.getTitle();
					ShareSDKUtils.shareText = infoVo.getContent();
					ShareSDKUtils.shareUrl = "http://m.store.example/reg8.htm?pid=&did="
							+ SPUtils.getLong(UIUtils.getContext(), "userId")
							+ "&redno=&from=groupmessage&isappinstalled=0";
					ShareSDKUtils.getInstance().showShare(IntentUserActivity.this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.tv_empty_goods:
			shareSolratia();
			break;
		}
	}

	/**
	 * 请求推广分享信息
	 */
	private void shareSolratia() {
		PromoteInfoVo vo = new PromoteInfoVo();
		HttpRequest.sendHttpPost("promote_info.do", vo, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing the list and hasMore makes the page-1 reply replace the rows, and an empty page
		// 1 shows the empty prompt.
		currentPage = 1;// 重置为第一页
		hasContact = false;
		contactPosition = 0;
		mIntentLists.clear();
		mIntentUserAdapter.notifyDataSetChanged();
		hasMore = false;
		requestIntentUserData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		currentPage++;
		// Cleared so the reply is treated as a list page and not as a contact result.
		hasContact = false;
		requestIntentUserData();
	}

	@Override
	public void onCommit(int position) {
		// Recorded before the request so the reply can find the row by position.
		contactPosition = position;
		hasContact = true;
		// 联系对方
		ShareUserVo vo = new ShareUserVo();
		vo.setPromotionId(mIntentLists.get(position).getId());
		vo.setCurrentPage(String.valueOf(currentPage));
		vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		HttpRequest.sendHttpPost("userPromotion.do", vo, this);
	}

}
