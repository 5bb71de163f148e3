/*
 * Loads and pages the goods of one floor into a pull-to-refresh list. By default it asks
 * oversea_list.do for rows from a start row and appends each answer to the list the adapter shows.
 * After requestData sets a brand id, pulls go to specialTypeGoods_list.do by page number instead.
 * Answers arrive in setHttpRequestResultListener, told apart by the hash code of the endpoint name
 * carried in the Intent flags. Every answer ends by clearing the loading and refresh flags and
 * stopping the pull indicator.
 */
package com.solratia.buyer.overseas;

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

public class OverseasListController extends TabController
	implements PullToRefreshBase.OnRefreshListener2<ListView>,HttpRequestResultListener, AdapterView.OnItemClickListener {
	//场馆信息
	private ModuleFloorViewVo floorViewVo;
	/**
	 * Only setShowOrHide and hasShow store and read this flag; nothing in this class acts on it.
	 */
	private boolean show = false;
	private boolean loading = false;
	/**
	 * Becomes true once any non-empty answer arrives; an empty answer then shows the no-more
	 * footer instead of the no-data toast.
	 */
	private boolean hasMore = false;
	/**
	 * Set by refreshData so the next request starts at row 0 and its answer replaces the list
	 * instead of extending it.
	 */
	private boolean isRefresh = false;
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private List<ModuleGoodsViewVo> goodsList;
	private OverseasGoodsListAdapter mAdapter;
	private int mCurrentPage = 1;
	/**
	 * Zero means no brand is chosen, and both pull handlers use that to pick the endpoint.
	 */
	private long brandId;// 品牌id
	private String moduleName;
	
	public OverseasListController(Context mContext, ModuleFloorViewVo floorViewVo, String moduleName) {
		super(mContext);
		this.floorViewVo = floorViewVo;
		this.moduleName = moduleName;
	}
	
	@Override
	protected View initView(Context mContext) {
		View rootView = View.inflate(this.mContext, R.layout.global_ptr_listview, null);
		ViewUtils.inject(this,rootView);
		// The controller registers itself as the receiver that the activity forwards answers to.
		setHttpRequestListener(this);
		return rootView;
	}
	
	/**
	 * Runs on every initData, so each load builds a new empty list and adapter and drops earlier
	 * rows; mode BOTH turns on both pull down and pull up.
	 */
	private void initPtrView(){
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		final ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		refreshableView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		refreshableView.setDividerHeight(UIUtils.dip2Px(6));
		goodsList = new ArrayList<ModuleGoodsViewVo>();
		mAdapter = new OverseasGoodsListAdapter(mContext,goodsList, moduleName);
		refreshableView.setAdapter(mAdapter);
		refreshableView.setOnItemClickListener(this);
	}
	@Override
	public void initData() {
		super.initData();
		initPtrView();
		// A request of this page that a later request cancelled never answers, so the paging
		// state starts over with the list.
		resetState();
		// Without floor data no request is sent and only a toast is shown.
		if(floorViewVo == null){
			ShowToast.show(mContext, "馆信息获取失败");
			return;
		}
		requestNetData(false);
	}
	
	@Override
	public void requestData(Long id) {
		// Choosing a brand starts at page 1 on an empty list, so the answer's rows are appended
		// from the top.
		brandId = id.longValue();
		mCurrentPage = 1;
		goodsList.clear();
		mAdapter.notifyDataSetChanged();
		requestGoodListByBrandId();
	}
	
	/**
	 * 根据品牌 ，获取其分页商品数据
	 */
	private void requestGoodListByBrandId() {
		ModuleVo moduleVovo = new ModuleVo();
		moduleVovo.setGbId(this.brandId);
		moduleVovo.setCurrentPage(String.valueOf(this.mCurrentPage));
		HttpRequest.sendHttpPost("specialTypeGoods_list.do", moduleVovo,mContext);
	}
	
	@Override
	public void refreshData(String action) {
		super.refreshData(action);
		isRefresh = true;
		// resetState also clears loading, so a refresh is sent even while an earlier request has
		// no answer yet.
		resetState();
		requestNetData(false);
	}
	
	private void resetState(){
		loading = false;
		hasMore = false;
	}
	
	private void requestNetData(boolean isLoadMore){
		// Only one request runs at a time. The flag is cleared when a result arrives or the page
		// loads anew.
		if(!loading){
			loading = true;
			ModuleVo vo = new ModuleVo();
			vo.setId((long) floorViewVo.getId().intValue());
			// For example, with 20 rows shown a load more asks from row 20, while a refresh asks
			// from row 0.
			if(isRefresh){
				vo.setStartRow(0);
			}else{
				vo.setStartRow(goodsList.size());
			}
			vo.setCountRows(Constants.PAGESIZE);
			// Only a first load passes the context to sendHttpPost; load more and refresh pass
			// null.
			if(!isLoadMore && !isRefresh){
				HttpRequest.sendHttpPost("oversea_list.do", vo, mContext);	
			}else{
				HttpRequest.sendHttpPost("oversea_list.do", vo, null);
			}
		}
	}

	@Override
	public void setHttpRequestResultListener(Intent data) {
		if(("oversea_list.do").hashCode() == data.getFlags()){
			ModuleVo responseVo = (ModuleVo) data.getSerializableExtra("oversea_list.do");
			if(responseVo!=null){
				if("1".equals(responseVo.getReturnCode())){
					List<ModuleGoodsViewVo> resGoodsList = responseVo.getGoodsVoList();
					// An empty page marks the end of the list if rows were already shown, and
					// otherwise means the floor has no goods.
					if(resGoodsList==null || resGoodsList.isEmpty()){
						if(hasMore){
							mPtrView.showNoMoreView();
						}else {
							ShowToast.show(UIUtils.getContext(), "没有相关数据");
						}
					}else {
						// On refresh the old rows are cleared only when new rows arrive, so an
						// empty refresh answer leaves the list as it was.
						if(isRefresh){
							goodsList.clear();
							mPtrView.resetAutoLoadingView();
						}
						goodsList.addAll(responseVo.getGoodsVoList());
						mAdapter.notifyDataSetChanged();
						hasMore = true;
					}
					hasInit = true;
				}else{
					ShowToast.show(mContext,responseVo.getResultMsg());
				}
			}else{
				ShowToast.show(mContext, mContext.getResources().getString(R.string.net_request_fail));
			}
		}else if(data.getFlags() == ("specialTypeGoods_list.do").hashCode()){
			// 品牌接口
			ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("specialTypeGoods_list.do");
			if(moduleVo != null){
				if("1".equals(moduleVo.getReturnCode())){
					List<ModuleGoodsViewVo> resGoodsList = moduleVo.getGoodsVoList();
					if(resGoodsList == null || resGoodsList.isEmpty()){
						if(hasMore){
							mPtrView.showNoMoreView();
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						}else {
							ShowToast.show(UIUtils.getContext(), "没有相关数据");
						}
					}else {
						goodsList.addAll(moduleVo.getGoodsVoList());
						mAdapter.notifyDataSetChanged();
						hasMore = true;
					}
				}else {
					// A failure code after rows were shown is treated as the end of the brand
					// list.
					if(hasMore){
						mPtrView.showNoMoreView();
						ShowToast.show(UIUtils.getContext(), "没有更多数据");
					}else {
						ShowToast.show(UIUtils.getContext(), moduleVo.getResultMsg());
					}
				}
			}
		}
		// Runs for every answer, including ones with other flags, so the guard is released and the
		// pull indicator stops whatever the outcome.
		loading = false;
		isRefresh = false;
		mPtrView.onRefreshComplete();
	}
	
	public void setShowOrHide(boolean show){
		this.show = show;
	}
	
	public boolean hasShow(){
		return this.show;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the parent's adapter at the clicked position, and its id opens the
		// goods detail screen.
		ModuleGoodsViewVo item = (ModuleGoodsViewVo) parent.getAdapter().getItem(position);
		UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", item.getId());
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing hasMore makes an empty answer show the no-data toast rather than the no-more
		// footer.
		hasMore = false;
		//如果是品牌商品ITEM按钮点击
		if(this.brandId!=0)
		{
			this.mCurrentPage=1;
			if(this.goodsList.size()>0)
			{
				this.goodsList.clear();
				this.mAdapter.notifyDataSetChanged();
			}
			this.requestGoodListByBrandId();
		}
		//若为海淘精品
		else {
			refreshData(null);
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//如果是品牌商品ITEM按钮点击
		if(this.brandId!=0)
		{
			// Each pull up advances the brand page by one, so after page 1 the next request asks
			// for page 2.
			this.mCurrentPage=this.mCurrentPage+1;
			this.requestGoodListByBrandId();
		}
		//若为海淘精品
		else {
			// Load more starts at the current row count and is ignored while a request is running.
			requestNetData(true);
		}
	}

}
