/*
 * Collects a real name, an ID number and a cropped photo of the ID, and uploads them for real-name
 * verification. On creation it asks verify_view.do for the current status and shows the review
 * remark when the status is "0". Tapping the photo opens a camera or gallery chooser, both results
 * go to cropping, and the cropped bitmap is kept in a field for verifyRequest, which checks the
 * fields, writes the bitmap to a JPEG and posts it as a multipart upload. The upload listener
 * callbacks parse the JSON reply; on success the result is set, the stored verifyStatus becomes
 * "-1", the wait screen opens and this one finishes.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.utils.VerificationWithTips;
import com.solratia.buyer.vo.VerifyVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 *
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	
	@ViewInject(R.id.iv_certification_holder)
	private ImageView mIvHolder;
	
	@ViewInject(R.id.et_certification_id)
	private EditText mEtId;
	
	@ViewInject(R.id.et_certification_name)
	private EditText mEtName;
	
	@ViewInject(R.id.tv_certification_commit)
	private TextView mTvCommit;
	
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	
	//显示提示内容
	@ViewInject(R.id.verifyRemark)
	private TextView mVerifyRemark;
	
	/**
	 * tempFile is the camera output location, deleted once cropping returns; bitmap is the cropped
	 * image that verifyRequest saves and uploads, null until a crop succeeds.
	 */
	private File tempFile;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		ViewUtils.inject(this);
		mTvTitle.setText("实名认证");
		
		mIvBack.setOnClickListener(this);
		mIvHolder.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);
		
		initVerifyRemark();
	}

	/**
	 * 通过verify_view接口请求认证信息，verifyStatus为"0"时显示审核备注
	 */
	private void initVerifyRemark() {
		VerifyVo vo = new VerifyVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("verify_view.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "verify_view.do".hashCode()) {
			VerifyVo responseVo = (VerifyVo) data.getSerializableExtra("verify_view.do");
			
			if (null != responseVo && responseVo.getReturnCode().equals("1")) {
				if ("0".equals(responseVo.getVerifyStatus())) {
					// A missing remark is shown as an empty string rather than null.
					String s = TextUtils.isEmpty(responseVo.getVerifyRemark()) ? "" : responseVo.getVerifyRemark();
					mVerifyRemark.setText(s);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_certification_holder:
			UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_1, Constants.PHOTO_REQUEST_GALLERY_1, CertificationActivity.this);
			break;
			
		case R.id.tv_certification_commit:
			verifyRequest();
			break;
			
		case R.id.head_left:
			onBackPressed();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == Constants.PHOTO_REQUEST_GALLERY_1) {
				if (data != null) {
					Uri uri = data.getData();
					UIUtils.crop(uri, Constants.PHOTO_REQUEST_CUT_1, CertificationActivity.this);
				}
			} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_1) {
				// The camera result carries no image here; the photo is read back from this fixed
				// file on external storage and passed to crop.
				tempFile = new File(Environment.getExternalStorageDirectory(),
	                    Constants.PHOTO_FILE_NAME);
				UIUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT_1, CertificationActivity.this);
				
			} else if (requestCode == Constants.PHOTO_REQUEST_CUT_1) {
				try {
					// 获取裁剪后的图片，并显示
					bitmap = data.getParcelableExtra("data");

					mIvHolder.setImageBitmap(bitmap);
					if (tempFile != null) {
						tempFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Called for every result, including cancelled ones that skip the branches above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	private void verifyRequest() {
		String verifyName = mEtName.getText().toString().trim();
		String verifyCode = mEtId.getText().toString().trim();
		
		if (TextUtils.isEmpty(verifyName) || TextUtils.isEmpty(verifyCode)) {
			ShowToast.show(UIUtils.getContext(), "姓名或身份证号码为空");
			return;
		}
		// 不是有效身份证号且长度不是10或11位时提示
		if (!VerificationWithTips.IsIDcard(this, verifyCode) && verifyCode.length() != 10 && verifyCode.length() != 11) {
			ShowToast.show(this, "您输入的身份证号码有误！请重新输入");
			return;
		}
		
		// If no file comes back, the upload is skipped and only a log line is written.
		File file = FileUtils.saveBitmapToJPEG(bitmap, "idCard.jpg");
		if (file == null) {
			Log.i("Solratia", "上传的图片不存在");
			return;
		}
		
		VerifyVo vo = new VerifyVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setVerifyName(verifyName);
		vo.setVerifyCode(verifyCode);
		
		Map<String, File> fileMap = new HashMap<String, File>();
		// fileVerify is the form field name the ID photo is uploaded under.
		fileMap.put("fileVerify", file);
		
		HttpRequest.sendFilePost("verify_upload.do", fileMap, vo, this);
		
	}
	
	private void commitSuccess() {
		//将本地保存的认证状态修改为-1
		SPUtils.setString(this, "verifyStatus", "-1");
		UIUtils.openActivity(this, TruenameVerifyWaitActivity.class);
		finish(); 
	}

	private void returnValue() {
		// Constants.UPDATE_RESULT_CODE with verifyStatus "-1" lets the caller update its state.
		Intent intent = new Intent();
		intent.putExtra("verifyStatus", "-1");
		setResult(Constants.UPDATE_RESULT_CODE, intent);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onSuccess(String json) {
		Gson gson = new Gson();
		VerifyVo responseVo = gson.fromJson(json, VerifyVo.class);
		if (null != responseVo) {
			if (responseVo.getReturnCode().equals("1")) {
				// The result has to be set before commitSuccess calls finish, or the caller would
				// not receive it.
				returnValue();
				commitSuccess();
			} else {
				ShowToast.showError(UIUtils.getContext(), "资料提交失败，" + responseVo.getResultMsg());
			}
		}
	}

	@Override
	public void onFailure(HttpException ex, String error) {
		ShowToast.show(UIUtils.getContext(), "服务器连接失败");
		Log.i("Solratia", error);
	}

}
