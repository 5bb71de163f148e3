/*
 * Shows a paged grid of exchange goods. requestData raises currentPage and posts
 * exchange_goods_list.do. setHttpRequestData receives the reply, matched by the endpoint name's
 * hash code, and appends items, marks the end of data or rolls the page back, then clears the
 * loading flags in httpComlete. Pull-down refresh resets the page to 0, and the list is replaced
 * when the next reply succeeds. Reaching the last item loads the next page, and tapping a cell or
 * an adapter button opens ExchangeGoodsDetailActivity with the goods id.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.exchange.ExchangeGoodsDetailActivity;
import com.solratia.buyer.exchange.ExchangeListAdapter;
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

/**
 * 礼品区界面
 */
public class GiftAreaActivity extends BaseActivity implements ExchangeListAdapter.ExchangeListAdapterOnClickListener,PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;
	/**
	 * The adapter holds this same list, so items added here show after notifyDataSetChanged.
	 */
	private List<ExchangeGoodsVoList> exchangeGoodsVoList;
	private ExchangeListAdapter adapter;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	/**
	 * 是否刷新
	 */
	private boolean isRefresh;
	/**
	 * 页码
	 */
	private int currentPage = 0;
	/**
	 * 是否正在加载
	 */
	private boolean isLoading = false;
	
	/**
	 * 是否没有更多了
	 */
	private boolean noMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_ptr_gridview_layout);
		com.lidroid.xutils.ViewUtils.inject(this); // 注入view和事件
		initView();
		requestData(false);
		
	}
	
	private void requestData(boolean isLoadMore) {
		// A refresh gets past noMore, and isLoading drops any request while one is pending, so
		// scrolling cannot load a page twice.
		if (!noMore || isRefresh) {
			if (!isLoading) {
				isLoading = true;
				// The page goes up before sending, so the first load asks for page 1; each failure
				// path below lowers it again.
				currentPage++;
				ExchangeGoodsVo vo = new ExchangeGoodsVo();
				vo.setCurrentPage(String.valueOf(currentPage));

				// The first load passes this activity as the listener, while load-more and refresh
				// pass null.
				if (isLoadMore||isRefresh) {
					HttpRequest.sendHttpPost("exchange_goods_list.do", vo, null);

				} else {
					HttpRequest.sendHttpPost("exchange_goods_list.do", vo,
							this);

				}
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mHeadTitle.setText("礼品区");
		mHeadBack.setVisibility(View.GONE);
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		mPtrView.setOnLastItemVisibleListener(this);
		GridViewWithHeaderAndFooter refreshableView = mPtrView
				.getRefreshableView();
		PtrUtils.setDefaultGridView(refreshableView);
		exchangeGoodsVoList = new ArrayList<ExchangeGoodsVoList>();
		adapter = new ExchangeListAdapter(GiftAreaActivity.this,exchangeGoodsVoList);
		adapter.setAdapterOnclickListener(this);
		refreshableView.setAdapter(adapter);
		refreshableView.setOnItemClickListener(this);
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() ==  "exchange_goods_list.do".hashCode()) {
			ExchangeGoodsVo responseVo = (ExchangeGoodsVo) data.getSerializableExtra("exchange_goods_list.do");
			// A null reply undoes the page increase, so the same page is asked for next time.
			if (responseVo == null) {
				currentPage--;
				httpComlete();
				return;
			}
			if (responseVo.getReturnCode().equals("1")) {

				// Clearing waits until a refresh succeeds, so a failed refresh keeps the old items
				// on screen.
				if (isRefresh) {
					setRefreshSuccessState();
					mPtrView.resetAutoLoadingView();
				}

				if (responseVo.getExchangeVoList() != null
						&& !responseVo.getExchangeVoList().isEmpty()) {
					exchangeGoodsVoList.addAll(responseVo.getExchangeVoList());
					adapter.notifyDataSetChanged();
				} else {
					currentPage--;
					noMore = true;
					mPtrView.showNoMoreView();
				}

			} else {
				currentPage--;
				ShowToast.show(GiftAreaActivity.this, responseVo.getResultMsg());
			}
		}
		// Runs for every reply, including other endpoints, so the loading flags are released on
		// each path.
		httpComlete();
	}
	
	private void setRefreshSuccessState() {
		exchangeGoodsVoList.clear();
		noMore = false;
	}
	private void httpComlete() {
		isRefresh = false;
		isLoading = false;
		mPtrView.onRefreshComplete();
	}
	@Override
	public void adapterOnClick(long igGoodsId) {
		checkIgGoodsDetail(igGoodsId);
	}
	
	/**
	 * 兑换商品详情
	 * @param igGoodsId
	 */
	private void checkIgGoodsDetail(long igGoodsId) {
		UIUtils.openActivity(GiftAreaActivity.this, ExchangeGoodsDetailActivity.class, "id",igGoodsId);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		checkIgGoodsDetail(exchangeGoodsVoList.get(position).getId());
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		isRefresh = true;
		// Resetting to 0 makes the next requestData ask for page 1.
		currentPage = 0;
		requestData(false);
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

	}
	@Override
	public void onLastItemVisible() {
		requestData(true);
	}
}
