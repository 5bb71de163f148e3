/*
 * Payment-success screen. The back arrow and the home button both open MainUI. The order button
 * opens either the exchange-order list or the to-be-shipped order list, depending on the launching
 * intent's "flag" extra, and then leaves this screen.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.exchange.ExchangeOrderActivity;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SuccessActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.tv_success_home)
	private TextView mTvHome;
	@ViewInject(R.id.tv_success_order)
	private TextView mTvOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		// Injection must run before initData and initEvent, which use the annotated views.
		ViewUtils.inject(this);
		initData();
		initEvent();
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mTvHome.setOnClickListener(this);
		mTvOrder.setOnClickListener(this);
	}

	private void initData() {
		mTvTitle.setText("支付成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			UIUtils.openActivity(this, MainUI.class);
			break;
		case R.id.tv_success_home:
			UIUtils.openActivity(this, MainUI.class);
			break;
		case R.id.tv_success_order:
			switchOrderList();
			break;
		default:
			break;
		}
	}

	private void switchOrderList() {
		String flag = getIntent().getStringExtra("flag");
		// Only the exact flag "toExchangeOrder" goes to exchange orders. Any other value, or no
		// flag at all, opens the order list with orderKey "20" and the to-be-shipped title.
		if ("toExchangeOrder".equals(flag)) {
			UIUtils.openActivity(this, ExchangeOrderActivity.class);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("title", ResourceUtils.getResString(R.string.title_order_to_be_shipped));
			bundle.putString("orderKey", "20");
			bundle.putBoolean("booleanValue", true);
			UIUtils.openActivity(this, OrdersExpandListActivity.class, bundle);
		}
		// Called after starting the next screen, so that going back from the order list does not
		// return to this success page.
		onBackPressed();
	}
}
