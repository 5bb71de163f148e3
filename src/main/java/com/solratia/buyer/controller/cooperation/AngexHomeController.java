/*
 * Loads a paged grid of goods for one price zone from the "angel_exchange.do" request and opens a
 * detail screen when an item or its button is tapped. initView wires the pull-to-refresh grid and
 * registers this controller as the HTTP result listener. initData, refreshData and the pull
 * callbacks all go through requestDataFromNet, and the answer comes back in
 * setHttpRequestResultListener, which fills goodsDatas. isInit records that a successful response
 * has arrived, and isRefresh marks the request in flight as a refresh.
 */
package com.solratia.buyer.controller.cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.CooperationDetailActivity;
import com.solratia.buyer.adapter.CooperationAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.solratia.buyer.vo.CloudGoodsVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**一元元宝首页
 */
public class AngexHomeController extends TabController implements
		PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, HttpRequestResultListener,
		CooperationAdapter.CooperationAdapterClick, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnPullEventListener<GridViewWithHeaderAndFooter> {

	private Context mContext;
	/**
	 * Shared with CooperationAdapter; the result handler appends to it, clears it and sorts it in
	 * place before notifying.
	 */
	private List<CloudGoodsViewVo> goodsDatas;
	private CooperationAdapter mAdapter;
	private boolean isInit = false;
	/**
	 * Set just before a refresh request and cleared after every response; it makes the request
	 * start at row 0 and lets the old items be cleared.
	 */
	private boolean isRefresh = false;

	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView; // 显示一元元宝数据的下拉刷新GridView

	public AngexHomeController(Context context) {
		super(context);
	}
	public AngexHomeController(Context context,String price) {
		super(context, price);
	}

	/**
	 * 初始化一元元宝的数据，拿到布局文件显示在主页面。
	 * 
	 * @return 一元元宝的布局文件
	 */
	@Override
	protected View initView(Context context) {
		mContext = context;
		// 拿到一元元宝的布局文件
		View view = View.inflate(context, R.layout.global_ptr_gridview, null);
		// 注入注解
		ViewUtils.inject(this, view);

		setHttpRequestListener(this);

		initPtrView();
		
		return view;
	}

	private void initPtrView() {
		// Item clicks and padding go on the inner grid, while the refresh and pull listeners go on
		// the pull-to-refresh wrapper.
		GridView mGridView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultGridView(mGridView);
		mGridView.setOnItemClickListener(this);
		mGridView.setPadding(UIUtils.dip2Px(6), UIUtils.dip2Px(12), UIUtils.dip2Px(6), UIUtils.dip2Px(6));
		// 设置刷新监听
		mPtrView.setOnRefreshListener(this);
		//设置事件监听，用于暂停或是重置时间
		mPtrView.setOnPullEventListener(this);
		//设置适配器
		// 初始化数据
		goodsDatas = new ArrayList<CloudGoodsViewVo>();
		mAdapter = new CooperationAdapter(mContext, mGridView, goodsDatas, this);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void adapterClick(View v) {
		// 一元元宝立即参与按钮被点击后的逻辑
		checkCooperationDeatail((Long) v.getTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 一元元宝GridView的item被点击后的逻辑
		CloudGoodsViewVo goods = (CloudGoodsViewVo) parent.getAdapter().getItem(position);
		// The row click and the button path through adapterClick both end in
		// checkCooperationDeatail; the button path reads the goods id from the view tag as a Long.
		checkCooperationDeatail(goods.getId());
	}

	/**
	 * @param cloudGoodsId
	 *            查看一元元宝详情
	 */
	private void checkCooperationDeatail(Long cloudGoodsId) {
		Bundle mBundle = new Bundle();
		mBundle.putLong("id", cloudGoodsId);// 一元元宝云购（商品）的id
		// 传入价格区间
		mBundle.putString("cloudLevelKey",priceStr);
		UIUtils.openActivity(mContext, CooperationDetailActivity.class, mBundle);
	}

	@Override
	public void initData() {
		// 初始化数据
		if (!isInit) {
			// Only calls made before the first successful response fetch anything.
			requestDataFromNet(false);// 第一次请求的数据从网络请求
		}
	}

	@Override
	public void refreshData(String key) {
		super.refreshData(key);
		// 重新请求数据
		if(isInit){
			// Before the first success this branch does nothing, which is why onPullDownToRefresh
			// makes its own request in that case.
			setRefreshState();// 在刷新数据时才调用
			//重置时间
			mAdapter.startCountDownTimer();
			requestDataFromNet(false);// 刷新数据也从网络请求
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// 下拉请求数据
		refreshData(null);
		// If no successful response has arrived yet, refreshData did nothing, so the pull still
		// needs a request here.
		if (!isInit) {
			setRefreshState();
			requestDataFromNet(false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		//上拉请求更多数据
		requestDataFromNet(true);
	}

	// 标记为刷新状态
	private void setRefreshState() {
		isRefresh = true;
	}
	
	/**
	 * @param isloadMore
	 *            此标志用是否是加载更多来区分本次请求是刷新还是添加更多
	 */
	private void requestDataFromNet(boolean isloadMore) {

		// 封装请求参数
		CloudGoodsVo vo = new CloudGoodsVo();
		// 设置从第几行开始，查询结果中分页用的，刷新时从第一行开始
		vo.setStartRow(isRefresh ? 0 : goodsDatas.size());
		// A refresh starts at row 0; otherwise the request starts at the count already shown. With
		// 20 items loaded, load more asks for rows from 20 on, PAGESIZE at a time.
		vo.setCountRows(Constants.PAGESIZE);// 设置结果每页显示多少条，查询结果中分页用的

		// 根据价钱区间查询数据
		if (priceStr.equals("一元区")) {
			// A zone name that matches none of the three branches sends the request without price
			// bounds.
			vo.setPriceGreaterThanOrEqualTo(1);// 大于等于商品的价钱
			vo.setPriceLessThan(1000); // 小于商品的价钱
		} else if (priceStr.equals("十元区")) {
			vo.setPriceGreaterThanOrEqualTo(10);// 大于等于商品的价钱
			vo.setPriceLessThan(50); // 小于商品的价钱
		} else if (priceStr.equals("五十元区")) {
			vo.setPriceGreaterThanOrEqualTo(50);// 大于等于商品的价钱
			vo.setPriceLessThan(100); // 小于商品的价钱
		} 

		// 请求网络
		if (isloadMore || isRefresh) {
			HttpRequest.sendHttpPost("angel_exchange.do", vo, null);
		}else {
			// 因为是第一次请求，这里传mContext是为了显示加载进度条
			HttpRequest.sendHttpPost("angel_exchange.do", vo, mContext);
		}
	}

	@Override
	public void setHttpRequestResultListener(Intent intent) {
		// Responses are told apart by comparing the intent flags with the hash code of the request
		// name.
		if (intent.getFlags() == "angel_exchange.do".hashCode()) {
			// 一元元宝数据请求返回
			CloudGoodsVo cloudGoodsVo = (CloudGoodsVo) intent.getSerializableExtra("angel_exchange.do");
			if (cloudGoodsVo != null) {
				if (cloudGoodsVo.getReturnCode().equals("1")) {
					// 添加数据
					List<CloudGoodsViewVo> pageGoods = cloudGoodsVo.getGoodsVoList();
					if (pageGoods != null) {
						if(!pageGoods.isEmpty()) {
							// The old items and the adapter's running count are cleared only when
							// a refresh brings a non-empty page. The server time is then applied
							// and the merged list is re-sorted.
							if (isRefresh) {//刷新时清空原有数据
								goodsDatas.clear();
								mAdapter.resetRuntimeCount();
							}
							// 刷新当前time
							mAdapter.refreshNowTime(cloudGoodsVo.getNowDate());
							goodsDatas.addAll(pageGoods);
							Collections.sort(goodsDatas);
						}else if (isRefresh) {
							// An empty page from a refresh empties the grid; an empty page from
							// loading more keeps what is shown.
							goodsDatas.clear();
						}
						mAdapter.notifyDataSetChanged();
						//重新启动
						mAdapter.startCountDownTimer();
					}
					// 标记已经请求过一次数据
					isInit = true;
				} else {
					ShowToast.show(mContext, cloudGoodsVo.getResultMsg());
				}
			}
		}
		//标记不是刷新状态
		isRefresh = false;
		// The indicator is closed only if it is showing, because a first load started by initData
		// runs without a pull.
		if(mPtrView.isRefreshing()){
			mPtrView.onRefreshComplete();// 加载完成后
		}
	}
	
	@Override
	public void onPullEvent(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		// Pulling pauses the countdown, and the RESET state resumes it after the pull ends.
		if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
			//下拉暂停倒计时
			pauseTimer();
		}else if(state == PullToRefreshBase.State.RESET){
			//恢复倒计时
			resumeTimer();
		}
	}

	/**
	 * 停止倒计时
	 */
	public void destroyTimer() {
		mAdapter.stopCountDownTimer();
	}

	public void resumeTimer() {
		mAdapter.resumeCountDownTimer();
	}

	public void pauseTimer() {
		mAdapter.pauseCountDownTimer();
	}
}
