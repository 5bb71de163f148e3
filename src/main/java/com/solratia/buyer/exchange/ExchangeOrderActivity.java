/*
 * Lists the exchange orders of the user id stored in SPUtils, fetched once in onCreate, and shows
 * an empty view instead when there are none. The same reply handler also receives the
 * confirm-receipt and delete replies for requests started from ExchangeOrderAdapter. For those it
 * reads the adapter's last API name to find the reply, shows a toast, and reports success or
 * failure back through adapter.refresh.
 */
package com.solratia.buyer.exchange;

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
import com.solratia.buyer.vo.ExchangeOrderViewVo;
import com.solratia.buyer.vo.ExchangeOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderActivity extends BaseActivity {
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.general_list)
	private ListView mExchangeOrderList;
	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;

	private List<ExchangeOrderViewVo> exchangeOrderList;
	private ExchangeOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_list);
		ViewUtils.inject(this);
		initView();
		requestData();
	}

	private void initView() {
		mHeadTitle.setText(ResourceUtils
				.getResString(R.string.title_personal_exchange));
		mHeadBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mExchangeOrderList.setDivider(getResources().getDrawable(
				R.drawable.img_space));
		mExchangeOrderList.setOnScrollListener(ImageLoadHelper
				.newPauseScrollListener());
		// An empty ViewStub is added as the list footer.
		ViewStub viewStub = new ViewStub(this);
		mExchangeOrderList.addFooterView(viewStub);
		exchangeOrderList = new ArrayList<ExchangeOrderViewVo>();
		adapter = new ExchangeOrderAdapter(this, exchangeOrderList);
		mExchangeOrderList.setAdapter(adapter);
	}

	private void requestData() {
		ExchangeOrderVo requestVo = new ExchangeOrderVo();
		requestVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("exchange_order_list.do", requestVo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "exchange_order_list.do".hashCode()) {
			ExchangeOrderVo responseVo = (ExchangeOrderVo) data
					.getSerializableExtra("exchange_order_list.do");
			if (responseVo == null) {
				return;
			} else {
				if (responseVo.getReturnCode().equals("1")) {
					// Appends to the list; requestData runs only from onCreate, so the list is
					// filled once per screen.
					exchangeOrderList.addAll(responseVo.getExchangeVoList());
					adapter.notifyDataSetChanged();
					// The check runs after adding, so a successful reply with no orders shows the
					// empty view.
					if (exchangeOrderList.isEmpty()) {
						mExchangeOrderList.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
					} else {
						mExchangeOrderList.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
					}
				} else {
					ShowToast.show(UIUtils.getContext(),
							responseVo.getResultMsg());
					return;
				}
			}
		} else if ("integral_order_cofirm.do".hashCode() == data.getFlags()
				|| "exchange_order_del.do".hashCode() == data.getFlags()) {// 收货或删除
			String requestAPI = adapter.getRequestAPI();
			ExchangeOrderViewVo responseVo = (ExchangeOrderViewVo) data
					.getSerializableExtra(requestAPI);
			if (responseVo == null) {
				return;
			} else {
				if (responseVo.getReturnCode().equals("1")) {
					if ("integral_order_cofirm.do".equals(requestAPI)) {
						ShowToast.show(this, "收货成功");
					} else if ("exchange_order_del.do".equals(requestAPI)) {
						ShowToast.show(this, "删除成功");
					}
					// The adapter is told the outcome through one of two constants; on failure the
					// server message is shown first.
					adapter.refresh(ExchangeOrderAdapter.EXCHANGE_OPPERATE_SUCCESS);
				} else { // 错误
					ShowToast.show(this, responseVo.getResultMsg());
					adapter.refresh(ExchangeOrderAdapter.EXCHANGE_OPPERATE_FAIL);
				}
			}
		}
	}
}
