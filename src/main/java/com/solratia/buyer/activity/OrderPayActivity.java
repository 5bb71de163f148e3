/*
 * Runs one payment screen for four kinds of charge, chosen by the Intent extras it was started
 * with: a goods order, a member level upgrade ("vip_level"), an O2O order activation ("action")
 * and a city agent application ("apply_agent_money"). payCommit posts the request for the selected
 * method to that charge's endpoint. setHttpRequestData picks up the reply by comparing the Intent
 * flags with the endpoint name's hashCode and hands the returned token to the UnionPay, WeChat or
 * Alipay SDK. Balance and bean payments instead query selectPwd.do, then show a password dialog
 * that re-posts the request with the encrypted password. The iType field carries which charge the
 * dialog belongs to between payCommit and that reply, and success on any path opens a success
 * screen and finishes.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.view.SecurityEditCompileListener;
import com.solratia.buyer.live.view.SecurityPasswordEditText;
import com.solratia.buyer.o2owealth.O2oActionSuccessActivity;
import com.solratia.buyer.o2owealth.o2ovo.ActivateOrderVo;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.PayResult;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.PayStyleView;
import com.solratia.buyer.vo.GoodsBuyOrderVo;
import com.solratia.buyer.vo.SelectPwdVo;
import com.solratia.buyer.vo.UserRechargeVo;
import com.solratia.buyer.vo.UserUpGradeVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Radio-style payment picker; every PayStyleView root and the commit button route their clicks to
 * onClick below.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created anew for each WeChat payment, using the appid returned by the server.
	 */
	private IWXAPI msgApi;
	/**
	 * Static target level taken from the part of "vip_level" before "@". A non-empty value is what
	 * lets the password dialog tell an upgrade from an agent bean payment when both use iType "1".
	 */
	public static String levelStr;
	/**
	 * Static name from the part of "vip_level" after "@"; notiUpdateVip only acts when it matches
	 * the stored login name.
	 */
	public static String username = "";
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.psv_pay_unionpay)
	private PayStyleView mUnionpay;
	@ViewInject(R.id.psv_pay_wxpay)
	private PayStyleView mWxpay;
	@ViewInject(R.id.psv_pay_angel_bean)
	private PayStyleView mAngelBeanPay;
	@ViewInject(R.id.psv_recharge_alipay)
	private PayStyleView mAlipay;
	@ViewInject(R.id.bt_pay_commit)
	private Button mBtCommit;
	@ViewInject(R.id.psv_pay_balancepay)
	private PayStyleView mBalancepay;
	@ViewInject(R.id.tv_payorder_money)
	private TextView mTvMoney;
	@ViewInject(R.id.tv_payorder_tip)
	private TextView mTvMoneyTip;
	@ViewInject(R.id.tv_pay_ps)
	private TextView mTvPs;
	/**
	 * Fee string from the "action" extra, later parsed as a BigDecimal for O2O activation.
	 */
	private String orderActivateFee;
	/**
	 * Agent fee string from "apply_agent_money", parsed as a BigDecimal in every agent request.
	 */
	private String cityAgentMoney;
	/**
	 * Amount from the "money" extra; the password dialog displays it for goods orders (iType "0").
	 */
	private String money;
	/**
	 * True only for upgrade launches; notiUpdateVip checks it, so successful goods, activation or
	 * agent payments make no level change.
	 */
	private boolean isUpdate = false;
	/**
	 * Intent extras kept for the "action" and default paths. payCommit and the password dialog
	 * read "orderIds" and "o2o_order_id" from it.
	 */
	private Bundle bundle;
	private String pwdNum;
	/**
	 * Charge code for the password dialog: "0" goods, "1" upgrade or bean-paid agent, "3"
	 * activation, "4" balance-paid agent. The dialog sends any value other than "0", "1" or "4"
	 * down the activation branch.
	 */
	private String iType = "0";
	/**
	 * Password status from the last selectPwd.do reply; "1" means a pay password exists.
	 */
	private String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Fills the @ViewInject fields, so it must run before initData and initEvent touch the
		// views.
		ViewUtils.inject(this);
		initData();
		initEvent();
	}


	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mUnionpay.setRootViewOnClickListener(this);
		mWxpay.setRootViewOnClickListener(this);
		mAlipay.setRootViewOnClickListener(this);
		mBalancepay.setRootViewOnClickListener(this);
		mAngelBeanPay.setRootViewOnClickListener(this);
		mBtCommit.setOnClickListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void initData() {
		// Cleared on each launch because the field is static. A value left over from an earlier
		// upgrade screen would otherwise send a later agent bean payment down the upgrade branch.
		levelStr = null;
		if (getIntent().hasExtra("vip_level")) {
			isUpdate = true;
			mTvMoneyTip.setText("应一次性充值：");
			String stringExtra = getIntent().getStringExtra("vip_level");
			// Extra format is "level@name"; for example "3@name" gives levelStr "3", shown amount
			// 10000.00, and username "name".
			levelStr = stringExtra.split("@")[0];
			username = stringExtra.split("@")[1];
			// Only levels "7" and "3" get a preset amount; any other level leaves the amount text
			// untouched.
			if (levelStr.equals("7")) {
				mTvMoney.setText("20000.00");
			} else if (levelStr.equals("3")) {
				mTvMoney.setText("10000.00");
			}
			// The bean option is made visible only on the upgrade and agent paths.
			mAngelBeanPay.setVisibility(View.VISIBLE);
			mAngelBeanPay.setImageRource(R.drawable.onlinepay_img_bean);
		} else if(getIntent().hasExtra("action")){
			bundle = getIntent().getExtras();
			orderActivateFee = bundle.getString("action");
			mTvMoney.setText(orderActivateFee);
			
		} else if (getIntent().hasExtra("apply_agent_money")) {
			cityAgentMoney = getIntent().getStringExtra("apply_agent_money");
			mTvMoney.setText(cityAgentMoney);
			// Balance is preselected here, so commit works on this path without tapping a method
			// first.
			mBalancepay.setChecked(true);
			mAngelBeanPay.setVisibility(View.VISIBLE);
			mAngelBeanPay.setImageRource(R.drawable.onlinepay_img_bean);
		} else {
			// Fallback is the goods order; it expects a "money" extra holding the amount to show.
			isUpdate = false;
			bundle = getIntent().getExtras();
			money = bundle.getString("money");
			mTvMoney.setText(money);
		}
		mTvTitle.setText("支付方式");
		mTvPs.setText(Html.fromHtml("温馨提示：请您在提交订单后 <font color=\"#ea5052\">24小时</font> 内完成支付，否则订单会自动取消"));
		mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		mBalancepay.setImageRource(R.drawable.onlinepay_img_07);
		mWxpay.setImageRource(R.drawable.onlinepay_img_05);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.psv_pay_unionpay:
			// Clearing all boxes first makes the toggle always end checked, so exactly one method
			// is selected and tapping it again keeps it selected.
			setAllNotChecked();
			mUnionpay.setChecked(!mUnionpay.isChecked());
			break;
		case R.id.psv_pay_wxpay:
			setAllNotChecked();
			mWxpay.setChecked(!mWxpay.isChecked());
			break;
		case R.id.psv_recharge_alipay:
			setAllNotChecked();
			mAlipay.setChecked(!mAlipay.isChecked());
			break;
		case R.id.psv_pay_balancepay:
			setAllNotChecked();
			mBalancepay.setChecked(!mBalancepay.isChecked());
			break;
		case R.id.psv_pay_angel_bean:
			setAllNotChecked();
			mAngelBeanPay.setChecked(!mAngelBeanPay.isChecked());
			break;
		case R.id.bt_pay_commit:
			// Commit proceeds only once some method is selected; otherwise a toast asks the user
			// to choose.
			if (mWxpay.isChecked() || mUnionpay.isChecked()
					|| mAlipay.isChecked() || mBalancepay.isChecked() || mAngelBeanPay.isChecked()) {
				payCommit();
			} else {
				ShowToast.show(this, "请选择支付方式");
			}

			break;
		}

	}

	private void setAllNotChecked() {
		// Any new selection re-enables commit, undoing the disable done by payCommit.
		mBtCommit.setEnabled(true);
		mUnionpay.setChecked(false);
		mWxpay.setChecked(false);
		mAlipay.setChecked(false);
		mBalancepay.setChecked(false);
		mAngelBeanPay.setChecked(false);
	}

	private void payCommit() {
		// Disabled until a reply reaches setHttpRequestData, which blocks a second submit while a
		// request is pending.
		mBtCommit.setEnabled(false);
		
		// The charge kind is tested in a different order from initData; "orderIds" wins here if
		// present.
		if (getIntent().hasExtra("orderIds")) {
			GoodsBuyOrderVo vo = new GoodsBuyOrderVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setOrderIds(bundle.getString("orderIds"));
			vo.setMsg("goods");
			Log.d("OrderPayActivity", "payCommit: 订单");
			// Only one box can be checked, so this else-if chain sends at most one request.
			if (mUnionpay.isChecked()) {
				vo.setPayType("unionpay");
				HttpRequest.sendHttpPost("order_pay.do", vo, this);
			} else if (mWxpay.isChecked()) {
				vo.setPayType("wxpay");
				HttpRequest.sendHttpPost("order_pay.do", vo, this);
			} else if (mAlipay.isChecked()) {
				vo.setPayType("alipay");
				HttpRequest.sendHttpPost("order_pay.do", vo, this);
			} else if (mBalancepay.isChecked()) {
				// Re-enabled at once because the next step is the password dialog, not a payment.
				mBtCommit.setEnabled(true);
				SelectPwdVo selectPwdVo = new SelectPwdVo();
				selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
				// Read when the selectPwd.do reply arrives, to build the goods order request in
				// the password dialog.
				iType = "0";
				HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
			}
		} else if (getIntent().hasExtra("vip_level")) {
			UserUpGradeVo vo = new UserUpGradeVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			// The level is parsed from the extra again; "7@name" gives 7.
			vo.setLevel(Integer.parseInt(getIntent().getStringExtra(
					"vip_level").split("@")[0]));
			Log.d("OrderPayActivity", "payCommit: 会员升级");
			vo.setUsername(getIntent().getStringExtra(
					"vip_level").split("@")[1]);
			if (mUnionpay.isChecked()) {
				vo.setWebbankpay("Unionpay");
				HttpRequest
						.sendHttpPost("userUpGrade.do", vo, this);
			} else if (mWxpay.isChecked()) {
				vo.setWebbankpay("wxpay");
				HttpRequest
						.sendHttpPost("userUpGrade.do", vo, this);
			} else if (mAlipay.isChecked()) {
				vo.setWebbankpay("alipay");
				HttpRequest
						.sendHttpPost("userUpGrade.do", vo, this);
			} else if (mBalancepay.isChecked()||mAngelBeanPay.isChecked()) {
				mBtCommit.setEnabled(true);
				SelectPwdVo selectPwdVo = new SelectPwdVo();
				selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
				iType = "1";
				HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
			}
		} else if (getIntent().hasExtra("action")) {
			ActivateOrderVo vo = new ActivateOrderVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			// The O2O order id comes as a string extra and is parsed to long.
			vo.setOrderId(Long.parseLong(bundle.getString("o2o_order_id")));
			vo.setOrderActivateFee(new BigDecimal(orderActivateFee));
			vo.setMsg("goods");
			Log.d("OrderPayActivity", "payCommit: ");
			if (mUnionpay.isChecked()) {
				vo.setPayType("Unionpay");
				HttpRequest.sendHttpPost("O2O_activate_order.do", vo, this);
			} else if (mWxpay.isChecked()) {
				vo.setPayType("wxpay");
				HttpRequest.sendHttpPost("O2O_activate_order.do", vo, this);
			} else if (mAlipay.isChecked()) {
				vo.setPayType("alipay");
				HttpRequest.sendHttpPost("O2O_activate_order.do", vo, this);
			} else if (mBalancepay.isChecked()) {
				mBtCommit.setEnabled(true);
				SelectPwdVo selectPwdVo = new SelectPwdVo();
				selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
				iType = "3";
				HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
			}
		} else if (getIntent().hasExtra("apply_agent_money")) {
			// Set before the method branches; the balance/bean branch below overrides it.
			iType = "4";
			UserRechargeVo vo = new UserRechargeVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setAmount(new BigDecimal(cityAgentMoney));
			// The city id arrives as a Serializable Long, is unboxed, then narrowed to int for the
			// request.
			long cityId = (Long) getIntent().getSerializableExtra("apply_agent_city_id");
			vo.setId((int)cityId);
			if (mUnionpay.isChecked()) {
				vo.setWebbankpay("Unionpay");
				HttpRequest
						.sendHttpPost("agencyPay.do", vo, this);
			} else if (mWxpay.isChecked()) {
				vo.setWebbankpay("Wxpay");
				HttpRequest
						.sendHttpPost("agencyPay.do", vo, this);
			} else if (mAlipay.isChecked()) {
				vo.setWebbankpay("alipay");
				HttpRequest
						.sendHttpPost("agencyPay.do", vo, this);
			} else if (mBalancepay.isChecked()||mAngelBeanPay.isChecked()) {
				// Bean maps to "1" because levelStr is null on this path, which routes the
				// dialog's "1" branch to a "douPay" agent request; balance keeps "4" for "AGPay".
				iType = mAngelBeanPay.isChecked() ? "1" : "4";
				SelectPwdVo selectPwdVo = new SelectPwdVo();
				selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
				HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
			}
			
		}
	}
	/**
	 * Holds the payment token, or the balance outcome "0"/"1", from the latest reply; it is reset
	 * on every reply so a failed reply leaves it empty.
	 */
	String str = "";
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Every reply re-enables commit, whether it succeeded or failed.
		mBtCommit.setEnabled(true);
		str = "";
				// Reply Intents carry the endpoint name's hashCode in their flags, and each branch
				// below matches one endpoint.
				final int flag = data.getFlags();
				if (flag == "order_pay.do".hashCode()) {
					GoodsBuyOrderVo goodsBuyOrderVo = (GoodsBuyOrderVo) data
							.getSerializableExtra("order_pay.do");
					if (goodsBuyOrderVo != null) {
						if (goodsBuyOrderVo.getReturnCode()
								.equals("1")) {
							// A return code of "1" yields a token in str; any other code shows the
							// server message and leaves str empty.
							str = goodsBuyOrderVo.getTn();
						} else {
							ShowToast.show(UIUtils.getContext(),
									goodsBuyOrderVo.getResultMsg());
						}
					}
				} else if (flag == "userUpGrade.do".hashCode()) {
					UserUpGradeVo userUpGradeVo = (UserUpGradeVo) data
							.getSerializableExtra("userUpGrade.do");
					if (userUpGradeVo != null) {
						if (userUpGradeVo.getReturnCode().equals(
								"1")) {
							// Upgrade and agent replies carry the token in prepayId, while order
							// and activation replies use tn.
							str = userUpGradeVo.getPrepayId();
						} else {
							ShowToast.show(UIUtils.getContext(),
									userUpGradeVo.getResultMsg());
						}
					}
				} else if(flag == "O2O_activate_order.do".hashCode()) {
					ActivateOrderVo activateOrderVo = (ActivateOrderVo) data
							.getSerializableExtra("O2O_activate_order.do");
					if (activateOrderVo != null) {
						if (activateOrderVo.getReturnCode().equals(
								"1")) {
							str = activateOrderVo.getTn();
						} else {
							ShowToast.show(UIUtils.getContext(),
									activateOrderVo.getResultMsg());
						}
					}
				}  else if (flag == "agencyPay.do".hashCode()) {
					UserRechargeVo userRechargeVo = 
							(UserRechargeVo) data.getSerializableExtra("agencyPay.do");
					if (userRechargeVo != null) {
						if (userRechargeVo.getReturnCode().equals(
								"1")) {
							str = userRechargeVo.getPrepayId();
						} else {
							ShowToast.show(UIUtils.getContext(),
									userRechargeVo.getResultMsg());
						}
					}
				} else if(flag == "selectPwd.do".hashCode()){
					SelectPwdVo selectPwdVo = (SelectPwdVo) data
							.getSerializableExtra("selectPwd.do");
					if (selectPwdVo != null) {
						if (selectPwdVo.getReturnCode().equals(
								"1")) {
							// Status "1" opens the password dialog; any other status, including
							// null, prompts the user to create a password first.
							status = selectPwdVo.getStatus();
							if (status != null && status.equals("1")) {
								// Built with create() and shown before its window is configured,
								// so the custom layout set below replaces the default content.
								final AlertDialog dialog = new AlertDialog.Builder(this).create();
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();

								Window window = dialog.getWindow();
								// Clearing these flags and requesting a visible soft input lets
								// the keyboard appear for the password field inside the
								// AlertDialog.
								window.clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE
										| LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
								window.setContentView(R.layout.activity_input_password_dialog);
								TextView tv_bind_count = (TextView) window.findViewById(R.id.tv_bind_count);
								TextView order_tv_forgetpwd = (TextView) window.findViewById(R.id.order_tv_forgetpwd);
								TextView tv_bind_content = (TextView) window.findViewById(R.id.tv_bind_content);
								order_tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										UIUtils.openActivity(OrderPayActivity.this, ForgetBlancePwdActivity.class);
									}
								});
								tv_bind_content.setText("金 额");
								// Amount shown depends on iType. For example, "1" with levelStr
								// "7" shows ￥20000; "1" with empty levelStr shows the agent money;
								// "3" falls to the last branch and shows orderActivateFee.
								if(iType.equals("0")){
									tv_bind_count.setText("￥" + money);
								} else if (iType.equals("1")) {
									if (!TextUtils.isEmpty(levelStr)) {
										if (levelStr.equals("7")) {
											tv_bind_count.setText("￥20000");
										} else if (levelStr.equals("3")) {
											tv_bind_count.setText("￥10000");
										}
									} else {
										tv_bind_count.
										setText("￥" + getIntent().getStringExtra("apply_agent_money"));
									}
									
								} else if (iType.equals("4")) {
									tv_bind_count.
									setText("￥" + cityAgentMoney);
								} else{
									tv_bind_count.
									setText("￥" + orderActivateFee);
								}

								SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText)window.findViewById(R.id.security_linear);
								editSecurityCode.setFocusable(true);
								editSecurityCode.setSecurityEditCompileListener(new SecurityEditCompileListener() {
									// Called with the entered digits. It rebuilds the same request
									// as payCommit with an "AGPay" or "douPay" method and the
									// encrypted password, and dismisses the dialog before posting.
									// The reply returns here with str "0" or "1".
									public void onNumCompleted(String num) {
										if(iType.equals("0")){
											GoodsBuyOrderVo vo = new GoodsBuyOrderVo();
											vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
											vo.setOrderIds(bundle.getString("orderIds"));
											vo.setMsg("goods");
											vo.setPayType("AGPay");
											vo.setPassWord(EncryptionTools.pwdEncrypt(num));
											dialog.dismiss(); 
											HttpRequest.sendHttpPost("order_pay.do", vo, OrderPayActivity.this);
										} else if (iType.equals("1")) {
											if(!TextUtils.isEmpty(levelStr)){
												UserUpGradeVo vo = new UserUpGradeVo();
												vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
												vo.setLevel(Integer.parseInt(getIntent().getStringExtra(
														"vip_level").split("@")[0]));
												vo.setUsername(getIntent().getStringExtra(
														"vip_level").split("@")[1]);
												if(OrderPayActivity.this.mAngelBeanPay.isChecked()) {
													vo.setWebbankpay("douPay");
												} else {
													vo.setWebbankpay("AGPay");
												}
												vo.setPwd(EncryptionTools.pwdEncrypt(num));
												dialog.dismiss(); 
												HttpRequest.sendHttpPost("userUpGrade.do", vo, OrderPayActivity.this);
											} else {
												UserRechargeVo vo = new UserRechargeVo();
												vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
												vo.setAmount(new BigDecimal(cityAgentMoney));
												long cityId = (Long) getIntent().getSerializableExtra("apply_agent_city_id");
												vo.setId((int)cityId);
												vo.setWebbankpay("douPay");
												vo.setPassWord(EncryptionTools.pwdEncrypt(num));
												dialog.dismiss(); 
												HttpRequest.sendHttpPost("agencyPay.do", vo, OrderPayActivity.this);
											}
										} else if (iType.equals("4")) {
											UserRechargeVo vo = new UserRechargeVo();
											vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
											vo.setAmount(new BigDecimal(cityAgentMoney));
											long cityId = (Long) getIntent().getSerializableExtra("apply_agent_city_id");
											vo.setId((int)cityId);
											vo.setWebbankpay("AGPay");
											vo.setPassWord(EncryptionTools.pwdEncrypt(num));
											dialog.dismiss(); 
											HttpRequest.sendHttpPost("agencyPay.do", vo, OrderPayActivity.this);
										}else{
											ActivateOrderVo vo = new ActivateOrderVo();
											vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
											vo.setOrderId(Long.parseLong(bundle.getString("o2o_order_id")));
											vo.setOrderActivateFee(new BigDecimal(orderActivateFee));
											vo.setPayType("AGPay");
											vo.setMsg("goods");
											vo.setPassWord(EncryptionTools.pwdEncrypt(num));
											dialog.dismiss(); 
											HttpRequest.sendHttpPost("O2O_activate_order.do", vo, OrderPayActivity.this);
										}
									}
								});
							}else{
								registerPasswordDialog();
							}
						}else {
							ShowToast
							.show(UIUtils.getContext(), selectPwdVo.getResultMsg());
						}

					}
				}
				// Only a successful reply with a token or balance outcome goes on to payment
				// handling.
				if (!TextUtils.isEmpty(str)) {
					// Successful upgrade replies also add a push tag built from the user id.
					if(flag == "userUpGrade.do".hashCode()){
						JPushUtils.appendTag("angelVip" + SPUtils.getLong(this,
								"userId"));
					}
					// The selected box still reflects the user's choice when the reply arrives.
					// The third-party branches uncheck it before launching their SDK.
					if (mUnionpay.isChecked()) {
						mUnionpay.setChecked(false);
						// Installs the UnionPay plugin if it is missing, then starts the payment
						// with the returned tn; the result comes back in onActivityResult.
						if (!UPPayAssistEx.checkInstalled(this)) {
							UPPayAssistEx.installUPPayPlugin(this);
						}
						UPPayAssistEx.startPay(this, null, null, str, "00");
					}  else if (mWxpay.isChecked()) {
						mWxpay.setChecked(false);
						// The WeChat token is a JSON object whose keys fill the PayReq fields one
						// for one.
						Map<String, String> messages = new Gson().fromJson(str,
								HashMap.class);
						msgApi = WXAPIFactory.createWXAPI(this,
								messages.get("appid"));
						msgApi.registerApp(messages.get("appid"));
						boolean isPaySupported = msgApi
								.isWXAppInstalled();
						if (isPaySupported) {
							PayReq req = new PayReq();
							req.appId = messages.get("appid");
							req.partnerId = messages.get("partnerid");
							req.prepayId = messages.get("prepayid");
							req.nonceStr = messages.get("noncestr");
							req.timeStamp = messages.get("timestamp");
							req.packageValue = messages.get("package");
							req.sign = messages.get("sign");
							req.extData = "app data";
							msgApi.sendReq(req);
							// The screen closes right after the request is sent; this class does
							// not handle the WeChat outcome.
							this.finish();
						} else {
							ShowToast.show(this, "您的手机未安装微信！");
						}
					} else if (mAlipay.isChecked()) {
						mAlipay.setChecked(false);
						final String orderInfo = str;
						// PayTask.pay blocks, so it runs on a worker thread and posts its result
						// to mHandler to update the UI on the main thread.
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								PayTask alipay = new PayTask(OrderPayActivity.this);
								String result = alipay.pay(orderInfo,true);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else if (mBalancepay.isChecked()||mAngelBeanPay.isChecked()) {
						// For balance and bean payments str is an outcome: "0" means insufficient
						// balance and "1" means paid. A "1" opens the success screen that matches
						// the endpoint flag.
						if ("0".equals(str)) {
							ShowToast.show(UIUtils.getContext(),
									"您的余额不足，请选择其他支付方式");
						} else if ("1".equals(str)) {
							if(flag == "userUpGrade.do".hashCode()){
								notiUpdateVip();
								UIUtils.openActivity(this,
										SuccessActivity.class);
								finish();
							}else if(flag == "order_pay.do".hashCode()){
								UIUtils.openActivity(this,
										SuccessActivity.class);
								finish();
							}else if(flag == "O2O_activate_order.do".hashCode()) {
								UIUtils.openActivity(this,
										O2oActionSuccessActivity.class);
								finish();
							} else if(flag == "agencyPay.do".hashCode()) {
								UIUtils.openActivity(this,
										SuccessActivity.class);
								finish();
							}  
						}

					}
				}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					notiUpdateVip();
					UIUtils.openActivity(OrderPayActivity.this,
							SuccessActivity.class);
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(OrderPayActivity.this, "支付已取消",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(OrderPayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * The message what value linking the Alipay worker thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final String TAG = "OrderPayActivity";
	

	/**
	 * Handles the UnionPay plugin's return by reading "pay_result". "success" finishes the same
	 * way as the other paths; "fail" and "cancel" show a result dialog, and any other value shows
	 * the dialog with an empty message.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {

				notiUpdateVip();
				UIUtils.openActivity(OrderPayActivity.this,
						SuccessActivity.class);
				finish();

			} else {
				if (str.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "您取消了支付";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付结果通知");
				builder.setMessage(msg);
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}

		}
	}

	/**
	 * Only acts on an upgrade whose target name equals the logged-in username. It stores the new
	 * level under "levelAngel" and broadcasts ACTION_UP_VIP locally. Other successful payments
	 * also call it, where isUpdate is false, so it does nothing there.
	 */
	private void notiUpdateVip() {
		if (isUpdate && username.equals(SPUtils.getString(OrderPayActivity.this,
				"username"))) {
			SPUtils.setInt(OrderPayActivity.this,
					"levelAngel", Integer.parseInt(levelStr));
			Intent intent = new Intent();
			intent.setAction(Constants.Actions.ACTION_UP_VIP);
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		    localBroadcastManager.sendBroadcast(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Shown when selectPwd.do reports no pay password. Confirming opens NewBalancePwdActivity and
	 * closes the prompt; commit is re-enabled so the user can retry afterwards.
	 */
	private void registerPasswordDialog(){
		mBtCommit.setEnabled(true);
		final DialogUtils utils = new DialogUtils(OrderPayActivity.this);
		utils.createDialog("现在设置", "以后再说", "温馨提示", "未设置支付密码，请先注册", null);
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(OrderPayActivity.this,
						NewBalancePwdActivity.class);
				utils.dialogDismiss();
			}
		});
	}
}
