/*
 * Lets a winner post a share for a won item. It shows the item's picture, number, name, winning
 * code, win time and purchase count from the "obj" extra, then collects a comment and up to three
 * cropped photos. Camera or gallery results are cropped in onActivityResult and stored in
 * whichever slot picNum names, and updatePicNum keeps picNum at the lowest empty slot. Commit
 * writes the photos as JPEG files and uploads them. onSuccess gathers the returned photo IDs into
 * sb and only then calls uploadShareInfo, so the share record is sent only after a successful
 * upload.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.EmojiMatch;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudMyShowOrderVo;
import com.solratia.buyer.vo.CloudUserOpenViewVo;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.UploadFilesVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 中奖后分享
 */
public class WinShareActivity extends Activity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {

	@ViewInject(R.id.head_title)
	TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.iv_winshare_camera)
	private ImageView mIvCamera;
	@ViewInject(R.id.iv_winshare_goodpic)
	private ImageView mIvGoodPic;
	@ViewInject(R.id.tv_winshare_gooddes)
	private TextView mTvGoodDes;
	@ViewInject(R.id.tv_winshare_time)
	private TextView mTvTime;
	@ViewInject(R.id.tv_winshare_buynum)
	private TextView mTvBuyNum;
	@ViewInject(R.id.bt_winshare_commit)
	private Button mBtCommit;
	@ViewInject(R.id.tv_winshare_wincode)
	private TextView mTvWinCode;
	@ViewInject(R.id.et_winshare_comment)
	private EditText mEtComment;
	@ViewInject(R.id.iv_winshare_delete1)
	private ImageView mIvDelete1;
	@ViewInject(R.id.iv_winshare_delete2)
	private ImageView mIvDelete2;
	@ViewInject(R.id.iv_winshare_delete3)
	private ImageView mIvDelete3;
	@ViewInject(R.id.iv_winshare_upload1)
	private ImageView mIvUpload1;
	@ViewInject(R.id.iv_winshare_upload2)
	private ImageView mIvUpload2;
	@ViewInject(R.id.iv_winshare_upload3)
	private ImageView mIvUpload3;
	@ViewInject(R.id.rl_winshare_pic1)
	private View mPic1;
	@ViewInject(R.id.rl_winshare_pic2)
	private View mPic2;
	@ViewInject(R.id.rl_winshare_pic3)
	private View mPic3;
	/**
	 * Read from the intent in initData; if the extra is missing it stays null, a toast is shown
	 * and the item views are left unfilled.
	 */
	private CloudUserOpenViewVo mCloudUserOpenViewVo;
	/**
	 * One bitmap per photo slot; null marks an empty slot, which both updatePicNum and the commit
	 * check depend on.
	 */
	private Bitmap mBitmap1, mBitmap2, mBitmap3;
	/**
	 * Set only when a camera result arrives, and deleted once a crop result has been handled.
	 */
	private File tempFile;
	/**
	 * Slot, from 1 to 3, that the next cropped image fills; it starts at 1 because all slots begin
	 * empty.
	 */
	private int picNum = 1;
	private Bitmap bitmap;
	private String comment;
	/**
	 * Comma-terminated list of uploaded photo IDs, e.g. IDs 7 and 9 give "7,9,", whose last
	 * character uploadShareInfo cuts off.
	 */
	private StringBuffer sb = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winshare);
		// Injection must run after setContentView so the annotated fields find their views, and
		// before initEvent uses those fields.
		ViewUtils.inject(this);
		mTvTitle.setText("商品晒单");
		initEvent();
		initData();
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mIvCamera.setOnClickListener(this);
		mBtCommit.setOnClickListener(this);
		mIvDelete1.setOnClickListener(this);
		mIvDelete2.setOnClickListener(this);
		mIvDelete3.setOnClickListener(this);
		mEtComment.addTextChangedListener(new EmojiMatch(this, mEtComment));
	}

	private void initData() {
		mCloudUserOpenViewVo = (CloudUserOpenViewVo) getIntent().getSerializableExtra("obj");
		if (mCloudUserOpenViewVo == null) {
			ShowToast.show(this, "信息获取失败");
		} else {
			// 设置商品图片
			String url = "http://images.example/" + mCloudUserOpenViewVo.getCloudGoodsVo().getPhotoPath()
					+ "/" + mCloudUserOpenViewVo.getCloudGoodsVo().getPhotoName();
			ImageLoadHelper.displayImage(url, mIvGoodPic);

			// 设置商品描述
			SpannableString clouodNum = StringFomatUtils.xmlStrFormat(
					String.valueOf(mCloudUserOpenViewVo.getCloudGoodsVo().getId()), R.string.cloud_number);
			mTvGoodDes.setText(clouodNum.toString() + mCloudUserOpenViewVo.getCloudGoodsVo().getGoodsName());

			// 设置中奖码
			mTvWinCode.setText("【" + mCloudUserOpenViewVo.getCloudGoodsVo().getOpenWinnerCode() + "】");
			Long openWinnerTime = mCloudUserOpenViewVo.getCloudGoodsVo().getOpenWinnerTime();

			// 设置中奖时间
			mTvTime.setText(StringFomatUtils.formatYMDHM(openWinnerTime));

			// Html.fromHtml renders the purchase count followed by a unit character in grey.
			mTvBuyNum.setText(Html.fromHtml(mCloudUserOpenViewVo.getBuyCount() + "<font color=\"#999999\">份</font>"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.iv_winshare_delete1:
			// Deleting any slot hides its preview and shows the camera button again, because at
			// least one slot is now free.
			mPic1.setVisibility(View.GONE);
			mIvCamera.setVisibility(View.VISIBLE);
			// Points the next image at the lowest free slot.
			mBitmap1 = null;
			updatePicNum();
			break;
		case R.id.iv_winshare_delete2:
			mPic2.setVisibility(View.GONE);
			mIvCamera.setVisibility(View.VISIBLE);
			mBitmap2 = null;
			updatePicNum();
			break;
		case R.id.iv_winshare_delete3:
			mPic3.setVisibility(View.GONE);
			mIvCamera.setVisibility(View.VISIBLE);
			mBitmap3 = null;
			updatePicNum();
			break;
		case R.id.iv_winshare_camera:
			// Passes the request codes that onActivityResult checks.
			UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_1, Constants.PHOTO_REQUEST_GALLERY_1, this);
			break;
		case R.id.bt_winshare_commit:
			// Trimming makes a whitespace-only comment count as empty; the value is kept in the
			// field because uploadShareInfo sends it later.
			comment = mEtComment.getText().toString().trim();
			if (TextUtils.isEmpty(comment)) {
				ShowToast.show(this, "请写下你的云购感受!");
			} else {
				// A photo in any one of the three slots is enough to proceed.
				if (mBitmap1 == null && mBitmap2 == null && mBitmap3 == null) {
					ShowToast.show(this, "请至少上传一张图片！");
				} else {
					// 上传图片至服务器
					updateImageToService();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Writes each filled slot to its own JPEG and keys it by slot, so with slots 1 and 3 filled
	 * only shareimage1 and shareimage3 are sent. The user ID comes from saved preferences. The
	 * reply arrives in this activity's onSuccess or onFailure, since the activity is passed as the
	 * upload listener.
	 */
	private void updateImageToService() {

		UploadFilesVo vo = new UploadFilesVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));

		Map<String, File> fileMap = new HashMap<String, File>();
		if (mBitmap1 != null) {
			File saveBitmap1 = FileUtils.saveBitmapToJPEG(mBitmap1, "shareimage1.jpg");
			fileMap.put("shareimage1", saveBitmap1);
		}
		if (mBitmap2 != null) {
			File saveBitmap2 = FileUtils.saveBitmapToJPEG(mBitmap2, "shareimage2.jpg");
			fileMap.put("shareimage2", saveBitmap2);
		}
		if (mBitmap3 != null) {
			File saveBitmap3 = FileUtils.saveBitmapToJPEG(mBitmap3, "shareimage3.jpg");
			fileMap.put("shareimage3", saveBitmap3);
		}
		ShowToast.showLoading(this, "");
		// 上传图片文件
		HttpRequest.sendFilePost("upload_cloud_evaluate.do", fileMap, vo, this);
	}

	/**
	 * 保存商品分享信息
	 */
	protected void uploadShareInfo() {
		// Called only from onSuccess after sb has been filled, so the image ID list is never built
		// before the upload reply. It sends the winning record ID, the trimmed comment and the IDs
		// without the trailing comma.
		CloudMyShowOrderVo vo = new CloudMyShowOrderVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// 中奖订单 中奖ID
		vo.setOpenId(mCloudUserOpenViewVo.getId());
		// 分享内容
		vo.setContext(comment);
		// 图片ID
		vo.setImgIds(sb.toString().substring(0, sb.toString().length() - 1));

		HttpRequest.sendPost("my_angel_exchang_share_save.do", vo, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				CloudMyShowOrderVo cloudMyShowOrderVo = gson.fromJson(responseInfo.result, CloudMyShowOrderVo.class);
				if (cloudMyShowOrderVo != null) {
					// Return code "1" means the share was saved; any other code shows the server's
					// message and keeps the screen open.
					if (cloudMyShowOrderVo.getReturnCode().equals("1")) {
						Intent intent = new Intent();
						// The caller receives refresh set to true and position 2 along with
						// RESULT_OK.
						intent.putExtra("refresh", true);
						intent.putExtra("position", 2);
						setResult(RESULT_OK, intent);
						finish();
						ShowToast.cancle();
					} else {
						ShowToast.show(WinShareActivity.this, cloudMyShowOrderVo.getResultMsg());
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ShowToast.show(WinShareActivity.this, "网络不太顺畅，刷新试试");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Runs the same ShowToast.cancle call that follows a saved share, here when the screen is
		// destroyed.
		ShowToast.cancle();
		super.onDestroy();
	}

	/**
	 * 动态选择图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, capture or crop leaves every slot unchanged.
		if (resultCode == RESULT_OK) {
			// A gallery pick and a camera capture are both sent to the crop, whose result carries
			// the cropped bitmap.
			if (requestCode == Constants.PHOTO_REQUEST_GALLERY_1) {
				// A gallery result without data is ignored.
				if (data != null) {
					Uri uri = data.getData();
					UIUtils.crop(uri, Constants.PHOTO_REQUEST_CUT_1, this);
				}
			} else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_1) {
				// The capture is looked up under Constants.PHOTO_FILE_NAME in external storage and
				// cropped from that file.
				tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
				UIUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT_1, this);
			} else if (requestCode == Constants.PHOTO_REQUEST_CUT_1) {
				// Any exception while reading the crop result, such as one caused by null data, is
				// caught and printed, and no slot is assigned.
				try {
					/**
					 * 裁剪返回的数据只是缩小版的图片，数据类型为bitmap
					 */
					bitmap = data.getParcelableExtra("data");
					// Example: after slot 2 is deleted while slots 1 and 3 are full, picNum is 2.
					// The new image fills slot 2, then updatePicNum moves picNum to 3 and hides
					// the camera because slot 3 is full.
					if (picNum == 1) {
						mBitmap1 = bitmap;
						mPic1.setVisibility(View.VISIBLE);
						mIvUpload1.setImageBitmap(mBitmap1);
						mIvUpload1.setScaleType(ImageView.ScaleType.FIT_XY);
						// Moves picNum to the lowest free slot, at most 3.
						updatePicNum();
					} else if (picNum == 2) {
						mBitmap2 = bitmap;
						mPic2.setVisibility(View.VISIBLE);
						mIvUpload2.setImageBitmap(mBitmap2);
						mIvUpload2.setScaleType(ImageView.ScaleType.FIT_XY);
						updatePicNum();
					} else if (picNum == 3) {
						mBitmap3 = bitmap;
						// Slot 3 is the last one, so the camera is hidden here directly and picNum
						// stays at 3.
						mIvCamera.setVisibility(View.GONE);
						mPic3.setVisibility(View.VISIBLE);
						mIvUpload3.setImageBitmap(mBitmap3);
						mIvUpload3.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					// tempFile is set only by a camera result.
					if (tempFile != null) {
						tempFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Upload progress is not displayed.
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	/**
	 * Parses the file upload reply and, on return code "1", chains straight into saving the share
	 * record.
	 */
	@Override
	public void onSuccess(String result) {
		Gson gson = new Gson();
		UploadFilesVo uploadFilesVo = gson.fromJson(result, UploadFilesVo.class);
		if (uploadFilesVo != null) {
			if (uploadFilesVo.getReturnCode().equals("1")) {
				// 只提交本次上传的图片ID
				sb.setLength(0);
				List<GoodsViewPhotoVoList> photoVoLists = uploadFilesVo.getPhotoVoLists();
				// IDs are appended in the order the server lists them, each followed by a comma.
				for (GoodsViewPhotoVoList goodsViewPhotoVoList : photoVoLists) {
					sb.append(goodsViewPhotoVoList.getId() + ",");
				}
				// 上传商品分享信息
				uploadShareInfo();
			} else {
				ShowToast.show(WinShareActivity.this, uploadFilesVo.getResultMsg());
			}

		}
	}

	@Override
	public void onFailure(HttpException ex, String errMsg) {

	}

	/**
	 * Chooses the lowest-numbered empty slot. When slots 1 and 2 are both full it returns 3
	 * whether slot 3 is full or not, and it hides the camera only when slot 3 is full too.
	 */
	private void updatePicNum() {
		if (mBitmap1 == null) {
			picNum = 1;
		} else if (mBitmap2 == null) {
			picNum = 2;
		} else {
			picNum = 3;
			if (mBitmap3 != null) {
				mIvCamera.setVisibility(View.GONE);
			}
		}
	}
}
