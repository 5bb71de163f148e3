/*
 * Base FragmentActivity that implements IBaseView. It delegates the loading dialog to a
 * DialogUtils and toasts to ShowToast, close finishes the activity, and initView and onSuccess are
 * empty hooks for subclasses.
 */
package com.solratia.seller.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solratia.seller.utils.DialogUtils;
import com.solratia.seller.utils.ShowToast;

public class BaseActivity extends FragmentActivity implements IBaseView{

	protected DialogUtils mDialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, so showDialog and closeDialog work only after super.onCreate has run.
		mDialogUtils=new DialogUtils(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void showDialog() {
		mDialogUtils.showDialog();
	}

	@Override
	public void closeDialog() {
		mDialogUtils.dismissDialog();
	}

	@Override
	public void showToast(String str) {
		ShowToast.show(this,str);
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void onSuccess(String result) {

	}
}
