/*
 * Shows a paged, pull-to-refresh list of orders fetched from one of two endpoints, chosen by a
 * radio group: the buy button uses seller_orderList.do and the sell button uses
 * Activate_orderList.do. Checking a button clears the shared list, installs a new adapter of type
 * "0" or "1", resets that tab's page counter and requests page 1. Pull down does the same reset
 * for the current tab, and pull up increments the tab's counter and requests the next page.
 * Responses arrive in setHttpRequestData and are appended to the shared list. hasMore separates an
 * empty first page, which shows the empty view, from running out of later pages, which shows a
 * toast.
 */
package com.solratia.buyer.o2owealth;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.o2owealth.o2ovo.OrdersListVo;
import com.solratia.buyer.o2owealth.o2ovo.SellerOrderVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class O2oActionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,RadioGroup.OnCheckedChangeListener{

	private static final String TAG = "O2oActionActivity";
	private O2oActionAdapter mAdapter;
	/**
	 * Backing list shared by every adapter this screen creates, so clearing it or appending to it
	 * is what the list shows after notifyDataSetChanged.
	 */
	private List<OrdersListVo> exchangeOrderList;
	/**
	 * Page counter for the buyer endpoint; reset to 1 on tab switch or pull down and incremented
	 * before each pull-up request.
	 */
	private int startFen = 1;
	/**
	 * Separate page counter for the activate endpoint, so each tab pages independently.
	 */
	private int startActionFen = 1;
	private ListView refreshableView;
	private final String O2OCODE = "2000";

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;

	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;

	@ViewInject(R.id.general_o2oaction_list)
	private PullToRefreshListView mExchangeOrderList;
	// 买家，卖家
	@ViewInject(R.id.angel_o2o_buy)
	private RadioButton mRbBtn1;
	@ViewInject(R.id.angel_o2o_sell)
	private RadioButton mRbBtn2;
	@ViewInject(R.id.angel_o2o_rg_root)
	private RadioGroup mRgRoot;
	// 是否是激活订单
	private boolean isAction = false;
	/**
	 * Becomes true once a page has returned rows; an empty or failed response then gives a toast
	 * instead of hiding the list. Reset to false whenever the list is cleared.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_o2oaction_list);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		refreshableView = mExchangeOrderList.getRefreshableView();
		mExchangeOrderList.setOnRefreshListener(this);
		// BOTH enables pull down (reload) and pull up (next page) callbacks.
		mExchangeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置点击时的颜色
		refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshableView.setDivider(null);
		exchangeOrderList = new ArrayList<OrdersListVo>();
		mAdapter = new O2oActionAdapter(this, exchangeOrderList, "0");
		refreshableView.setAdapter(mAdapter);

		mHeadTitle.setText("激活线下订单");
		mHeadBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRgRoot.setOnCheckedChangeListener(this);
		// The listener is registered on the line above, so this check fires onCheckedChanged and
		// loads the first buyer page; swapping the two lines would skip that first load.
		mRbBtn1.setChecked(true);
	}

	/**
	 * Always asks for page 1, so it serves first loads only; pull up builds its own request with
	 * the page counter.
	 */
	private void requestData() {
		SellerOrderVo vo = new SellerOrderVo();
		vo.setUserId(SPUtils.getLong(O2oActionActivity.this, "userId"));
		vo.setCurrentPage("1");
		if (!isAction) {
			// 买家代购订单
			HttpRequest.sendHttpPost("seller_orderList.do", vo, this);
		} else {
			// 卖家激活的订单
			HttpRequest.sendHttpPost("Activate_orderList.do", vo, this);
		}
	};

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// A response is matched by comparing the intent flags with the endpoint name's hashCode
		// and by requiring the matching tab, so a late reply for the other tab after a switch is
		// dropped instead of mixed in.
		if (data.getFlags() == "seller_orderList.do".hashCode() && !isAction) {
			SellerOrderVo responseVo = (SellerOrderVo) data
					.getSerializableExtra("seller_orderList.do");
			if (responseVo == null) {
				return;
			}
			// Any return code other than "1" is handled like an empty page.
			if (responseVo.getReturnCode().equals("1")) {
				if (responseVo.getOrderVo() != null) {
					List<OrdersListVo> datas = responseVo.getOrderVo();
					if (datas != null && datas.size() > 0) {
						mExchangeOrderList.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						exchangeOrderList.addAll(datas);
						mAdapter.notifyDataSetChanged();
						hasMore = true;
					} else {
						if (hasMore) {
							ShowToast.show(O2oActionActivity.this, "没有更多数据");
						} else {
							mExchangeOrderList.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				if (hasMore) {
					ShowToast.show(O2oActionActivity.this, "没有更多数据");
				} else {
					mExchangeOrderList.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
		} else if (data.getFlags() == "Activate_orderList.do".hashCode() && isAction) {
			SellerOrderVo responseVo = (SellerOrderVo) data
					.getSerializableExtra("Activate_orderList.do");
			if (responseVo == null) {
				return;
			}
			if (responseVo.getReturnCode().equals("1")) {
				if (responseVo.getOrderVo() != null) {
					List<OrdersListVo> datas = responseVo.getOrderVo();
					if (datas != null && datas.size() > 0) {
						mExchangeOrderList.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						exchangeOrderList.addAll(datas);
						mAdapter.notifyDataSetChanged();
						hasMore = true;
					} else {
						if (hasMore) {
							ShowToast.show(O2oActionActivity.this, "没有更多数据");
						} else {
							mExchangeOrderList.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				if (hasMore) {
					ShowToast.show(O2oActionActivity.this, "没有更多数据");
				} else {
					mExchangeOrderList.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Ends the refresh animation for both pull directions.
		mExchangeOrderList.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 清空数据重新开始加载
		exchangeOrderList.clear();
		// Reset so that an empty first page shows the empty view, not the toast.
		hasMore = false;
		if (!isAction) {
			// A fresh adapter over the same list, with the type matching the current tab.
			mAdapter = new O2oActionAdapter(this, exchangeOrderList, "0");
			refreshableView.setAdapter(mAdapter);
			startFen = 1;
		} else {
			mAdapter = new O2oActionAdapter(this, exchangeOrderList, "1");
			refreshableView.setAdapter(mAdapter);
			startActionFen = 1;
		}
		requestData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After the first page startFen is 1, so the first pull up sends "2" and the next sends
		// "3".
		SellerOrderVo vo = new SellerOrderVo();
		vo.setUserId(SPUtils.getLong(O2oActionActivity.this, "userId"));
		if (!isAction) {
			startFen++;
			vo.setCurrentPage("" + startFen);
			// 买家代购订单
			HttpRequest.sendHttpPost("seller_orderList.do", vo, this);
		} else {
			startActionFen++;
			vo.setCurrentPage("" + startActionFen);
			// 卖家激活的订单
			HttpRequest.sendHttpPost("Activate_orderList.do", vo, this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Cleared before the new adapter is set, so rows from the previous tab never appear under
		// it.
		exchangeOrderList.clear();
		hasMore = false;
		switch (checkedId) {
		case R.id.angel_o2o_buy:// 买家
			mAdapter = new O2oActionAdapter(this, exchangeOrderList, "0");
			refreshableView.setAdapter(mAdapter);
			isAction = false;
			startFen = 1;
			requestData();
			break;
		case R.id.angel_o2o_sell:// 卖家
			mAdapter = new O2oActionAdapter(this, exchangeOrderList, "1");
			refreshableView.setAdapter(mAdapter);
			isAction = true;
			startActionFen = 1;
			requestData();
		default:
			break;
		}

	}
}
