/*
 * First step of the shop application, where the user picks one of two store types and can open the
 * store agreement. Tapping a type row checks its box, unchecks the other, and sets storeType to 4
 * for the first row or 3 for the second. The checkboxes themselves are made non-clickable, so only
 * the rows change them. nextStep passes storeType to ApplyShopStepTwoActivity under the store_type
 * extra and closes this screen.
 */
package com.solratia.buyer.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 申请开店流程
 * 
 */
public class ApplyShopStepOneActivity extends Activity implements
		View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.apply_shop_type_one)
	private LinearLayout mTypeOne;
	@ViewInject(R.id.apply_shop_type_two)
	private LinearLayout mTypeTwo;
	@ViewInject(R.id.apply_shop_next_btn)
	private TextView mNext;
	@ViewInject(R.id.flagship_cb)
	private CheckBox mFlagShip;
	@ViewInject(R.id.brand_cb)
	private CheckBox mBrand;
	@ViewInject(R.id.tv_apply_store_agreement)
	private TextView mTvAgreement;
	@ViewInject(R.id.tv_apply_store_agreement_des)
	private TextView mTvAgreementDes;

	/**
	 * -1 until a type row is tapped. nextStep checks the boxes rather than this value.
	 */
	private long storeType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_shop_step1);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText("申请开店类型");

		mTvAgreement.setText(StringUtils
				.getHtmlStyleString(R.string.apply_store_href));

		mTvAgreement.setOnClickListener(this);
		mHeadBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mTypeOne.setOnClickListener(this);
		mTypeTwo.setOnClickListener(this);
		
		//禁止点击事件但保留点击window
		mFlagShip.setClickable(false);
		mBrand.setClickable(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_shop_next_btn:// 下一步
			nextStep();
			break;
		case R.id.head_left:// 返回键
			finish();
			break;
		case R.id.apply_shop_type_one:
			// The two rows behave as a radio pair: after either tap, exactly one box is checked
			// and storeType matches it.
			mFlagShip.setChecked(true);
			mBrand.setChecked(false);
			storeType = 4;
			break;
		case R.id.apply_shop_type_two:
			mFlagShip.setChecked(false);
			mBrand.setChecked(true);
			storeType = 3;
			break;
		case R.id.tv_apply_store_agreement:// 开店协议
			UIUtils.openLocalHtmlActivity(this,
					UIUtils.getString(R.string.apply_store_href),
					"http://www.store.example/open_store.html");
			break;
		default:
			break;
		}

	}

	private void nextStep() {
		// A box can only be checked by a row tap, and that tap also sets storeType, so the value
		// sent is 4 or 3 and never -1.
		if (mFlagShip.isChecked() || mBrand.isChecked()) {
			UIUtils.openActivity(this, ApplyShopStepTwoActivity.class,
					"store_type", storeType);
			finish();
		} else {
			ShowToast.show(this, "请选择开店类型");
		}
	}

}
