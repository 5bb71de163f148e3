/*
 * Order screen for exchanging goods with gift gold, either one listed item or a male and female
 * watch pair. onCreate injects the views, wires the listeners and posts exchange_goods_pay.do, and
 * the reply fills in the goods, the balance, the payment and the first address. All replies come
 * back through setHttpRequestData, where the intent flags select the endpoint. The pay button runs
 * confirmPayment, which posts selectPwd.do; its reply opens either the password dialog, whose
 * completion posts exchange_goods_pay_confirm.do, or a prompt to set a password. The fields
 * responseVo, addressInfo, money, mUserVo and mWatch_status carry state between these steps.
 */
package com.solratia.buyer.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.AddressActivity;
import com.solratia.buyer.activity.CertificationActivity;
import com.solratia.buyer.activity.ForgetBlancePwdActivity;
import com.solratia.buyer.activity.NewBalancePwdActivity;
import com.solratia.buyer.activity.SuccessActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.view.SecurityEditCompileListener;
import com.solratia.buyer.live.view.SecurityPasswordEditText;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.ExchangeGoodsPayOrderVo;
import com.solratia.buyer.vo.ExchangeGoodsPayVo;
import com.solratia.buyer.vo.ExchangeGoodsVoList;
import com.solratia.buyer.vo.SelectPwdVo;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 天使金支付信息
 * 
 */
