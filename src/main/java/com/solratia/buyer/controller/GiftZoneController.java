/*
 * Shows the gift-exchange goods as a paged grid that loads the next page when its last item
 * becomes visible and can be refreshed from the first page. requestData posts
 * exchange_goods_list.do with a page number. The result comes back through
 * setHttpRequestResultListener, which appends items, marks the end of the data or rolls the page
 * back. currentPage, isLoading, isRefresh, noMore and pageBeforeRefresh are shared by these steps,
 * and httpComlete ends each round by clearing isLoading and isRefresh. A tap on an item, or the
 * adapter's own click callback, opens the detail page for that goods id.
 */
package com.solratia.buyer.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.exchange.ExchangeGoodsDetailActivity;
import com.solratia.buyer.exchange.ExchangeListAdapter;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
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
 * 礼品区控制器
 */
public class GiftZoneController extends TabController<String> implements HttpRequestResultListener,
PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>,PullToRefreshBase.OnLastItemVisibleListener, ExchangeListAdapter.ExchangeListAdapterOnClickListener, AdapterView.OnItemClickListener
{

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;
	private ExchangeListAdapter adapter;
	private List<ExchangeGoodsVoList> exchangeGoodsVoList;
	/**
	 * Number of the last page requested; it is incremented before each request, so the first
	 * request asks for page 1.
	 */
	private int currentPage = 0;//列表请求页请求页数，从0开始
	private boolean isLoading = false; //取值true表示请求添加数据未返回， false表示添加数据返回
	private boolean noMore = false; //取值true表示所有的数据都已经加载完毕，取值false表示还有数据需要刷新
	private boolean isRefresh=false;  //下拉刷新的操作标识
	/**
	 * Page saved when a refresh starts and restored if the refresh fails.
	 */
	private int pageBeforeRefresh = 0;
	public GiftZoneController(Context context)
	{
		super(context);
	}

	@Override
	protected View initView(Context context)
	{
		mContext=context;
		View view=View.inflate(mContext, R.layout.global_ptr_gridview_layout, null);
		ViewUtils.inject(this,view);
		this.setHttpRequestListener(this);
		initView();
		
		return view;
	}
	private void initView()
	{
		mHeadTitle.setText("礼品区");
		mHeadBack.setVisibility(View.GONE);
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		mPtrView.setOnLastItemVisibleListener(this);
		GridViewWithHeaderAndFooter gridView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultGridView(gridView);
		exchangeGoodsVoList = new ArrayList<ExchangeGoodsVoList>();
		// This list is the one later filled in place before notifyDataSetChanged is called.
		adapter = new ExchangeListAdapter(mContext, exchangeGoodsVoList);
		adapter.setAdapterOnclickListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
	}
	@Override
	public void initData()
	{
		 requestData(false);
	}
	/**
	 * 加载服务器数据
	 */
	private void requestData(boolean isLoadMore)
	{
			// A request goes out only when none is pending and either more pages remain or a
			// refresh is running, so a refresh still works after noMore was set. Only the first
			// load passes the context to sendHttpPost; load-more and refresh pass null.
			if((!noMore || isRefresh) && !isLoading)
			{
				isLoading = true;
				currentPage++;
				ExchangeGoodsVo vo = new ExchangeGoodsVo();
				vo.setCurrentPage(String.valueOf(currentPage));
				if(isLoadMore == false && isRefresh == false)
				{
					HttpRequest.sendHttpPost("exchange_goods_list.do", vo, mContext);
				}
				else
				{
					HttpRequest.sendHttpPost("exchange_goods_list.do", vo, null);
				}
			}
	}
	@Override
	public void setHttpRequestResultListener(Intent data)
	{
		if(data.getFlags() == "exchange_goods_list.do".hashCode()) 
		{
			ExchangeGoodsVo responseVo = (ExchangeGoodsVo) data.getSerializableExtra("exchange_goods_list.do");
			if(responseVo == null)
			{
				// With no body the page number is rolled back: to the saved page for a refresh,
				// otherwise by one, so the next attempt asks for the same page again.
				currentPage = isRefresh ? pageBeforeRefresh : currentPage - 1;
				httpComlete();
				return;
			}
			if(responseVo.getReturnCode().equals("1"))
			{
				if(isRefresh)
				{
					// A refresh clears the old items and noMore only after a successful reply, so
					// a failed refresh keeps the current grid.
					setRefreshSuccessState();
					mPtrView.resetAutoLoadingView();
				}
				if(responseVo.getExchangeVoList() != null && !responseVo.getExchangeVoList().isEmpty())
				{
					exchangeGoodsVoList.addAll(responseVo.getExchangeVoList());
					adapter.notifyDataSetChanged();
				}
				else
				{
					// An empty page undoes the increment and sets noMore, which blocks further
					// load-more requests until a refresh.
					currentPage--;
					noMore = true;
					mPtrView.showNoMoreView();
				}
			}
			else
			{
				currentPage = isRefresh ? pageBeforeRefresh : currentPage - 1;
				ShowToast.show(mContext, responseVo.getResultMsg());
			}
		}
		// Runs for every delivered result, including those whose flags belong to another endpoint.
		httpComlete();
	}
	private void httpComlete()
	{
		isRefresh = false;
		isLoading = false;
		mPtrView.onRefreshComplete();
	}
	private void setRefreshSuccessState()
	{
		exchangeGoodsVoList.clear();
		noMore = false;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		if(isLoading)
		{
			return;
		}
		isRefresh = true;
		// With currentPage 3, a refresh saves 3, sets 0, and requestData sends page 1. On failure
		// currentPage returns to 3; on success it stays 1 and the grid holds only page 1. Nothing
		// happens while a request is pending.
		pageBeforeRefresh = currentPage;
		currentPage = 0;
		requestData(false);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		
	}
	@Override
	public void onLastItemVisible() {
		requestData(true);
	}
	@Override
	public void adapterOnClick(long igGoodsId) {
		checkIgGoodsDetail(igGoodsId);
	}
	private void checkIgGoodsDetail(long id)
	{
		UIUtils.openActivity(mContext, ExchangeGoodsDetailActivity.class, "id",id);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used directly as an index into exchangeGoodsVoList.
		checkIgGoodsDetail(exchangeGoodsVoList.get(position).getId());	
	}

}
