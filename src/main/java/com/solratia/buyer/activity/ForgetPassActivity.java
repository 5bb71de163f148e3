/*
 * Recovers the login password in two steps: request an SMS code for the entered phone through
 * getpwd_sms.do, then check the typed code through verify_sms_code.do. On success it opens
 * FindPassActivity with the phone as the phonenumber extra. Each request has its own inline
 * callback that parses the JSON reply with Gson. A logged-in user gets the saved username filled
 * in and locked.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.dao.TimeCount;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SMSSendVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

//找回登录密码界面
public class ForgetPassActivity extends Activity implements View.OnClickListener {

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
	private SMSSendVo smsSendVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget1);
		com.lidroid.xutils.ViewUtils.inject(this); // 注入view和事件
		initEvent();
	}

	private void initEvent() {
		mTvTitle.setText("找回密码");
		mIvBack.setOnClickListener(this);
		mBtGetCode.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
		// Only when login_status is true; otherwise the field stays editable and empty.
		if (SPUtils.getBoolean(this, "login_status")) {
			mEtPhone.setEnabled(false);
			mEtPhone.setFocusable(false);
			mEtPhone.setText(SPUtils.getString(this, "username"));
		}
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so the phone checked and sent is whatever the field holds at that
		// moment; final so the callbacks can use it.
		final String phone = mEtPhone.getText().toString().trim();
		Log.d("TAG", "onClick: "+phone);
		switch (v.getId()) {
		case R.id.bt_forget_getcode:
			// Same 11-or-13 length rule as the verify branch below.
			if (phone.length() == 11 || phone.length() == 13) {
				SMSSendVo vo = new SMSSendVo();
				vo.setUsername(phone);
				HttpRequest.sendPost("getpwd_sms.do", vo,  new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Gson gson = new Gson();
						SMSSendVo smsSendVo = gson.fromJson(arg0.result, SMSSendVo.class);
						System.out.println("result = "+arg0.result);
						// Only "0" and "1" are handled; any other returnCode does nothing.
						if (smsSendVo.getReturnCode().equals("0")) {
							ShowToast.show(ForgetPassActivity.this, smsSendVo.getResultMsg());
						} else if(smsSendVo.getReturnCode().equals("1")){
							// sendInterval is in seconds, e.g. "60" becomes a 60000 ms countdown
							// on the code button ticking every 1000 ms.
							mTimeCount = new TimeCount(Long.parseLong(smsSendVo
									.getSendInterval()) * 1000, 1000, mBtGetCode);
							mTimeCount.start();
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// No countdown is started on a network failure.
						ShowToast.show(ForgetPassActivity.this, "网络异常，请稍后重试");
						
					}
				});
			} else {
				ShowToast.show(this, "请输入正确的手机号码");
			}
			break;
		case R.id.tv_forget_next:
			String code = mEtCode.getText().toString().trim();
			if (phone.length() == 11 || phone.length() == 13) {
				// A blank code is rejected locally before any request.
				if (TextUtils.isEmpty(code)) {
					ShowToast.show(this, "请输入验证码");
					return;
				} else {
					SMSSendVo sendVo = new SMSSendVo();
					sendVo.setUsername(phone);
					sendVo.setSmsCode(code);
						HttpRequest.sendPost("verify_sms_code.do", sendVo, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								Gson gson = new Gson();
								SMSSendVo smsSendVo = gson.fromJson(arg0.result, SMSSendVo.class);
								if (smsSendVo!=null) {
									if (smsSendVo.getReturnCode().equals("1")) {
										// Calling finish after opening FindPassActivity keeps this
										// step off the back stack.
										UIUtils.openActivity(ForgetPassActivity.this,FindPassActivity.class,"phonenumber",phone);
										finish();
									}else if(smsSendVo.getReturnCode().equals("0")){
										ShowToast.show(ForgetPassActivity.this, smsSendVo.getResultMsg());
									}
								}
							}
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								ShowToast.show(ForgetPassActivity.this, "网络异常，请稍后重试");
								
							}
						});
					
				}
			} else {
				ShowToast.show(this, "请输入正确的手机号码");
			}
			break;
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so it stops updating the button once the screen is
		// destroyed.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
	}

}
