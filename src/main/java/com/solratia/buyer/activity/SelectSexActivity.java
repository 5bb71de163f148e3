/*
 * Shows the stored sex from SPUtils as a checked radio button and then sends each new choice to
 * the server as "update_sex.do". The reply reaches setHttpRequestData and is matched by the hash
 * of the request name in the intent flags. On return code "1" the value kept in fixSex is saved
 * locally and the screen closes with Constants.UPDATE_RESULT_CODE. hasInit keeps the restore step
 * in onCreate from posting an update.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Lets the user change the sex stored in the profile.
 */
public class SelectSexActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.sex_male)
	private RadioButton male;
	@ViewInject(R.id.sex_female)
	private RadioButton female;
	@ViewInject(R.id.sex_secret)
	private RadioButton secret;
	@ViewInject(R.id.sex_group)
	private RadioGroup sexGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		ViewUtils.inject(this);
		mTvTitle.setText("\u6027\u522b");
		mIvBack.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(this);
		// 0 checks female, 1 checks male, and any other stored value checks the not-disclosed
		// button.
		int sex = SPUtils.getInt(this, "sex");
		if (sex == 0) {
			// setChecked here calls onCheckedChanged, but hasInit is still false, so no request is
			// sent.
			female.setChecked(true);
		} else if (sex == 1) {
			male.setChecked(true);
		} else {
			secret.setChecked(true);
		}
		hasInit = true;// initial selection restored
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

	/**
	 * Remembers the value sent, so the reply handler saves what was requested.
	 */
	private int fixSex;

	/**
	 * Sends the new sex to the server.
	 * 
	 * @param sex
	 *            1 male, 0 female, -1 not disclosed
	 */
	private void updateSex(int sex) {
		fixSex = sex;
		UserVo vo = new UserVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setSex(sex);
		// The reply is handled in setHttpRequestData under this same request name.
		HttpRequest.sendHttpPost("update_sex.do", vo, null);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies to other requests carry other hashes and are skipped here.
		if ("update_sex.do".hashCode() == data.getFlags()) {
			UserVo responseVo = (UserVo) data.getSerializableExtra("update_sex.do");
			// Only return code "1" counts as success. The value is then stored locally,
			// Constants.UPDATE_RESULT_CODE is set and the screen closes.
			if ((responseVo != null) && responseVo.getReturnCode().equals("1")) {
				SPUtils.setInt(UIUtils.getContext(), "sex", fixSex);
				setResult(Constants.UPDATE_RESULT_CODE, new Intent());
				ShowToast.show(UIUtils.getContext(), "\u4fee\u6539\u6210\u529f");
				finish();
			} else {
				// A null reply or any other return code keeps the screen open and the local value
				// unchanged.
				ShowToast.show(UIUtils.getContext(), "\u4fee\u6539\u5931\u8d25");
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this is false during the restore step.
	 */
	private boolean hasInit = false;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int sex;
		switch (checkedId) {
		case R.id.sex_male:
			male.setChecked(true);
			sex = 1;
			break;
		case R.id.sex_female:
			female.setChecked(true);
			sex = 0;
			break;
		case R.id.sex_secret:
			secret.setChecked(true);
			sex = -1;
			break;
		default:// not disclosed
			secret.setChecked(true);
			sex = -1;
			break;
		}
		if (hasInit) {// no update while restoring the stored value
			updateSex(sex);
		}
	}
}
