/*
 * Lets the seller fill up to four detail-image slots, showing photos already attached to the goods
 * and replacing them with pictures from the camera or gallery. initView loads the existing photos
 * from the launching Intent and reveals one empty slot after the last filled one. Tapping a slot
 * remembers which slot it was and opens the picker. onActivityResult compresses the picked
 * picture, shows it, saves it as a JPEG and records it. The upload button returns the new files
 * together with the existing photos that were not replaced.
 */
package com.solratia.seller.goods_release.good_detail_image.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.conf.Strings;
import com.solratia.seller.goods_release.good_detail_image.presenter.IDetailImagePresenterCompl;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.buyer.utils.ImageFactory;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class DetailImageActivity extends BaseActivity implements IDetailImageView, View.OnClickListener {

    private IDetailImagePresenterCompl mIDetailImagePresenterCompl;
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.transparent_head_right)
    TextView mTransparentHeadRight;
    @ViewInject(R.id.detail_image_1)
    SimpleDraweeView mDetailImage1;
    @ViewInject(R.id.detail_image_2)
    SimpleDraweeView mDetailImage2;
    @ViewInject(R.id.detail_image_3)
    SimpleDraweeView mDetailImage3;
    @ViewInject(R.id.detail_image_4)
    SimpleDraweeView mDetailImage4;

    /**
     * Holds a temporary picture file, either the camera output or a gallery copy, which is deleted
     * once its compressed JPEG has been written.
     */
    private File tempFile;
    /**
     * Id of the slot view tapped last; onActivityResult uses it to choose which slot the returned
     * picture fills, because the picker answers later.
     */
    private int actionId;
    private File detailFile1;
    private File detailFile2;
    private File detailFile3;
    private File detailFile4;
    /**
     * New picture files keyed "2" to "5" for slots one to four. Picking a slot again overwrites
     * its key, so there are at most four entries, ordered by key.
     */
    private TreeMap<String, File> imgFiles;
    /**
     * Existing photos still to be kept; an entry is removed when its slot receives a new picture,
     * and whatever remains is returned on upload.
     */
    private List<GoodsViewPhotoVoList> mGoodsDetailPhotoVoList;
    /**
     * Snapshot of the photos as first loaded, so slot n keeps mapping to the photo originally at
     * index n even after removals shrink the working list.
     */
    private List<GoodsViewPhotoVoList> mOriginalPhotoVoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        ViewUtils.inject(this);
        // Views are injected first because the presenter's initView calls back into initView,
        // which uses the injected fields at once.
        mIDetailImagePresenterCompl = new IDetailImagePresenterCompl(this);
        mIDetailImagePresenterCompl.initView();
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("选择商品图片");
        mTransparentHeadRight.setVisibility(View.VISIBLE);
        mTransparentHeadRight.setText("上传");
        mTransparentHeadBack.setOnClickListener(this);
        mTransparentHeadRight.setOnClickListener(this);
        mDetailImage1.setOnClickListener(this);
        mDetailImage2.setOnClickListener(this);
        mDetailImage3.setOnClickListener(this);
        mDetailImage4.setOnClickListener(this);
        mDetailImage2.setVisibility(View.GONE);
        mDetailImage3.setVisibility(View.GONE);
        mDetailImage4.setVisibility(View.GONE);
        // Plain String ordering, the same as natural order, so the one-character keys "2" to "5"
        // sort in slot order.
        imgFiles = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });

        Intent intent = getIntent();
        // The list is cast unchecked from the caller's extra. A missing extra leaves both lists
        // null, and each later use checks for that.
        mGoodsDetailPhotoVoList = (List<GoodsViewPhotoVoList>) intent.getSerializableExtra("GOOD_Detail_image_list");
        if (mGoodsDetailPhotoVoList != null) {
            mOriginalPhotoVoList = new ArrayList<>(mGoodsDetailPhotoVoList);
            // With k existing photos, slots 1 to k show them and slot k+1 is revealed empty; for
            // example, size 2 fills slots 1 and 2 and shows slot 3. Any other size, including 0,
            // leaves only the empty first slot.
            int size = mGoodsDetailPhotoVoList.size();
            if (size == 1) {
                setDetailImage(0, mDetailImage1);
                mDetailImage2.setVisibility(View.VISIBLE);
            } else if (size == 2) {
                mDetailImage2.setVisibility(View.VISIBLE);
                mDetailImage3.setVisibility(View.VISIBLE);
                setDetailImage(0, mDetailImage1);
                setDetailImage(1, mDetailImage2);
            } else if (size == 3) {
                mDetailImage2.setVisibility(View.VISIBLE);
                mDetailImage3.setVisibility(View.VISIBLE);
                mDetailImage4.setVisibility(View.VISIBLE);
                setDetailImage(0, mDetailImage1);
                setDetailImage(1, mDetailImage2);
                setDetailImage(2, mDetailImage3);
            } else if (size == 4) {
                mDetailImage2.setVisibility(View.VISIBLE);
                mDetailImage3.setVisibility(View.VISIBLE);
                mDetailImage4.setVisibility(View.VISIBLE);
                setDetailImage(0, mDetailImage1);
                setDetailImage(1, mDetailImage2);
                setDetailImage(2, mDetailImage3);
                setDetailImage(3, mDetailImage4);
            }
        }
    }

    private void setDetailImage(int number, SimpleDraweeView detailImage) {
        // Builds the image address by joining the photo's path and name under a fixed host, then
        // loads it scaled to 100 dp square.
        String url = "http://img.shop.example/" + mGoodsDetailPhotoVoList.get(number).getPhotoPath() + "/" + mGoodsDetailPhotoVoList.get(number).getPhotoName();
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), detailImage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transparent_head_back:
                mIDetailImagePresenterCompl.close();
                break;
            case R.id.detail_image_1:
            case R.id.detail_image_2:
            case R.id.detail_image_3:
            case R.id.detail_image_4:
                // Saved before the permission check because the picked picture arrives later in
                // onActivityResult, which fills the slot that this id names.
                actionId = view.getId();
                // Without read-storage permission, this tap only requests the permission and does
                // not open the picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE);
                } else {
                    UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, this);
                }
                break;
            case R.id.transparent_head_right:
                // Upload needs at least one new picture; if only existing photos are kept, it
                // shows a toast and stays on the screen.
                if (imgFiles.size() == 0) {
                    showToast("请选择要上传的图片");
                } else {
                    Intent intent = getIntent();
                    // TreeMap is Serializable, so all chosen files travel as one extra and keep
                    // their key order.
                    intent.putExtra("GOOD_Detail_image_file", imgFiles);
                    if (mGoodsDetailPhotoVoList != null) {
                        // The cast holds because this list itself came from getSerializableExtra.
                        intent.putExtra("GOOD_Detail_image_return_list", (Serializable) mGoodsDetailPhotoVoList);
                    }
                    setResult(Constants.RESPONSE_CODE_SELECT_DETAIL_IMAGE, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String img_path = null;
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            // A gallery pick gives a content Uri, and its DATA column is queried for a file path.
            if (requestCode == Constants.REQUEST_GALLERY) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                img_path = actualimagecursor.getString(actual_image_column_index);
                // A picture with no file path (DATA is null) is copied through its Uri, and the
                // copy is deleted below with tempFile.
                if (img_path == null) {
                    tempFile = ImageFactory.compressPic(this, uri);
                    img_path = tempFile == null ? null : tempFile.getAbsolutePath();
                }

            } else if (requestCode == Constants.REQUEST_CAMERA) {
                // The camera result is read from this fixed file name under external storage
                // rather than from the returned Intent.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        Strings.PHOTO_FILE_NAME);
                img_path = tempFile.getAbsolutePath();
            }

            Bitmap bitmap = ImageFactory.comp(img_path);
            if (actionId == R.id.detail_image_1) {
                mDetailImage1.setImageBitmap(bitmap);
                mDetailImage1.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each slot saves under its own fixed JPEG name, so a second pick for the same
                // slot is written under the same name as the first.
                detailFile1 = FileUtils.saveBitmapToJPEG(bitmap, "detail_image_1.jpg");
                imgFiles.put("2", detailFile1);
                // Filling a slot records its file under that slot's key and reveals the next slot,
                // so slots open one at a time.
                mDetailImage2.setVisibility(View.VISIBLE);
                // Removes the existing photo first shown in this slot from the list returned on
                // upload, when there was one.
                if (mOriginalPhotoVoList != null && mOriginalPhotoVoList.size() > 0) {
                    mGoodsDetailPhotoVoList.remove(mOriginalPhotoVoList.get(0));
                }
            } else if (actionId == R.id.detail_image_2) {
                mDetailImage2.setImageBitmap(bitmap);
                mDetailImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                detailFile2 = FileUtils.saveBitmapToJPEG(bitmap, "detail_image_2.jpg");
                imgFiles.put("3", detailFile2);
                mDetailImage3.setVisibility(View.VISIBLE);
                // Uses the snapshot index, not the working list. With originals [A, B, C],
                // replacing slot 2 removes B and leaves [A, C], and replacing slot 3 then removes
                // C. Removing a photo that is already gone leaves the list unchanged.
                if (mOriginalPhotoVoList != null && mOriginalPhotoVoList.size() > 1) {
                    mGoodsDetailPhotoVoList.remove(mOriginalPhotoVoList.get(1));
                }
            } else if (actionId == R.id.detail_image_3) {
                mDetailImage3.setImageBitmap(bitmap);
                mDetailImage3.setScaleType(ImageView.ScaleType.FIT_XY);
                detailFile3 = FileUtils.saveBitmapToJPEG(bitmap, "detail_image_3.jpg");
                imgFiles.put("4", detailFile3);
                mDetailImage4.setVisibility(View.VISIBLE);
                if (mOriginalPhotoVoList != null && mOriginalPhotoVoList.size() > 2) {
                    mGoodsDetailPhotoVoList.remove(mOriginalPhotoVoList.get(2));
                }
            } else if (actionId == R.id.detail_image_4) {
                mDetailImage4.setImageBitmap(bitmap);
                mDetailImage4.setScaleType(ImageView.ScaleType.FIT_XY);
                detailFile4 = FileUtils.saveBitmapToJPEG(bitmap, "detail_image_4.jpg");
                imgFiles.put("5", detailFile4);
                if (mOriginalPhotoVoList != null && mOriginalPhotoVoList.size() > 3) {
                    mGoodsDetailPhotoVoList.remove(mOriginalPhotoVoList.get(3));
                }
            }
            // Runs after the JPEG has been saved, so the temporary source file is no longer
            // needed; imgFiles holds the slot's own saved copy.
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }
}
