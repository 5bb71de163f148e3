/*
 * Shows the current user's offline-trade orders with one fixed status in a single list. onCreate
 * injects the views, sets up the title and list, then posts one order query; its reply in
 * setHttpRequestData fills the list and switches between the list and the empty view. A reply to
 * an order cancellation instead removes the entry returned by the adapter's getEditVo.
 */
package com.solratia.buyer.o2owealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderVo;
import com.solratia.buyer.vo.UserOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class O2oOrderActivity extends BaseActivity{

	/**
	 * The adapter and this list share the same object; the order query appends to it and
	 * refreshList removes from it.
	 */
	private List<UserOrderVo.UserOrderVoList> exchangeOrderList;
	private O2oOrderAdapter adapter;

	/**
	 * 线下交易商品的类型代码
	 */
	private final String O2OCODE="2000";
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;
	@ViewInject(R.id.general_o2o_list)
	private ListView mExchangeOrderList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_o2o_list);
		ViewUtils.inject(this);
		initView();
		requestData();
	}

	private void initView() {

		//标题栏
		mHeadTitle.setText(ResourceUtils.getResString(R.string.order_o2o_order));
		mHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //listview
		mExchangeOrderList.setDivider(getResources().getDrawable(R.drawable.img_space));
		mExchangeOrderList.setOnScrollListener(ImageLoadHelper.newPauseScrollListener());
		// The empty stub footer is added before setAdapter, the order older ListView versions
		// require.
		ViewStub viewStub = new ViewStub(this);
		mExchangeOrderList.addFooterView(viewStub);
		exchangeOrderList = new ArrayList<UserOrderVo.UserOrderVoList>();
		adapter = new O2oOrderAdapter(this, exchangeOrderList);
		mExchangeOrderList.setAdapter(adapter);
	}

	private void requestData() {
		UserOrderVo vo = new UserOrderVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setOrderType(O2OCODE);
		// The query sends the user id from shared preferences, the offline order type and the
		// fixed status "10".
		vo.setOrderStatus("10");
		HttpRequest.sendHttpPost("buyer_order_status.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// As elsewhere, a reply is matched by its flags being equal to the hash of the action
		// name.
		if (data.getFlags() == "buyer_order_status.do".hashCode()) {
			UserOrderVo responseVo = (UserOrderVo) data.getSerializableExtra("buyer_order_status.do");
			if (responseVo != null) {
				if (responseVo.getReturnCode().equals("1")) {
					// Orders are appended, not replaced; a null list leaves both views as they
					// are.
					if (responseVo.getOrderVoLists() != null) {
						exchangeOrderList.addAll(responseVo.getOrderVoLists());
						adapter.notifyDataSetChanged();

						// Tested after appending, so an empty reply shows the empty view only when
						// nothing had been loaded before.
						if (exchangeOrderList.isEmpty()) {
							mExchangeOrderList.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
						}else {
							mExchangeOrderList.setVisibility(View.VISIBLE);
							mEmptyView.setVisibility(View.GONE);
						}
					}
				} else {
					ShowToast.show(UIUtils.getContext(), responseVo
							.getResultMsg());
				}
			}
		}else if (data.getFlags() == "order_cancel.do".hashCode()) {
			OrderVo orderVo = (OrderVo) data.getSerializableExtra("order_cancel.do");
			if (orderVo != null) {
				if (orderVo.getReturnCode().equals("1")) {
					ShowToast.show(UIUtils.getContext(), "取消成功");
					refreshList();
				} else {
					ShowToast.show(UIUtils.getContext(), orderVo
							.getResultMsg());
				}
			}
		}
	}

	private void refreshList() {
		// A null edit item leaves the list unchanged; otherwise remove drops the first entry equal
		// to it and the empty view appears once none remain.
		UserOrderVo.UserOrderVoList editVo = adapter.getEditVo();
		if (editVo != null) {
			System.out.println("activity = "+editVo.getId());
			exchangeOrderList.remove(editVo);
			adapter.notifyDataSetChanged();
			if (exchangeOrderList.isEmpty()) {
				mExchangeOrderList.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
