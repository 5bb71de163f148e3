/*
 * Handles two SMS-checked flows on one layout: recovering the payment password, or, when the
 * truename extra is present, changing the real name. The phone is the saved username and cannot be
 * edited. Clicks send requests through HttpRequest.sendHttpPost with this activity as receiver.
 * Replies come back in setHttpRequestData, matched by Intent flags equal to the endpoint name's
 * hash code. mSmsCode and mTimeCount carry state from the code request to the next step.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.dao.TimeCount;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SMSSendVo;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ForgetBlancePwdActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.head_left)
	ImageView mIvBack;
	@ViewInject(R.id.head_title)
	TextView mTvTitle;

	@ViewInject(R.id.et_forget_phonenum)
	EditText mEtPhone;
	@ViewInject(R.id.et_forget_recode)
	EditText mEtCode;

	@ViewInject(R.id.bt_forget_getcode)
	Button mBtGetCode;
	@ViewInject(R.id.tv_forget_next)
	TextView mTvNext;
	
	private TimeCount mTimeCount;
	private String phone;
	/**
	 * 实名认证bundle
	 */
	private Bundle mBundle;

	@ViewInject(R.id.real_name_notify)
	private TextView mRealNameNotify;
	private String mSmsCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget1);
		com.lidroid.xutils.ViewUtils.inject(this); // 注入view和事件
		initEvent();
	}

	private void initEvent() {
		// The truename extra selects the real-name flow; the whole extras bundle is kept so title
		// and truename can be read later.
		if (getIntent().hasExtra("truename")) {
			mBundle = getIntent().getExtras();
			mTvTitle.setText(mBundle.getString("title"));
			mRealNameNotify.setVisibility(View.VISIBLE);
		} else {
			mTvTitle.setText("找回支付密码");
		}
		mIvBack.setOnClickListener(this);
		mBtGetCode.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
		
		mEtPhone.setFocusable(false);
		mEtPhone.setEnabled(false);
		phone = SPUtils.getString(UIUtils.getContext(), "username");
		mEtPhone.setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_forget_getcode:
			// Accepts only 11 or 13 characters; anything else shows a toast and sends nothing.
			if (phone.length() == 11 || phone.length() == 13) {
				// The real-name flow asks a different endpoint for the code and sends the saved
				// username read again from preferences.
				if (getIntent().hasExtra("truename")) {
					SMSSendVo vo = new SMSSendVo();
					vo.setUsername(SPUtils.getString(
							ForgetBlancePwdActivity.this, "username"));
					HttpRequest.sendHttpPost("update_userTrueName_sms_code.do",
							vo, this);
				} else {
					getSmsCode();
				}
			} else {
				ShowToast.show(ForgetBlancePwdActivity.this, "请输入正确的手机号码");
				return;
			}
			break;
		case R.id.tv_forget_next:
			String code = mEtCode.getText().toString().trim();
			if (phone.length() == 11 || phone.length() == 13) {
				if (TextUtils.isEmpty(code)) {
					ShowToast.show(ForgetBlancePwdActivity.this, "请输入验证码");
					return;
				} else {
					if (getIntent().hasExtra("truename")) {
						// In the real-name flow, next is refused until a code reply has set
						// mSmsCode; the typed code, not mSmsCode, is what gets sent.
						if (TextUtils.isEmpty(mSmsCode)) {
							ShowToast.show(ForgetBlancePwdActivity.this, "请获取手机验证码");
							return;
						} else {
							UserVo userVo = new UserVo();
							// The new name comes from the bundle kept in initEvent.
							userVo.setTruename(mBundle.getString("truename"));
							userVo.setUserId(SPUtils.getLong(
									ForgetBlancePwdActivity.this, "userId"));
							userVo.setUserName(SPUtils.getString(
									ForgetBlancePwdActivity.this, "username"));
							userVo.setSmsCode(code);
							HttpRequest.sendHttpPost("update_realname.do",
									userVo, this);
						}
					} else {
						next(code);
					}
				}
			} else {
				ShowToast.show(ForgetBlancePwdActivity.this, "请输入正确的手机号码");
			}
			break;
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

	/**
	 * 下一步掉短信验证接口
	 */
	private void next(String code) {
		SMSSendVo sendVo = new SMSSendVo();
		sendVo.setUsername(phone);
		sendVo.setSmsCode(code);
		HttpRequest.sendHttpPost("verify_sms_code.do", sendVo, this);
	}

	private void getSmsCode() {
		SMSSendVo vo = new SMSSendVo();
		vo.setUsername(phone);
		HttpRequest.sendHttpPost("getpwd_sms.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Each branch matches a reply by comparing flags with the endpoint name's String.hashCode,
		// so these names must equal those used when sending.
		if (data.getFlags() == "getpwd_sms.do".hashCode()) {
			SMSSendVo smsSendVo = (SMSSendVo) data
					.getSerializableExtra("getpwd_sms.do");
			if (smsSendVo != null) {
				if (smsSendVo.getReturnCode().equals("1")) {
					// The countdown is the server's sendInterval in seconds times 1000, e.g. "60"
					// gives a 60000 ms countdown on mBtGetCode ticking every 1000 ms.
					mTimeCount = new TimeCount(Long.parseLong(smsSendVo
							.getSendInterval()) * 1000, 1000, mBtGetCode);
					mTimeCount.start();
				} else{
					ShowToast.show(ForgetBlancePwdActivity.this,
							smsSendVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "verify_sms_code.do".hashCode()) {
			SMSSendVo smsSendVo = (SMSSendVo) data
					.getSerializableExtra("verify_sms_code.do");
			if (smsSendVo != null) {
				if (smsSendVo.getReturnCode().equals("1")) {
					// After a verified code the phone goes to NewBalancePwdActivity and this
					// screen closes, so back does not return here.
					UIUtils.openActivity(ForgetBlancePwdActivity.this,
							NewBalancePwdActivity.class, "phonenumber", phone);
					finish();
				} else {
					ShowToast.show(ForgetBlancePwdActivity.this,
							smsSendVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "update_userTrueName_sms_code.do"
				.hashCode()) {
			SMSSendVo smsSendVo = (SMSSendVo) data
					.getSerializableExtra("update_userTrueName_sms_code.do");
			if (smsSendVo != null) {
				if (smsSendVo.getReturnCode().equals("1")) {
					// This flow uses a fixed 120000 ms (two minute) countdown rather than a server
					// interval, and stores the code the server returned.
					mTimeCount = new TimeCount(120000, 1000, mBtGetCode);
					mTimeCount.start();
					mSmsCode = smsSendVo.getSmsCode();
				} else {
					mSmsCode = "888888";
					ShowToast.show(ForgetBlancePwdActivity.this,
							smsSendVo.getResultMsg());
				}
			}
		} else if (data.getFlags() == "update_realname.do".hashCode()) {
			UserVo userVo = (UserVo) data
					.getSerializableExtra("update_realname.do");
			if (userVo != null) {
				if (userVo.getReturnCode().equals("1")) {
					// On success the new real name is cached under truename in preferences before
					// closing.
					SPUtils.setString(ForgetBlancePwdActivity.this, "truename",
							mBundle.getString("truename"));
					ShowToast.show(UIUtils.getContext(), "修改成功");
					finish();
				} else {
					ShowToast.show(ForgetBlancePwdActivity.this,
							userVo.getResultMsg());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so it stops updating the button once the activity is gone.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}
}
