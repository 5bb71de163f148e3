/*
 * Lets the user set a WeChat number and upload a WeChat QR code image for their account. On open,
 * the number field and the QR image are filled from values that earlier successful requests stored
 * in SharedPreferences. Tapping the image opens the gallery. The picked image is decoded, saved as
 * a JPEG and posted together with the user id. On success the returned path and name are stored
 * and displayed. The commit button posts the number; on success the number is stored, handed back
 * to the calling screen with UPDATE_RESULT_CODE, and the screen closes.
 */
package com.solratia.buyer.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.LoginVo;
import com.solratia.buyer.vo.UserVo;
import com.solratia.seller.goods_release.main.view.EditTextWithDes;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信二维码
 * 
 */
public class WeChatInfoActivity extends BaseActivity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.we_chat_info_pic)
	private ImageView mWeChatInfoPic;
	@ViewInject(R.id.we_chat_info_number)
	private EditTextWithDes mWeChatInfoNumber;
	@ViewInject(R.id.we_chat_info_commit)
	private TextView mWeChatInfoCommit;
	
	/**
	 * Created on the first image pick in onActivityResult and reused for later picks; onSuccess
	 * and onFailure dismiss it.
	 */
	private DialogUtils dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_chat_info);
		// Injection must come before initView, which uses the injected views.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText(getString(R.string.setting_wx_qr));
		//设置填写的微信号码
		mWeChatInfoNumber.setEdittextWithDesInput(SPUtils.getString(UIUtils.getContext(), "we_chat_number"));
		
		//设置微信二维码, SharedPreferences中读取二维码的路径
		String weChatPath = SPUtils.getString(UIUtils.getContext(), "we_chat_qr_path");
		// Path and name are the values onSuccess stored after an earlier upload; the URL is the
		// image host base, then path, a slash and name, e.g. path qr and name a.jpg give base +
		// "qr/a.jpg".
		String weChatName = SPUtils.getString(UIUtils.getContext(), "we_chat_qr_name");
		//没有路径时则保留默认图片
		if(!TextUtils.isEmpty(weChatPath)){
			String uri = "http://pig.store.example/" + weChatPath + "/" + weChatName;
			ImageLoader.getInstance().displayImage(uri, mWeChatInfoPic);
		}
		
		mHeadBack.setOnClickListener(this);
		mWeChatInfoPic.setOnClickListener(this);
		mWeChatInfoCommit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.we_chat_info_pic://选择二维码图像
			// Request code 4 is the value onActivityResult matches to treat the returned image as
			// the new QR code.
			UIUtils.selectFromGallery(4, this);
			break;
		case R.id.we_chat_info_commit:
			String weChatCode = mWeChatInfoNumber.getEditTextStr();
			if(TextUtils.isEmpty(weChatCode)){
				ShowToast.show(UIUtils.getContext(), "请输入微信号");
				return;
			}
			LoginVo vo = new LoginVo();
			vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
			vo.setWeChatCode(weChatCode);
			// The reply comes back through setHttpRequestData.
			HttpRequest.sendHttpPost("updateWeChatCode.do", vo, this);
			break;
		}

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are told apart by comparing the intent flags with the hash code of the action
		// name; the payload is in the extra keyed by that same name.
		if (data.getFlags() == "updateWeChatCode.do".hashCode()) {
			LoginVo loginVo = (LoginVo) data.getSerializableExtra("updateWeChatCode.do");
			if (loginVo != null) {
				// Return code "1" means success; any other code shows the server's message and
				// keeps the screen open; a null payload does nothing.
				if (loginVo.getReturnCode().equals("1")) {
					//上传成功则将微信号码更新SharedPreferences
					SPUtils.setString(UIUtils.getContext(), "we_chat_number", mWeChatInfoNumber.getEditTextStr());
					
					ShowToast.show(UIUtils.getContext(), "修改成功");
					//将微信号码通过intent传回我的微信页面
					Intent intent = getIntent();
					intent.putExtra("we_chat_number", mWeChatInfoNumber.getEditTextStr());
					// The calling page receives the number in the "we_chat_number" extra.
					setResult(Constants.UPDATE_RESULT_CODE, intent);
					finish();
				} else {
					ShowToast.show(UIUtils.getContext(), loginVo.getResultMsg());
				}
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns another result code, so no dialog is shown and nothing is
		// uploaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4:
				if (data != null) {
					if (dialogLoading == null) {
						dialogLoading = new DialogUtils(this);
					}
					// The loading dialog is shown before decoding and is closed by onSuccess,
					// onFailure, or uploadImage when no file was produced.
					dialogLoading.createLoadingDialog("正在上传...");
					Uri uri = data.getData();
					Bitmap bitmap = null;
					try {
						// A URI that cannot be decoded throws; the exception is caught and bitmap
						// stays null, which uploadImage handles.
						bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
					} catch (Exception e) {
						e.printStackTrace();
					}
					uploadImage(bitmap);
				}
				break;
			}
		}
	}
	
	/**
	 * 上传图片
	 * @param bitmap
	 */
	private void uploadImage(Bitmap bitmap) {
		// A null file means nothing to send, so the dialog is closed and no request is made.
		File file = FileUtils.saveBitmapToJPEG(bitmap, "we_chat_qr.jpg");
		// 回收
		if (bitmap != null) {
			// Recycled only after saving, because the JPEG already holds the pixels and the bitmap
			// is not used again.
			bitmap.recycle();
		}
		if (file == null) {
			Log.i("DemoShop", "上传的图片不存在");
			dialogLoading.dialogDismiss();
		}else{
			Map<String, File> fileMap = new HashMap<String, File>();
			// "weChat" is the form field name under which the file part is sent, with the user id
			// carried in the UserVo.
			fileMap.put("weChat", file);
			UserVo vo = new UserVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			// Progress goes to onLoading, which does nothing; the outcome goes to onSuccess or
			// onFailure.
			HttpRequest.sendFilePost("UploadQrWechatCode.do", fileMap, vo, this);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(String json) {
		// Dismissed before parsing, so the dialog closes whatever the response holds.
		dialogLoading.dialogDismiss();
		// 上传成功
		Gson gson = new Gson();
		System.out.println("json = " + json);
		// Gson returns null for empty input, which the null check below covers.
		UserVo responseVo = gson.fromJson(json, UserVo.class);
		if (responseVo != null) {
			if (responseVo.getReturnCode().equals("1")) {
				// Storing path and name lets initView show the same image the next time the screen
				// opens.
				SPUtils.setString(UIUtils.getContext(), "we_chat_qr_path", responseVo.getPhotoPath());
				SPUtils.setString(UIUtils.getContext(), "we_chat_qr_name", responseVo.getPhotoName());
				String uri = "http://pig.store.example/" + responseVo.getPhotoPath() + "/" + responseVo.getPhotoName();
				ImageLoadHelper.displayImage(uri, mWeChatInfoPic);
			}

		}
	}

	/**
	 * A failed upload only closes the dialog; the old image stays and no message is shown.
	 */
	@Override
	public void onFailure(HttpException ex, String error) {
		// 上传失败
		dialogLoading.dialogDismiss();
	}

}
