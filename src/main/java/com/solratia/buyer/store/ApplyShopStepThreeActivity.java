/*
 * Third step of the shop application: it collects identity and business photos, uploads them, and
 * then submits the application. The OpenshopVo from the previous step arrives as the store_bean
 * extra, and its grade_id decides which photos are required. Each photo tap records the tapped
 * view in actionID and opens a camera-or-gallery picker. onActivityResult decodes the picked
 * image, saves it as a JPEG and stores it in imgFiles under keys 1 to 4. The next button uploads
 * imgFiles; onSuccess writes the returned photo ids into the VO and posts open_shop_one.do, and
 * setHttpRequestData handles the reply by moving to step four and adding the user's JPush tag.
 */
package com.solratia.buyer.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.LogUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.OpenshopVo;
import com.solratia.buyer.vo.UploadFilesVo;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 申请开店流程第三步
 * 
 */
public class ApplyShopStepThreeActivity extends BaseActivity implements
		View.OnClickListener, HttpRequest.OnFileUpLoadListener, TagAliasCallback {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.layout_three)
	private RelativeLayout mLayoutThree;
	@ViewInject(R.id.apply_shop_ID_photo)
	private ImageView mIDPhoto;
	@ViewInject(R.id.apply_shop_ID_photo_back)
	private ImageView mIDPhotoBack;
	@ViewInject(R.id.apply_shop_business_license_photo)
	private ImageView mBusinessLicensePhoto;
	@ViewInject(R.id.apply_shop_business_product_photo)
	private ImageView mBusinessProductPhoto;
	@ViewInject(R.id.apply_shop_next_btn)
	private TextView mNext;

	/**
	 * Must be set before the picker opens, because onActivityResult uses it to decide which slot
	 * the returned image fills.
	 */
	private int actionID;// 选择操作的id
	private File IDphotoFile;// 身份证照片正面
	private File IDphotoBackFile;// 身份证照片背面
	private File businessLicensePhotoFile;// 营业执照照片
	private File mProductFile;// 产品照片
	private File tempFile;
	private BitmapUtils mBitmapUtils;

	private OpenshopVo openshopVo;
	/**
	 * Iteration runs in ascending key order, 1, 2, 3, 4, for whichever slots are filled. Picking a
	 * slot again replaces its earlier file under the same key.
	 */
	private Map<String, File> imgFiles = new TreeMap<String, File>(
			new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});
	private DialogUtils dialogLoading;
	 /**
	  * Stays -1 until initView copies grade_id from the store bean.
	  */
	 private long storeType = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_shop_step3);
		ViewUtils.inject(this);
		initView();
		mBitmapUtils = new BitmapUtils(this);
	}

	private void initView() {
		mHeadTitle.setText("上传资料");
		openshopVo = (OpenshopVo) getIntent().getSerializableExtra("store_bean");
		storeType=openshopVo.getGrade_id();
		// Grade 4 hides layout_three, and the next button then requires only the two ID photos.
		// Other grades also require the business license. The product photo is never required.
		if (storeType == 4L) {
			mLayoutThree.setVisibility(View.GONE);
		}
		mHeadBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (storeType == 4L) {
					if (IDphotoFile == null || IDphotoBackFile == null) {
						ShowToast.show(UIUtils.getContext(), "照片未上传");
						return;
					}
				} else {
					if (IDphotoFile == null || businessLicensePhotoFile == null
							|| IDphotoBackFile == null) {
						ShowToast.show(UIUtils.getContext(), "照片未上传");
						return;
					}
				}
				// Created on the first upload and reused by later attempts, since onSuccess and
				// onFailure dismiss this same instance.
				if (dialogLoading == null) {
					dialogLoading = new DialogUtils(ApplyShopStepThreeActivity.this);
				}
				dialogLoading.createLoadingDialog("正在上传...");
				UploadFilesVo vo = new UploadFilesVo();
				vo.setUserId(SPUtils.getLong(ApplyShopStepThreeActivity.this,"userId"));
				HttpRequest
						.sendFilePost("upload_open_shop.do", imgFiles, vo, ApplyShopStepThreeActivity.this);
			}
		});
		mIDPhoto.setOnClickListener(this);
		mBusinessLicensePhoto.setOnClickListener(this);
		mIDPhotoBack.setOnClickListener(this);
		mBusinessProductPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cleared before each pick because every slot is saved under the same file name each time,
		// and display() is given that path.
		mBitmapUtils.clearCache();
		actionID = v.getId();
		// The request codes match the branches in onActivityResult.
		UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, ApplyShopStepThreeActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		if ((resultCode == RESULT_OK)) {
			if (requestCode == Constants.REQUEST_CAMERA) {
				// A camera result is read from the fixed PHOTO_FILE_NAME file in external storage
				// rather than from data.
				tempFile = new File(Environment.getExternalStorageDirectory(),
						Constants.PHOTO_FILE_NAME);
				uri = Uri.fromFile(tempFile);
				
			} else if (requestCode == Constants.REQUEST_GALLERY) {
				if (data != null) {
					uri = data.getData();
				}
			}
			Bitmap bitmap = null;
			try {
				// Any exception while decoding is caught and leaves bitmap null, which skips every
				// slot below.
				bitmap = MediaStore.Images.Media.getBitmap(this
						.getContentResolver(), uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				// The image could not be loaded, so no slot is changed.
			} else if (actionID == R.id.apply_shop_ID_photo) {
				this.IDphotoFile = FileUtils.saveBitmapToJPEG(bitmap, "idCard.jpg");
				imgFiles.put("1", IDphotoFile);
				mBitmapUtils.display(this.mIDPhoto, IDphotoFile
						.getAbsolutePath());
			} else if (actionID == R.id.apply_shop_business_license_photo) {
				this.businessLicensePhotoFile = FileUtils.saveBitmapToJPEG(
						bitmap, "businessLicense.jpg");
				imgFiles.put("3", businessLicensePhotoFile);
				mBitmapUtils.display(this.mBusinessLicensePhoto,
						businessLicensePhotoFile.getAbsolutePath());
			} else if (actionID == R.id.apply_shop_ID_photo_back) {
				this.IDphotoBackFile = FileUtils.saveBitmapToJPEG(bitmap,
						"idCardback.jpg");
				imgFiles.put("2", IDphotoBackFile);
				mBitmapUtils.display(this.mIDPhotoBack, IDphotoBackFile
						.getAbsolutePath());
			} else if (actionID == R.id.apply_shop_business_product_photo) {
				this.mProductFile = FileUtils.saveBitmapToJPEG(bitmap,
						"businessProduct.jpg");
				imgFiles.put("4", mProductFile);
				mBitmapUtils.display(this.mBusinessProductPhoto,
						mProductFile.getAbsolutePath());
			}
			// Once the image is copied into a slot file, the temporary camera file is deleted. A
			// gallery pick deletes it here too if a camera file was used earlier.
			if (tempFile != null) {
				tempFile.delete();
			}
		}
		// Request code 107 finishes this screen whatever the resultCode is.
		if (requestCode == 107) {
			finish();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(String json) {
		// Dismissed before parsing, so the loading dialog closes whether or not the server accepts
		// the upload.
		dialogLoading.dialogDismiss();
		Gson gson = new Gson();
		UploadFilesVo uploadFilesVo = gson.fromJson(json, UploadFilesVo.class);
		if (uploadFilesVo != null) {
			if (uploadFilesVo.getReturnCode().equals("1")) {
				StringBuilder sb = new StringBuilder();
				List<GoodsViewPhotoVoList> photoVoLists = uploadFilesVo
						.getPhotoVoLists();
				// Without a product photo, ids are joined in server order, so [a,b,c] becomes
				// "a,b,c". With one, the first id moves to the end, so [a,b,c,d] becomes
				// "b,c,d,a".
				if (mProductFile == null) {
					for (int i = 0; i < photoVoLists.size(); i++) {
						if (i != (photoVoLists.size() - 1)) {
							sb.append(photoVoLists.get(i).getId())
									.append(",");
						} else {
							sb.append(photoVoLists.get(i).getId());
						}
					}
				} else {
					for (int i = 1; i < photoVoLists.size(); i++) {
						sb.append(photoVoLists.get(i).getId())
								.append(",");
					}
					sb.append(photoVoLists.get(0).getId());
				}
				// The comma-separated ids travel with the rest of the application in the
				// open_shop_one.do request.
				openshopVo.setUploadId(sb.toString());
				HttpRequest.sendHttpPost("open_shop_one.do", openshopVo, this);
			} else {
				ShowToast.show(this, uploadFilesVo.getResultMsg());
			}
		}
	}

	
	@Override
	public void onFailure(HttpException ex, String error) {
		dialogLoading.dialogDismiss();
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are told apart by flags equal to the action name's hashCode, and the reply VO is
		// stored under an extra with that same name.
		if (data.getFlags() == "open_shop_one.do".hashCode()) {
			OpenshopVo openshopVo = (OpenshopVo) data.getSerializableExtra("open_shop_one.do");
			if (openshopVo.getReturnCode().equals("1")) {
				UIUtils.openActivity(this,ApplyShopStepFourActivity.class);
				finish();
				// The user id is added to the shared JPush tag set before all tags are submitted,
				// and the outcome arrives in gotResult.
				JPushUtils.tags.add(String.valueOf(SPUtils.getLong(UIUtils.getContext(), "userId")));
				JPushInterface.setAliasAndTags(UIUtils.getContext(), null, JPushUtils.tags, this);
			} else {
				ShowToast.show(this, openshopVo.getResultMsg());
			}
		}

	}
	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		// Only response code 0 is logged; any other code is ignored.
		switch(responseCode){
		case 0:
			LogUtils.i("tag添加成功"+tags.size());
		}
	}

}
