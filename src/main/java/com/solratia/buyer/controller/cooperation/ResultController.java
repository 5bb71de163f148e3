/*
 * Shows the announced-results list from "angel_exchange_new.do". It loads a page at a time as the
 * last row comes into view, and reloads from row 0 on pull-down or refreshData. Every request goes
 * through requestNetData, which allows only one in flight. Every response goes to
 * setHttpRequestResultListener, which appends or replaces rows and then releases that lock. A
 * refresh asked for while a load is running is kept in isRefresh and sent once that load answers;
 * tapping a row opens the result detail.
 */
package com.solratia.buyer.controller.cooperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.AnnounceResultActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.solratia.buyer.vo.CloudGoodsVo;
import com.solratia.buyer.vo.UserVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ResultController extends TabController implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener,HttpRequestResultListener,PullToRefreshBase.OnLastItemVisibleListener{

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	/**
	 * Set after the first response is handled; until then refreshData does nothing and initData
	 * may fetch.
	 */
	private boolean hasInit = false;
	private AnnounceListAdapter adapter;
	private List<CloudGoodsViewVo> goodsVoList;
	/**
	 * True from sending a request until its response is handled, so a second request is dropped
	 * meanwhile.
	 */
	private boolean loading = false;
	/**
	 * Set when a page comes back empty; it stops load-more until a successful refresh resets it.
	 */
	private boolean noMore = false;
	private boolean isRefresh = false;
	/**
	 * A copy of isRefresh taken when the request is sent, so the handler knows whether this
	 * response replaces the list even if isRefresh changed meanwhile.
	 */
	private boolean requestIsRefresh = false;
	
	public ResultController(Context context) {
		super(context);
	}
	
	@Override
	protected View initView(Context context) {
		View view = View.inflate(context, R.layout.global_ptr_listview, null);
		ViewUtils.inject(this, view);
		setHttpRequestListener(this);
		//初始化PtrRefreshview
		initPrtView();
		return view;
	}

	private void initPrtView() {
		//设置刷新模式
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		//设置上拉加载更多
		mPtrView.setOnLastItemVisibleListener(this);
		//获得refreshableView
		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		refreshableView.setPadding(0, UIUtils.dip2Px(12), 0, 0);
		refreshableView.setOnItemClickListener(this);
		refreshableView.setFooterDividersEnabled(false);
		refreshableView.setHeaderDividersEnabled(false);
		goodsVoList = new ArrayList<CloudGoodsViewVo>();
		//初始化适配器
		adapter = new AnnounceListAdapter(mContext,goodsVoList);
		refreshableView.setAdapter(adapter);
	}
	
	/**
	 * 初始化数据在父controller的initData时调用
	 */
	@Override
	public void initData() {
		if(!hasInit){
			requestNetData(false);
		}
	}
	
	/**
	 * @param isLoadMore 加载更多数据时传true
	 */
	private void requestNetData(boolean isLoadMore){
		//没有更多数据且不是刷新时不请求
		if(noMore && !isRefresh){
			// Load-more stops at the end of the data, but a refresh still goes through.
			return;
		}
		//判断是否在加载数据中
		if(loading){
			// A call made while waiting is dropped; if it was a refresh, isRefresh stays true and
			// the response handler sends it later.
			return;
		}
		//设定标志loading位true
		loading = true;
		requestIsRefresh = isRefresh;
		//封装请求参数
		CloudGoodsVo vo = new CloudGoodsVo();
		//利用startRow和countRows实现分页的效果
		if(isRefresh){
			vo.setStartRow(0);
		} else {
			// Load more continues from the number of rows held; with 30 rows loaded the request
			// starts at row 30.
			vo.setStartRow(goodsVoList.size());
		}
		vo.setCountRows(Constants.PAGESIZE);// 分页用的每页显示多少条
		//加载更多或刷新数据时,不传context
		if(isLoadMore || isRefresh){
			HttpRequest.sendHttpPost("angel_exchange_new.do", vo, null);
		}else{
			HttpRequest.sendHttpPost("angel_exchange_new.do", vo, mContext);
		}
	}
	
	/**
	 * 刷新请求在父controller的refreshData时调用
	 */
	@Override
	public void refreshData(String key) {
		super.refreshData(key);
		// 重新请求数据
		if(hasInit){
			//标记为刷新状态
			isRefresh = true;
			// If a load is already running, this request is held back and sent by the response
			// handler.
			requestNetData(false);
		}
	}
	
	/**
	 * 在刷新成功时调用
	 */
	private void setRefreshSuccessState(){
		//清空集合
		goodsVoList.clear();
		//没有更多数据标志需要还原
		noMore = false;
	}
	
	/**
	 * 进行下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData(null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void setHttpRequestResultListener(Intent intent) {
		// Responses are matched by comparing the intent flags with the hash code of the request
		// name.
		if(intent.getFlags() == "angel_exchange_new.do".hashCode()){
			CloudGoodsVo responseVo = (CloudGoodsVo) intent.getSerializableExtra("angel_exchange_new.do");
			if (responseVo != null) {
				if (responseVo.getReturnCode().equals("1")){
					// An empty page marks the end and shows the no-more view, leaving the current
					// rows as they are.
					if (responseVo.getGoodsVoList() == null || responseVo.getGoodsVoList().isEmpty()) {
						//没有更多数据了
						//设置noMore标签
						noMore = true;
						mPtrView.showNoMoreView();
					} else {
						// A non-empty refresh answer clears the old rows, resets noMore and resets
						// the auto-loading view before the new rows are appended.
						if(requestIsRefresh){//刷新成功状态
							setRefreshSuccessState();
							//重置加载更多view的状态
							mPtrView.resetAutoLoadingView();
						}
						goodsVoList.addAll(responseVo.getGoodsVoList());
						adapter.notifyDataSetChanged();
					}
				} else {
					// 其他错误,显示出服务器传回来的错误信息
					ShowToast.show(mContext, responseVo.getResultMsg());
				}
			} else {
				// A null payload shows the generic network-failure message.
				ShowToast.show(mContext,mContext.getResources().getString(R.string.net_request_fail));
			}
		}
		// This runs for every call, so the lock is released even after an error or a response for
		// another request.
		loading = false;
		// A refresh asked for while another request was in flight is sent now.
		boolean refreshPending = isRefresh && !requestIsRefresh;
		// Suppose a load-more is in flight and the user pulls down: refreshData sets isRefresh,
		// but requestNetData returns early. Here refreshPending is true, so a refresh is sent
		// after the load-more rows were appended. When that refresh answers, requestIsRefresh is
		// true and refreshPending is false, which ends the cycle.
		isRefresh = refreshPending;
		requestIsRefresh = false;
		if(!hasInit){
			//标识该Tab本来的数据已经加载过
			hasInit = true;
		}
		//关闭PtrView刷新状态
		mPtrView.onRefreshComplete();
		// Sent after loading is cleared, so the lock in requestNetData lets it through.
		if(refreshPending){
			requestNetData(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The detail screen receives the whole row object under "obj".
		bundle.putSerializable("obj", (CloudGoodsViewVo)parent.getAdapter().getItem(position));
		UIUtils.openActivity(mContext, AnnounceResultActivity.class, bundle);
	}
	
	/**
	 * 进行加载更多数据
	 */
	@Override
	public void onLastItemVisible() {
		requestNetData(true);
	}
	
	/**
	 * Row adapter over goodsVoList. Each row shows the goods image, the winner's avatar, the
	 * result number, the winner's name, how many the winner bought and the opening time.
	 */
	private static class AnnounceListAdapter extends BaseBaseAdapter<CloudGoodsViewVo>{

		public AnnounceListAdapter(Context context,
				List<CloudGoodsViewVo> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// Rows are reused, and only a missing view is inflated.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_latest_announce, parent, false);
			}
			//通过ViewHolder拿到界面的控件
			ImageView mAnnounceImg = SuperViewHolder.get(convertView, R.id.announce_goodsimg);
			ImageView mAnnounceUsericon = SuperViewHolder.get(convertView, R.id.announce_usericon);
			TextView mAnnounceNumber = SuperViewHolder.get(convertView, R.id.announce_number);
			TextView mAnnounceWinner = SuperViewHolder.get(convertView, R.id.announce_winner);
			TextView mAnnounceWinnerBuyCount = SuperViewHolder.get(convertView, R.id.announce_winner_buy_count);
			TextView mAnnounceTime = SuperViewHolder.get(convertView, R.id.announce_time);
			// Placeholders reset the images of a reused row before the new ones are requested.
			mAnnounceImg.setImageResource(R.drawable.default_img);
			mAnnounceUsericon.setImageResource(R.drawable.user_img);
			//拿到云购的详细信息
			CloudGoodsViewVo cloudGoodsInfo = datas.get(position);
			// Both image addresses are built by joining a photo path and a photo name with a slash
			// under one image host.
			UserVo userInfo = cloudGoodsInfo.getUserVo();
			//显示头像
			String usericonUri = "http://pic.example/" + userInfo.getPhotoPath() + "/" + userInfo.getPhotoName();
			//显示商品图片
			String goodsImgUri = "http://pic.example/" + cloudGoodsInfo.getPhotoPath() + "/" + cloudGoodsInfo.getPhotoName();
			//中奖编号
			SpannableString cloudId = StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsInfo.getId()),R.string.cloud_number);
			//开奖时间
			String winnerTime = StringFomatUtils.formatYMDHM(cloudGoodsInfo.getOpenWinnerTime());
			//中奖者的购买数量
			SpannableString winnerBuyCodes = StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsInfo.getWinnerBuyCodes()),R.string.cloud_this_user_buy_count,R.color.orange_color);
			//加载中奖者头像
			ImageLoadHelper.displayImage(usericonUri, mAnnounceUsericon, ImageLoaderConfig.getCircleViewOption(context));
			//加载本次云购商品的图标
			ImageLoadHelper.displayImage(goodsImgUri, mAnnounceImg);
			//设置中奖编号
			mAnnounceNumber.setText(cloudId);
			//中奖者名字
			SpannableString username = StringFomatUtils.xmlStrFormat(TextUtils.isEmpty(userInfo.getTruename())?ResourceUtils.getResString(R.string.truename_empty):userInfo.getTruename(), R.string.cloud_winner_name,R.color.blue);
			// An empty true name is replaced by a resource fallback before it is formatted into
			// the winner label.
			mAnnounceWinner.setText(username);
			//获奖者的购买数量
			mAnnounceWinnerBuyCount.setText(winnerBuyCodes);
			//开奖时间
			mAnnounceTime.setText(winnerTime);
			return convertView;
		}
		
	}
	
}
