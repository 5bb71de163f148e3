/*
 * Collects the owner, store, address, location and logo details for a shop application and passes
 * them to the third step. On start it posts /recruit.do, and a reply with return code "1" and a
 * result message fills the form from an earlier rejected application. Pickers for store class,
 * area and map location, plus a logo upload, report back through onActivityResult or the upload
 * callbacks, all held in fields. nextStep checks every field in a fixed order, builds an
 * OpenshopVo and opens ApplyShopStepThreeActivity. The two flags hasPrefill and hadUpload decide
 * where the store class, the area id and the logo come from.
 */
package com.solratia.buyer.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.SelectAddressActivity;
import com.solratia.buyer.activity.SelectStoreTypeActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.utils.VerificationWithTips;
import com.solratia.buyer.vo.OpenshopVo;
import com.solratia.buyer.vo.StoreclassListVo;
import com.solratia.buyer.vo.UserVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 填写开店信息
 */
public class ApplyShopStepTwoActivity extends BaseActivity implements
        View.OnClickListener, HttpRequest.OnFileUpLoadListener {
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.apply_shop_info_name)
    private EditText mApplyShopInfoName;
    @ViewInject(R.id.apply_shop_info_phone)
    private EditText mApplyShopInfoPhone;
    @ViewInject(R.id.apply_shop_info_ID)
    private EditText mApplyShopInfoID;
    @ViewInject(R.id.apply_shop_info_storename)
    private EditText mApplyShopInfoStoreName;
    @ViewInject(R.id.apply_shop_info_store_type)
    private TextView mApplyShopInfoStoreType;
    @ViewInject(R.id.apply_shop_info_store_qq)
    private EditText mApplyShopInfoStoreQQ;
    @ViewInject(R.id.apply_shop_info_store_introduce)
    private EditText mApplyShopInfoStoreIntroduce;
    @ViewInject(R.id.apply_shop_info_company_line)
    private View mApplyShopInfoCompanyLineView;
    @ViewInject(R.id.apply_shop_info_company_view)
    private LinearLayout mApplyShopInfoCompanyRootView;
    @ViewInject(R.id.apply_shop_info_company)
    private EditText mApplyShopInfoCompany;
    @ViewInject(R.id.apply_shop_info_area)
    private TextView mApplyShopInfoArea;
    @ViewInject(R.id.apply_shop_info_address)
    private EditText mApplyShopInfoAddress;
    @ViewInject(R.id.apply_shop_info_postcode)
    private EditText mApplyShopInfoPostCode;
    @ViewInject(R.id.apply_shop_location)
    private TextView mApplyShopLocation;
    @ViewInject(R.id.apply_shop_info_store_avatar)
    private ImageView mIvAvatar;
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.apply_shop_next_btn)
    private TextView mNext;
    @ViewInject(R.id.qq_chat)
    private ImageView mQQChat;
    /**
     * The store class comes from one of two places. Without hasPrefill, it comes from the
     * pickers (storeclassListVo from STORE_TYPE_REQUEST_CODE, areaId from AREA_REQUEST_CODE).
     * With it, it comes from the /recruit.do prefill (storeclass, areaId1).
     */
    private long storeType;
    /**
     * Set only by the area picker result, and passed to the map location screen as "city_name".
     */
    private String mCityName;
    /**
     * Stays null until the map picker returns or the prefill sets it; nextStep refuses to continue
     * while it is null.
     */
    private LatLng mLatLng;
    private StoreclassListVo storeclassListVo;
    private DialogUtils dialogLoading;
    /**
     * Filled from the area picker's int "id" extra, so a result without that extra stores -1.
     * nextStep reads it only when hasPrefill is false.
     */
    private long areaId;
    /**
     * Holds the area id from the /recruit.do prefill; it is used in place of areaId once
     * hasPrefill is true.
     */
    private Long areaId1;
    private Long storeclass;
    /**
     * Becomes true only in setHttpRequestData, and it never goes back to false during the
     * activity's life.
     */
    private Boolean hasPrefill = false;
    /**
     * Set by a successful logo upload; a failed upload leaves it unchanged.
     */
    private boolean hadUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come before initView, because the @ViewInject fields stay null until
        // ViewUtils.inject runs. initData comes last, so its reply finds the views and listeners
        // already in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_shop_step2);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        OpenshopVo openshopVo = new OpenshopVo();
        // The user id kept in preferences is the only field sent, and the reply is handled in
        // setHttpRequestData.
        openshopVo.setUserId(SPUtils.getLong(this, "userId"));
        HttpRequest.sendHttpPost("/recruit.do", openshopVo, this);
    }

    private void initView() {
        // A missing "store_type" extra gives -1, which is later sent as the grade id. Type 4 hides
        // the company row, and type 3 makes the company name required in nextStep.
        storeType = getIntent().getLongExtra("store_type", -1l);
        mHeadTitle.setText("填写开店信息");
        mApplyShopLocation.setText("请选择");
        if (storeType == 4) {
            mApplyShopInfoCompanyRootView.setVisibility(View.GONE);
            mApplyShopInfoCompanyLineView.setVisibility(View.GONE);
        }
        mHeadBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mApplyShopInfoArea.setOnClickListener(this);
        mApplyShopLocation.setOnClickListener(this);
        mApplyShopInfoStoreType.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mQQChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_shop_info_store_avatar:
                // The two codes passed here are the ones handled at the end of onActivityResult.
                // Code 4 reads an image from the returned data URI, and code 1 reads the fixed
                // photo file on external storage.
                UIUtils.openDialogForImage(1, 4, this);
                break;
            case R.id.apply_shop_info_store_type:
                startResult(Constants.STORE_TYPE_REQUEST_CODE);
                break;
            case R.id.apply_shop_info_area:
                startResult(Constants.AREA_REQUEST_CODE);
                break;
            case R.id.apply_shop_location:
                // Both the area and the detail address must be present before the map opens. The
                // map gets them joined with no separator, so area "A B C" and address "12 Road"
                // become "A B C12 Road".
                String detailAddress = mApplyShopInfoAddress.getText().toString()
                        .trim();
                String cityStr = mApplyShopInfoArea.getText().toString().trim();
                if (TextUtils.isEmpty(cityStr)) {
                    ShowToast.show(this, "请先选择所在地");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ShowToast.show(this, "请先填写详细地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("city_name", mCityName);
                bundle.putSerializable("store_detail_address", cityStr
                        + detailAddress);
                UIUtils.openActivityForResult(this,
                        StoreLocationActivity.class, bundle, Constants.REQUEST_LOCATION_ONMAP_CODE);
                break;
            case R.id.apply_shop_next_btn:
                nextStep();
                break;
            case R.id.head_left:
                finish();
                break;
            case R.id.qq_chat:
                UIUtils.openLocalHtmlActivity(this, "卖家帮助", "http://m.shop.example/app_help/html/help_saler_04.html");
                break;
        }
    }

    /**
     * The key is reused as the request code matched in onActivityResult.
     */
    private void startResult(int key) {
        // Only the two picker codes choose a target class. The same key comes back as requestCode,
        // which is how onActivityResult tells the results apart.
        Intent intent = new Intent();
        if (key == Constants.STORE_TYPE_REQUEST_CODE) {
            intent.setClass(UIUtils.getContext(), SelectStoreTypeActivity.class);
        } else if (key == Constants.AREA_REQUEST_CODE) {
            intent.setClass(UIUtils.getContext(), SelectAddressActivity.class);
        }
        startActivityForResult(intent, key);
    }

    private void nextStep() {
        String userName = mApplyShopInfoName.getText().toString().trim();
        String phone = mApplyShopInfoPhone.getText().toString().trim();
        String idCardStr = mApplyShopInfoID.getText().toString().trim();
        String storeName = mApplyShopInfoStoreName.getText().toString().trim();
        String shopClassify = mApplyShopInfoStoreType.getText().toString().trim();
        String companyName = mApplyShopInfoCompany.getText().toString().trim();
        String districtStr = mApplyShopInfoArea.getText().toString().trim();
        String detailAddress = mApplyShopInfoAddress.getText().toString().trim();
        String postCode = mApplyShopInfoPostCode.getText().toString().trim();
        String storeQq = mApplyShopInfoStoreQQ.getText().toString().trim();
        String storeInfo = mApplyShopInfoStoreIntroduce.getText().toString().trim();
        // The checks run in this order, and the first one that fails shows its toast and stops.
        // Nothing is built or opened until every check passes.
        if (TextUtils.isEmpty(userName)) {
            ShowToast.show(this, "请输入店主姓名");
        } else if (phone.length() != 11 && phone.length() != 13) {
            ShowToast.show(this, "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(idCardStr)) {
            ShowToast.show(this, "请输入身份证号码");
        } else if (!VerificationWithTips.IsIDcard(this, idCardStr) && (idCardStr.length() != 10 && idCardStr.length() != 11)) {
            ShowToast.show(this, "您输入的身份证号码有误！请重新输入");
        } else if (TextUtils.isEmpty(storeName)) {
            ShowToast.show(this, "请输入店铺名称");
        } else if (TextUtils.isEmpty(shopClassify)) {
            ShowToast.show(this, "请选择店铺分类");
        } else if (storeType == 3 && TextUtils.isEmpty(companyName)) {
            ShowToast.show(this, "请输入公司名称");
        } else if (TextUtils.isEmpty(districtStr)) {
            ShowToast.show(this, "请选择地区");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ShowToast.show(this, "请输入详细地址");
        } else if (TextUtils.isEmpty(postCode)) {
            ShowToast.show(this, "请输入邮政编码");
        } else if (mLatLng == null) {
            ShowToast.show(this, "请选择店铺位置");
        } else if (TextUtils.isEmpty(storeQq)) {
            com.solratia.seller.utils.ShowToast.show(this, "请输入店铺QQ");
        } else if (TextUtils.isEmpty(storeInfo)) {
            com.solratia.seller.utils.ShowToast.show(this, "请简单介绍下店铺");
        } else if (!hasPrefill && !hadUpload) {
            ShowToast.show(UIUtils.getContext(), "请上传店铺LOGO");
        } else {
            OpenshopVo openshopVo = new OpenshopVo();
            openshopVo.setTruename(userName);
            openshopVo.setUsername(phone);
            openshopVo.setCardId(idCardStr);
            openshopVo.setStorename(storeName);
            openshopVo.setStoreQq(storeQq);
            openshopVo.setStoreInfo(storeInfo);
            // The logo name is read from the preference written in onSuccess or from the
            // /recruit.do prefill.
            openshopVo.setStoreLogoPhotoName(SPUtils.getString(UIUtils.getContext(), "store_avatar_name"));
            // The type text is set only by the STORE_TYPE_REQUEST_CODE result or by the prefill,
            // and the prefill also sets hasPrefill. So a non-empty type with hasPrefill false means
            // storeclassListVo was set.
            if (!hasPrefill) {
                openshopVo.setStoreclass(storeclassListVo.getId());
                openshopVo.setAreaId(areaId);
            } else {
                openshopVo.setStoreclass(storeclass);
                openshopVo.setAreaId(areaId1);
            }
            if (storeType == 3)
                openshopVo.setCompanyName(companyName);
            openshopVo.setStoreAddress(detailAddress);
            // The store type read from the intent is sent as the grade id.
            openshopVo.setGrade_id(storeType);
            openshopVo.setStoreZip(postCode);
            openshopVo.setUserId(SPUtils.getLong(this, "userId"));
            // The coordinates come either from the map picker or from the prefill reply, whichever
            // set mLatLng last.
            openshopVo.setLat(new BigDecimal(mLatLng.latitude));
            openshopVo.setLng(new BigDecimal(mLatLng.longitude));
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_bean", openshopVo);
            // This screen closes once step three opens, so going back from step three does not
            // return to this form.
            UIUtils.openActivity(this, ApplyShopStepThreeActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (RESULT_OK == resultCode) {
            // The picked class object is kept for its id in nextStep, and its class name fills the
            // visible field.
            if (requestCode == Constants.STORE_TYPE_REQUEST_CODE && data != null) {
                storeclassListVo = (StoreclassListVo) data.getSerializableExtra("storeType");
                mApplyShopInfoStoreType.setText(storeclassListVo.getClassname());
            }
            if (requestCode == Constants.AREA_REQUEST_CODE && data != null) {
                mApplyShopInfoArea.setText(data.getStringExtra("area"));
                mCityName = data.getStringExtra("city_name");
                // The area text, city name and id all come from the same result. The text is what
                // nextStep and the location click check, and the id is what gets sent.
                areaId = data.getIntExtra("id", -1);
            }
            if (requestCode == Constants.REQUEST_LOCATION_ONMAP_CODE && data != null) {
                // The label changes only when a location comes back, and the coordinates are kept
                // for nextStep.
                mApplyShopLocation.setText("已选择");
                mLatLng = data.getParcelableExtra("latitude_longitude");
            }
            // This code-4 branch and its code-1 partner are checked apart from the picker results
            // above. Both turn the chosen image into "store_avatar.jpg" and pass that file to
            // uploadImage.
            if (requestCode == 4) {
                if (data != null) {
                    if (dialogLoading == null)
                        dialogLoading = new DialogUtils(this);
                    // The loading dialog is dismissed by onSuccess, onFailure, or uploadImage when
                    // there is no file.
                    dialogLoading.createLoadingDialog("正在上传...");
                    Uri uri = data.getData();
                    // If decoding throws, the bitmap stays null and the exception is only printed.
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File file = FileUtils.saveBitmapToJPEG(bitmap, "store_avatar.jpg");
                    uploadImage(file);
                }
            } else if (requestCode == 1) {
                // Without external storage the photo file cannot be read, so only a toast is shown
                // and no loading dialog opens.
                if (FileUtils.isSDCardAvailable()) {
                    if (dialogLoading == null)
                        dialogLoading = new DialogUtils(this);
                    dialogLoading.createLoadingDialog("正在上传...");
                    File f = new File(Environment.getExternalStorageDirectory(),
                            Constants.PHOTO_FILE_NAME);
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                Uri.fromFile(f));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File file = FileUtils.saveBitmapToJPEG(bitmap, "store_avatar.jpg");
                    uploadImage(file);
                } else {
                    ShowToast.show(this, "未找到存储卡，无法存储照片！");
                }
            }
        }
    }

    /**
     * This is only reached from the two image branches, which create dialogLoading first, so the
     * dismiss below has a dialog to close.
     */
    private void uploadImage(File file) {
        // With no file, the loading dialog is closed, a toast is shown and no request is sent.
        if (file == null) {
            dialogLoading.dialogDismiss();
            com.solratia.seller.utils.ShowToast.show(UIUtils.getContext(), "上传的图片不存在");
        } else {
            // The image goes under the "avatar" part together with the user id. The reply comes
            // back through onSuccess or onFailure.
            Map<String, File> fileMap = new HashMap<>();
            fileMap.put("avatar", file);
            UserVo vo = new UserVo();
            vo.setUserId(SPUtils.getLong(this, "userId"));
            HttpRequest.sendFilePost("store_upload.do", fileMap, vo, this);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by their flags, which carry the path's hashCode, so only the
        // /recruit.do reply is handled here.
        if ("/recruit.do".hashCode() == data.getFlags()) {
            OpenshopVo openshopVo = (OpenshopVo) data.getSerializableExtra("/recruit.do");
            // Only a reply with return code "1" prefills the form; a null reply or any other code
            // leaves the form empty and hasPrefill false.
            if (openshopVo == null || !openshopVo.getReturnCode().equals("1")) {
                return;
            }
            // A non-empty result message is shown as a rejection notice. Setting hasPrefill
            // makes nextStep take the store class and area id from this reply, and lets the logo
            // check pass without a new upload.
            if (openshopVo != null && !TextUtils.isEmpty(openshopVo.getResultMsg())) {
                showRejectDialog(openshopVo.getResultMsg());
                hasPrefill = true;
                mApplyShopInfoName.setText(openshopVo.getShopOwner());
                mApplyShopInfoPhone.setText(openshopVo.getTelephone());
                mApplyShopInfoID.setText(openshopVo.getIdentityCard());
                mApplyShopInfoStoreIntroduce.setText(openshopVo.getStoreInfo());
                mApplyShopInfoStoreQQ.setText(openshopVo.getStoreQq());
                // The logo URL is the host followed by the reply's logo path and name, joined by
                // "/".
                String url = "http://pig.shop.example/" + openshopVo.getStoreLogoPhotoPath()
                        + "/" + openshopVo.getStoreLogoPhotoName();
                ImageLoader.getInstance().displayImage(url, mIvAvatar, ImageLoaderConfig.getCircleViewOption(this));
                mApplyShopInfoStoreName.setText(openshopVo.getStorename());
                mApplyShopInfoStoreType.setText(openshopVo.getStoreClassName());
                mApplyShopInfoCompany.setText(openshopVo.getCompanyName());
                // The area text joins district, city and province with single spaces. That makes
                // the area check in nextStep and on the location click pass.
                mApplyShopInfoArea.setText(openshopVo.getDistrict() + " "
                        + openshopVo.getCity() + " " + openshopVo.getProvince());
                mApplyShopInfoAddress.setText(openshopVo.getStoreAddress());
                mApplyShopInfoStoreType.setText(openshopVo.getStoreClassName());
                mApplyShopInfoPostCode.setText(openshopVo.getPostcode());
                // storeclass and areaId1 replace the picker values in nextStep, because hasPrefill
                // is now true.
                storeclass = openshopVo.getStoreclass();
                areaId1 = openshopVo.getAreaId();
                // The logo name is written to the same preference that nextStep reads, which is
                // how the prefilled logo is sent without a new upload.
                SPUtils.setString(UIUtils.getContext(), "store_avatar_path", openshopVo.getStoreLogoPhotoPath());
                SPUtils.setString(UIUtils.getContext(), "store_avatar_name", openshopVo.getStoreLogoPhotoName());
                mApplyShopLocation.setText("已选择");
                // A prefilled location marks the position as chosen, so nextStep does not ask for
                // the map again.
                mLatLng = new LatLng(openshopVo.getLat().doubleValue(), openshopVo.getLng().doubleValue());
            }
        }
    }

    /**
     * A single-button notice shows the server's rejection message. Its confirm button only
     * dismisses the dialog.
     */
    private void showRejectDialog(String msg) {
        final DialogUtils utils = new DialogUtils(this);
        utils.createDialog("我知道了", "", "审核拒绝提示", msg, null);
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                utils.dialogDismiss();
            }
        });
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(String json) {
        // The dialog is dismissed before the reply is parsed, so it closes even when the return
        // code is not "1".
        dialogLoading.dialogDismiss();
        Gson gson = new Gson();
        OpenshopVo responseVo = gson.fromJson(json, OpenshopVo.class);
        if (null != responseVo && responseVo.getReturnCode().equals("1")) {
            // Only a reply with return code "1" sets hadUpload and updates the logo preferences
            // and image. Any other reply leaves the previous logo state in place.
            hadUpload = true;
            SPUtils.setString(UIUtils.getContext(), "store_avatar_path", responseVo.getStoreLogoPhotoPath());
            SPUtils.setString(UIUtils.getContext(), "store_avatar_name", responseVo.getStoreLogoPhotoName());
            String url = "http://pig.shop.example/" + responseVo.getStoreLogoPhotoPath()
                    + "/" + responseVo.getStoreLogoPhotoName();
            ImageLoader.getInstance().displayImage(url, mIvAvatar, ImageLoaderConfig.getCircleViewOption(this));
        }
    }

    @Override
    public void onFailure(HttpException ex, String error) {
        // A failed upload only closes the dialog. hadUpload keeps its value, so the logo check in
        // nextStep still blocks a fresh form.
        dialogLoading.dialogDismiss();
    }
}
