/*
 * Screen with two password fields and a commit button: committing checks that both trimmed entries
 * are non-empty and equal, showing a toast when either check fails, and the header back image
 * returns to the previous screen.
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
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SetPassActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.head_left)
	ImageView mIvBack;
	@ViewInject(R.id.head_title)
	TextView mTvTitle;
	@ViewInject(R.id.et_findpass_pass1)
	EditText mEtPass1;
	@ViewInject(R.id.et_findpass_pass2)
	EditText mEtPass2;
	@ViewInject(R.id.tv_findpass_commit)
	TextView mTvCommit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass);
		ViewUtils.inject(this);
		mTvTitle.setText("设置密码");
		// Both clicks go to onClick, which tells them apart by view id.
		mIvBack.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_findpass_commit:
				String pass1 = mEtPass1.getText().toString().trim();
				String pass2 = mEtPass2.getText().toString().trim();
				// Both fields must be non-empty, otherwise the "cannot be empty" toast shows; with
				// "abc" and "abd" the mismatch toast shows instead, and matching entries produce
				// no message.
				if(!TextUtils.isEmpty(pass1)&&!TextUtils.isEmpty(pass2)){
					if(!pass1.equals(pass2)){
						ShowToast.show(UIUtils.getContext(), "密码不一致！请重新输入！");
					}
					
				}else{
					ShowToast.show(UIUtils.getContext(), "密码不能为空");
				}
				break;
			case R.id.head_left:
				onBackPressed();
				break;
			default:
				break;
		}
	}

}
