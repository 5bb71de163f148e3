/*
 * Lets the user set a new login password after an earlier step has passed the phone number as the
 * phonenumber extra. commitNewPassword checks the two fields and sends the username with the
 * encrypted password to forgot_password.do. On returnCode 1 it stores the password under password
 * in preferences and closes; other codes show the server message, and a network failure shows a
 * toast.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ForgotPasswordVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

//修改密码界面
public class FindPassActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.et_findpass_pass1)
	private EditText mEtPass1;
	@ViewInject(R.id.et_findpass_pass2)
	private EditText mEtPass2;
	
	@ViewInject(R.id.tv_findpass_commit)
	private TextView mTvCommit;

	/**
	 * Stays null when the phonenumber extra is absent, and is then sent as a null username.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass);
		com.lidroid.xutils.ViewUtils.inject(this); // 注入view和事件

		mTvTitle.setText("找回密码");
		mIvBack.setOnClickListener(this);

		mTvCommit.setOnClickListener(this);
		
		if (getIntent().hasExtra("phonenumber")) {
			phone = getIntent().getStringExtra("phonenumber");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_findpass_commit:
			commitNewPassword();
			break;
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

	private void commitNewPassword() {
		// Both inputs are trimmed, so a field of only spaces counts as empty and " abc" matches
		// "abc".
		final String pass1 = mEtPass1.getText().toString().trim();
		String pass2 = mEtPass2.getText().toString().trim();
		if(TextUtils.isEmpty(pass1)||TextUtils.isEmpty(pass2)){
			ShowToast.show(UIUtils.getContext(), "密码不能为空");
			return;
		}else{
			if(!pass1.equals(pass2)){
				ShowToast.show(UIUtils.getContext(), "密码不一致！请重新输入！");
				return;
			}else{
				ForgotPasswordVo vo = new ForgotPasswordVo();
				vo.setUsername(phone);
				// Only the encrypted form is sent; the trimmed plain text is kept in the final
				// pass1 so the callback can save it on success.
				vo.setPassword(EncryptionTools.pwdEncrypt(pass1));
				HttpRequest.sendPost("forgot_password.do", vo,  new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Gson gson = new Gson();
						ForgotPasswordVo forgotPasswordVo = gson.fromJson(arg0.result, ForgotPasswordVo.class);
						// A body that Gson parses to null, such as an empty response, shows no
						// toast and leaves the screen open.
						if (forgotPasswordVo!=null) {
							// Any returnCode other than "1" is treated as failure and its
							// resultMsg is shown.
							if (forgotPasswordVo.getReturnCode().equals("1")) {
								ShowToast.show(FindPassActivity.this,"修改成功");
								SPUtils.setString(UIUtils.getContext(), "password", pass1);
								finish();
							}else {
								ShowToast.show(FindPassActivity.this,forgotPasswordVo.getResultMsg());
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowToast.show(FindPassActivity.this, "网络异常，修改失败，请重试");
					}
				});
			}
		}
	}

}
