/*
 * Lets the user pick one of two membership levels and enter a phone number, then passes both to
 * OrderPayActivity. Tapping a level row runs juniorAction or seniorAction, which swap the selected
 * state, the name colours and the picture together, so the two rows act as a pair where only one
 * looks chosen. Level 1 starts selected. On commit, the trimmed phone text must be 11 or 13
 * characters long; otherwise a toast is shown and nothing opens.
 */
package com.solratia.buyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActivationLevelActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;

	@ViewInject(R.id.activation_level1)
	private MemberItemView level1;

	@ViewInject(R.id.activation_level2)
	private MemberItemView level2;

	@ViewInject(R.id.activation_commit)
	private TextView mActivationCommit;

	@ViewInject(R.id.tv_update_vip_agreement_des)
	private TextView mTvAgreementDes;
	
	@ViewInject(R.id.tv_update_vip_agreement)
	private TextView mTvAgreement;
	
	@ViewInject(R.id.iv_vip_update_pic)
	private ImageView mIvPic;
	
	/**
	 * Pre-filled from the "username" extra when the launching intent carries one.
	 */
	@ViewInject(R.id.et_activation_phonenum)
	EditText mEtPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_level);
		// ViewUtils.inject must run after setContentView and before initView, because the
		// @ViewInject fields stay null until it fills them from the layout.
		ViewUtils.inject(this);
		initView();

	}

	private void initView() {
		mHeadTitle.setText(getResources().getString(R.string.title_activation));
		// 设置点击事件
		mTvAgreement.setText(StringUtils.getHtmlStyleString(R.string.update_vip_href));
		mTvAgreement.setOnClickListener(this);
		mHeadBack.setOnClickListener(this);
		mActivationCommit.setOnClickListener(this);
		
		if(getIntent().hasExtra("username")){
			mEtPhone.setText(getIntent().getStringExtra("username"));
		}

		// 初始化members
		initMemberItemView();
		
		// Starts with the first row selected and its picture shown, the same state juniorAction
		// sets.
		level1.setRootViewIsSelected();
		mIvPic.setImageResource(R.drawable.vip_updata_1);
	}

	private void initMemberItemView() {

		// The one params object is handed to both rows, so the 48dp height and zero margins apply
		// to each.
		LinearLayout.LayoutParams params = level1.getDesViewParams();

		params.height = UIUtils.dip2Px(48);
		params.setMargins(0, 0, 0, 0);
		level1.setDesViewParam(params);

		// 给权益param赋值
		level2.setDesViewParam(params);

		// 设置名字颜色
		level2.setNameTextColor(UIUtils.getResources().getColor(R.color.text_normal_color_other));

		level1.setNameTextColor(UIUtils.getResources().getColor(
				R.color.orange_color));

		level1.setOnClickListener(this);
		level2.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// 初级
		case R.id.activation_level1:
			juniorAction();
			break;
		// 高级
		case R.id.activation_level2:
			seniorAction();
			break;
		case R.id.activation_commit:
			//设置vipLevel并跳转到OrderPayActivity
			String s = mEtPhone.getText().toString().trim();
			// The phone check counts characters only: a 12-character entry shows the toast, while
			// an 11-character one passes.
			if(s.length() == 11||s.length()==13){
				// vip_level stays 0 when neither row reports checked. The extra joins level and
				// phone with "@": with level1 checked, it is "3@" followed by the phone text.
				int vip_level = 0;
				if(level1.isChecked()){
					vip_level = 3;
				}else if(level2.isChecked()){
					vip_level = 7;
				}
				UIUtils.openActivity(this, OrderPayActivity.class,"vip_level",vip_level+"@"+s);
				// Finishing here means backing out of the payment screen does not return to this
				// one.
				finish();
			}else{
				ShowToast.show(this, "请输入正确的手机号码");
			}
			break;
		case R.id.tv_update_vip_agreement:
			UIUtils.openLocalHtmlActivity(this, UIUtils.getString(R.string.update_vip_href), "http://www.shop.example/upgrade_vip.html");
			break;
		}

	}

	private void juniorAction() {
		level1.setRootViewIsSelected();
		level2.setRootViewNoSelected();

		// 设置名字颜色
		level1.setNameTextColor(UIUtils.getResources().getColor(R.color.orange_color));
		level2.setNameTextColor(UIUtils.getResources().getColor(
				R.color.text_normal_color_other));
		mIvPic.setImageResource(R.drawable.vip_updata_1);
	}

	/**
	 * Mirror of juniorAction for the second row, with the second picture.
	 */
	private void seniorAction() {
		level1.setRootViewNoSelected();
		level2.setRootViewIsSelected();

		level1.setNameTextColor(UIUtils.getResources().getColor(
				R.color.text_normal_color_other));
		level2.setNameTextColor(UIUtils.getResources().getColor(R.color.orange_color));
		mIvPic.setImageResource(R.drawable.vip_updata_2);
	}

}
