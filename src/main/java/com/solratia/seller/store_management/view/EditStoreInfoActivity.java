/*
 * Lets a seller load, edit and save their store's profile. On creation it posts the saved store id
 * to return_editStore.do, and the reply, handled in setHttpRequestData, fills the form and seeds
 * the hidden state: grade, area id, store class id and coordinates. The pickers for store type
 * (101), area (102) and map location (1103) return through onActivityResult, which writes their
 * results back into the same fields. An avatar result is turned into a JPEG and uploaded through
 * the file-upload callbacks. Saving validates the form fields in a fixed order, stops with a toast
 * at the first failure, and otherwise posts the profile to open_shop_one.do, closing the screen on
 * return code "1".
 */
package com.solratia.seller.store_management.view;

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
import com.solratia.buyer.store.StoreLocationActivity;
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
 * 编辑店铺信息
 */
public class EditStoreInfoActivity extends BaseActivity implements View.OnClickListener, HttpRequest.OnFileUpLoadListener {

    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.apply_shop_info_name)
    private EditText mApplyShopInfoName;
    @ViewInject(R.id.apply_shop_info_ID)
    private EditText mApplyShopInfoID;
    @ViewInject(R.id.apply_shop_info_phone)
    private EditText mApplyShopInfoPhone;
    @ViewInject(R.id.apply_shop_info_company)
    private EditText mApplyShopInfoCompany;
    @ViewInject(R.id.apply_shop_info_company_view)
    private LinearLayout mApplyShopInfoCompanyRootView;
    @ViewInject(R.id.apply_shop_info_company_line)
    private View mApplyShopInfoCompanyLineView;
    @ViewInject(R.id.apply_shop_info_area)
    private TextView mApplyShopInfoArea;
    @ViewInject(R.id.apply_shop_info_address)
    private EditText mApplyShopInfoAddress;
    @ViewInject(R.id.apply_shop_info_storename)
    private EditText mApplyShopInfoStoreName;
    @ViewInject(R.id.apply_shop_info_store_qq)
    private EditText mApplyShopInfoStoreQQ;
    @ViewInject(R.id.apply_shop_info_store_type)
    private TextView mApplyShopInfoStoreType;
    @ViewInject(R.id.apply_shop_info_postcode)
    private EditText mApplyShopInfoPostCode;
    @ViewInject(R.id.apply_shop_info_store_avatar)
    private ImageView mIvAvatar;
    @ViewInject(R.id.apply_shop_info_store_introduce)
    private EditText mApplyShopInfoStoreIntroduce;
    @ViewInject(R.id.apply_shop_next_btn)
    private TextView mNext;
    @ViewInject(R.id.apply_shop_location)
    private TextView mApplyShopLocation;

    /**
     * Store grade from the load reply, and null until that reply arrives. Grade 4 hides the
     * company row, and grade 3 makes the company name required and sent.
     */
    private Long gradeId;
    /**
     * Area id sent on save. It is set from the server on load and replaced by the area picker's
     * "id" extra, which becomes -1 when that extra is absent.
     */
    private Long mAreaId;
    /**
     * City name from the area picker. When set, the location screen is opened with the city and
     * full address instead of coordinates.
     */
    private String mCityName;
    /**
     * Store coordinates, filled from the server on load and replaced by the location picker
     * result. Save is refused while this is null.
     */
    private LatLng mLatLng;
    /**
     * Set only when the user picks a new store type. While it is null, save falls back to
     * mStoreClassId from the server.
     */
    private StoreclassListVo storeclassListVo;
    private Long mStoreClassId;
    /**
     * Loading dialog for avatar uploads. It is created lazily on the first picture result and
     * closed by uploadImage, onSuccess or onFailure.
     */
    private DialogUtils dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store_info);
        // Fields annotated with ViewInject are bound here, so initView must run after this call or
        // those fields are still null.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mTransparentHeadTitle.setText("店铺编辑");
        mTransparentHeadBack.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mApplyShopInfoArea.setOnClickListener(this);
        mApplyShopLocation.setOnClickListener(this);
        mApplyShopInfoStoreType.setOnClickListener(this);
        mNext.setOnClickListener(this);

        // The only value sent to load the current profile is the store id kept in shared
        // preferences, and the answer arrives in setHttpRequestData.
        OpenshopVo vo = new OpenshopVo();
        vo.setStoreId(SPUtils.getLong(UIUtils.getContext(), "store_id"));
        HttpRequest.sendHttpPost("return_editStore.do", vo, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_shop_info_store_avatar:
                // The codes 1 and 4 passed here are the request codes that onActivityResult
                // handles as avatar results.
                UIUtils.openDialogForImage(1, 4, this);
                break;
            case R.id.apply_shop_info_store_type:
                startResult(101);
                break;
            case R.id.apply_shop_info_area:
                startResult(102);
                break;
            case R.id.apply_shop_location://获取经纬度
                String detailAddress = mApplyShopInfoAddress.getText().toString().trim();
                String cityStr = mApplyShopInfoArea.getText().toString().trim();
                if (TextUtils.isEmpty(cityStr)) {
                    ShowToast.show(this, "请先选择所在地");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ShowToast.show(this, "请先填写详细地址");
                    return;
                }
                // Reached only when both the area text and the detailed address are non-empty. The
                // location screen gets either the city name plus the area text joined to the
                // address (once an area was picked in this session) or the current coordinates.
                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_store_info", true);
                if (!TextUtils.isEmpty(mCityName)) {
                    System.out.println("city = " + mCityName);
                    bundle.putSerializable("city_name", mCityName);
                    bundle.putSerializable("store_detail_address", cityStr + detailAddress);
                } else {
                    bundle.putSerializable("latitude", mLatLng.latitude);
                    bundle.putSerializable("longitude", mLatLng.longitude);
                    System.out.println("lat = " + mLatLng.latitude + "\nlng = " + mLatLng.longitude);
                }
                // The picked location comes back under request code 1103.
                UIUtils.openActivityForResult(this, StoreLocationActivity.class, bundle, 1103);
                break;
            case R.id.apply_shop_next_btn:
                updateStoreInfo();
                break;
            case R.id.transparent_head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves every field
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101 && data != null) {
                storeclassListVo = (StoreclassListVo) data.getSerializableExtra("storeType");
                mApplyShopInfoStoreType.setText(storeclassListVo.getClassname());
            }
            if (requestCode == 102 && data != null) {
                mApplyShopInfoArea.setText(data.getStringExtra("area"));
                mCityName = data.getStringExtra("city_name");
                // getIntExtra returns an int, so a missing "id" gives -1, stored as -1L.
                mAreaId = (long) data.getIntExtra("id", -1);
            }
            if (requestCode == 1103 && data != null) {
                mApplyShopLocation.setText("已选择");
                // This overwrites the coordinates loaded from the server, so save sends the newly
                // picked point.
                mLatLng = data.getParcelableExtra("latitude_longitude");
            }
            // For request code 4 the picture comes from the returned intent's data URI. Request
            // code 1, below, reads a fixed file in external storage instead and needs no intent
            // data.
            if (requestCode == 4) {
                if (data != null) {
                    if (dialogLoading == null) {
                        dialogLoading = new DialogUtils(EditStoreInfoActivity.this);
                    }
                    // The dialog opens before decoding, so it is closed later by the upload
                    // callbacks or by uploadImage's null branch.
                    dialogLoading.createLoadingDialog("正在上传...");
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        // A failed decode is only logged, and the null bitmap is still handed to
                        // saveBitmapToJPEG.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    File file = FileUtils.saveBitmapToJPEG(bitmap, "store_avatar.jpg");
                    uploadImage(file);
                }
            } else if (requestCode == 1) {
                // External storage is checked first. When it is unavailable, only a toast is shown
                // and no dialog is opened.
                if (FileUtils.isSDCardAvailable()) {
                    if (dialogLoading == null) {
                        dialogLoading = new DialogUtils(EditStoreInfoActivity.this);
                    }
                    dialogLoading.createLoadingDialog("正在上传...");
                    File tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(tempFile));
                    } catch (Exception exception) {
                        exception.printStackTrace();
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
     * Sends the JPEG under the form key "avatar" together with the user id from preferences, and
     * the reply goes to this activity's onSuccess or onFailure. It relies on dialogLoading having
     * been created in onActivityResult.
     */
    private void uploadImage(File file) {

        // With no file, the loading dialog is closed, a toast is shown and no request is made.
        if (file == null) {
            dialogLoading.dialogDismiss();
            com.solratia.seller.utils.ShowToast.show(UIUtils.getContext(), "上传的图片不存在");
        } else {
            Map<String, File> fileMap = new HashMap<>();
            fileMap.put("avatar", file);
            UserVo vo = new UserVo();
            vo.setUserId(SPUtils.getLong(this, "userId"));
            HttpRequest.sendFilePost("store_upload.do", fileMap, vo, this);

        }
    }

    /**
     * Maps 101 to the store type picker and 102 to the area picker, and reuses the key as the
     * request code so onActivityResult can tell the results apart.
     */
    private void startResult(int key) {
        Intent intent = new Intent();
        if (key == 101) {
            intent.setClass(UIUtils.getContext(), SelectStoreTypeActivity.class);
        } else if (key == 102) {
            intent.setClass(UIUtils.getContext(), SelectAddressActivity.class);
        }
        startActivityForResult(intent, key);
    }

    /**
     * Both JSON posts answer here. Replies are matched by comparing the intent flags with the hash
     * code of the action name, and the payload is read from the extra keyed by that same name.
     * Return code "1" means success, otherwise the server's message is shown, and a null payload
     * is ignored.
     */
    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        if (data.getFlags() == "return_editStore.do".hashCode()) {
            OpenshopVo openshopVo = (OpenshopVo) data.getSerializableExtra("return_editStore.do");
            if (openshopVo != null) {
                if (openshopVo.getReturnCode().equals("1")) {
                    setStoreInfo(openshopVo);
                } else {
                    com.solratia.seller.utils.ShowToast.show(UIUtils.getContext(), openshopVo.getResultMsg());
                }
            }
        } else if (data.getFlags() == "open_shop_one.do".hashCode()) {
            OpenshopVo openshopVo = (OpenshopVo) data.getSerializableExtra("open_shop_one.do");
            if (openshopVo != null) {
                // A successful save closes the screen without passing a result back.
                if (openshopVo.getReturnCode().equals("1")) {
                    com.solratia.seller.utils.ShowToast.show(UIUtils.getContext(), "修改成功");
                    finish();
                } else {
                    com.solratia.seller.utils.ShowToast.show(UIUtils.getContext(), openshopVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 首次填充店铺信息
     */
    private void setStoreInfo(OpenshopVo openshopVo) {
        // Runs on each load reply and overwrites whatever the user had typed.
        gradeId = openshopVo.getGrade_id();
        // Grade 4 hides the company row and its divider, and any other grade shows the company
        // name from the server.
        if (gradeId == 4) {
            mApplyShopInfoCompanyRootView.setVisibility(View.GONE);
            mApplyShopInfoCompanyLineView.setVisibility(View.GONE);
        } else {
            mApplyShopInfoCompany.setText(openshopVo.getCompanyName());
        }
        mApplyShopInfoName.setText(openshopVo.getTruename());
        mApplyShopInfoID.setText(openshopVo.getCardId());
        // The phone field is filled from the account user name, and save writes it back as the
        // user name.
        mApplyShopInfoPhone.setText(openshopVo.getUsername());
        String storeLogoPhotoPath = openshopVo.getStoreLogoPhotoPath();
        String storeLogoPhotoName = openshopVo.getStoreLogoPhotoName();
        // The avatar URL is built as the image host prefix, then the path, a slash and the name;
        // for example, path "a/b" and name "c.jpg" give the prefix followed by "a/b/c.jpg".
        String url = "http://img.shop.example/" + storeLogoPhotoPath + "/" + storeLogoPhotoName;

        ImageLoader.getInstance().displayImage(url, mIvAvatar, ImageLoaderConfig.getCircleViewOption(this));
        mApplyShopInfoStoreName.setText(openshopVo.getStorename());
        mApplyShopInfoStoreQQ.setText(openshopVo.getStoreQq());
        mApplyShopInfoAddress.setText(openshopVo.getStoreAddress());
        mApplyShopInfoStoreIntroduce.setText(openshopVo.getStoreInfo());
        mApplyShopInfoPostCode.setText(openshopVo.getStoreZip());
        mApplyShopInfoStoreType.setText(openshopVo.getStoreClassName());
        // Kept so that save can send the existing class when the type picker is not used.
        mStoreClassId = openshopVo.getStoreclass();
        // The area text shows the province value, while mAreaId keeps the server's area id.
        mApplyShopInfoArea.setText(openshopVo.getProvince());
        mAreaId = openshopVo.getAreaId();
        mApplyShopLocation.setText("已选择");
        // Coordinates present on load mark the location step as done, so save will not ask for it.
        mLatLng = new LatLng(openshopVo.getLat().doubleValue(), openshopVo.getLng().doubleValue());
    }

    /**
     * Checks run top to bottom, and only the first failing one shows its toast. Nothing is sent
     * until all of them pass.
     */
    private void updateStoreInfo() {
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

        if (TextUtils.isEmpty(userName)) {
            ShowToast.show(this, "请输入店主姓名");
        } else if (phone.length() != 11 && phone.length() != 13) {
            ShowToast.show(this, "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(idCardStr)) {
            ShowToast.show(this, "请输入身份证号码");
        } else if (!VerificationWithTips.IsIDcard(this, idCardStr) && idCardStr.length() != 10 && idCardStr.length() != 11) {
            ShowToast.show(this, "您输入的身份证号码有误！请重新输入");
        } else if (TextUtils.isEmpty(storeName)) {
            ShowToast.show(this, "请输入店铺名称");
        } else if (TextUtils.isEmpty(shopClassify)) {
            ShowToast.show(this, "请选择店铺分类");
        } else if (gradeId != null && gradeId == 3 && TextUtils.isEmpty(companyName)) {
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
        } else {
            // The store logo is not part of this request; it is sent separately through
            // uploadImage.
            OpenshopVo openshopVo = new OpenshopVo();
            openshopVo.setTruename(userName);
            openshopVo.setUsername(phone);
            openshopVo.setCardId(idCardStr);
            openshopVo.setStorename(storeName);
            openshopVo.setStoreQq(storeQq);
            // Prefers a type picked in this session and falls back to the class id loaded from the
            // server.
            if (storeclassListVo == null) {
                openshopVo.setStoreclass(mStoreClassId);
            } else {
                openshopVo.setStoreclass(storeclassListVo.getId());
            }
            openshopVo.setAreaId(mAreaId);
            if (gradeId != null && gradeId == 3) {
                openshopVo.setCompanyName(companyName);
            }
            openshopVo.setStoreAddress(detailAddress);
            openshopVo.setGrade_id(gradeId);
            openshopVo.setStoreZip(postCode);
            openshopVo.setUserId(SPUtils.getLong(this, "userId"));
            openshopVo.setStoreId(SPUtils.getLong(this, "store_id"));
            // new BigDecimal(double) keeps the exact binary value of the double, so 0.1 becomes a
            // long decimal expansion rather than "0.1".
            openshopVo.setLat(new BigDecimal(mLatLng.latitude));
            openshopVo.setLng(new BigDecimal(mLatLng.longitude));
            openshopVo.setStoreInfo(storeInfo);
            // The reply is handled in setHttpRequestData under the same action name.
            HttpRequest.sendHttpPost("open_shop_one.do", openshopVo, this);
        }
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    /**
     * Parses the upload reply as an OpenshopVo. On return code "1" it stores the new logo path and
     * name in preferences and shows the image using the same URL scheme as setStoreInfo.
     */
    @Override
    public void onSuccess(String json) {
        // The dialog is closed first, so it goes away whatever the reply holds.
        dialogLoading.dialogDismiss();
        Gson gson = new Gson();
        OpenshopVo openshopVo = gson.fromJson(json, OpenshopVo.class);
        if (openshopVo != null && openshopVo.getReturnCode().equals("1")) {
            SPUtils.setString(UIUtils.getContext(), "store_avatar_path", openshopVo.getStoreLogoPhotoPath());
            SPUtils.setString(UIUtils.getContext(), "store_avatar_name", openshopVo.getStoreLogoPhotoName());
            String url = "http://img.shop.example/" + openshopVo.getStoreLogoPhotoPath() + "/" + openshopVo.getStoreLogoPhotoName();
            ImageLoader.getInstance().displayImage(url, mIvAvatar, ImageLoaderConfig.getCircleViewOption(this));
        }
    }

    /**
     * A failed upload only closes the dialog; no message is shown and the previous avatar stays.
     */
    @Override
    public void onFailure(HttpException ex, String error) {
        dialogLoading.dialogDismiss();
    }
}
