/*
 * Lets a seller pay an order's fee with one of four methods. The order comes in the Intent, and
 * the amount is its total price times its rate. A commit tap creates a PayPresenterCompl, which
 * calls the server and then calls pay with a token. pay hands that token to the SDK of whichever
 * method is still checked. Alipay runs on a background thread and reports back through mHandler.
 * UnionPay reports through onActivityResult. The WeChat branch sends its request and closes at
 * once. The checked state of the four PayStyleViews is the shared state that picks both the
 * request's payType and the SDK branch.
 */
package com.solratia.seller.pay.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solratia.buyer.R;
import com.solratia.buyer.view.PayStyleView;
import com.solratia.seller.base.BaseActivity;
import com.solratia.buyer.utils.PayResult;
import com.solratia.seller.pay.presenter.PayPresenterCompl;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements IPayView, View.OnClickListener {

	/**
	 * The what-code that marks a Message as an Alipay result for mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@ViewInject(R.id.transparent_head_title)
	TextView mTransparentHeadTitle;
	@ViewInject(R.id.transparent_head_back)
	TextView mTransparentHeadBack;

	@ViewInject(R.id.pay_alipay)
	PayStyleView mPayAlipay;
	@ViewInject(R.id.pay_wxpay)
	PayStyleView mPayWxpay;
	@ViewInject(R.id.pay_unionpay)
	PayStyleView mPayUnionpay;
	@ViewInject(R.id.pay_balance)
	PayStyleView mPayBalance;
	@ViewInject(R.id.pay_money)
	TextView mPayMoney;
	@ViewInject(R.id.pay_commit)
	TextView mTvCommit;

	private SellerOrderViewVo mSellerOrderViewVo;

	private IWXAPI msgApi;

	/**
	 * The formatted fee, both shown on screen and sent as orderActivateFee. It stays null when the
	 * Intent has no order.
	 */
	private String mRatePrice;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Only status "9000" closes the screen. Pending, cancelled and failed results only
				// show a toast, so the user can try again.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					ShowToast.show(OrderPayActivity.this, "支付成功,请去已完成订单中查看");
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(OrderPayActivity.this, "支付已取消",
                                Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括系统返回的错误
						Toast.makeText(OrderPayActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_seller);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mTransparentHeadTitle.setText("支付方式");
		mTransparentHeadBack.setOnClickListener(this);
		mPayUnionpay.setOnClickListener(this);
		mPayWxpay.setOnClickListener(this);
		mPayAlipay.setOnClickListener(this);
		mPayBalance.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);

		if (getIntent().hasExtra("shipped_item_bean")) {
			mSellerOrderViewVo = (SellerOrderViewVo) getIntent().getSerializableExtra("shipped_item_bean");
			// The fee is the total price times the rate. For example, a total of 200 at a rate of
			// 0.05 gives 10, which is then passed through UIUtils.formatNumber.
			mRatePrice = UIUtils.formatNumber(mSellerOrderViewVo.getTotalprice().doubleValue()
					* mSellerOrderViewVo.getGoodRate().doubleValue());
			mPayMoney.setText("￥" + mRatePrice);
		}

		mPayAlipay.setImageRource(R.drawable.onlinepay_img_04);
		mPayWxpay.setImageRource(R.drawable.onlinepay_img_05);
		mPayUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		mPayBalance.setImageRource(R.drawable.onlinepay_img_07);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning without result data, for example by backing out of the plugin, shows nothing.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String msg = "";
		// A value other than success, fail or cancel leaves msg empty. The dialog still appears,
		// and its button still closes the screen.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功,请去已完成订单中查看";

		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "您取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	@OnClick({R.id.transparent_head_back, R.id.pay_alipay, R.id.pay_wxpay, R.id.pay_unionpay, R.id.pay_balance,
			R.id.pay_commit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.transparent_head_back:
			finish();
			break;
		case R.id.pay_unionpay:
			setNotSelected();
			mPayUnionpay.setChecked(true);
			break;
		case R.id.pay_wxpay:
			setNotSelected();
			mPayWxpay.setChecked(true);
			break;
		case R.id.pay_alipay:
			setNotSelected();
			mPayAlipay.setChecked(true);
			break;
		case R.id.pay_balance:
			setNotSelected();
			mPayBalance.setChecked(true);
			break;
		case R.id.pay_commit:
			// Commit needs a chosen method. Without one it only shows a toast.
			if (!mPayAlipay.isChecked() && !mPayUnionpay.isChecked() && !mPayWxpay.isChecked() &&
					!mPayBalance.isChecked()) {
				ShowToast.show(OrderPayActivity.this, "请选择支付方式");
				break;
			}

			// Without an order from the Intent, commit does nothing at all.
			if (mSellerOrderViewVo != null) {
				if (mPayAlipay.isChecked()) {
					// Each tap creates a new presenter. The payType string tells the server which
					// channel's token to return.
					new PayPresenterCompl(this).requestPayData(mRatePrice, mSellerOrderViewVo.getOrderId(), "alipay");
				} else if (mPayUnionpay.isChecked()) {
					new PayPresenterCompl(this).requestPayData(mRatePrice, mSellerOrderViewVo.getOrderId(), "unionpay");
				} else if (mPayWxpay.isChecked()) {
					new PayPresenterCompl(this).requestPayData(mRatePrice, mSellerOrderViewVo.getOrderId(), "wxpay");
				} else if (mPayBalance.isChecked()) {
					// Balance payment never reaches the server and only shows a notice.
					ShowToast.show(OrderPayActivity.this, "余额支付暂未开放");
				}
			}
			break;
		}
	}

	/**
	 * Clears all four options. Each selection click calls this before checking its own option, so
	 * at most one method stays checked.
	 */
	private void setNotSelected() {
		mPayUnionpay.setChecked(false);
		mPayAlipay.setChecked(false);
		mPayWxpay.setChecked(false);
		mPayBalance.setChecked(false);
	}

	@Override
	public void pay(final String tn) {
		Log.d("TAG", "pay: " + tn);
		// An empty or null token is ignored without any message.
		if (!TextUtils.isEmpty(tn)) {
			// The branch is chosen from the checked state when the task runs. The selection
			// therefore has to still match the payType that produced tn.
			UIUtils.postTaskSafely(new Runnable() {

				@Override
				public void run() {
					if (mPayAlipay.isChecked()) {
						// The Alipay PayTask.pay call blocks until the user finishes, so it runs
						// on a new thread. Its result string returns to mHandler tagged with
						// SDK_PAY_FLAG.
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(OrderPayActivity.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(tn, true);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
								Log.d("TAG", "run: 阿里" + tn);
							}
						};

						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else if (mPayUnionpay.isChecked()) {
						Log.d("TAG", "run: " + tn);
						// The UnionPay plugin reports its outcome through onActivityResult. The
						// install check runs after startPay and only installs the plugin when it
						// is missing.
						UPPayAssistEx.startPay(OrderPayActivity.this, null, null, tn, "00");

						if (!UPPayAssistEx.checkInstalled(OrderPayActivity.this)) {
							UPPayAssistEx.installUPPayPlugin(OrderPayActivity.this);
						}

					} else if (mPayWxpay.isChecked()) {
						// The option is unchecked before WeChat opens, so a later commit needs a
						// fresh selection.
						mPayWxpay.setChecked(false);
						Gson gson = new Gson();
						// The token is parsed as a JSON object. Each of its keys is copied into
						// the matching PayReq field below, and the appid also registers the API.
						Map map = gson.fromJson(tn, HashMap.class);
						msgApi = WXAPIFactory.createWXAPI(OrderPayActivity.this,
                                (String) map.get("appid"));
						msgApi.registerApp((String) map.get("appid"));

						// If WeChat is not installed, nothing happens and the screen stays open.
						if (msgApi.isWXAppInstalled()) {
							final PayReq req = new PayReq();
							req.appId = (String) map.get("appid");
							req.partnerId = (String) map.get("partnerid");
							req.prepayId = (String) map.get("prepayid");
							req.nonceStr = (String) map.get("noncestr");
							req.timeStamp = (String) map.get("timestamp");
							req.packageValue = (String) map.get("package");
							req.sign = (String) map.get("sign");
							req.extData = "app data"; // optional
							msgApi.sendReq(req);
							// The screen closes right after the request is sent. This activity
							// never sees the WeChat result.
							finish();
						}
					}

				}
			});
		}
	}
}
