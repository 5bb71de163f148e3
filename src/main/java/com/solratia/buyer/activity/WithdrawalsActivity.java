/*
 * Runs a withdrawal screen that moves the user's available balance to either a bank card
 * (mUnionpay) or an account under the mAlipay option. onCreate injects the views and posts
 * apply_deposit.do. Every server reply comes back through setHttpRequestData, which tells the
 * requests apart by intent flags. The deposit reply fills in the balance, bank name and saved
 * account, and picks the method. Clicks switch the method, ask for an SMS code, open the bank
 * picker or submit through commit. Three fields tie the flow together: cardId keeps the saved
 * account for method switches and masked submits, isLoading blocks repeat submits, and mTimeCount
 * runs the SMS countdown until onDestroy cancels it.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.dao.TimeCount;
import com.solratia.buyer.utils.BankCardUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.LastInputEditText;
import com.solratia.buyer.view.PayStyleView;
import com.solratia.buyer.vo.SMSSendVo;
import com.solratia.buyer.vo.UserApplyDepositVo;
import com.solratia.buyer.withdrawals.SelectBankActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

/**
 * One OnClickListener handles every clickable view. The TextWatcher role is used only for the
 * amount field, and only after the deposit reply arrives.
 */
public class WithdrawalsActivity extends BaseActivity implements OnClickListener, TextWatcher {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_text)
	private TextView mTvDepositRule;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.withdrawals_bankname_root)
	private LinearLayout mBankNameRoot;
	@ViewInject(R.id.et_withdrawals_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.tv_withdrawals_account_tip)
	private TextView mTvAccount;
	@ViewInject(R.id.tv_withdrawals_bankname)
	private TextView mTvBankName;
	@ViewInject(R.id.psv_withdrawals_alipay)
	private PayStyleView mAlipay;
	@ViewInject(R.id.psv_withdrawals_unionpay)
	private PayStyleView mUnionpay;
	@ViewInject(R.id.tv_withdrawals_availmoney)
	private TextView mTvAvailMoney;
	@ViewInject(R.id.bt_withdrawals_getcode)
	private Button mBtGetCode;
	@ViewInject(R.id.bt_withdrawals_commit)
	private Button mBtCommit;
	@ViewInject(R.id.et_withdrawals_card)
	private LastInputEditText mEtCard;
	@ViewInject(R.id.et_withdrawals_money)
	private LastInputEditText mEtMoney;
	@ViewInject(R.id.et_withdrawals_name)
	private EditText mEtName;
	@ViewInject(R.id.et_withdrawals_messcode)
	private EditText mEtCode;
	@ViewInject(R.id.et_withdrawals_city)
	private LastInputEditText mEtCity;
	@ViewInject(R.id.ll_withdrawals_city_root)
	private LinearLayout mWithdrawalsCityRoot;

	/**
	 * Set just before commit runs. It is cleared on each validation failure, on a method switch
	 * and when the save reply arrives, so repeated taps send at most one request at a time.
	 */
	private boolean isLoading = false;
	/**
	 * Default bank shown when the server gives none; a pick from the bank picker replaces it.
	 */
	private String bankName = "中国银行";
	/**
	 * Unmasked saved account from the server, so it can be submitted when the field shows a masked
	 * value and restored on method switches.
	 */
	private String cardId;
	/**
	 * Created anew on each successful SMS send.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_withdrawals);
		ViewUtils.inject(this);

		// Both calls use injected views, so they must follow ViewUtils.inject.
		initData();
		initEvent();

	}

	private void initEvent() {
		mTvDepositRule.setOnClickListener(this);
		mBtCommit.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mAlipay.setRootViewOnClickListener(this);
		mUnionpay.setRootViewOnClickListener(this);
		mBtGetCode.setOnClickListener(this);
		mTvBankName.setOnClickListener(this);
	}

	private void initData() {
		mTvTitle.setText("提现申请");
		mTvPhone.setText(StringFomatUtils.formatMobileStr(SPUtils.getString(this,
				"username")));
		mTvDepositRule.setVisibility(View.VISIBLE);
		mTvDepositRule.setText("提现规则");
		
		mAlipay.setImageRource(R.drawable.onlinepay_img_04);
		mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		
		// Bank card is the default; the deposit reply may switch to mAlipay.
		mUnionpay.setChecked(true);

		UserApplyDepositVo vo = new UserApplyDepositVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// Returns nothing here; the reply is handled later in the apply_deposit.do branch of
		// setHttpRequestData.
		HttpRequest.sendHttpPost("apply_deposit.do", vo, null);
		
		// The account holder's name comes from the stored truename and is locked against editing.
		mEtName.setEnabled(false);
		mEtName.setText(SPUtils.getString(this, "truename"));
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Each reply carries the hashCode of its request name as its flags, and its payload sits
		// in an extra keyed by that same name.
		if (data.getFlags() == "apply_deposit.do".hashCode()) {
			UserApplyDepositVo userApplyDepositVo = (UserApplyDepositVo) data
					.getSerializableExtra("apply_deposit.do");
			if (userApplyDepositVo != null) {
				if (userApplyDepositVo.getReturnCode().equals("1")) {
					// afterTextChanged later parses this text as a float to cap the amount.
					mTvAvailMoney.setText(UIUtils.formatNumber(userApplyDepositVo.getAllowFee()));

					if (!TextUtils.isEmpty(userApplyDepositVo.getBankName())) {
						mTvBankName.setText(userApplyDepositVo.getBankName());
					} else {
						mTvBankName.setText(bankName);
					}

					if (!TextUtils.isEmpty(userApplyDepositVo.getCardId())) {
						cardId = userApplyDepositVo.getCardId();
						// A saved account that passes luhmCheck is treated as a bank card and
						// shown through formatBankCard. Any other account is treated as an mAlipay
						// account, and the bank name row is hidden.
						if (BankCardUtils.luhmCheck(userApplyDepositVo
								.getCardId())) {
							mUnionpay.setChecked(true);
							mEtCard.setText(StringUtils
									.formatBankCard(userApplyDepositVo
											.getCardId()));
						} else {
							mAlipay.setChecked(true);
							mUnionpay.setChecked(false);
							mBankNameRoot.setVisibility(View.GONE);
							mEtCard.setText(String.valueOf(userApplyDepositVo
									.getCardId()));
						}
					}
					// The hint is chosen only after the reply may have changed the method.
					if (mAlipay.isChecked()) {
						mEtCard.setHint("请输入支付宝账号");
					} else {
						mEtCard.setHint("请输入银行卡号");
					}

					// The watcher is attached only after the balance is shown, so afterTextChanged
					// always has a number to compare against.
					mEtMoney.addTextChangedListener(this);
					if (mUnionpay.isChecked()) {
						mWithdrawalsCityRoot.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(userApplyDepositVo.getCardCity())){
							mEtCity.setText(String.valueOf(userApplyDepositVo.getCardCity()));
						}
					} else if (mAlipay.isChecked()) {
						mWithdrawalsCityRoot.setVisibility(View.GONE);
					}

				} else {
					ShowToast.show(this, userApplyDepositVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "getpwd_sms.do".hashCode()) {
			SMSSendVo smsSendVo = (SMSSendVo) data.getSerializableExtra("getpwd_sms.do");
			if (smsSendVo != null) {
				if (smsSendVo.getReturnCode().equals("1")) {
					ShowToast.show(this, "短信已发送，请注意查收！");
					// The interval is in seconds. For example, "60" becomes 60 * 1000 = 60000 ms,
					// counted down in 1000 ms ticks on mBtGetCode.
					mTimeCount = new TimeCount(
							Long.parseLong(smsSendVo.getSendInterval()) * 1000, 1000, mBtGetCode);
					mTimeCount.start();
				} else {
					ShowToast.show(this, smsSendVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "apply_deposit_save.do".hashCode()) {
			UserApplyDepositVo userApplyDepositVo = (UserApplyDepositVo) data
					.getSerializableExtra("apply_deposit_save.do");
			if (userApplyDepositVo != null) {
				if (userApplyDepositVo.getReturnCode().equals("1")) {
					ShowToast.show(this, "已提交审核！");
					finish();
				} else {
					ShowToast.show(this, userApplyDepositVo.getResultMsg());
				}
			}
			// Cleared whatever the outcome, including a null payload, so the user can submit
			// again.
			isLoading = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.psv_withdrawals_alipay:
			// Switching method also releases the submit guard.
			isLoading = false;
			mAlipay.setChecked(true);
			mUnionpay.setChecked(false);
			mWithdrawalsCityRoot.setVisibility(View.GONE);
			mBankNameRoot.setVisibility(View.GONE);
			mTvAccount.setText("支付宝账号");
			mEtCard.setHint("请输入支付宝账号");
			// The saved account is restored only if it suits the new method. For example, a cardId
			// that fails luhmCheck appears in mAlipay mode, but bank mode clears the field.
			if (!TextUtils.isEmpty(cardId)) {
				if (!BankCardUtils.luhmCheck(cardId)) {
					mEtCard.setText(cardId);
				} else {
					mEtCard.setText("");
				}
			}
			break;
		case R.id.psv_withdrawals_unionpay:
			isLoading = false;
			mAlipay.setChecked(false);
			mUnionpay.setChecked(true);
			mWithdrawalsCityRoot.setVisibility(View.VISIBLE);
			mBankNameRoot.setVisibility(View.VISIBLE);
			mTvAccount.setText("银行卡号");
			mEtCard.setHint("请输入银行卡号");
			if (!TextUtils.isEmpty(cardId)) {
				if (BankCardUtils.luhmCheck(cardId)) {
					mEtCard.setText(StringUtils.formatBankCard(cardId));
				} else {
					mEtCard.setText("");
				}
			}
			break;
		case R.id.tv_withdrawals_bankname:
			// The chosen bank comes back through onActivityResult under the same request code.
			UIUtils.openActivityForResult(this, SelectBankActivity.class, null, Constants.REQUEST_BANK_NAME_CODE);
			break;
		case R.id.bt_withdrawals_getcode:
			SMSSendVo vo = new SMSSendVo();
			vo.setUsername(SPUtils.getString(this, "username"));
			// The code is sent for the stored username; the getpwd_sms.do branch starts the
			// countdown.
			HttpRequest.sendHttpPost("getpwd_sms.do", vo, null);
			break;
		case R.id.bt_withdrawals_commit:
			if (!isLoading) {
				isLoading = true;
				commit();
			}
			break;
		case R.id.head_text:
			UIUtils.openActivity(this, DepositRuleActivity.class);
			break;
		}

	}

	/**
	 * Checks run in a fixed order. The first failure shows a toast, clears isLoading and stops.
	 * Only when every check passes is apply_deposit_save.do posted.
	 */
	private void commit() {
		String money = mEtMoney.getText().toString().trim();
		// This local reads the displayed bank name and hides the bankName field.
		String bankName = mTvBankName.getText().toString().trim();
		String inputCardId = mEtCard.getText().toString().trim();
		String name = mEtName.getText().toString().trim();
		String smsCode = mEtCode.getText().toString().trim();
		
		// A masked card number is shown, so submit the stored one
		if(inputCardId.contains("*")){
			inputCardId = cardId;
		}

		if (TextUtils.isEmpty(money)) {
			isLoading = false;
			ShowToast.show(this, "请输入提现金额");
		} else if (!mUnionpay.isChecked() && !mAlipay.isChecked()) {
			isLoading = false;
			ShowToast.show(this, "请选择提现方式");
		} else if (TextUtils.isEmpty(bankName)) {
			isLoading = false;
			ShowToast.show(this, "请输入提现银行名称");
		} else if (TextUtils.isEmpty(inputCardId)) {
			isLoading = false;
			if (mAlipay.isChecked()) {
				ShowToast.show(UIUtils.getContext(), "请输入提现支付宝账号");
			} else {
				ShowToast.show(UIUtils.getContext(), "请输入提现银行卡号");
			}
		} else if (mUnionpay.isChecked() && !BankCardUtils.luhmCheck(inputCardId)) {
			isLoading = false;
			ShowToast.show(this, "您输入的银行卡号有误");
		} else if (TextUtils.isEmpty(name)) {
			isLoading = false;
			ShowToast.show(this, "请输入开户人姓名");
		}else {
			String cityStr="";
			// The city is required only while its row is visible, which is in bank-card mode.
			if (mWithdrawalsCityRoot.getVisibility() == View.VISIBLE) {
				cityStr = mEtCity.getText().toString().trim();
				if (TextUtils.isEmpty(cityStr)) {
					isLoading = false;
					ShowToast.show(UIUtils.getContext(), "请填写开户城市");
					return;
				} 
			}
			
			if(TextUtils.isEmpty(smsCode)){
				isLoading = false;
				ShowToast.show(this, "请输入短信验证码");
			}else{
				UserApplyDepositVo depositVo = new UserApplyDepositVo();
				// BigDecimal keeps the typed decimal exactly, for example "12.50".
				depositVo.setFee(new BigDecimal(money));
				if (mUnionpay.isChecked()) {
					depositVo.setBankName(bankName);
				}
				depositVo.setCardId(inputCardId);
				if (mAlipay.isChecked()) {
					depositVo.setPayType("alipay");
				} else if (mUnionpay.isChecked()) {
					depositVo.setPayType("unionpay");
				}
				
				// The city is sent only when it was read and non-empty, so mAlipay submits carry
				// none.
				if (!TextUtils.isEmpty(cityStr)) {
					depositVo.setCard_city(cityStr);
				}
				depositVo.setName(name);
				depositVo.setSmsCode(smsCode);
				depositVo.setUserId(SPUtils.getLong(this, "userId"));
				
				HttpRequest.sendHttpPost("apply_deposit_save.do", depositVo, null);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String obj = s.toString();
		// A lone "0" is wiped, so the amount cannot start with zero. For example, typing "0" then
		// "5" leaves "5".
		if ("0".equals(obj)) {
			s.clear();
		} else {
			float input = 0.0f;
			// An empty field or a lone "." counts as 0 and is never over the limit.
			if (!TextUtils.isEmpty(obj) && !".".equals(obj)) {
				input = Float.parseFloat(s.toString());
			}
			float availMoney = Float.parseFloat(mTvAvailMoney.getText().toString());
			// For example, with "100.00" available, typing "150" gives 150 > 100: a toast shows
			// and the field is cleared.
			if (input > availMoney) {
				ShowToast.show(this, "您输入的金额有误，请重新输入");
				s.clear();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_BANK_NAME_CODE) {
				// Stores the picked bank so the field default matches what is shown.
				bankName = data.getStringExtra("bank_name");
				mTvBankName.setText(bankName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep updating mBtGetCode after the screen is
		// destroyed.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

}
