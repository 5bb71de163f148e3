/*
 * Shows exchange goods in a paged grid, loading the next page automatically when the last item
 * becomes visible and reloading from page 1 on pull-down refresh. currentPage is incremented
 * before each request and rolled back when a page fails, so the same page is asked for again next
 * time. isLoading lets only one request run at a time; a refresh arriving during a load is
 * remembered in refreshPending and started from httpComlete once the load ends. isRefresh lets a
 * refresh run even after noMore was set, and pageBeforeRefresh restores the old page count if the
 * refresh fails. Taps on a cell or its button both open ExchangeGoodsDetailActivity with the
 * good's id.
 */
package com.solratia.buyer.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ExchangeGoodsVo;
import com.solratia.buyer.vo.ExchangeGoodsVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		ExchangeListAdapter.ExchangeListAdapterOnClickListener,
		PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>,
		PullToRefreshBase.OnLastItemVisibleListener {
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;

	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;
	/**
	 * Number of the last page requested; the first request asks for page 1.
	 */
	private int currentPage = 0;
	private boolean isLoading = false;
	private boolean isRefresh;
	private int pageBeforeRefresh;
	private boolean refreshPending;
	private ExchangeListAdapter adapter;
	private boolean noMore = false;
	private List<ExchangeGoodsVoList> exchangeGoodsVoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_ptr_gridview_layout);
		ViewUtils.inject(this);
		initView();
		requestData(false);
	}

	private void initView() {
		mHeadTitle.setText("礼品区");
		mHeadBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		mPtrView.setOnLastItemVisibleListener(this);
		GridViewWithHeaderAndFooter gridView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultGridView(gridView);
		exchangeGoodsVoList = new ArrayList<ExchangeGoodsVoList>();
		adapter = new ExchangeListAdapter(this, exchangeGoodsVoList);
		adapter.setAdapterOnclickListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private void requestData(boolean isLoadMore) {
		// No request while one is in flight; once noMore is set, only a refresh can send one.
		if ((!noMore || isRefresh) && !isLoading) {
			isLoading = true;
			currentPage++;
			ExchangeGoodsVo vo = new ExchangeGoodsVo();
			vo.setCurrentPage(String.valueOf(currentPage));
			// The first load passes this activity to sendHttpPost, while load-more and refresh
			// pass null.
			if (isLoadMore || isRefresh) {
				HttpRequest.sendHttpPost("exchange_goods_list.do", vo, null);
			} else {
				HttpRequest.sendHttpPost("exchange_goods_list.do", vo, this);
			}
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "exchange_goods_list.do".hashCode()) {
			ExchangeGoodsVo responseVo = (ExchangeGoodsVo) data
					.getSerializableExtra("exchange_goods_list.do");
			// A missing reply leaves the grid untouched; httpComlete runs here and the method
			// returns before the second call at the end.
			if (responseVo == null) { // 未获取到要兑换的商品进行错误处理
				// Rolls the page back (or to the count before a refresh) so the same page is
				// requested again next time.
				currentPage = isRefresh ? pageBeforeRefresh : currentPage - 1;
				httpComlete();
				return;
			} else {
				if (responseVo.getReturnCode().equals("1")) {
					// On a successful refresh the old items are cleared before appending, so page
					// 1 replaces the list instead of adding to it.
					if (isRefresh) {
						setRefreshSuccessState();
						mPtrView.resetAutoLoadingView();
					}
					// An empty page undoes the increment and sets noMore; e.g. pages 1–3 loaded
					// and page 4 empty leaves currentPage at 3, so later scrolls send nothing.
					if (responseVo.getExchangeVoList() == null
							|| responseVo.getExchangeVoList().isEmpty()) {
						currentPage--;
						noMore = true;
						mPtrView.showNoMoreView();
					} else {
						exchangeGoodsVoList.addAll(responseVo
								.getExchangeVoList());
						adapter.notifyDataSetChanged();
					}
				} else {
					// A failed page is rolled back like a missing reply: after a refresh the count
					// returns to pageBeforeRefresh, otherwise it drops by one.
					currentPage = isRefresh ? pageBeforeRefresh : currentPage - 1;
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}
		}
		// Runs for every reply, including other APIs, resetting the loading flags.
		httpComlete();
	}

	/**
	 * Clears both flags before replaying a deferred refresh, since onPullDownToRefresh and
	 * requestData would otherwise see a load in progress. The replay returns without
	 * onRefreshComplete because it has just started a new request.
	 */
	private void httpComlete() {
		isRefresh = false;
		isLoading = false;
		if (refreshPending) {
			refreshPending = false;
			onPullDownToRefresh(mPtrView);
			return;
		}
		mPtrView.onRefreshComplete();
	}

	/**
	 * Also resets noMore so scrolling can load pages again after a refresh.
	 */
	private void setRefreshSuccessState() {
		exchangeGoodsVoList.clear();
		adapter.notifyDataSetChanged();
		noMore = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		checkIgGoodsDetail(exchangeGoodsVoList.get(position).getId());
	}

	@Override
	public void adapterOnClick(long igGoodsId) {
		checkIgGoodsDetail(igGoodsId);
	}

	/***
	 * 商品查看详情
	 * 
	 * @param id
	 */
	private void checkIgGoodsDetail(long id) {
		UIUtils.openActivity(this, ExchangeGoodsDetailActivity.class, "id", id);
	}

	@Override
	public void onLastItemVisible() {
		requestData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		if (isLoading) {
			refreshPending = true;
			return;
		}
		isRefresh = true;
		// Saves the page count for rollback, then resets to 0 so requestData's increment asks for
		// page 1.
		pageBeforeRefresh = currentPage;
		currentPage = 0;
		requestData(false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
	}

}
