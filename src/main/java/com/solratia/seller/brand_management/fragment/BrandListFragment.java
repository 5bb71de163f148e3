/*
 * Shows the seller's brands in a pull-to-refresh list that loads one page at a time and removes
 * entries on request. requestNetData posts showTrademarkList.do with currentPage.
 * setHttpRequestData appends the returned rows, switches between the list and the empty view, and
 * also handles delete replies. Pulling down clears the list and restarts from page 0, while
 * pulling up asks for the next page. The adapter calls onDelete with a row position. mBrandDatas
 * is the same list the adapter reads, so each change followed by notifyDataSetChanged redraws the
 * rows.
 */
package com.solratia.seller.brand_management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.seller.brand_management.BrandAdapter;
import com.solratia.seller.brand_management.model.BrandVo;
import com.solratia.seller.brand_management.model.GoodsBrandBean;
import com.solratia.seller.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BrandListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, BrandAdapter.OnDeleteListener {
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	@ViewInject(R.id.empty_goods_view)
	RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;
	/**
	 * Starts at 0. It is raised before a pull-up request and lowered again when that page comes
	 * back empty or fails.
	 */
	private int currentPage;
	/**
	 * Becomes true once any page since the last reset returned rows. It decides whether an empty
	 * page shows "no more data" or the empty view.
	 */
	private boolean hasMore = false;
	private BrandAdapter mAdapter;
	private List<GoodsBrandBean> mBrandDatas;
	/**
	 * The bean whose deletion is awaiting the server reply.
	 */
	private GoodsBrandBean mDeleteBrand;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seller_brand_list, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		initPtrView();
		requestNetData();
	}

	private void requestNetData() {
		BrandVo vo = new BrandVo();
		vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		// The page counter itself is sent as the start row.
		vo.setStartRow(currentPage);
		HttpRequest.sendHttpPost("showTrademarkList.do",vo,getActivity());
	}

	private void initPtrView() {
		// BOTH enables pull-down refresh and pull-up loading on the same list.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		// This list instance is shared with the adapter, so it is cleared and appended to, never
		// replaced.
		mBrandDatas = new ArrayList<>();
		mAdapter = new BrandAdapter(getActivity(), mBrandDatas);
		refreshableView.setAdapter(mAdapter);
		//设置删除监听
		mAdapter.setOnDeleteListener(this);
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		if (intent.getFlags() == "showTrademarkList.do".hashCode()) {
			BrandVo brandVo = (BrandVo) intent.getSerializableExtra("showTrademarkList.do");
			if (brandVo != null) {
				if (brandVo.getReturnCode().equals("1")) {
					List<GoodsBrandBean> goodsBrands = brandVo.getGoodsBrands();
					// For example, if page 2 comes back empty after earlier rows, currentPage
					// drops to 1 and the toast appears. If the first load is empty, currentPage
					// stays 0, hasMore is false, and the empty view replaces the list.
					if (goodsBrands != null && goodsBrands.size() > 0) {
						hasMore = true;
						mPtrView.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mBrandDatas.addAll(goodsBrands);
						mAdapter.notifyDataSetChanged();
					} else {
						if (currentPage > 0) {
							currentPage--;
						}
						if (hasMore) {
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						} else {
							mPtrView.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// A failed reply also steps the page back, so the next pull-up retries the
					// same page.
					if (currentPage > 0) {
						currentPage--;
					}
					ShowToast.show(UIUtils.getContext(), brandVo.getResultMsg());
				}
			}
		} else if (intent.getFlags() == "usergoodsbrand_dele.do".hashCode()) {//删除品牌响应
			GoodsBrandBean goodsBrandBean = (GoodsBrandBean) intent.getSerializableExtra("usergoodsbrand_dele.do");
			if (goodsBrandBean!=null){
				// Only return code "1" removes the row; any other code shows the server's message.
				if (goodsBrandBean.getReturnCode().equals("1")){
					// Removes the row stored at request time, so a list change between request and
					// response does not shift the target.
					mBrandDatas.remove(mDeleteBrand);
					mAdapter.notifyDataSetChanged();
					ShowToast.show(UIUtils.getContext(), "删除成功");
				}else {
					ShowToast.show(UIUtils.getContext(), goodsBrandBean.getResultMsg());
				}
			}
		}
		// Runs after every response that reaches this method, so the pull indicator stops whether
		// or not the reply matched.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing and resetting hasMore first lets an empty first page show the empty view rather
		// than the "no more data" toast.
		mBrandDatas.clear();
		mAdapter.notifyDataSetChanged();
		currentPage = 0;
		hasMore = false;
		requestNetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is advanced before the request, and setHttpRequestData undoes it when no rows
		// come back.
		currentPage++;
		requestNetData();
	}

	@Override
	public void onDelete(int itemPos) {
		// The row itself is kept for removal when the reply arrives, while only its id goes into
		// the request bean.
		mDeleteBrand = mBrandDatas.get(itemPos);
		GoodsBrandBean goodsBrandBean = new GoodsBrandBean();
		goodsBrandBean.setId(mBrandDatas.get(itemPos).getId());
		HttpRequest.sendHttpPost("usergoodsbrand_dele.do",goodsBrandBean,getActivity());
	}
}
