/*
 * Shows the review step of the shop application and, on every creation, writes store_status = 1 to
 * preferences to mark an application as in progress. The header back arrow, the apply-again button
 * and the payment dialog buttons all route through the single onClick switch. Apply-again opens
 * ApplyShopStepEndActivity without finishing this screen, so back returns here.
 */
package com.solratia.buyer.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 申请开店流程第四步
 * 
 */
public class ApplyShopStepFourActivity extends Activity implements
		View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.apply_shop_fail_reason_ll)
	private LinearLayout mApplyShopFailLayout;
	@ViewInject(R.id.apply_shop_again)
	private TextView mApplyShopAgain;
	@ViewInject(R.id.apply_shop_fail_reason)
	private TextView mApplyShopFailReason;

	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_shop_step4);
		ViewUtils.inject(this);
		initView();
		// This runs in onCreate, so reaching this screen sets the flag whether or not the user
		// continues.
		SPUtils.setInt(this, "store_status", 1);// 标记正处于申请状态
	}

	/**
	 * Builds a dialog from dialog_apply_shop that the back key cannot dismiss and shows it
	 * immediately. Its two buttons reuse this activity's onClick, where the cancel button leads to
	 * cancleDialog.
	 */
	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_apply_shop, null);
		TextView mNextPay = (TextView) view.findViewById(R.id.apply_shop_next_pay);
		TextView mCanclePay = (TextView) view.findViewById(R.id.apply_shop_cancle_pay);
		builder.setView(view);
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.show();
		mNextPay.setOnClickListener(this);
		mCanclePay.setOnClickListener(this);
	}

	private void initView() {
		mHeadTitle.setText("资料审核");
		mHeadBack.setOnClickListener(this);
		mApplyShopAgain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:// 返回键
			finish();
			break;
		case R.id.apply_shop_again:
			UIUtils.openActivity(this, ApplyShopStepEndActivity.class);
			break;
		case R.id.apply_shop_cancle_pay:// 取消缴费
			cancleDialog();
			break;
		}
	}

	/**
	 * The dialog is dismissed and its reference cleared before finishing, so a repeated call does
	 * not dismiss it again.
	 */
	private void cancleDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		finish();
	}

}
