/*
 * Lets a logged-in user change the login password. The old password is checked against the copy
 * kept in SharedPreferences under "password", and the two new entries must match. Then the old and
 * new passwords are sent encrypted to update_password.do together with the stored userId. The
 * reply arrives in setHttpRequestData, which on success replaces the stored copy with the new
 * password and closes the screen.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.tv_reset_commit)
	private TextView mTvCommit;
	@ViewInject(R.id.et_reset_newpass)
	private EditText mEtNewPass;
	@ViewInject(R.id.et_reset_rewritenewpass)
	private EditText mEtReNewPass;
	@ViewInject(R.id.et_reset_originpass)
	private EditText mEtOrigin;
	@ViewInject(R.id.tv_balance_findpwd)
	private TextView findpwd;

	/**
	 * Kept as a field because the reply handler needs the new password after updatePassword has
	 * returned; a request is sent only when it equals the new password.
	 */
	private String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		ViewUtils.inject(this);
		mEtOrigin.setVisibility(View.VISIBLE);
		mTvTitle.setText("修改登录密码");
		mIvBack.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);
		findpwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.tv_reset_commit:
			updatePassword();
			break;
		case R.id.tv_balance_findpwd:
			UIUtils.openActivity(this, ForgetPassActivity.class);
			break;
		}

	}

	private void updatePassword() {
		// All three entries go through trimInnerSpaceStr before any comparison, so both the local
		// checks and the values sent use the processed strings.
		String oldPassword = StringUtils.trimInnerSpaceStr(mEtOrigin.getText()
				.toString());
		String password = StringUtils.trimInnerSpaceStr(mEtNewPass.getText()
				.toString());
		confirmPassword = StringUtils.trimInnerSpaceStr(mEtReNewPass.getText()
				.toString());
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(confirmPassword)) {
			ShowToast.show(UIUtils.getContext(), "密码不能为空");
		} else if (!oldPassword.equals(SPUtils.getString(this, "password"))) {
			ShowToast.show(UIUtils.getContext(), "原密码不正确");
		} else if (!password.equals(confirmPassword)) {
			ShowToast.show(UIUtils.getContext(), "新密码不一致");
		} else {
			UserVo vo = new UserVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setOldPassword(EncryptionTools.pwdEncrypt(oldPassword));
			vo.setPassword(EncryptionTools.pwdEncrypt(password));
			HttpRequest.sendHttpPost("update_password.do", vo, this);
		}

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The flags are not checked: any reply delivered here is read under the update_password.do
		// key, and a missing extra is ignored.
		UserVo responseVo = (UserVo) data
				.getSerializableExtra("update_password.do");
		if (responseVo != null) {
			if (responseVo.getReturnCode().equals("1")) {
				// Saving the new password keeps the local old-password check in step for the next
				// change.
				SPUtils.setString(UIUtils.getContext(), "password",
						confirmPassword);
				ShowToast.show(UIUtils.getContext(), "修改成功");
				finish();
			} else {
				ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
			}
		}
	}
}
