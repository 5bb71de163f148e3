/*
 * Provides a form for applying for a new brand or editing an existing one. When the arguments
 * carry "edit_brand_bean", initData fills the fields and keeps the brand id. Choosing a class and
 * adding a logo both come back through onActivityResult: a class pick stores mClassId, while a
 * gallery or camera image is re-encoded as JPEG and uploaded. The upload callback then stores the
 * returned photo id in mBrandImgId. commit posts saveBrand.do only after name, first letter, class
 * and logo are all set, and setHttpRequestData posts a BrandApplyEvent when the reply succeeds.
 */
package com.solratia.seller.brand_management.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.UploadFilesVo;
import com.solratia.buyer.vo.UserVo;
import com.solratia.seller.brand_management.model.BrandApplyEvent;
import com.solratia.seller.brand_management.model.BrandVo;
import com.solratia.seller.brand_management.model.GoodsBrandBean;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.conf.Strings;
import com.solratia.seller.goods_release.classify.view.ClassifyListActivity;
import com.solratia.seller.goods_release.main.view.TextViewWithDes;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BrandApplyFragment extends BaseFragment implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {
	@ViewInject(R.id.brand_apply_brand_name)
	private EditText mBrandName;
	@ViewInject(R.id.brand_apply_first_letter)
	private EditText mFirstLetter;
	@ViewInject(R.id.brand_apply_brand_class)
	private TextViewWithDes mBrandClass;
	@ViewInject(R.id.brand_apply_brand_img)
	private ImageView mBrandImg;
	@ViewInject(R.id.brand_apply_apply_reason)
	private EditText mBrandReason;
	@ViewInject(R.id.brand_apply_apply_commit)
	private TextView mBrandCommit;

	/**
	 * Holds 0 until a class is chosen, and commit treats 0 as "no class selected".
	 */
	private long mClassId;
	/**
	 * Holds 0 until a logo is known. It is set from the edit bean or from a successful upload, and
	 * commit treats 0 as "no logo".
	 */
	private long mBrandImgId;
	/**
	 * Created on the first image result and reused afterwards. The upload callbacks and the
	 * missing-file path dismiss it.
	 */
	private DialogUtils dialogLoading;
	private String mBrandId;//当编辑品牌时，保存id

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seller_brand_applay, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The views were injected in onCreateView, so initData can already fill them and attach
		// listeners here.
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			GoodsBrandBean serializable = (GoodsBrandBean) bundle.getSerializable("edit_brand_bean");
			// Class and photo ids are parsed only when non-empty. Otherwise they stay 0, so commit
			// still asks the user to choose them.
			if (!TextUtils.isEmpty(serializable.getClassId())) {
				mClassId = Long.parseLong(serializable.getClassId());
				mBrandClass.setTextviewWithDesContent(serializable.getClassName());
			}
			if (!TextUtils.isEmpty(serializable.getPhotoId())) {
				mBrandImgId = Long.parseLong(serializable.getPhotoId());
				String url = "http://img.shop.example/" + serializable.getPath() + "/" + serializable.getName();
				ImageLoader.getInstance().displayImage(url,mBrandImg, ImageLoaderConfig.getCircleViewOption(getActivity()));
			}
			mBrandName.setText(serializable.getBrandName());
			mFirstLetter.setText(serializable.getFirstWord());
			if (!TextUtils.isEmpty(serializable.getRemark())) {
				mBrandReason.setText(serializable.getRemark());
			}
			mBrandId = serializable.getId();
		}
		// Listeners are attached in both new and edit mode, and onClick routes each one by view
		// id.
		mBrandClass.setOnClickListener(this);
		mBrandImg.setOnClickListener(this);
		mBrandCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.brand_apply_brand_class:
				// The chosen class returns in onActivityResult, which recognises it by result
				// code.
				UIUtils.openActivityForResult(getActivity(), ClassifyListActivity.class, null, Constants.REQUEST_CODE_SELECT_GOOD_CLASSIFY);
				break;
			case R.id.brand_apply_brand_img:
				// The camera and gallery request codes passed here are the ones onActivityResult
				// checks to pick the image source.
				UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, getActivity());
				break;
			case R.id.brand_apply_apply_commit:
				commit();
				break;
		}
	}

	/**
	 * The checks run in order and stop at the first missing field with a toast. For example, an
	 * empty name together with no class shows only the name prompt.
	 */
	private void commit() {
		String brandName = mBrandName.getText().toString().trim();
		String firstLetter = mFirstLetter.getText().toString().trim();
		String brandReason = mBrandReason.getText().toString().trim();
		if (TextUtils.isEmpty(brandName)) {
			ShowToast.show(UIUtils.getContext(), "请输入品牌名称");
		} else if (TextUtils.isEmpty(firstLetter)) {
			ShowToast.show(UIUtils.getContext(), "请输入品牌名称首字母");
		} else if (mClassId == 0) {
			ShowToast.show(UIUtils.getContext(), "请选择品牌所属分类");
		} else if (mBrandImgId == 0) {
			ShowToast.show(UIUtils.getContext(), "请添加品牌标志");
		} else {
			BrandVo brandVo = new BrandVo();
			// The user id comes from shared preferences under "userId".
			brandVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
			brandVo.setPictureId(String.valueOf(mBrandImgId));
			brandVo.setClassId(String.valueOf(mClassId));
			brandVo.setBrandName(brandName);
			brandVo.setFirstWord(firstLetter);
			// The remark is sent only when the user typed one, so an empty reason leaves it unset.
			if (!TextUtils.isEmpty(brandReason)) {
				brandVo.setRemark(brandReason);
			}
			if (getArguments()!=null){//编辑品牌，传id
				brandVo.setId(mBrandId);
			}

			// The reply does not return here; it arrives later through setHttpRequestData.
			HttpRequest.sendHttpPost("saveBrand.do", brandVo, getActivity());
		}
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// The reply for this request is recognised by its intent flags matching the hash code of
		// "saveBrand.do", and its payload is read from the extra with that same key.
		if (intent.getFlags() == "saveBrand.do".hashCode()) {
			BrandVo brandVo = (BrandVo) intent.getSerializableExtra("saveBrand.do");
			if (brandVo != null) {
				// On return code "1", the event carries the message "submitted successfully, will
				// be reviewed within 0-3 working days". Any other code shows the server's message
				// instead.
				if (brandVo.getReturnCode().equals("1")) {
					EventBus.getDefault().post(new BrandApplyEvent("提交成功,将会在0-3个工作日审核"));
				} else {
					ShowToast.show(UIUtils.getContext(), brandVo.getResultMsg());
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A class pick is detected by result code alone. A missing "class_id" extra yields 0,
		// which commit still treats as unselected.
		if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_CLASSIFY) {
			String className = data.getStringExtra("class_name");
			mClassId = data.getLongExtra("class_id", 0);
			mBrandClass.setTextviewWithDesContent(className);
		} else if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == Constants.REQUEST_GALLERY) {//相册
				if (data != null) {
					// The loading dialog is shown before decoding. Each later path closes it: the
					// upload callbacks or the missing-file branch in uploadImage.
					if (dialogLoading == null) {
						dialogLoading = new DialogUtils(getActivity());
					}
					dialogLoading.createLoadingDialog("正在上传...");
					Uri uri = data.getData();
					Bitmap bitmap = null;
					try {
						// If decoding fails, bitmap stays null and is still passed on. uploadImage
						// closes the dialog when no file results.
						bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Every image is re-encoded under the fixed name "brand_img.jpg".
					File file = FileUtils.saveBitmapToJPEG(bitmap, "brand_img.jpg");
					uploadImage(file);
				}

			} else if (requestCode == Constants.REQUEST_CAMERA) {//相机
				System.out.println("相机");
				if (FileUtils.isSDCardAvailable()) {
					if (dialogLoading == null) {
						dialogLoading = new DialogUtils(getActivity());
					}
					dialogLoading.createLoadingDialog("正在上传...");
					// The camera photo is read back from the file named by Strings.PHOTO_FILE_NAME
					// at the root of external storage.
					File cameraFile = new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME);
					Bitmap bitmap = null;
					try {
						bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(cameraFile));
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("bitmap = " + bitmap);
					File file = FileUtils.saveBitmapToJPEG(bitmap, "brand_img.jpg");
					uploadImage(file);
				} else {
					// Without external storage, no dialog is opened and no upload happens.
					ShowToast.show(UIUtils.getContext(), "未找到存储卡，无法存储照片！");
				}
			}
		}
	}

	/**
	 * Sends the image under the form key "brand" together with the user id. This fragment is the
	 * upload listener, so onSuccess and onFailure receive the outcome.
	 */
	private void uploadImage(File file) {
		if (file != null) {
			Map<String, File> fileMap = new HashMap<>();
			fileMap.put("brand", file);
			UserVo args = new UserVo();
			args.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
			HttpRequest.sendFilePost("upload_post_brand.do", fileMap, args, this);
		} else {
			// Closes the dialog opened in onActivityResult, because no upload callback will come
			// for a missing file.
			dialogLoading.dialogDismiss();
			ShowToast.show(com.solratia.buyer.utils.UIUtils.getContext(), "上传的图片不存在");
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	/**
	 * Only return code "1" changes anything. The first entry of the returned photo list becomes
	 * the logo, and its id replaces mBrandImgId. Any other reply keeps the previous id and image.
	 */
	@Override
	public void onSuccess(String result) {
		dialogLoading.dialogDismiss();
		Gson gson = new Gson();
		UploadFilesVo uploadFilesVo = gson.fromJson(result, UploadFilesVo.class);
		if (uploadFilesVo != null && uploadFilesVo.getReturnCode().equals("1")) {
			GoodsViewPhotoVoList goodsViewPhotoVoList = uploadFilesVo.getPhotoVoLists().get(0);
			mBrandImgId = goodsViewPhotoVoList.getId();
			String url = "http://img.shop.example/" + goodsViewPhotoVoList.getPhotoPath() + "/" + goodsViewPhotoVoList.getPhotoName();
			ImageLoader.getInstance().displayImage(url,mBrandImg, ImageLoaderConfig.getCircleViewOption(getActivity()));
		}
	}

	/**
	 * A failed upload only closes the dialog, leaving mBrandImgId and the shown image unchanged.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		dialogLoading.dialogDismiss();
	}
}
