/*
 * Turns a camera photo into a goods search. On creation it opens the camera, which writes the
 * photo to a fixed file on external storage. The result handler reads that file, shows a loading
 * dialog and uploads a JPEG copy as a multipart file. The upload callbacks close the dialog and
 * parse the JSON reply into goods appended to the grid. Tapping a cell opens the goods detail
 * screen with that item's id.
 */
package com.solratia.buyer.picture_search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserVo;
import com.solratia.buyer.vo.search.GoodsSearchVo;
import com.solratia.buyer.vo.search.GoodsVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSearchGoodListActivity extends BaseActivity implements
		HttpRequest.OnFileUpLoadListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	
	/**
	 * This is the same list the adapter was built with. onSuccess appends to it and then notifies
	 * the adapter.
	 */
	private List<GoodsVo> mData;
	private PictureSearchAdapter mAdapter;
	/**
	 * Created lazily the first time a capture succeeds and reused for later searches. The upload
	 * callbacks dismiss it.
	 */
	private DialogUtils dialogLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_search_good_list);
		ViewUtils.inject(this);
		initView();
		// The search starts at once, so the camera opens as soon as the screen is created.
		searchByPicture();
	}

	private void searchByPicture() {
		// 激活相机
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (FileUtils.isSDCardAvailable()) {
			// The camera writes the full image to this path, and onActivityResult reads the same
			// path back. Request code 1 links this capture to the case 1 branch there.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							Constants.PHOTO_FILE_NAME)));
			startActivityForResult(intent, 1);
		}else {
			// Without storage no capture starts, so the grid stays empty.
			ShowToast.show(UIUtils.getContext(), "未找到SD卡");
		}

	}

	private void initView() {
		mHeadTitle.setText("拍照购物");
		mHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initPtrView();
	}

	private void initPtrView() {
		GridViewWithHeaderAndFooter refreshableView = mPtrView
				.getRefreshableView();
		PtrUtils.setDefaultGridView(refreshableView);
		mData = new ArrayList<GoodsVo>();
		mAdapter = new PictureSearchAdapter(this, mData);
		refreshableView.setAdapter(mAdapter);
		refreshableView.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture matches no case, and no dialog is shown.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					if(dialogLoading == null){
						dialogLoading = new DialogUtils(this);
					}
					// The dialog opens before decoding and stays up through the upload. Each exit
					// below, and both upload callbacks, dismiss it.
					dialogLoading.createLoadingDialog("搜索中...");
					// 读取相机获取的图片
					File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							Constants.PHOTO_FILE_NAME);
					Bitmap bitmap = null;
					try {
						// A decode error is only logged. The bitmap stays null, and the null check
						// below closes the dialog and ends the handling.
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),Uri.fromFile(tempFile));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bitmap == null) {
						dialogLoading.dialogDismiss();
						break;
					}
					uploadImage(bitmap);
					break;
			}
		}
		
				
	}
	
	/**
	 * 上传图片
	 * @param bitmap
	 */
	private void uploadImage(Bitmap bitmap) {
		// The photo is saved again as a JPEG, and the bitmap is recycled right after. From this
		// point only the file is used, so the bitmap must not be touched.
		File file = FileUtils.saveBitmapToJPEG(bitmap, "searchPicture.jpg");
		bitmap.recycle();
		if (null == file) {
			Log.i("Solratia", "上传的图片不存在");
			dialogLoading.dialogDismiss();
			return;
		}
		Map<String, File> fileMap = new HashMap<>();
		// The file goes under the part name "picture" in the multipart request.
		fileMap.put("picture", file);
		// Passing this activity as the listener routes progress, success and failure to the three
		// callbacks below.
		HttpRequest.sendFilePost("upload_searchPicture.do", fileMap, new UserVo(),
				this);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onSuccess(String json) {
		dialogLoading.dialogDismiss();
		Gson gson = new Gson();
		GoodsSearchVo goodsSearchVo = gson.fromJson(json, GoodsSearchVo.class);
		List<GoodsVo> goodsVoList = goodsSearchVo.getGoodsVoList();
		// Results are added to any earlier ones, not swapped in. A null or empty list only shows a
		// toast.
		if (goodsVoList !=null && goodsVoList.size()>0) {
			mData.addAll(goodsVoList);
			mAdapter.notifyDataSetChanged();
		}else { //没有搜到商品
			ShowToast.show(UIUtils.getContext(),"没有搜索到相关商品");
		}
	}

	@Override
	public void onFailure(HttpException ex, String error) {
		// A failed upload closes the dialog with no message, so the grid keeps whatever it held.
		dialogLoading.dialogDismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes mData directly. That item's id is passed to the detail
		// screen under the key "id".
		UIUtils.openActivity(this, GoodDetailActivity.class, "id" ,mData.get(position).getId());
	}

}
