/*
 * Changes the payment password. The old password, new password and confirmation are cleaned with
 * StringUtils.trimInnerSpaceStr and checked locally. They are then encrypted with
 * EncryptionTools.pwdEncrypt and posted with the stored userId to updatePwd.do. setHttpRequestData
 * reads the reply: status 1 stores payPwd "1" and closes, and status 2 reports a wrong original
 * password. The find-password link opens ForgetBlancePwdActivity instead.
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

/**
 * 
 * @类名： BlancePasswordActivity
 * @类描述： 设置支付密码
 */
public class BlancePasswordActivity extends BaseActivity implements View.OnClickListener{
	/**输入原始密码*/
	@ViewInject(R.id.et_pay_originpass)
	private EditText mEtOrigin;
	/**输入新密码*/
	@ViewInject(R.id.et_pay_newpass)
	private EditText mEtNewPass;
	/**确认密码*/
	@ViewInject(R.id.et_pay_rewritenewpass)
	private EditText mEtReNewPass;
	/**确认*/
	@ViewInject(R.id.tv_pay_commit)
	private TextView mTvCommit;
	/**返回按钮*/
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	/**标题*/
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	/**忘记密码按钮*/
	@ViewInject(R.id.tv_balance_findpwd)
	private TextView mTvFindCommit;
	/**
	 * Holds the cleaned confirmation entry; only updatePassword reads it.
	 */
	private String confirmPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password);
		ViewUtils.inject(this);
		
		mTvTitle.setText("修改支付密码");
		mIvBack.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);
		mTvFindCommit.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.tv_pay_commit:
			updatePassword();
			break;
		case R.id.tv_balance_findpwd:
			UIUtils.openActivity(this, ForgetBlancePwdActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * 修改密码提交
	 */
	private void updatePassword() {
		String oldPassword = mEtOrigin.getText().toString();
		// All checks below use the cleaned values, not the raw field text.
		oldPassword = StringUtils.trimInnerSpaceStr(oldPassword);
		
		String newPassword = mEtNewPass.getText().toString();
		newPassword = StringUtils.trimInnerSpaceStr(newPassword);
		
		confirmPassword = mEtReNewPass.getText().toString();
		confirmPassword = StringUtils.trimInnerSpaceStr(confirmPassword);
		
		if (TextUtils.isEmpty(oldPassword) 
				|| TextUtils.isEmpty(newPassword)
				|| TextUtils.isEmpty(confirmPassword)) {
			ShowToast.show(UIUtils.getContext(), "密码不能为空");
			return;
		}
		// The confirmation needs no length check, because the next step requires it to equal
		// newPassword.
		if (oldPassword.length()!=6||newPassword.length()!=6) {
			ShowToast.show(this,"密码必须为6位的数字");
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			ShowToast.show(UIUtils.getContext(), "新密码不一致");
			return;
		}
		UserVo vo = new UserVo();
		// The old password goes in the password field and the new one in payPwd, both encrypted.
		vo.setUserId(SPUtils.getLong(this,"userId"));
		vo.setPassword(EncryptionTools.pwdEncrypt(oldPassword));
		vo.setPayPwd(EncryptionTools.pwdEncrypt(newPassword));
		HttpRequest.sendHttpPost("updatePwd.do", vo, this);
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Read under the updatePwd.do key without checking flags; a null extra means the reply is
		// ignored.
		UserVo responseVo = (UserVo) data.getSerializableExtra("updatePwd.do");
		if (responseVo!=null) {
			if (responseVo.getReturnCode().equals("1")) {
				
				// With returnCode "1", any status other than 1 or 2 shows nothing and keeps the
				// screen open.
				if (responseVo.getStatus()==1) {//修改成功
					// Saved to SPUtils before finish, so later screens reading "payPwd" see "1".
					SPUtils.setString(UIUtils.getContext(), "payPwd", "1");
					ShowToast.show(UIUtils.getContext(), "修改成功");
					finish();
				}else if (responseVo.getStatus()==2) {	//原密码不正确
					ShowToast.show(UIUtils.getContext(), "原密码不正确");
				}
			}else {
				ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
			}
		}
		
	}
}
