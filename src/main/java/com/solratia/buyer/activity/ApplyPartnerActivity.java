/*
 * Collects a phone number and front and back images for a partner application. Each image view
 * opens a camera-or-gallery chooser with its own request codes. onActivityResult turns a picked
 * Uri, or the camera file on external storage, into a crop request, then shows the crop result in
 * the matching image view. Commit opens AuditActivity and closes this screen.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 申请梦想合伙人
 * 
 *
 */
public class ApplyPartnerActivity extends Activity implements View.OnClickListener {

	 @ViewInject(R.id.head_left)
	 ImageView mIvBack; 
	 
	 @ViewInject(R.id.head_title)
	 TextView mTvTitle;
	 
	 @ViewInject(R.id.et_applypartner_phone)
	 EditText mEtPhone;
	 
	 @ViewInject(R.id.bt_applypartner_commit)
	 Button mBtCommit;
	 
	 @ViewInject(R.id.iv_partner_positive)
	 ImageView mIvPositive;
	 
	 @ViewInject(R.id.iv_partner_negative)
	 ImageView mIvNegative;
	 
	 /**
	  * The camera capture is read from this file and deleted once a crop result arrives. Both
	  * sides share it, so only one capture can be pending at a time.
	  */
	 private File tempFile;
	 /**
	  * The most recent crop result, from either side.
	  */
	 private Bitmap bitmap;
	 private boolean hasPic = false;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applypartner);
		ViewUtils.inject(this);
		
		mTvTitle.setText("申请梦想合伙人");
		mIvBack.setOnClickListener(this);
		mBtCommit.setOnClickListener(this);
		mIvPositive.setOnClickListener(this);
		mIvNegative.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_partner_positive:
			// The front image uses the _1 codes, and the back image uses the _2 codes;
			// onActivityResult sends these on to a crop.
			UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_1, Constants.PHOTO_REQUEST_GALLERY_1, this);
			break;
			
		case R.id.iv_partner_negative:
			UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_2, Constants.PHOTO_REQUEST_GALLERY_2, this);
			break;

		case R.id.bt_applypartner_commit:
			
			mEtPhone.getText().toString().trim();
			
			// Finishing after opening AuditActivity means back from that screen does not return
			// here.
			UIUtils.openActivity(this, AuditActivity.class);
			finish();
			
			break;
			
		case R.id.head_left:
			
			onBackPressed();
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The _1 codes are cropped for the front view, and the _2 codes for the back view. Gallery
	 * picks crop the returned Uri; camera captures crop a file on external storage.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are cropped whenever data is present, whatever the resultCode. Camera
		// results need RESULT_OK.
		if (requestCode == Constants.PHOTO_REQUEST_GALLERY_1) {
			if (data != null) {
				Uri uri = data.getData();
				UIUtils.crop(uri, Constants.PHOTO_REQUEST_CUT_1, this);
			}
		
		} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_1 && resultCode == RESULT_OK) {

			// The camera output is expected under Constants.PHOTO_FILE_NAME at the root of
			// external storage. With no card, nothing is cropped and a toast is shown.
			if (FileUtils.isSDCardAvailable()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						Constants.PHOTO_FILE_NAME);
				UIUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT_1, this);
			} else {
				ShowToast.show(this, "未找到存储卡，无法存储照片！");
			}

		} else if (requestCode == Constants.PHOTO_REQUEST_GALLERY_2) {
			if (data != null) {
				Uri uri = data.getData();
				UIUtils.crop(uri, Constants.PHOTO_REQUEST_CUT_2, this);
			}
		} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_2 && resultCode == RESULT_OK) {
			if (FileUtils.isSDCardAvailable()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						Constants.PHOTO_FILE_NAME);
				UIUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT_2, this);
			} else {
				ShowToast.show(this, "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == Constants.PHOTO_REQUEST_CUT_1) {
			// The crop returns its bitmap in the "data" extra. If data is null, the
			// NullPointerException is caught and logged, and the image is left unchanged.
			try {
				bitmap = data.getParcelableExtra("data");
				mIvPositive.setImageBitmap(bitmap);
				hasPic = true;
				tempFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}  else if (requestCode == Constants.PHOTO_REQUEST_CUT_2) {
			try {
				bitmap = data.getParcelableExtra("data");
				mIvNegative.setImageBitmap(bitmap);
				hasPic = true;
				tempFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		// The base class is called after every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
