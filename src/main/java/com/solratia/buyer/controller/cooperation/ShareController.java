/*
 * Shows a paged list of exchange show orders with pull-to-refresh and automatic load-more. Both
 * initData and a pull down go through requestNetData, which posts "angel_exchange_show.do" with a
 * start row and a page size, and onLastItemVisible asks for the next page the same way. The reply
 * arrives in setHttpRequestResultListener, which appends rows or, on a refresh, replaces them, and
 * then resets the shared flags loading, isRefresh and hasInit.
 */
package com.solratia.buyer.controller.cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.ShareOrderListAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudShowOrderViewVo;
import com.solratia.buyer.vo.CloudShowOrderVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ShareController extends TabController implements PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener, HttpRequestResultListener {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;

	private ShareOrderListAdapter shareOrderListAdapter;

	/**
	 * hasInit turns true after the first reply of any kind; loading blocks overlapping requests;
	 * noMore stops load-more after an empty page; isRefresh marks a request that restarts from row
	 * 0.
	 */
	private boolean hasInit = false;
	private boolean loading = false;
	private boolean noMore = false;
	private boolean isRefresh = false;
	
	private List<CloudShowOrderViewVo> cloudShowOrders;

	public ShareController(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View rootView = View.inflate(context,R.layout.global_ptr_listview, null);
		ViewUtils.inject(this, rootView);
		setHttpRequestListener(this);

		initPtrView();

		return rootView;
	}

	/**
	 * 初始化下拉刷新listview
	 */
	private void initPtrView() {
		// 添加上拉加载更多和下拉刷新功能
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnLastItemVisibleListener(this);
		ListView listView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(listView);
		listView.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		listView.setDividerHeight(UIUtils.dip2Px(12));
		listView.setFooterDividersEnabled(false);

		// 设置适配器
		cloudShowOrders = new ArrayList<CloudShowOrderViewVo>();
		// The adapter is built over the same list object, so the later addAll and clear calls
		// followed by notifyDataSetChanged are what update the visible rows.
		shareOrderListAdapter = new ShareOrderListAdapter(mContext,cloudShowOrders);
		listView.setAdapter(shareOrderListAdapter);
		// 下拉刷新开启时,增加滚动监听,在滑动时关闭图片加载
		mPtrView.setOnScrollListener(ImageLoadHelper.newPauseScrollListener());
	}

	@Override
	public void initData() {
		if (!hasInit)
			requestNetData(false);
	}

	/**
	 * 请求网络获取列表
	 * @param isLoadMore 是否是加载更多
	 */
	private void requestNetData(boolean isLoadMore) {
		// A refresh still goes through after noMore is set, since it restarts the paging from the
		// top.
		if(noMore && !isRefresh)
			return;
		if(loading)
			return;
		loading = true;
		CloudShowOrderVo vo = new CloudShowOrderVo();
		if (isRefresh) {
			vo.setStartRow(0);
		} else {
			// Load-more continues from the rows already held: with 20 rows on screen, the next
			// request starts at row 20 and asks for PAGESIZE rows.
			vo.setStartRow(cloudShowOrders.size());
		}
		vo.setCountRows(Constants.PAGESIZE);
		
		if(isLoadMore || isRefresh)//刷新或加载更多不显示加载框
			HttpRequest.sendHttpPost("angel_exchange_show.do",vo,null);
		else
			HttpRequest.sendHttpPost("angel_exchange_show.do",vo,mContext);
	}

	@Override
	public void refreshData(String action) {
		super.refreshData(action);
		// Ignored until the first reply has arrived and while another request is still in flight.
		if (hasInit && !loading) {
			isRefresh = true;
			requestNetData(false);
		}
	}

	/**
	 * 刷新成功设置
	 */
	private void setRefreshSuccessState() {
		noMore = false;
		cloudShowOrders.clear();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData(null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void setHttpRequestResultListener(Intent object) {
		// Only replies whose flags equal the hash code of this action string are read; any other
		// reply skips straight to the flag resets below.
		if (object.getFlags() == "angel_exchange_show.do".hashCode()) {
			CloudShowOrderVo resultVo = (CloudShowOrderVo) object.getSerializableExtra("angel_exchange_show.do");
			if (resultVo != null) {
				if (resultVo.getReturnCode().equals("1")) {
					List<CloudShowOrderViewVo> netList = resultVo.getCloudShowOrders();
					if (netList != null && !netList.isEmpty()) {
						// Old rows are cleared only when a refresh returns a non-empty page, so an
						// empty or failed refresh leaves the previous rows on screen.
						if (isRefresh) {
							setRefreshSuccessState();
							mPtrView.resetAutoLoadingView();// 成功后重置状态
						}
						cloudShowOrders.addAll(netList);
						shareOrderListAdapter.notifyDataSetChanged();
					} else {
						// 没有更多了
						noMore = true;
						mPtrView.showNoMoreView();
					}
				} else {
					ShowToast.show(mContext, resultVo.getResultMsg());
				}
			} else {
				ShowToast.show(mContext, ResourceUtils.getResString(R.string.net_request_fail));
			}
		}
		// These resets run after every reply, failed ones included, so a bad reply cannot leave
		// loading stuck or the pull indicator spinning.
		loading = false;
		isRefresh = false;
		if (!hasInit)
			hasInit = true;
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onLastItemVisible() {
		requestNetData(true);
	}

}
