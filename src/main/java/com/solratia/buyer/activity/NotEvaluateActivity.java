/*
 * Lets the buyer rate one purchased item from an order with a good/medium/bad choice, three star
 * ratings, a required text comment and photos in up to three slots. Pressing commit first checks
 * the choice and the text. It then either posts the evaluation directly or uploads the saved
 * photos first, and onSuccess joins their returned ids into the evaluation. The photo slots share
 * countIv, iv and fileMap: tapping a slot records it, onActivityResult decodes the picked image
 * into it, and saveCurrenImageToFile writes a JPEG keyed by that slot. A successful evaluation
 * returns result code 116 with a refresh flag, and leaving the screen deletes the saved JPEGs.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.EmojiMatch;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.OrderEvaluateVo;
import com.solratia.buyer.vo.UploadFilesVo;
import com.solratia.buyer.vo.UserOrderVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待评价 商品评价界面
 */
public class NotEvaluateActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        HttpRequest.OnFileUpLoadListener {
    @ViewInject(R.id.iv_notevaluate_goodpic)
    private ImageView mIvPic;
    @ViewInject(R.id.tv_notevaluate_goodcategory)
    private TextView mTvCategory;
    @ViewInject(R.id.tv_notevaluate_gooddes)
    private TextView mTvDes;
    @ViewInject(R.id.tv_notevaluate_goodprice)
    private TextView mTvPrice;
    @ViewInject(R.id.et_notevaluate_comments)
    private EditText mEtComments;
    @ViewInject(R.id.iv_notevaluate_pic1)
    private ImageView mIvUpload1;
    @ViewInject(R.id.iv_notevaluate_pic2)
    private ImageView mIvUpload2;
    @ViewInject(R.id.iv_notevaluate_pic3)
    private ImageView mIvUpload3;
    @ViewInject(R.id.bt_notevaluate_commit)
    private TextView mBtCommit;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.rg_notevaluate_container)
    private RadioGroup mEvaluateContainer; // 评价容器
    @ViewInject(R.id.notevaluate_rating1)
    private RatingBar descriptionRating; // 产品描述
    /**
     * Ratings are converted through Float.toString, so each BigDecimal holds the float's short
     * decimal text, such as 4.5.
     */
    private BigDecimal descriptionEvaluate;
    @ViewInject(R.id.notevaluate_rating2)
    private RatingBar serviceRating; // 上门服务
    private BigDecimal serviceEvaluate;
    @ViewInject(R.id.notevaluate_rating3)
    private RatingBar shipRating; // 物流速度
    private BigDecimal shipEvaluate;
    /**
     * Overall verdict: 1 good, 0 medium, -1 bad. -2 means none is chosen and blocks submission in
     * updateImageToService.
     */
    private int score = -2;
    /**
     * Comma-terminated list of uploaded photo ids; for example, ids 12 and 15 give "12,15,". When
     * it is empty, the evaluation is sent without images.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Maps a file name derived from the slot view's id to its saved JPEG. It stays null until a
     * photo is picked, and null selects the direct-submit path.
     */
    private Map<String, File> fileMap; // 存图片的集合
    private File tempFile;
    private Uri uri;
    /**
     * Slot number of the tapped photo view; after a successful pick it is incremented to reveal
     * the next slot.
     */
    private int countIv = 1;// 记录图片第几个iv，来匹配照片数量
    /**
     * Photo view that the next picked image is drawn into.
     */
    private ImageView iv;
    /**
     * 从上个Activity接收过来的对象
     */
    private UserOrderVo.UserOrderVoItemList bundleVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notevaluate);
        ViewUtils.inject(this);
        initViewData();
    }

    /**
     * Called only when order data was received, so without that data the commit button, photo
     * slots and verdict buttons get no listeners.
     */
    private void initEvent() {
        mBtCommit.setOnClickListener(this);
        mIvUpload1.setOnClickListener(this);
        mIvUpload2.setOnClickListener(this);
        mIvUpload3.setOnClickListener(this);
        mEvaluateContainer.setOnCheckedChangeListener(this);
        // 多行输入
        mEtComments.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEtComments.setSingleLine(false);
        mEtComments.setHorizontallyScrolling(false);
        mEtComments.addTextChangedListener(new EmojiMatch(this, mEtComments));

    }

    private void initViewData() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setText("评价商品");
        // The item comes from the launching Intent under the key "obj". If it is missing, a toast
        // is shown and the screen stays empty.
        bundleVo = (UserOrderVo.UserOrderVoItemList) getIntent().getExtras().getSerializable("obj");
        if (bundleVo == null) {
            ShowToast.show(this, "待评价商品信息获取失败");
        } else {
            initEvent();
            descriptionEvaluate = new BigDecimal(Float.toString(descriptionRating.getRating())); // 商品描述
            serviceEvaluate = new BigDecimal(Float.toString(serviceRating.getRating())); // 上门服务
            shipEvaluate = new BigDecimal(Float.toString(shipRating.getRating())); // 物流速度

            String imgUrl = "http://images.shop.example/" + bundleVo.getPhotoPath() + "/" + bundleVo.getPhotoName();
            ImageLoadHelper.displayImage(imgUrl, mIvPic);
            mTvDes.setText(bundleVo.getGoodsName());
            mTvPrice.setText(bundleVo.getGoodsPrice() + "");
        }

    }

    /**
     * Called directly when no photos were picked, or from onSuccess after the upload. Ratings are
     * read again here because the user may have changed them since the screen opened.
     */
    private void commitEvalute() {
        // 重新取得描述，上门，物流评价的得分
        descriptionEvaluate = new BigDecimal(Float.toString(descriptionRating.getRating())); // 商品描述
        serviceEvaluate = new BigDecimal(Float.toString(serviceRating.getRating())); // 上门服务
        shipEvaluate = new BigDecimal(Float.toString(shipRating.getRating())); // 物流速度
        OrderEvaluateVo vo = new OrderEvaluateVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));
        vo.setOrderId(bundleVo.getOrderId());
        vo.setGoodsId(bundleVo.getGoodsId());
        vo.setEvaluateInfo(mEtComments.getText().toString());
        vo.setEvaluateBuyerVal(score);
        vo.setDescriptionEvaluate(descriptionEvaluate);
        vo.setServiceEvaluate(serviceEvaluate);
        vo.setShipEvaluate(shipEvaluate);
        // An empty id string is sent as null rather than as an empty value.
        if (TextUtils.isEmpty(sb.toString())) {
            vo.setImgIds(null);
        } else {
            vo.setImgIds(sb.toString());
        }
        HttpRequest.sendHttpPost("order_evaluate.do", vo, this);
    }

    /**
     * 上传图片成功后回调
     * 
     * @param json
     */
    @Override
    public void onSuccess(String json) {
        // The upload reply is parsed here. A null parse result does nothing, and any other return
        // code shows the server message without submitting.
        Gson gson = new Gson();
        UploadFilesVo uploadFilesVo = gson.fromJson(json, UploadFilesVo.class);
        if (uploadFilesVo != null) {
            if (uploadFilesVo.getReturnCode().equals("1")) {
                List<GoodsViewPhotoVoList> photoVoLists = uploadFilesVo.getPhotoVoLists();
                // Cleared first so that a repeated upload does not keep ids from an earlier
                // attempt.
                sb.setLength(0);
                for (GoodsViewPhotoVoList goodsViewPhotoVoList : photoVoLists) {
                    sb.append(goodsViewPhotoVoList.getId() + ",");
                }
                // 提交评价
                commitEvalute();
            } else {
                ShowToast.show(this, uploadFilesVo.getResultMsg());
            }
        }
    }

    /**
     * An upload failure reaches this empty callback, so no message is shown and the evaluation is
     * not submitted.
     */
    @Override
    public void onFailure(HttpException ex, String error) {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    /**
     * 判断图片是否存在，再做上传
     */
    private void updateImageToService() {
        // The checks run in order: a verdict must be chosen, then the comment text must be
        // non-empty. Photos are optional.
        if (score == -2) {
            ShowToast.show(this, "请选择评价等级");
            return;
        }
        if (TextUtils.isEmpty(mEtComments.getText().toString())) {
            ShowToast.show(this, "请填写评价内容");
            return;
        }
        if (fileMap == null) { // 图片不存在，直接做评价
            commitEvalute();
        } else { // 图片存在直接上传图片，并返回相应的图片ID，用来匹配评价后的图片
            UploadFilesVo vo = new UploadFilesVo();
            vo.setUserId(SPUtils.getLong(this, "userId"));
            // The JPEG map is posted together with the user id. The resulting JSON arrives in
            // onSuccess, which then submits the evaluation.
            HttpRequest.sendFilePost("upload_cloud_evaluate.do", fileMap, vo, this);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Only the evaluation response is handled here, and a null payload shows nothing.
        if ("order_evaluate.do".hashCode() == data.getFlags()) {
            // 评价的返回结果
            OrderEvaluateVo responseVo = (OrderEvaluateVo) data.getSerializableExtra("order_evaluate.do");
            if (responseVo != null) {
                if ("1".equals(responseVo.getReturnCode())) {
                    ShowToast.show(this, "评价成功");
                    returnValue();
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 评价成功后通过Intent返回到上一个页面，进行刷新
     */
    private void returnValue() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        // The caller receives code 116 with "refresh" set to true. Going through onBackPressed
        // also deletes the saved JPEGs before the screen closes.
        setResult(116, intent);
        onBackPressed();
    }

    /**
     * 清理存图片文件转换成的文件
     */
    private void clearFile() {
        // Deletes each saved JPEG from disk; the map itself keeps its entries.
        if (fileMap != null && fileMap.size() > 0) {
            for (File imageFile : fileMap.values()) {
                if (imageFile != null) {
                    imageFile.delete();
                }
            }
        }
    }

    // 上传图片的点击事件，各种点击事件
    @Override
    public void onClick(View v) {
        // Back and commit are handled in this switch, while the photo slots fall through to the
        // separate check below.
        int id = v.getId();
        switch (id) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.bt_notevaluate_commit:
                updateImageToService();
                break;

            default:
                break;
        }
        // 上传图片
        if (id == R.id.iv_notevaluate_pic1 || id == R.id.iv_notevaluate_pic2 || id == R.id.iv_notevaluate_pic3) {
            switch (id) {
                case R.id.iv_notevaluate_pic1:
                    countIv = 1;
                    break;
                case R.id.iv_notevaluate_pic2:
                    countIv = 2;
                    break;
                case R.id.iv_notevaluate_pic3:
                    countIv = 3;
                    break;
            }
            // The tapped slot view is remembered so that onActivityResult can draw the chosen
            // image into it.
            iv = (ImageView) v; // 当前图片
            // 打开拍照的dialog
            UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, this);
        }
    }

    // 评价的类型 ‘0’中评 “-1”差评 “1”好评
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any id other than the three buttons resets the verdict to -2, which blocks submission.
        switch (checkedId) {
            case R.id.rb_notevaluate_good:
                score = 1;
                break;
            case R.id.rb_notevaluate_medium:
                score = 0;
                break;
            case R.id.rb_notevaluate_bad:
                score = -1;
                break;
            default:
                score = -2;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 根据条件判断是相机还是相册
        if (resultCode == RESULT_OK) {
            // Camera results are read from a fixed file in external storage; gallery results come
            // from the Uri in the returned data.
            if (requestCode == Constants.REQUEST_CAMERA) {
                // 获取从相机传来的图片文件地址
                tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
                uri = Uri.fromFile(tempFile);
            } else if (requestCode == Constants.REQUEST_GALLERY) {
                if (data != null) {
                    // 获取从相册传来的图片文件地址
                    uri = data.getData();
                }
            }
            // If decoding fails, bitmap stays null and the pick is dropped with a message.
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                ShowToast.show(this, "图片加载失败");
                return;
            }
            // 加载图片
            iv.setImageBitmap(bitmap);
            // Reveals the next slot: a pick in slot 1 sets 2 and shows slot 2, and slot 2 sets 3
            // and shows slot 3. A pick in slot 3 sets 4 and shows nothing more.
            countIv++;
            if (countIv == 2) {
                mIvUpload2.setVisibility(View.VISIBLE);
            } else if (countIv == 3) {
                mIvUpload3.setVisibility(View.VISIBLE);
            }
            // 保存文件，转换为file
            saveCurrenImageToFile(bitmap);
            // The camera's file is deleted after its bitmap has been saved under the slot's own
            // name.
            if (tempFile != null) {
                tempFile.delete(); // 删除此文件，将bitmap转换为file保存
            }
        }
    }

    /***
     * 保存Bitmap到指定的文件里
     * 
     * @param bitmap
     *            原始图片转成的bitmap
     */
    private void saveCurrenImageToFile(Bitmap bitmap) {
        // Names the file by the slot view's id, so each slot owns one map entry and picking again
        // for the same slot replaces its file.
        String fileName = iv.getId() + ".jpg";
        File saveBitmap = FileUtils.saveBitmapToJPEG(bitmap, fileName);
        if (fileMap == null) {
            fileMap = new HashMap<String, File>(); // 图片集合
        }
        // When saving fails, only a toast is shown; the slot keeps its displayed image but gets no
        // file entry.
        if (saveBitmap != null) {
            fileMap.put(fileName, saveBitmap);
        } else {
            ShowToast.show(this, "图片保存失败");
        }

    }

    @Override
    public void onBackPressed() {
        // Saved JPEGs are deleted before leaving, whether through the header button, the back key
        // or a successful evaluation.
        clearFile();
        super.onBackPressed();
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also deletes the saved JPEGs here before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFile();
        }
        return super.onKeyDown(keyCode, event);
    }
}
