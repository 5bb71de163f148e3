/*
 * Lists one floor's goods in a pull-to-refresh list with paging. initData loads the first page
 * once, reaching the last item loads the next page, and pulling down reloads from row 0. Each
 * request is sent as "oversea_list.do", and the reply comes back through
 * setHttpRequestResultListener, since initView registers the controller as its own listener. That
 * method appends or replaces the goods and clears the loading and refresh flags. loading blocks
 * overlapping requests, and noMore stops paging after an empty reply until a refresh.
 */
package com.solratia.buyer.specilsale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.overseas.OverseasGoodsListAdapter;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SpecilSaleListController extends TabController implements PullToRefreshBase.OnRefreshListener2<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, HttpRequestResultListener, AdapterView.OnItemClickListener {
	private List<ModuleGoodsViewVo> goodsList; // 商品Data
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView; // 下拉刷新控件
	private OverseasGoodsListAdapter mAdapter;// 适配器
	private boolean show = false; // 是否展示
	private boolean loading = false; // 是否正在加载用作判断是否重复在后台加载
	private boolean noMore = false; // 是否加载没有了
	private boolean isRefresh = false; // 是否正在下拉刷新
	private ModuleFloorViewVo floorViewVo;

	public SpecilSaleListController(Context context, ModuleFloorViewVo mData) {
		super(context);
		this.floorViewVo = mData;

	}

	// 初始化View
	@Override
	protected View initView(Context context) {
		// Registering itself as the HTTP listener makes replies reach
		// setHttpRequestResultListener.
		View rootView = View.inflate(mContext, R.layout.global_ptr_listview, null);
		ViewUtils.inject(this, rootView);
		// 初始化HttpListener
		setHttpRequestListener(this);
		initPtrView();
		return rootView;
	}

	/**
	 * 初始化listview
	 */
	private void initPtrView() {
		// 设置上啦加载的模式
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		// Next-page loads are driven by onLastItemVisible; onPullUpToRefresh is empty.
		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnLastItemVisibleListener(this);

		ListView rView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(rView);
		rView.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 设置divider颜色:透明
		// Converts 6 dp to pixels for the gap between items.
		rView.setDividerHeight(UIUtils.dip2Px(6)); // 分割线间距
		goodsList = new ArrayList<ModuleGoodsViewVo>();
		mAdapter = new OverseasGoodsListAdapter(mContext, goodsList);
		rView.setAdapter(mAdapter);
		rView.setOnItemClickListener(this);

	}

	@Override
	public void initData() {
		super.initData();
		// hasInit becomes true only after a successful reply, so calling initData again retries
		// until a page has loaded. A missing floor stops here with a toast.
		if (!hasInit) {
			if (floorViewVo == null) {
				ShowToast.show(mContext, "馆信息获取失败");
				return;
			}
			requestNetData(false);

		}

	}

	@Override
	public void refreshData(String action) {

		super.refreshData(action);
		isRefresh = true;
		// Clearing loading and noMore first lets the refresh go out even while a load is pending
		// or after the list ran out.
		resetState();
		requestNetData(false);
	}

	/**
	 * 重新置状态为初始值
	 */
	private void resetState() {
		loading = false;
		noMore = false;
	}

	/**
	 * 请求网络数据
	 * 
	 */
	private void requestNetData(boolean isLoadMore) {
		// Example: if a first request is still pending, reaching the list end returns here without
		// sending a second one.
		if (loading || noMore) {
			// 不进入异步请求,或结束加载
			return;
		} else {
			loading = true;
			ModuleVo mv = new ModuleVo();
			// set请求参数
			mv.setId(((long) floorViewVo.getId().intValue()));

			if (isRefresh) {
				mv.setStartRow(0);
			} else {
				// Appends after what is shown. With 20 goods loaded, the next page starts at row
				// 20, while a refresh starts at row 0.
				mv.setStartRow(goodsList.size());
			}

			mv.setCountRows(Constants.PAGESIZE);
			// Load-more and refresh pass null as the third argument; the first load passes
			// mContext.
			if (isLoadMore||isRefresh) {
				HttpRequest.sendHttpPost("oversea_list.do", mv, null);

			} else {

				HttpRequest.sendHttpPost("oversea_list.do", mv, mContext);

			}
		}
	}

	/* 加载网络数据做处理 */
	@Override
	public void setHttpRequestResultListener(Intent data) {

		// Replies for other actions skip parsing but still reach the flag reset at the end.
		if ("oversea_list.do".hashCode() == data.getFlags()) {
			ModuleVo responseVo = (ModuleVo) data.getSerializableExtra("oversea_list.do");
			if (responseVo != null) {
				if ("1".equals(responseVo.getReturnCode())) {
					// 请求商品列表的网络数据
					List<ModuleGoodsViewVo> resGoodsList = responseVo.getGoodsVoList();
					if (resGoodsList != null && !resGoodsList.isEmpty()) {
						// Old goods are cleared only when the refresh returns goods. An empty
						// refresh keeps them and sets noMore.
						if (isRefresh) {
							// 下拉刷新重置显示状态并清空数据源
							goodsList.clear();
							noMore = false;
							mPtrView.resetAutoLoadingView();
						}
						goodsList.addAll(responseVo.getGoodsVoList());
						mAdapter.notifyDataSetChanged();
					} else {
						// An empty or missing goods list stops further paging until refreshData
						// calls resetState.
						noMore = true;
						mPtrView.showNoMoreView();
					}

					hasInit = true;

				} else {
					ShowToast.show(mContext, responseVo.getResultMsg());
				}

			} else {
				ShowToast.show(mContext, mContext.getResources().getString(R.string.net_request_fail));

			}
		}
		// 刷新结束
		loading = false;
		// Like loading above, this runs for every reply, so the flags and the pull indicator are
		// released even after an error.
		isRefresh = false;
		mPtrView.onRefreshComplete();
	}

	public void setShowOrHide(boolean show) {
		this.show = show;

	}

	public boolean hasShow() {
		return show;

	}

	// 点击条目Item的事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading through parent.getAdapter() keeps the position aligned with any header rows the
		// list view adds.
		ModuleGoodsViewVo item = (ModuleGoodsViewVo) parent.getAdapter().getItem(position);
		UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", item.getId());
		
	}

	@Override
	public void onLastItemVisible() {
		// true selects the load-more path, which starts after the goods already loaded.
		requestNetData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData(null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
