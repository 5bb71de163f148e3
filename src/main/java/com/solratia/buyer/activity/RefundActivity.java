/*
 * Builds a refund request for one item of an order. On start, it posts the orderId and goodsId
 * from the intent extras to order_refund.do, and the reply fills the item views and sets the
 * refundable count and the unit price. The user picks a quantity between 1 and that count, and may
 * attach up to three cropped pictures kept in three bitmap slots, with picNum tracking the slot to
 * fill next. On submit with no pictures, the refund is saved at once. Otherwise the pictures are
 * uploaded as JPEG files, and onSuccess collects the returned photo ids into sb before saving. A
 * successful save returns Constants.REFUND_RESULT_CODE to the caller and closes the screen.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.UploadFilesVo;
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
 * 退款界面
 * 
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;// 返回
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;// title
    @ViewInject(R.id.iv_refund_pic)
    private ImageView mIvGoodPic;// 商品图片
    @ViewInject(R.id.tv_refund_name)
    private TextView mTvGoodName;// 商品名称
    @ViewInject(R.id.tv_refund_price)
    private TextView mTvGoodPrice;// 商品单价
    @ViewInject(R.id.tv_refund_number)
    private TextView mTvRefundNum;// 数量
    @ViewInject(R.id.tv_refund_sum)
    private TextView mTvPrice;// 价格
    @ViewInject(R.id.tv_refund_freight)
    private TextView mTvFreight;// 运费
    @ViewInject(R.id.tv_refund_availmoney)
    private TextView mTvAvailMoney;// 可退款金额
    @ViewInject(R.id.et_refund_reason)
    private EditText mEtReason;// 退款理由
    @ViewInject(R.id.bt_refund)
    private Button mBtCommit;// 提交按钮
    @ViewInject(R.id.tv_refund_refundnum)
    private TextView mRefundNum;// 退款商品数量
    @ViewInject(R.id.iv_refund_upload)
    private ImageView mIvCamera;// 上传照片按钮
    @ViewInject(R.id.iv_refund_delete1)
    private ImageView mIvDelete1;// 删除上传的照片1
    @ViewInject(R.id.iv_refund_delete2)
    private ImageView mIvDelete2;// 删除上传的照片2
    @ViewInject(R.id.iv_refund_delete3)
    private ImageView mIvDelete3;// 删除上传的照片3
    @ViewInject(R.id.rl_refund_pic1)
    private View mPic1;
    @ViewInject(R.id.iv_refund_upload_pic1)
    private ImageView mIvUpload1;// 上传的图片1
    @ViewInject(R.id.rl_refund_pic2)
    private View mPic2;
    @ViewInject(R.id.iv_refund_upload_pic2)
    private ImageView mIvUpload2;// 上传的图片2
    @ViewInject(R.id.rl_refund_pic3)
    private View mPic3;
    @ViewInject(R.id.iv_refund_upload_pic3)
    private ImageView mIvUpload3;// 上传的图片3
    /**
     * The three picture slots. A null slot is empty; submit, upload and updateNextSlot all decide
     * by these null checks.
     */
    private Bitmap mBitmap1;
    private Bitmap mBitmap2;
    private Bitmap mBitmap3;
    /**
     * The last cropped picture, held before it is put into a slot.
     */
    private Bitmap bitmap;
    /**
     * The camera capture file on external storage. It is deleted once a crop result is handled.
     */
    private File tempFile;

    private OrderRefundVo mOrderRefundVo;
    /**
     * Upper bound for refundNum, taken from the server's item count.
     */
    private int availGoodsCount;// 可退货数量
    private BigDecimal goodsPrice;// 商品价格
    /**
     * Kept between 1 and availGoodsCount by the minus and plus buttons.
     */
    private int refundNum = 1;// 退款商品数量
    /**
     * Display value only. requestRefund computes the amount again with BigDecimal from goodsPrice
     * and refundNum.
     */
    private float refundPrice = 0.00f;// 退款金额
    /**
     * 1-based index of the slot that the next cropped picture fills.
     */
    private int picNum = 1;// 上传图片个数
    private long orderId;// 订单id
    private long goodsId;// 商品id
    /**
     * Uploaded photo ids, each followed by a comma, for example "12,15,". requestRefund drops the
     * final comma.
     */
    private StringBuffer sb = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Views must be injected before initData and initEvent use them.
        ViewUtils.inject(this);

        initData();
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mIvCamera.setOnClickListener(this);
        mIvDelete1.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mIvDelete3.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
        findViewById(R.id.iv_refund_sub).setOnClickListener(this);
        findViewById(R.id.iv_refund_add).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTvTitle.setText(UIUtils.getResources().getString(R.string.refund_title));

        Bundle bundle = getIntent().getExtras();
        // Both ids come from the starting intent's extras and are sent again in the save request.
        orderId = bundle.getLong("orderId");
        goodsId = bundle.getLong("goodsId");

        OrderRefundVo vo = new OrderRefundVo();
        vo.setOrderId(orderId);
        vo.setGoodsId(goodsId);
        HttpRequest.sendHttpPost("order_refund.do", vo, this);
    }

    /**
     * 处理请求返回的数据
     */
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);

        // Flags hold the hash code of the endpoint name, which tells the detail reply apart from
        // the save reply.
        if (intent.getFlags() == "order_refund.do".hashCode()) {
            mOrderRefundVo = (OrderRefundVo) intent.getSerializableExtra("order_refund.do");
            if (mOrderRefundVo != null) {
                String returnCode = mOrderRefundVo.getReturnCode();
                // The views are filled only for return code "1". Any other code leaves the item
                // fields unset.
                if (returnCode.equals("1")) {
                    setViewData();
                }
            }
        } else if (intent.getFlags() == "order_refund_save.do".hashCode()) {
            OrderRefundVo orderRefundVo = (OrderRefundVo) intent.getSerializableExtra("order_refund_save.do");
            if (orderRefundVo != null) {
                if (orderRefundVo.getReturnCode().equals("1")) {
                    ShowToast.show(RefundActivity.this,"已提交退款申请");
                    // Constants.REFUND_RESULT_CODE tells the calling screen that a refund request
                    // was submitted.
                    setResult(Constants.REFUND_RESULT_CODE);
                    finish();
                }
            }
        }
    }

    /**
     * 填充数据到页面
     */
    private void setViewData() {
        // 商品可退货数量
        availGoodsCount = mOrderRefundVo.getItem().getGoodsCount();
        mTvRefundNum.setText(availGoodsCount + "件");
        // The quantity starts at 1, so the total and the refundable amount below start at one
        // unit's price.
        mRefundNum.setText(String.valueOf(refundNum));
        // 商品图片
        String url = "http://images.example/" + mOrderRefundVo.getItem().getPhotoPath() + "/"
                + mOrderRefundVo.getItem().getPhotoName();
        ImageLoadHelper.displayImage(url, mIvGoodPic);
        // 商品名称
        mTvGoodName.setText(mOrderRefundVo.getItem().getGoodsName());
        // 商品价格
        goodsPrice = mOrderRefundVo.getItem().getGoodsPrice();
        mTvGoodPrice.setText("￥" + UIUtils.formatNumber(goodsPrice));
        // 总价
        mTvPrice.setText("￥" + UIUtils.formatNumber(mOrderRefundVo.getItem().getGoodsPrice()));
        // 运费
        mTvFreight.setText("￥0.00");
        // 可退款金额
        mTvAvailMoney.setText("￥" + UIUtils.formatNumber(goodsPrice));
        refundPrice = goodsPrice.floatValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:// 返回
            onBackPressed();
            break;

        case R.id.iv_refund_sub:// 减少
            // The quantity never drops below 1. For example, at a unit price of 25.00, going from
            // 3 to 2 shows 50.00.
            if (refundNum > 1) {
                refundNum--;
                mRefundNum.setText(String.valueOf(refundNum));
                mTvPrice.setText("￥" + UIUtils.formatNumber(goodsPrice.floatValue() * refundNum));
                refundPrice = goodsPrice.floatValue() * refundNum;
                mTvAvailMoney.setText("￥" + UIUtils.formatNumber(refundPrice));
            }
            break;
        case R.id.iv_refund_add:// 增加
            // The current quantity is read from the text view, which always mirrors refundNum. It
            // is capped at availGoodsCount, so with a count of 2 the button goes from 1 to 2 and
            // then stops.
            int num = Integer.parseInt(mRefundNum.getText().toString());// 当前数量
            if (num < availGoodsCount) {
                refundNum++;
                mRefundNum.setText(String.valueOf(refundNum));
                mTvPrice.setText("￥" + UIUtils.formatNumber(goodsPrice.floatValue() * refundNum));
                refundPrice = goodsPrice.floatValue() * refundNum;
                mTvAvailMoney.setText("￥" + UIUtils.formatNumber(refundPrice));
            }
            break;
        case R.id.iv_refund_delete1:// 删除上传图片1
            // Removing a picture always leaves a free slot, so the upload button is shown again.
            mPic1.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.VISIBLE);
            // Deleting frees a slot; picNum moves to the first empty slot.
            mBitmap1 = null;
            updateNextSlot();
            break;
        case R.id.iv_refund_delete2:// 删除上传图片2
            mPic2.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.VISIBLE);// 上传图标显示
            mBitmap2 = null;
            updateNextSlot();
            break;
        case R.id.iv_refund_delete3:// 删除上传图片3
            mPic3.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.VISIBLE);
            mBitmap3 = null;
            updateNextSlot();
            break;
        case R.id.iv_refund_upload:// 拍照上传
            // Both codes come back to onActivityResult: the camera one through the photo file,
            // the gallery one through the returned Uri.
            UIUtils.openDialogForImage(Constants.PHOTO_REQUEST_CAMERA_1, Constants.PHOTO_REQUEST_GALLERY_1, this);
            break;
        case R.id.bt_refund:// 提交
        	// With no pictures, the save is sent at once with sb unchanged and no upload.
        	if(mBitmap1==null&&mBitmap2==null&&mBitmap3==null){
    			requestRefund();
				return;
    		}
        	// With pictures, the save request is sent later, from onSuccess, once the upload has
        	// returned the photo ids.
        	updateImageToService();
            break;
        default:
            break;
        }

    }

    /**
     * Points picNum at the first empty slot; hides the upload button when all are filled.
     */
    private void updateNextSlot() {
        // Picks the lowest empty slot. For example, with slots 1 and 3 filled, picNum becomes 2.
        // When all three are filled, picNum stays 3 and the upload button is hidden.
        if (mBitmap1 == null) {
            picNum = 1;
        } else if (mBitmap2 == null) {
            picNum = 2;
        } else if (mBitmap3 == null) {
            picNum = 3;
        } else {
            picNum = 3;
            mIvCamera.setVisibility(View.GONE);
        }
    }

    /**
     * 上传图片
     */
    private void updateImageToService() {
        UploadFilesVo vo = new UploadFilesVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));

        // Each filled slot is written to its own fixed JPEG name and sent under its own key, and
        // empty slots are left out.
        Map<String, File> map = new HashMap<String, File>();
        if (mBitmap1 != null) {
            File file1 = FileUtils.saveBitmapToJPEG(mBitmap1, "shareimage1.jpg");
            map.put("refundimage1", file1);
        }
        if (mBitmap2 != null) {
            File file2 = FileUtils.saveBitmapToJPEG(mBitmap2, "shareimage2.jpg");
            map.put("refundimage2", file2);
        }
        if (mBitmap3 != null) {
            File file3 = FileUtils.saveBitmapToJPEG(mBitmap3, "shareimage3.jpg");
            map.put("refundimage3", file3);
        }

        ShowToast.showLoading(this, "");
        HttpRequest.sendFilePost("upload_refund.do", map, vo, this);

    }

    /**
     * 提交退款信息
     */
    private void requestRefund() {
        OrderRefundVo vo = new OrderRefundVo();
        vo.setGoodsId(goodsId);
        vo.setOrderId(orderId);
        // The amount is unit price times quantity in BigDecimal, for example 25.00 × 2 = 50.00.
        vo.setRefund(goodsPrice.multiply(new BigDecimal(refundNum)));
        String reason = mEtReason.getText().toString().trim();
        // An empty or blank reason is left unset in the request.
        if (!TextUtils.isEmpty(reason)) {
            vo.setRefundLog(reason);
        }
        if (!TextUtils.isEmpty(sb)) {
            // Drops the trailing comma, so "12,15," becomes "12,15".
            vo.setImgPaths(sb.toString().substring(0, sb.toString().length() - 1));
        }
        HttpRequest.sendHttpPost("order_refund_save.do", vo, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, are ignored.
        if (resultCode == RESULT_OK) {
            // Both sources go through crop with Constants.PHOTO_REQUEST_CUT_1, whose result
            // carries the cropped bitmap in the "data" extra.
            if (requestCode == Constants.PHOTO_REQUEST_GALLERY_1) {
                if (data != null) {
                    Uri uri = data.getData();
                    UIUtils.crop(uri, Constants.PHOTO_REQUEST_CUT_1, this);
                }
            } else if (requestCode == Constants.PHOTO_REQUEST_CAMERA_1) {
                // A camera result is read from the fixed photo file on external storage, not from
                // data.
                tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
                UIUtils.crop(Uri.fromFile(tempFile), Constants.PHOTO_REQUEST_CUT_1, this);

            } else if (requestCode == Constants.PHOTO_REQUEST_CUT_1) {
                // Any exception while reading the crop result, such as a null data intent, is
                // caught below and only logged.
                try {
                    // The picture fills slot picNum, which then moves to the first empty slot.
                    // When all slots are filled the upload button is hidden.
                    bitmap = data.getParcelableExtra("data");
                    // 显示图片
                    if (picNum == 1) {
                        mBitmap1 = bitmap;
                        mPic1.setVisibility(View.VISIBLE);
                        mIvUpload1.setImageBitmap(mBitmap1);
                        mIvUpload1.setScaleType(ImageView.ScaleType.FIT_XY);
                        updateNextSlot();
                    } else if (picNum == 2) {
                        mBitmap2 = bitmap;
                        mPic2.setVisibility(View.VISIBLE);
                        mIvUpload2.setImageBitmap(mBitmap2);
                        mIvUpload2.setScaleType(ImageView.ScaleType.FIT_XY);
                        updateNextSlot();
                    } else if (picNum == 3) {
                        mBitmap3 = bitmap;
                        // picNum reaches 3 only when slots 1 and 2 are filled, so filling slot 3
                        // fills every slot, and the upload button is hidden here without calling
                        // updateNextSlot.
                        mIvCamera.setVisibility(View.GONE);
                        mPic3.setVisibility(View.VISIBLE);
                        mIvUpload3.setImageBitmap(mBitmap3);
                        mIvUpload3.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // 删除缓存图片
                    if (tempFile != null) {
                        // tempFile is set only after a camera capture. Once set, it is deleted
                        // after each crop result.
                        tempFile.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(String response) {
        // The upload reply is a JSON string, parsed here into an UploadFilesVo.
        Gson gson = new Gson();
        UploadFilesVo uploadFilesVo = gson.fromJson(response, UploadFilesVo.class);
        if (uploadFilesVo != null) {
            if (uploadFilesVo.getReturnCode().equals("1")) {
                List<GoodsViewPhotoVoList> listPhotoVos = uploadFilesVo.getPhotoVoLists();
                // Resets sb so that ids from an earlier upload attempt are not sent again.
                sb.setLength(0);
                for (GoodsViewPhotoVoList goodsViewPhotoVoList : listPhotoVos) {
                    sb.append(goodsViewPhotoVoList.getId() + ",");
                }
                // The refund is saved only after a successful upload, with the collected photo ids
                // attached.
                requestRefund();
            } else {
                ShowToast.show(RefundActivity.this, uploadFilesVo.getResultMsg());
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

}