public class AngleGoldPayInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate and are null before
	 * that call.
	 */
	@ViewInject(R.id.head_left)
	private ImageView mBack;
	@ViewInject(R.id.head_title)
	private TextView mTitle;
	@ViewInject(R.id.ll_orderinfo_top)
	private LinearLayout mLlSelectAddress;
	@ViewInject(R.id.tv_orderinfo_customer)
	private TextView mCustomerName;
	@ViewInject(R.id.tv_orderinfo_phone)
	private TextView mPhone;
	@ViewInject(R.id.tv_orderinfo_address)
	private TextView mAddress;
	@ViewInject(R.id.tv_orderinfo_selectaddress)
	private TextView mTvSelectAddress;
	// 商品信息
	@ViewInject(R.id.expand_child_order_img)
	private ImageView mExchangeImg;
	@ViewInject(R.id.expand_child_order_title)
	private TextView mExchangeName;
	@ViewInject(R.id.expand_child_order_price)
	private TextView mExchangePrice;
	@ViewInject(R.id.expand_child_order_number)
	private TextView mExchangeNum;
	@ViewInject(R.id.good_info_root)
	private LinearLayout mGoodInfoRoot;
	// 手表
	@ViewInject(R.id.watch_view_root)
	private RelativeLayout mWatchViewRoot;
	@ViewInject(R.id.angel_gold_watch_img)
	private ImageView mWatchImg;
	@ViewInject(R.id.angel_gold_watch_name)
	private TextView mWatchName;
	@ViewInject(R.id.angel_gold_watch_number)
	private TextView mWatchNumber;
	@ViewInject(R.id.angel_gold_watch_price)
	private TextView mWatchPrice;
	@ViewInject(R.id.watch_hint)
	private TextView mWatchHint;
	// 实际支付
	@ViewInject(R.id.exchange_total)
	private TextView mExchangeTotal;
	// 剩余天使金
	@ViewInject(R.id.exchange_surplus_igGold)
	private TextView mExchangeSurplusIgGold;
	@ViewInject(R.id.exchange_go_verify)
	private TextView mGoVerify;
	@ViewInject(R.id.exchange_tran)
	private TextView mExchangeTrans;
	// 无收货地址
	@ViewInject(R.id.no_address_des)
	private TextView mTvNoAddress;
	// 确认支付天使金
	@ViewInject(R.id.btn_exchange_pay)
	private TextView mBtnExhangePay;
	// 运费
	@ViewInject(R.id.yunfei_hint)
	private TextView mYunFeiHint;
	/**
	 * Holds the reply to exchange_goods_pay.do and stays null until it arrives; confirmPayment
	 * reads its return code, coin and payment.
	 */
	private ExchangeGoodsPayVo responseVo;

	// 存放积分兑换列表的实例
	private ExchangeGoodsVoList obtainVo;

	// 存放地址信息的实例
	private AddressVoList addressInfo;
	// 支付
	private Integer money;
	/**
	 * Comes from the extra, or -1 when the extra is absent; the watch path sets it to 2, and it is
	 * sent with both the pay and the confirm requests.
	 */
	private Integer exchangeCount;
	// 身份认证状态
	private String status;

	// 情侣手表
	private UserVo mUserVo;
	/**
	 * Non-null only when the launching intent carries watch_status; a value here skips the balance
	 * check, shows ￥0 in the password dialog and is sent as getVerify.
	 */
	private Integer mWatch_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_angle_gold_pay_info);
		// Must run before initView and requestData, which both dereference injected views.
		ViewUtils.inject(this);
		initView();
		requestData();
	}

	private void requestData() {
		Bundle b = getIntent().getExtras();
		obtainVo = (ExchangeGoodsVoList) b.getSerializable("obj");
		// getInt returns -1 when the key is missing, which sends control to the watch branch
		// below.
		exchangeCount = b.getInt("exchangeCount", -1);
		// 没有进行任何商品操作
		long id = 0;
		// A listed item needs both the serialized item and a count; otherwise id stays 0 unless
		// the watch bean is present, which supplies the male watch id.
		if (obtainVo != null && exchangeCount != -1) {
			id = obtainVo.getId();
		} else {
			// 情侣手表
			if (getIntent().hasExtra("watch_user_bean")) {
				mUserVo = (UserVo) getIntent().getSerializableExtra(
						"watch_user_bean");
				id = Long.parseLong(mUserVo.getMaleWatchId());
				// Two watches, one male and one female, which matches the fixed x1 and x1 rows
				// shown when the reply arrives.
				exchangeCount = 2;
				mWatchViewRoot.setVisibility(View.VISIBLE);
				mWatchViewRoot.setOnClickListener(this);
			}
		}
		ExchangeGoodsPayVo payVo = new ExchangeGoodsPayVo();
		payVo.setUserId(SPUtils.getLong(this, "userId"));
		payVo.setId(id);
		payVo.setExchangeCount(exchangeCount);
		HttpRequest.sendHttpPost("exchange_goods_pay.do", payVo, this);
	}

	private void initView() {
		mTitle.setText("订单信息");
		mBack.setOnClickListener(this);
		mBtnExhangePay.setOnClickListener(this);
		mTvSelectAddress.setOnClickListener(this);
		mLlSelectAddress.setOnClickListener(this);
		mGoVerify.setOnClickListener(this);
		mTvNoAddress.setOnClickListener(this);
		mGoodInfoRoot.setOnClickListener(this);
		// Removes any icon the layout attaches to the price text.
		mExchangePrice.setCompoundDrawables(null, null, null, null);

		if (getIntent().hasExtra("watch_status")) {
			// Guarded by hasExtra so that the field stays null when the caller passed no watch
			// status.
			mWatch_status = getIntent().getIntExtra("watch_status", 8000);
		}
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// The flags are compared with the hashCode of each request name, so each branch handles
		// one endpoint; the same name is also the extra key that holds the reply object.
		if (intent.getFlags() == "exchange_goods_pay.do".hashCode()) {
			responseVo = (ExchangeGoodsPayVo) intent
					.getSerializableExtra("exchange_goods_pay.do");
			if (responseVo != null) {
				// Return code "1" means success; any other code shows the server message and
				// leaves money and addressInfo unset.
				if (responseVo.getReturnCode().equals("1")) {
					// 显示商品信息
					// 如果是情侣手表
					if (mUserVo != null) {
						// 男款手表
						mExchangeImg.setImageResource(R.drawable.watch_male);
						mExchangeName.setText("玉石镶钻金表   男款");
						// The watch prices and total are fixed text, 10000 each and 20000
						// together, not values read from the reply.
						mExchangePrice.setText("10000礼品金");
						mExchangeNum.setText("x1");
						// 女款手表
						mWatchImg.setImageResource(R.drawable.watch_female);
						mWatchName.setText("玉石镶钻金表   女款");
						mWatchPrice.setText("10000礼品金");
						mWatchNumber.setText("x1");
						mExchangeTotal.setText("20000礼品金");
						mWatchHint.setVisibility(View.VISIBLE);
						mYunFeiHint.setVisibility(View.GONE);
					} else {
						setGoodInfo();
						// 商品总价格
						mExchangeTotal
								.setText(StringFomatUtils.xmlStrFormat(
										String.valueOf(responseVo.getPayment()),
										R.string.angel_price));
					}
					// 礼品金 剩余个数
					mExchangeSurplusIgGold.setText(responseVo.getCoin() + "个");
					// 需支付的商品礼品金总额
					money = responseVo.getPayment();
					if (responseVo.getAddressVoList() != null
							&& responseVo.getAddressVoList().size() > 0) {
						// Only the first address returned is preselected.
						addressInfo = responseVo.getAddressVoList().get(0);
						refreshAddressInfo(addressInfo);
					} else {
						// 没有地址项
						mLlSelectAddress.setVisibility(View.GONE);
						mTvNoAddress.setVisibility(View.VISIBLE);
					}
				} else {
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}
		} else if (intent.getFlags() == "exchange_goods_pay_confirm.do"
				.hashCode()) {
			// 确认支付完成
			ExchangeGoodsPayOrderVo orderVo = (ExchangeGoodsPayOrderVo) intent
					.getSerializableExtra("exchange_goods_pay_confirm.do");
			if (orderVo != null) {
				if (orderVo.getReturnCode().equals("1")) {
					UIUtils.openActivity(this, SuccessActivity.class, "flag",
							"toExchangeOrder");
					// Tells the launching screen that the exchange completed; the empty Intent
					// carries no data.
					setResult(Activity.RESULT_OK, new Intent());
					finish();
				} else {
					ShowToast
							.show(this,
									TextUtils.isEmpty(orderVo.getResultMsg()) ? "兑换失败"
											: orderVo.getResultMsg());
				}
			} else {
				ShowToast.show(this, "兑换失败");
			}
		} else if (intent.getFlags() == ("selectPwd.do").hashCode()) {
			SelectPwdVo selectPwdVo = (SelectPwdVo) intent
					.getSerializableExtra("selectPwd.do");
			if (selectPwdVo != null
					&& selectPwdVo.getReturnCode().equals("1")) {
				// 查询支付密码是否存在 0 没有设置密码
				status = selectPwdVo.getStatus();
				// Status "1" means a payment password exists; any other value, including null,
				// leads to registerPasswordDialog.
				if (status != null && status.equals("1")) {
					final AlertDialog dialog = new AlertDialog.Builder(AngleGoldPayInfoActivity.this).create();
					dialog.setCanceledOnTouchOutside(false);
					// The dialog is shown first and its window is then given the custom layout, so
					// the findViewById calls below search that layout.
					dialog.show();
					Window window = dialog.getWindow();
					// 清除不可聚焦标记，使软键盘能在对话框中弹出
					window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					// Opens the keyboard as soon as the dialog appears so the password can be
					// typed straight away.
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					window.setContentView(R.layout.activity_input_password_dialog);
					TextView tv_price = (TextView) window
							.findViewById(R.id.tv_bind_count);// 待支付金额
					TextView tv_forgetpwd = (TextView) window
							.findViewById(R.id.order_tv_forgetpwd);// 忘记密码
					tv_forgetpwd.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIUtils.openActivity(AngleGoldPayInfoActivity.this,ForgetBlancePwdActivity.class);
						}
					});
					// Watch exchanges show a zero amount; otherwise the payment from the reply is
					// shown, so a payment of 300 displays ￥300.
					if (mWatch_status != null) {
						tv_price.setText("￥0");
					} else {
						tv_price.setText("￥" + money);
					}

					SecurityPasswordEditText security_linear = (SecurityPasswordEditText) window
							.findViewById(R.id.security_linear);// 密码框
					security_linear.setFocusable(true);
					// The callback fires once the full password has been entered and builds the
					// confirm request from the current screen state.
					security_linear.setSecurityEditCompileListener(new SecurityEditCompileListener() {
								@Override
								public void onNumCompleted(String pwd) {
									ExchangeGoodsPayOrderVo orderVo = new ExchangeGoodsPayOrderVo();
									orderVo.setUserId(SPUtils.getLong(UIUtils.getContext(),"userId"));
									if (mUserVo != null) {
										// The watch pair is ordered under the male watch id with
										// the count of 2 set earlier.
										orderVo.setIntegralGoodsId(Long.parseLong(mUserVo.getMaleWatchId()));
									} else {
										orderVo.setIntegralGoodsId(obtainVo.getId());
									}
									orderVo.setExchangeCount(exchangeCount);
									orderVo.setAddressId(addressInfo.getId());
									if (mWatch_status != null) {
										orderVo.setGetVerify(String
												.valueOf(mWatch_status));
									}
									// Only the encrypted form of the password goes into the
									// request.
									orderVo.setPwd(EncryptionTools
											.pwdEncrypt(pwd));
									// The dialog closes before the request is sent; the outcome is
									// reported by the exchange_goods_pay_confirm.do branch.
									dialog.dismiss();
									HttpRequest.sendHttpPost(
											"exchange_goods_pay_confirm.do",
											orderVo, AngleGoldPayInfoActivity.this);
								}
							});
				} else {
					registerPasswordDialog();
				}
			}
		}
	}

	/**
	 * 加载商品信息
	 */
	private void setGoodInfo() {
		// The URL is the fixed image host followed by the item's photo path and photo name; a path
		// a/b and a name c.jpg give a/b/c.jpg after the host.
		String path = "http://img.example/" + obtainVo.getPhotoPath() + "/"
				+ obtainVo.getPhotoName();
		ImageLoadHelper.displayImage(path, mExchangeImg);
		mExchangeName.setText(obtainVo.getIgGoodsName());
		mExchangePrice.setText(StringFomatUtils.xmlStrFormat(
				String.valueOf(obtainVo.getIgGoodsGoldNum()), R.string.angel_price));
		// A count of 0 or less leaves the quantity blank; a count of 3 shows x3.
		mExchangeNum.setText(exchangeCount > 0 ? "x" + exchangeCount : "");
	}

	/**
	 * 加载地址信息
	 */
	private void refreshAddressInfo(AddressVoList addressInfo) {
		mCustomerName.setText(addressInfo.getTruename());
		mPhone.setText(addressInfo.getMobile());
		// The three area names and the detail line are joined with single spaces.
		mAddress.setText(addressInfo.getAreaname1() + " "
				+ addressInfo.getAreaname2() + " " + addressInfo.getAreaname3()
				+ " " + addressInfo.getAreaInfo());
	}

	@Override
	public void onClick(View v) {
		Bundle b = null;
		switch (v.getId()) {
		// 情侣手表
		case R.id.watch_view_root:
			b = new Bundle();
			// Opens the detail page of the female watch and passes along the user's watch status.
			b.putLong("id", Long.parseLong(mUserVo.getFemaleWatchId()));
			b.putInt("watch_status", mUserVo.getStatus());
			UIUtils.openActivity(this, ExchangeGoodsDetailActivity.class, b);
			break;
		// 身份认证
		case R.id.exchange_go_verify:
			UIUtils.openActivity(this, CertificationActivity.class);
			// Leaves this screen while certification is done, so the order has to be reopened
			// afterwards.
			finish();
			break;
		// 确认支付天使金
		case R.id.btn_exchange_pay:
			confirmPayment();
			break;
		// 返回
		case R.id.head_left:
			finish();
			break;
		// Opens the detail page of the male watch in the watch path, or of the listed item
		// otherwise.
		case R.id.good_info_root:
			b = new Bundle();
			if (mUserVo != null) {
				b.putLong("id", Long.parseLong(mUserVo.getMaleWatchId()));
				b.putInt("watch_status", mUserVo.getStatus());
			} else {
				b.putLong("id", obtainVo.getId());
			}
			UIUtils.openActivity(this, ExchangeGoodsDetailActivity.class, b);
			break;
		// 选择地址(地址信息或无地址信息页面)
		case R.id.ll_orderinfo_top:
		case R.id.tv_orderinfo_selectaddress:
		case R.id.no_address_des:
			// The request code must match the check in onActivityResult.
			UIUtils.openActivityForResult(this, AddressActivity.class, null,Constants.SELECT_ADDRESS_REQUEST_CODE);
			break;
		}
	}

	/**
	 * 当确认支付按钮的时候, 弹出支付密码输入框
	 */
	private void confirmPayment() {
		// Without a watch status, payment needs a successful pay reply; this guard also keeps
		// responseVo non-null for the balance check below.
		if (mWatch_status == null && (responseVo == null || !"1".equals(responseVo.getReturnCode()))) {
			return;
		}
		if (mWatch_status == null
				&& responseVo.getCoin() < responseVo.getPayment()) {
			ShowToast.show(this, "礼品金不足");
			return;
		}
		if (addressInfo == null) {
			ShowToast.show(this, "请选择收货地址");
			return;
		}
		// Only the password-existence query is sent here; the dialog opens when its reply reaches
		// setHttpRequestData.
		SelectPwdVo selectPwdVo = new SelectPwdVo();
		selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
	}

	private void showEmptyAddressView() {
		mLlSelectAddress.setVisibility(View.GONE);
		mTvNoAddress.setVisibility(View.VISIBLE);
		// Clearing addressInfo makes confirmPayment refuse payment until a new address is chosen.
		addressInfo = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data, such as backing out of AddressActivity, leave the current address
		// unchanged.
		if(data==null){
			return;
		}
		if (requestCode == Constants.SELECT_ADDRESS_REQUEST_CODE) {
			// The string "empty" in the obj extra means no address remains; any other value is
			// read as a serialized AddressVoList.
			if("empty".equals(data.getStringExtra("obj"))){
				showEmptyAddressView();				
			}else{
				addressInfo = (AddressVoList) data.getSerializableExtra("obj");
				refreshAddressInfo(addressInfo);				
				// 有地址项
				if (mLlSelectAddress.getVisibility() == View.GONE) {
					mLlSelectAddress.setVisibility(View.VISIBLE);
					mTvNoAddress.setVisibility(View.GONE);
				}
			}
		}
	}

	private void registerPasswordDialog() {
		final DialogUtils utils = new DialogUtils(AngleGoldPayInfoActivity.this);
		// Only the confirm button has a listener here; it opens NewBalancePwdActivity to set a
		// password and then closes the dialog.
		utils.createDialog("现在设置", "以后再说", "温馨提示", "未设置支付密码，请先注册", null);
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(AngleGoldPayInfoActivity.this, NewBalancePwdActivity.class);	
				utils.dialogDismiss();
			}
		});
	}
}
