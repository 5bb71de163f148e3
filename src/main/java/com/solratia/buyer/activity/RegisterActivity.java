/*
 * Collects a nickname, phone, SMS code and a password entered twice, checks them locally, and
 * posts an encrypted registration to the server. The SMS button posts sms_send.do directly and, on
 * return code "1", starts a countdown tied to that button. Registration and the WeChat phone check
 * go through HttpRequest.sendHttpPost with this activity as receiver, and their replies come back
 * in setHttpRequestData, told apart by endpoint name. When launched with a "unionid" extra the
 * screen works in WeChat mode: the nickname is prefilled, typing an 11-character phone triggers a
 * wx_user_check.do lookup, and registration goes to wx_register.do instead of register.do.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.dao.TimeCount;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.LoginVo;
import com.solratia.buyer.vo.RegisterVo;
import com.solratia.buyer.vo.SMSSendVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.et_register_username)
	private EditText mEtName;
	@ViewInject(R.id.et_register_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_register_code)
	private EditText mEtCode;
	@ViewInject(R.id.tv_register_getcode)
	private TextView mTvGetCode;
	@ViewInject(R.id.et_register_pass1)
	private EditText mEtPass1;
	@ViewInject(R.id.et_register_pass2)
	private EditText mEtPass2;
	@ViewInject(R.id.tv_register_register)
	private TextView mTvRegister;
	@ViewInject(R.id.tv_register_agreement)
	private TextView mTvAgreement;
	@ViewInject(R.id.tv_register_agreement_des)
	private TextView mTvAgreementDes;

	/**
	 * Created only after a successful SMS send and null otherwise, which onDestroy checks before
	 * cancelling.
	 */
	private TimeCount mTimeCount;
	private SMSSendVo smsSendVo;
	private String nickname;
	/**
	 * Non-null only when the launching intent carried "unionid"; it selects the WeChat
	 * registration endpoint and enables the phone check in afterTextChanged.
	 */
	private String unionid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);

		mTvTitle.setText("注册");
		mTvAgreement.setText(StringUtils
				.getHtmlStyleString(R.string.register_href));

		initData();
		initEvent();
	}

	private void initData() {
		if (getIntent().hasExtra("unionid")) {
			Bundle bundle = getIntent().getExtras();
			nickname = bundle.getString("nickname");
			unionid = bundle.getString("unionid");
			mEtName.setText(nickname);
		}
	}

	private void initEvent() {
		mTvAgreement.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mTvGetCode.setOnClickListener(this);
		mTvRegister.setOnClickListener(this);
		// The watcher runs afterTextChanged on every edit, but that method acts only in WeChat
		// mode.
		mEtPhone.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once here because both the SMS branch and the register branch need the trimmed
		// phone.
		String phone = mEtPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.tv_register_getcode:
			// Only the length is tested, and only 11 or 13 characters pass; the characters
			// themselves are not checked here.
			if (phone.length() != 11 && phone.length() != 13) {
				ShowToast.show(this, "请输入正确的手机号码");
			} else {
				// sp中记录验证码发送的系统时间
				SPUtils.setLong(this, "smstime", System.currentTimeMillis());
				SMSSendVo vo = new SMSSendVo();
				vo.setUsername(phone);
				HttpRequest.sendPost("sms_send.do", vo,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								System.out.println("result = "
										+ responseInfo.result);
								Gson gson = new Gson();
								smsSendVo = gson.fromJson(responseInfo.result,
										SMSSendVo.class);
								// For return code "0" the server's message is shown, for "1" the
								// resend countdown starts, and any other code is ignored.
								if (smsSendVo.getReturnCode().equals("0")) {
									ShowToast.show(RegisterActivity.this,
											smsSendVo.getResultMsg());
								} else if (smsSendVo.getReturnCode().equals("1")) {
									// sendInterval is in seconds and is converted to milliseconds,
									// with a tick every 1000 ms; an interval of "60" gives a 60000
									// ms countdown on the get-code button.
									mTimeCount = new TimeCount(
											Long.parseLong(smsSendVo
													.getSendInterval()) * 1000,
											1000, mTvGetCode);
									mTimeCount.start();
								}
							}
						});
			}

			break;

		case R.id.tv_register_agreement:
			UIUtils.openActivity(this, RegisterAgreementActivity.class);
			break;

		case R.id.tv_register_register:
			doRegister(phone);
			break;

		default:
			break;
		}
	}

	/**
	 * Validation runs in stages and stops at the first failure with a toast: empty fields,
	 * password mismatch, then the nickname rules; only input that passes all of them is sent.
	 */
	private void doRegister(String phone) {

		String errorMessege = null;

		String truename = mEtName.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();

		String pass1 = mEtPass1.getText().toString().trim();
		String pass2 = mEtPass2.getText().toString().trim();

		if (TextUtils.isEmpty(truename) || TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(code)){
			errorMessege = getResources().getString(
					R.string.username_or_phone_or_verifyCode_empty);
		} else {
			// An empty first password fails even when the second is also empty; the comparison
			// uses the trimmed values.
			if (TextUtils.isEmpty(pass1) || !pass1.equals(pass2)) {
				errorMessege = getResources().getString(
						R.string.password_disagree);
			} else {
				errorMessege = null;
			}
		}

		if (!TextUtils.isEmpty(errorMessege)) {
			ShowToast.show(this, errorMessege);
		} else {
			// These run only after the emptiness check, so truename has at least one character and
			// isNumeric can read index 0.
			boolean noSpecialChars = isConSpeCharacters(truename);
			boolean allDigits = isNumeric0(truename);
			boolean startsWithDigit = isNumeric(truename);

			// The order decides the message: an all-digit name also starts with a digit, so it
			// gets the all-digits toast, and a space is caught here before the special-character
			// pattern, which on its own would accept whitespace.
			if (truename.contains(" ")) {
				ShowToast.show(this, "昵称中含有空格，请重新输入");
			} else {
				if (allDigits) {
					ShowToast.show(this, "昵称为全数字，请重新输入");
				} else {
					if (startsWithDigit) {
						ShowToast.show(this, "昵称为数字开头，请重新输入");
					} else {
						if (!noSpecialChars) {
							ShowToast.show(this, "昵称含有特殊字符，请重新输入");
						} else {
							RegisterVo registerVo = new RegisterVo();
							registerVo.setTruename(truename);
							registerVo.setUsername(phone);// 用户名也是手机号
							registerVo.setSmsCode(code);
							// Only pass1 is sent, encrypted; pass2 served just for the equality
							// check.
							registerVo.setPassword(EncryptionTools
									.pwdEncrypt(pass1));
							// 添加分享id
							long shareTime = SPUtils.getLong(
									UIUtils.getContext(), "share_store_id");
							// Two hours is 7,200,000 ms. The value under "share_store_id" is used
							// as a millisecond timestamp: if it was saved 3,600,000 ms ago the
							// difference is under the limit and the stored "share_user_id" becomes
							// the pid; older values leave pid unset.
							long twoHour = 2 * 60 * 60 * 1000;
							if ((System.currentTimeMillis() - shareTime) < twoHour) {
								registerVo.setPid(String.valueOf(SPUtils
										.getLong(UIUtils.getContext(),
												"share_user_id")));
							}

							// 若从微信授权过来，调用微信用户注册
							if (unionid != null) {
								registerVo.setWxOpenid(unionid);

								HttpRequest.sendHttpPost("wx_register.do",
										registerVo, this);
							} else {
								HttpRequest.sendHttpPost("register.do",
										registerVo, this);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The intent flags equal the hashCode of the endpoint name, and the payload is the
		// serializable extra stored under that same name.
		if (data.getFlags() == "register.do".hashCode()) {
			RegisterVo registerVo = (RegisterVo) data
					.getSerializableExtra("register.do");
			if (registerVo != null) {
				if (registerVo.getReturnCode().equals("1")) {
					ShowToast.show(this, "注册成功");
					// 将记录的未完成定单时间归零
					SPUtils.setLong(this, "nofinishtime", 0);
					finish();
				} else {
					ShowToast.show(this, registerVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "wx_register.do".hashCode()) {
			RegisterVo registerVo = (RegisterVo) data
					.getSerializableExtra("wx_register.do");
			if (registerVo != null) {
				if (registerVo.getReturnCode().equals("1")) {

					ShowToast.show(this, "注册成功");
					// WeChat registration sends the user on to the login screen, while plain
					// registration only closes this one.
					UIUtils.openActivity(this, LoginActivity.class);
					finish();

				} else {
					ShowToast.show(this, registerVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "wx_user_check.do".hashCode()) {
			LoginVo loginVo = (LoginVo) data
					.getSerializableExtra("wx_user_check.do");
			if (loginVo != null) {
				// Return code "1" hands the unionid and the phone as typed to BindPhoneActivity
				// and closes this screen; other codes leave the user here to register.
				if (loginVo.getReturnCode().equals("1")) {

					Bundle bundle = new Bundle();

					bundle.putString("unionid", unionid);
					String phone = mEtPhone.getText().toString();
					bundle.putString("phone", phone);
					UIUtils.openActivity(this, BindPhoneActivity.class, bundle);
					finish();

				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs one check for each edit that leaves exactly 11 characters, and only in WeChat mode;
		// a 13-character number never triggers it, although the SMS button accepts that length.
		if (s.length() == 11 && !TextUtils.isEmpty(unionid)) {
			LoginVo vo = new LoginVo();
			vo.setUsername(s.toString());
			HttpRequest.sendHttpPost("wx_user_check.do", vo, this);
		}
	}

	/**
	 * 是否含有特殊字符串
	 * 
	 * @param string
	 *            字符串
	 * @return true：不含有特殊字符串。false:含有特殊字符串。
	 */
	private boolean isConSpeCharacters(String string) {
		// Every part of the pattern is starred, so repeated matches strip each run of CJK
		// ideographs in the given range, ASCII letters, digits, '-', '_' and whitespace; any
		// character left over is disallowed. "ab_1" becomes empty (true), while "ab!" leaves "!"
		// (false).
		String replaceAll = string.replaceAll(
				"[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
		return replaceAll.length() == 0 ? true : false;
	}

	/**
	 * 是否为全数字
	 * 
	 * @param str
	 *            字符串
	 * @return true:全数字；false:不为全数字
	 */
	public static boolean isNumeric0(String str) {
		// Scans from the end and compares each char with '0' (48) to '9' (57); an empty string
		// returns true because the loop body never runs.
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

	/**
	 * 是否为数字开头
	 * 
	 * @param str
	 *            字符串
	 * @return true:第一位是数字；false:第一位不是数字
	 */
	public static boolean isNumeric(String str) {

		// Needs at least one character or charAt throws StringIndexOutOfBoundsException;
		// doRegister calls it only with a non-empty name.
		int chr = str.charAt(0);
		if (chr < 48 || chr > 57)
			return false;

		return true;
	}

	@Override
	protected void onDestroy() {
		// Still null when no SMS countdown was started.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

}
