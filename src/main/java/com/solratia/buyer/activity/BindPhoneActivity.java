/*
 * Binds a phone number to an account identified by the "unionid" extra. The phone field is
 * prefilled from the "phone" extra. The get-code button posts getpwd_sms.do, and the bind button
 * posts the phone, code and "unionid" value to wx_user_bind.do. Both replies arrive in
 * setHttpRequestData, which tells them apart by comparing the Intent's flags with each endpoint
 * name's hashCode. A successful SMS send starts a TimeCount on the get-code button; a successful
 * bind opens LoginActivity and closes this screen.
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
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.RegisterVo;
import com.solratia.buyer.vo.SMSSendVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * @类名： BindPhoneActivity
 * @类描述： 绑定手机
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
	/**回退按钮*/
	@ViewInject(R.id.head_left)
	ImageView mIvBack;
	/**标题*/
	@ViewInject(R.id.head_title)
	TextView mTvTitle;
	/**电话号码*/
	@ViewInject(R.id.et_forget_phonenum)
	EditText mEtPhone;
	/**验证码*/
	@ViewInject(R.id.et_forget_recode)
	EditText mEtCode;
	/**获取验证码按钮*/
	@ViewInject(R.id.bt_forget_getcode)
	Button mBtGetCode;
	/**下一步按钮*/
	@ViewInject(R.id.tv_forget_next)
	TextView mTvNext;

	/**
	 * Null until the first successful SMS reply; onDestroy cancels it if set.
	 */
	private TimeCount mTimeCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget1);
		ViewUtils.inject(this);
		initData();
	}
	
	private void initData() {
		mTvTitle.setText("绑定手机");
		mTvNext.setText("绑定");
		// A missing extra leaves the field empty.
		mEtPhone.setText(getIntent().getStringExtra("phone"));
		initEvent();
	}
	
	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mBtGetCode.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
		
		// The dialog built from dialog_bindphone closes when its commit view is tapped.
		View view = View.inflate(this, R.layout.dialog_bindphone, null);
		final DialogUtils utils = new DialogUtils(this);
		utils.createCustomViewDialog(view);
		TextView commit = (TextView) view.findViewById(R.id.dialog_bindphone_commit);
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				utils.dialogDismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Read on every click, including back, so both request cases see the same trimmed value.
		String phone = mEtPhone.getText().toString().trim();
		
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.bt_forget_getcode:
			// Only the length is tested: 11 or 13 characters pass and 12 fails, whatever the
			// characters are.
			if (phone.length() != 11&& phone.length()!=13) {
				ShowToast.show(this,"请输入正确的手机号码");
				return;
			}
			SMSSendVo vo = new SMSSendVo();
			vo.setUsername(phone);
			// The reply is handled later in setHttpRequestData under the same endpoint name.
			HttpRequest.sendHttpPost("getpwd_sms.do", vo, this);
			break;
		case R.id.tv_forget_next:
			String code = mEtCode.getText().toString().trim();
			
			if (phone.length() != 11&& phone.length()!=13) {
				ShowToast.show(this,"请输入正确的手机号码");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				ShowToast.show(this,"请输入验证码");
				return;
			}
			RegisterVo registerVo = new RegisterVo();
			registerVo.setUsername(phone);
			registerVo.setSmsCode(code);
			// The "unionid" extra is sent as the Wx openid; if it is absent, the value is null.
			registerVo.setWxOpenid(getIntent().getStringExtra("unionid"));
			
			HttpRequest.sendHttpPost("wx_user_bind.do", registerVo, this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown, if one was started, before the activity is torn down.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// A branch only matches when the result Intent's flags equal that endpoint name's
		// hashCode; any other flags are ignored.
		if (data.getFlags() == "getpwd_sms.do".hashCode()) {
			SMSSendVo smsSendVo = (SMSSendVo) data.getSerializableExtra("getpwd_sms.do");
			if (smsSendVo!=null) {
				if (smsSendVo.getReturnCode().equals("1")) {
					// sendInterval is in seconds: "60" gives a 60000 ms countdown ticking every
					// 1000 ms, and a non-numeric value throws NumberFormatException.
					mTimeCount = new TimeCount(Long.parseLong(smsSendVo.getSendInterval())*1000, 1000, mBtGetCode);
					mTimeCount.start();
				}else {
					ShowToast.show(this, smsSendVo.getResultMsg());
				}
			}
		}else if (data.getFlags() == "wx_user_bind.do".hashCode()) {
			RegisterVo registerVo = (RegisterVo) data.getSerializableExtra("wx_user_bind.do");
			if (registerVo!=null) {
				// Any returnCode other than "1" shows a failure message and keeps the screen open.
				if (registerVo.getReturnCode().equals("1")) {
					ShowToast.show(this, "绑定成功");
					UIUtils.openActivity(this, LoginActivity.class);	//返回登录界面
					// Closing removes this screen, so back from the login screen does not return
					// here.
					finish();
				}else {
					ShowToast.show(this, registerVo.getResultMsg());
				}
			}
		}
	}
}
