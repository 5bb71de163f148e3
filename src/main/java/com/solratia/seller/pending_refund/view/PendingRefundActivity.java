/*
 * Shows a paged, pull-to-refresh list of the seller's orders in one of two modes fixed at
 * creation. If the intent has "order_type_value", it lists orders of that type through
 * OrderTypeAdapter; otherwise it lists orders with status 44 through PendingRefundAdapter. Both
 * modes post to seller_order_list.do with store_id, userId and currentPage. setHttpRequestData
 * tells replies apart by matching the intent's flags against each action name's hashCode. Pulling
 * down clears the list and returns to page 1, pulling up advances the page, and an empty or failed
 * page rolls the page back.
 */
package com.solratia.seller.pending_refund.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.seller.pending_refund.presenter.OrderTypeAdapter;
import com.solratia.seller.pending_refund.presenter.PendingRefundAdapter;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:待退款和按订单类型查询的订单列表界面
 * 
 */
public class PendingRefundActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.transparent_head_back)
	TextView mTransparentHeadBack;
	@ViewInject(R.id.transparent_head_title)
	TextView mTransparentHeadTitle;
	@ViewInject(R.id.transparent_head_root)
	private View mHeadRootView;
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	/**
	 * Becomes true once any page of the current load returns rows. It picks between the "没有更多数据"
	 * (no more data) and "没有相关数据" (no related data) toasts and is reset only on pull-down.
	 */
	private boolean isMore = false;
	/**
	 * Mode flag: true for the pending-refund list, false for the order-type list. It is set once
	 * in initView and read by every refresh and reply branch.
	 */
	private boolean isPendingRefund = false;

	private List<SellerOrderViewVo> mData;
	private PendingRefundAdapter mAdapter;
	/**
	 * 1-based page number, sent as a string with each request. It is raised before a pull-up
	 * request and lowered again when that page comes back empty or failed, so the next pull-up
	 * retries the same page.
	 */
	private int currentPage = 1;

	/**
	 * Read from the intent with a default of 0 and sent through setOr on each order-type request.
	 */
	private int mOrderType;
	private List<SellerOrderViewVo> mOrderTypeData;
	private OrderTypeAdapter mOrderTypeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_listview);
		// Injection must follow setContentView so the @ViewInject fields find their views, and
		// initView uses them immediately after.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mTransparentHeadTitle.setText(getIntent().getStringExtra("title_name"));
		mHeadRootView.setBackgroundColor(UIUtils
				.getColor(R.color.colorPrimary));
		mTransparentHeadBack.setOnClickListener(this);

		// BOTH enables pull-down and pull-up gestures, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		refreshableView.setDivider(getResources().getDrawable(
				R.drawable.img_space));

		// The presence of "order_type_value", not its value, picks the mode. Only one list and
		// adapter pair is created; the other stays null.
		if(getIntent().hasExtra("order_type_value")){
			mOrderTypeData = new ArrayList<SellerOrderViewVo>();
			mOrderTypeAdapter = new OrderTypeAdapter(PendingRefundActivity.this,mOrderTypeData);
			refreshableView.setAdapter(mOrderTypeAdapter);
			mOrderType = getIntent().getIntExtra("order_type_value", 0);
			requestOrderType();
		}else{
			isPendingRefund = true;
			mData = new ArrayList<SellerOrderViewVo>();
			mAdapter = new PendingRefundAdapter(PendingRefundActivity.this, mData);

			refreshableView.setAdapter(mAdapter);

			requestData();
		}
	}

	private void requestOrderType() {
		// 按订单类型查询
		SellerOrderVo sellerOrderVo = new SellerOrderVo();
		sellerOrderVo.setStoreId(SPUtils
				.getLong(UIUtils.getContext(), "store_id"));
		sellerOrderVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		sellerOrderVo.setCurrentPage(String.valueOf(currentPage));
		sellerOrderVo.setOr(mOrderType);
		HttpRequest.sendHttpPost("seller_order_list.do", sellerOrderVo,
				PendingRefundActivity.this);
	}
	
	private void requestData() {
		// 待退款
		SellerOrderVo sellerOrderVo = new SellerOrderVo();
		sellerOrderVo.setStoreId(SPUtils
				.getLong(UIUtils.getContext(), "store_id"));
		sellerOrderVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		sellerOrderVo.setCurrentPage(String.valueOf(currentPage));
		// Status 44 is the fixed filter for this list; the order-type request instead sends its
		// type through setOr and sets no status.
		sellerOrderVo.setOrderStatus(44);
		HttpRequest.sendHttpPost("seller_order_list.do", sellerOrderVo,
				PendingRefundActivity.this);

	}

	@Override
	public void onClick(View v) {
		// The header back view is the only view given this listener, so any click ends the
		// activity.
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Page and isMore are reset and the backing list cleared before the request, so the page-1
		// reply replaces the old rows instead of adding to them.
		currentPage = 1;
		isMore = false;
		if (!isPendingRefund) {
			mOrderTypeData.clear();
			requestOrderType();
		} else {
			mData.clear();
			requestData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Example: with pages 1 and 2 loaded, currentPage becomes 3; if page 3 returns no rows,
		// the reply handler sets it back to 2.
		currentPage++;
		if (!isPendingRefund) {
			requestOrderType();
		} else {
			requestData();
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Both list branches match the same action hash and are split by isPendingRefund, so a
		// reply fills only the list of the active mode.
		if (data.getFlags() == "seller_order_list.do".hashCode() && isPendingRefund) {
			// 待退款
			SellerOrderVo sellerOrderVo = (SellerOrderVo) data
					.getSerializableExtra("seller_order_list.do");

			if (sellerOrderVo != null) {
				if (sellerOrderVo.getReturnCode().equals("1")) {
					List<SellerOrderViewVo> sellerOrderViewList = sellerOrderVo
							.getSellerOrderViewList();
					// A non-empty page is appended and the adapter notified. Pages accumulate
					// because only a pull-down or a successful refund reply clears the list.
					if (sellerOrderViewList != null && sellerOrderViewList.size() > 0) {
						isMore = true;
						mData.addAll(sellerOrderViewList);
						mAdapter.notifyDataSetChanged();
					} else {
						// On an empty page, the pull-up increment is undone without going below 1.
						// If earlier pages had rows (isMore), the "no more data" toast shows;
						// otherwise the "no related data" toast shows.
						if (currentPage > 1) {
							currentPage--;
						}
						if (isMore) {
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						} else {
							ShowToast.show(UIUtils.getContext(), "没有相关数据");
						}
					}
				} else {
					// A return code other than "1" rolls the page back the same way and shows the
					// server's message.
					if (currentPage > 1) {
						currentPage--;
					}
					ShowToast.show(UIUtils.getContext(),
							sellerOrderVo.getResultMsg());
				}
			}
		} else if(data.getFlags() == "seller_order_list.do".hashCode() && !isPendingRefund){
			SellerOrderVo sellerOrderVo = (SellerOrderVo) data
					.getSerializableExtra("seller_order_list.do");
			if (sellerOrderVo != null) {
				if (sellerOrderVo.getReturnCode().equals("1")) {
					List<SellerOrderViewVo> sellerOrderViewList = sellerOrderVo
							.getSellerOrderViewList();
					if (sellerOrderViewList != null && sellerOrderViewList.size() > 0) {
						isMore = true;
						mOrderTypeData.addAll(sellerOrderViewList);
						mOrderTypeAdapter.notifyDataSetChanged();
					} else {
						if (currentPage > 1) {
							currentPage--;
						}
						if (isMore) {
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						} else {
							ShowToast.show(UIUtils.getContext(), "没有相关数据");
						}
					}
				} else {
					if (currentPage > 1) {
						currentPage--;
					}
					ShowToast.show(UIUtils.getContext(),
							sellerOrderVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "seller_order_refund_save.do".hashCode()) {
			// 退款
			OrderRefundVo orderRefundVo = (OrderRefundVo) data
					.getSerializableExtra("seller_order_refund_save.do");

			if (orderRefundVo != null) {
				// A successful accept reloads page 1 from scratch. The list is cleared and
				// notified first, so no stale rows show while the new request runs.
				if (orderRefundVo.getReturnCode().equals("1")) {
					ShowToast.show(UIUtils.getContext(), "退款成功");
					currentPage = 1;
					mData.clear();
					mAdapter.notifyDataSetChanged();
					requestData();
				} else {
					ShowToast.show(UIUtils.getContext(),
							orderRefundVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "seller_no_order_refund.do".hashCode()) {
			// 拒绝退款
			OrderRefundVo orderRefundVo = (OrderRefundVo) data
					.getSerializableExtra("seller_no_order_refund.do");

			if (orderRefundVo != null) {
				// Reject success follows the same reload path as accept; only the toast text
				// differs.
				if (orderRefundVo.getReturnCode().equals("1")) {
					ShowToast.show(UIUtils.getContext(), "已拒绝退款");
					currentPage = 1;
					mData.clear();
					mAdapter.notifyDataSetChanged();
					requestData();
				} else {
					ShowToast.show(UIUtils.getContext(),
							orderRefundVo.getResultMsg());
				}
			}
		}
		// Runs after every reply, including ones that matched no branch, so the pull indicator
		// always stops.
		mPtrView.onRefreshComplete();
	}

}
