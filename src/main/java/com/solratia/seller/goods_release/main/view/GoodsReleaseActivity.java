/*
 * A goods publishing form that gathers a listing's main picture, texts, prices, stock, weight,
 * volume, category, brand, specification, module, gold and bean rates, after-sale period, detail
 * images, detail text, freight mode and recommend flag, then hands them all to
 * IGoodReleasePresenterCompl.requestGoodRelease. Most rows open a picker activity, and
 * onActivityResult stores its answer in a field and writes a short label into the row; pickers are
 * told apart by resultCode, while camera and gallery use RESULT_OK plus requestCode. The presenter
 * reports brand and specification data back through setGoodBrandVisible,
 * setGoodSpecificationVisible and setGoodSpecificationInVisible, which switch row visibility on
 * the UI thread. Starting the screen with a "good_info_bean" extra prefills every field from that
 * goods, which makes goodsId nonzero.
 */
package com.solratia.seller.goods_release.main.view;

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
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.conf.Strings;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_release.angel_bean.GoodAngelBeanActivity;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandViewBVo;
import com.solratia.seller.goods_release.brand.view.GoodBrandActivity;
import com.solratia.seller.goods_release.classify.view.ClassifyListActivity;
import com.solratia.seller.goods_release.deadline.model.DeadLineVo;
import com.solratia.seller.goods_release.deadline.view.GoodDeadLineActivity;
import com.solratia.seller.goods_release.gold.GoodGoldActivity;
import com.solratia.seller.goods_release.good_detail_image.view.DetailImageActivity;
import com.solratia.seller.goods_release.good_detail_image2.DetailImage2Activity;
import com.solratia.seller.goods_release.good_model.view.GoodModelActivity;
import com.solratia.seller.goods_release.main.presenter.IGoodReleasePresenterCompl;
import com.solratia.seller.goods_release.specification.model.GoodsSpecPorpertyVo;
import com.solratia.seller.goods_release.specification.view.SpecificationActivity;
import com.solratia.seller.logistics_management.view.LogisticsActivity;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.buyer.utils.ImageFactory;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.StringFormatUtils;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * <p>
 * 商品发布
 */

public class GoodsReleaseActivity extends BaseActivity implements IGoodReleaseView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.goods_release_pic)
    SimpleDraweeView mGoodsReleasePic;
    @ViewInject(R.id.goods_release_good_title)
    EditText mGoodsReleaseGoodTitle;
    @ViewInject(R.id.goods_release_good_caption)
    EditTextWithDes mGoodsReleaseGoodCaption;
    @ViewInject(R.id.goods_release_good_promotion)
    EditTextWithDes mGoodsReleaseGoodPromotion;
    @ViewInject(R.id.goods_release_good_price)
    EditTextWithDes mGoodsReleaseGoodPrice;
    @ViewInject(R.id.goods_release_good_current_price)
    EditTextWithDes mGoodsReleaseGoodCurrentPrice;
    @ViewInject(R.id.goods_release_good_depository)
    EditTextWithDes mGoodsReleaseGoodDepository;
    @ViewInject(R.id.goods_release_good_type)
    TextViewWithDes mGoodsReleaseGoodType;
    @ViewInject(R.id.goods_release_good_brand)
    TextViewWithDes mGoodsReleaseGoodBrand;
    @ViewInject(R.id.goods_release_good_specification)
    TextViewWithDes mGoodsReleaseGoodSpecification;
    @ViewInject(R.id.goods_release_good_model)
    TextViewWithDes mGoodsReleaseGoodModel;
    @ViewInject(R.id.goods_release_good_gold)
    TextViewWithDes mGoodsReleaseGoodGold;
    @ViewInject(R.id.goods_release_good_angel_bean)
    TextViewWithDes mGoodsReleaseGoodAngelBean;
    @ViewInject(R.id.goods_release_good_deadline)
    TextViewWithDes mGoodsReleaseGoodDeadline;
    @ViewInject(R.id.goods_release_good_detail)
    TextViewWithDes mGoodsReleaseGoodDetail;
    @ViewInject(R.id.goods_release_good_detail2)
    TextViewWithDes mGoodsReleaseGoodDetail2;
    @ViewInject(R.id.goods_release_good_freight)
    TextViewWithDes mGoodsReleaseGoodFreight;
    @ViewInject(R.id.goods_release_good_weight)
    EditTextWithDes mGoodsReleaseGoodWeight;
    @ViewInject(R.id.goods_release_good_volume)
    EditTextWithDes mGoodsReleaseGoodVolume;
    @ViewInject(R.id.goods_release_good_recommend_root)
    RadioGroup mGoodsReleaseGoodRecommendRoot;
    @ViewInject(R.id.goods_release_good_recommend_1)
    RadioButton mGoodsReleaseGoodRecommend1;
    @ViewInject(R.id.goods_release_good_recommend_2)
    RadioButton mGoodsReleaseGoodRecommend2;
    @ViewInject(R.id.goods_release_good_description)
    EditText mGoodsReleaseGoodDescription;
    @ViewInject(R.id.goods_release_good_btn_depository)
    TextView mGoodsReleaseGoodBtnDepository;
    @ViewInject(R.id.goods_release_good_btn_release)
    TextView mGoodsReleaseGoodBtnRelease;
    @ViewInject(R.id.goods_release_freight_model_root)
    private RadioGroup mGoodsReleaseFreightModelRoot;
    @ViewInject(R.id.head_back)
    TextView mHeadBack;

    //图片文件
    private File tempFile;
    /**
     * JPEG copy of the chosen main picture, written in onActivityResult and stored under key "1"
     * in imgFiles.
     */
    private File goodImageFile;
    /**
     * Mirrors the recommend radio group; the default true matches the recommend_1 button that
     * initView checks.
     */
    private boolean isRecommend = true;
    /**
     * Created in onCreate before initView can run, since initView's edit branch and every submit
     * path call into it.
     */
    private IGoodReleasePresenterCompl mIGoodReleasePresenterCompl;
    /**
     * Id of the freight template; set only from the edit bean or from LogisticsActivity, and sent
     * with every submit whatever mFreightId is.
     */
    private long mTransportTemplateId;
    /**
     * Category id that drives the brand and specification requests; picking a different category
     * clears the brand and specification choices.
     */
    private long mClassId;
    /**
     * Property and specification ids come back together from SpecificationActivity as strings; an
     * empty mSpecialId blocks submit while the specification row is visible.
     */
    private String mPropertyId;
    private String mSpecialId;
    /**
     * Module id from GoodModelActivity or the edit bean; 0 when the picker returns no id.
     */
    private int mModelId;
    /**
     * After-sale period sent on submit; comes from GoodDeadLineActivity, or in edit mode is built
     * from the stored refund time.
     */
    private DeadLineVo mDeadLineVo;
    /**
     * Existing main photo id in edit mode; stays null for a new goods because the field is a boxed
     * Long.
     */
    private Long mMainPhotoId;
    /**
     * Rates are kept as fractions and shown through a percent formatter, so 0.15 is displayed as
     * "15%".
     */
    private double mGoodRate;
    private double mBeanRate;
    private String mGoodDetailContent;

    /**
     * Detail photos already chosen; sent to DetailImageActivity and replaced by the list it
     * returns.
     */
    private List<GoodsViewPhotoVoList> mGoodsDetailPhotoVoList;
    /**
     * Main picture files keyed by slot; created in initView and filled with key "1" when a picture
     * is picked.
     */
    private Map<String, File> imgFiles;
    /**
     * Detail image files returned by DetailImageActivity; null until that picker has returned.
     */
    private Map<String, File> mImageFiles;

    /**
     * Lists the presenter delivered for the current category; they are handed to the brand and
     * specification pickers as Serializable extras.
     */
    private List<GoodsType2BrandViewBVo> goodBrandList;
    private List<GoodsSpecPorpertyVo> goodSpecificationList;
    /**
     * 0 means no brand is chosen; it is reset to 0 when the category changes.
     */
    private long mBrandId;
    /**
     * Freight mode code set by onCheckedChanged: 1 free shipping, 2 fixed postage, 0 freight
     * template.
     */
    private int mFreightId;

    private String specificationIds;

    //该页面数据
    private GoodsVoList mGoodsVoList;

    /**
     * 0 for a new goods; in edit mode it holds the goods id and is passed last to
     * requestGoodRelease.
     */
    private long goodsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run right after setContentView, because every @ViewInject field
        // stays null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_release);
        ViewUtils.inject(this);
        // 将数据模型和presenter绑定
        mIGoodReleasePresenterCompl = new IGoodReleasePresenterCompl(this);
        // The presenter must exist before this class's initView runs, because the edit branch
        // there calls requestGoodBrand and requestSpecificationData on it.
        mIGoodReleasePresenterCompl.initView();

    }

    /**
     * <p>
     * 初始化部分静态界面元素
     */
    @Override
    public void initView() {
        //  标题
        mHeadTitle.setText("发布商品");
        // 副标题
        mGoodsReleaseGoodCaption.setEditTextMaxLength(50);
        // 促销
        mGoodsReleaseGoodPromotion.setEditTextMaxLength(50);

        // The numeric rows are forced onto one line; their input types are set just below.
        mGoodsReleaseGoodPrice.setEditTextSingleLine();
        mGoodsReleaseGoodCurrentPrice.setEditTextSingleLine();
        mGoodsReleaseGoodDepository.setEditTextSingleLine();
        mGoodsReleaseGoodWeight.setEditTextSingleLine();
        mGoodsReleaseGoodVolume.setEditTextSingleLine();

        // 价格
        mGoodsReleaseGoodPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // 当前价格
        mGoodsReleaseGoodCurrentPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // 库存
        mGoodsReleaseGoodDepository.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 公斤
        mGoodsReleaseGoodWeight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // 立方米
        mGoodsReleaseGoodVolume.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // 图片文件
        imgFiles = new HashMap<>();

        // Brand and specification rows start hidden and appear only when the presenter reports
        // data for the category, or in edit mode when the goods already has a brand.
        mGoodsReleaseGoodBrand.setVisibility(View.GONE);
        mGoodsReleaseGoodSpecification.setVisibility(View.GONE);

        // Both radio groups share one listener; their button ids differ, so onCheckedChanged tells
        // them apart by checked id alone.
        mGoodsReleaseGoodRecommendRoot.setOnCheckedChangeListener(this);
        mGoodsReleaseFreightModelRoot.setOnCheckedChangeListener(this);

        // These registrations also cover ids missing from the @OnClick list, such as the two
        // submit buttons, detail2 and head_back.
        mHeadBack.setOnClickListener(this);
        mGoodsReleasePic.setOnClickListener(this);
        mGoodsReleaseGoodFreight.setOnClickListener(this);
        mGoodsReleaseGoodType.setOnClickListener(this);
        mGoodsReleaseGoodBtnDepository.setOnClickListener(this);
        mGoodsReleaseGoodBtnRelease.setOnClickListener(this);
        mGoodsReleaseGoodBrand.setOnClickListener(this);
        mGoodsReleaseGoodSpecification.setOnClickListener(this);
        mGoodsReleaseGoodModel.setOnClickListener(this);
        mGoodsReleaseGoodGold.setOnClickListener(this);
        mGoodsReleaseGoodAngelBean.setOnClickListener(this);
        mGoodsReleaseGoodDetail.setOnClickListener(this);
        mGoodsReleaseGoodDetail2.setOnClickListener(this);
        mGoodsReleaseGoodDeadline.setOnClickListener(this);

        // Checking the defaults fires onCheckedChanged, so isRecommend becomes true and mFreightId
        // becomes 1 with the freight row hidden; edit mode may check other buttons afterwards.
        mGoodsReleaseGoodRecommendRoot.check(R.id.goods_release_good_recommend_1);
        mGoodsReleaseFreightModelRoot.check(R.id.goods_release_freight_model_1);
        // Edit mode: every form field is filled from the GoodsVoList the caller passed.
        if (getIntent().hasExtra("good_info_bean")) {
            //  编辑的商品信息
            mGoodsVoList = (GoodsVoList) getIntent().getSerializableExtra("good_info_bean");

            // goodphotoId
            mMainPhotoId = mGoodsVoList.getMainPhotoId();
            // A nonzero goodsId makes the presenter's submit refer to this existing goods.
            goodsId = mGoodsVoList.getGoodsId();
            //商品名
            mGoodsReleaseGoodTitle.setText(mGoodsVoList.getGoodsName());
            // 副标题
            mGoodsReleaseGoodCaption.setEdittextWithDesInput(mGoodsVoList.getGoodsInfo());
            // 库存
            mGoodsReleaseGoodDepository.setEdittextWithDesInput(String.valueOf(mGoodsVoList.getGoodsInventory()));
            //  价格
            mGoodsReleaseGoodPrice.setEdittextWithDesInput(UIUtils.formatNumber(mGoodsVoList.getGoodsPrice()));
            //  当前价格
            mGoodsReleaseGoodCurrentPrice.setEdittextWithDesInput(UIUtils.formatNumber(mGoodsVoList.getGoodsCurrentPrice()));
            //促销
            mGoodsReleaseGoodPromotion.setEdittextWithDesInput(mGoodsVoList.getSalesPromotion());

            // 重量
            mGoodsReleaseGoodWeight.setEdittextWithDesInput(String.valueOf(mGoodsVoList.getGoodsWeight()));
            // 体积
            mGoodsReleaseGoodVolume.setEdittextWithDesInput(String.valueOf(mGoodsVoList.getGoodsVolume()));
            // 抵扣金比例
            mGoodRate = mGoodsVoList.getGoodRate().doubleValue();
            // The percent instance multiplies by 100 before formatting, so a stored rate of 0.05
            // shows as "5%".
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMinimumFractionDigits(0);
            mGoodsReleaseGoodGold.setTextviewWithDesContent(nt.format(mGoodsVoList.getGoodRate()));
            // 感恩豆比例
            mBeanRate = mGoodsVoList.getBeanRate().doubleValue();
            // The same formatter is reused for the bean rate, so 0.1 shows as "10%".
            mGoodsReleaseGoodAngelBean.setTextviewWithDesContent(nt.format(mGoodsVoList.getBeanRate()));

            //    商品模块
            mModelId = mGoodsVoList.getModuleId();
            // Only the module name is shown; mModelId carries the value that is submitted.
            mGoodsReleaseGoodModel.setTextviewWithDesContent(mGoodsVoList.getGoodsModules());

            // 商品图片 imageurl
            if (!TextUtils.isEmpty(mGoodsVoList.getPhotoPath())) {

                // The main photo address joins a fixed base with the photo path, a slash and the
                // file name; it is shown at 360 dp square.
                String url = "http://images.example/" + mGoodsVoList.getPhotoPath()+"/"+mGoodsVoList.getPhotoName();
                FrescoUtils.setScaleImage(url, UIUtils.dp2Px(360), UIUtils.dp2Px(360), mGoodsReleasePic);
            }
            // 是否是商店推荐
            mGoodsReleaseGoodRecommendRoot.check(mGoodsVoList.getStoreRecommend() ? R.id.goods_release_good_recommend_1 : R.id.goods_release_good_recommend_2);

            // 售后期限
            setAfterSalePeriod(mGoodsVoList.getRefundServerTime());
            // Builds the period from the stored refund time and the label setAfterSalePeriod just
            // wrote, so an edit submitted without reopening the period picker still carries its
            // period.
            if (mDeadLineVo == null) {
                mDeadLineVo = new DeadLineVo(mGoodsVoList.getRefundServerTime(), mGoodsReleaseGoodDeadline.getTextviewWithDesContent());
            }
            // 商品类型
            mGoodsReleaseGoodType.setTextviewWithDesContent(mGoodsVoList.getGoodsClassName());
            // 运费类型
            Integer goodsTransfee = mGoodsVoList.getGoodsTransfee();
            // Transfee 0 with a transport id selects template mode; checking that button fires
            // onCheckedChanged, which sets mFreightId to 0 and shows the freight row before its
            // label is set. Transfee 0 without an id keeps the default mode 1 set above.
            if (goodsTransfee == 0 && mGoodsVoList.getGoodsTransportId() != null) {
                mGoodsReleaseFreightModelRoot.check(R.id.goods_release_freight_model_3);
                mGoodsReleaseGoodFreight.setVisibility(View.VISIBLE);
                mGoodsReleaseGoodFreight.setTextviewWithDesContent("已选择");
                // The existing template id is kept so a resubmit sends it without opening
                // LogisticsActivity again.
                mTransportTemplateId = mGoodsVoList.getGoodsTransportId();
            } else if (goodsTransfee == 1) {
                mGoodsReleaseFreightModelRoot.check(R.id.goods_release_freight_model_1);
            } else if (goodsTransfee == 2) {
                mGoodsReleaseFreightModelRoot.check(R.id.goods_release_freight_model_2);
            }
            // 根据商品类型获取商品品牌和商品规格
            mClassId = mGoodsVoList.getGoodsClassId();
            // Brand and specification lists are requested for the stored category; their rows
            // change only when the presenter calls back.
            mIGoodReleasePresenterCompl.requestGoodBrand(mClassId);
            mIGoodReleasePresenterCompl.requestSpecificationData(mClassId);
            // 商品品牌
            mBrandId = mGoodsVoList.getGoodsBrandId();
            // An existing brand is shown at once, without waiting for the brand list, so its name
            // is visible while editing.
            if (mBrandId != 0) {
                mGoodsReleaseGoodBrand.setVisibility(View.VISIBLE);
                mGoodsReleaseGoodBrand.setTextviewWithDesContent(mGoodsVoList.getGoodsBrandName());
            }

            // The existing detail photos become the starting list for DetailImageActivity.
            mGoodsDetailPhotoVoList = mGoodsVoList.getGoodsDetailPhotoVoList();
            if (mGoodsDetailPhotoVoList != null && mGoodsDetailPhotoVoList.size() > 0) {
                mGoodsReleaseGoodDetail.setTextviewWithDesContent("已选择");
            }
            // Existing detail text is kept so it is resubmitted and passed on to
            // DetailImage2Activity.
            mGoodDetailContent = mGoodsVoList.getGoodsDetails();
            if (!TextUtils.isEmpty(mGoodDetailContent)) {
                mGoodsReleaseGoodDetail2.setTextviewWithDesContent("已添加");
            }
        }
    }

    /**
     * <p>
     * 售后期限
     */
    private void setAfterSalePeriod(int afterSalePeriod) {
        // Codes 100 to 103 map to fixed labels, for example 102 gives "15天"; any other code leaves
        // the label as it was.
        if (afterSalePeriod == 101) {
            mGoodsReleaseGoodDeadline.setTextviewWithDesContent("7天");
        } else if (afterSalePeriod == 102) {
            mGoodsReleaseGoodDeadline.setTextviewWithDesContent("15天");
        } else if (afterSalePeriod == 103) {
            mGoodsReleaseGoodDeadline.setTextviewWithDesContent("30天");
        } else if (afterSalePeriod == 100) {
            mGoodsReleaseGoodDeadline.setTextviewWithDesContent("不提供退货");
        }
    }

    /**
     * <p>
     * 点击事件
     */
    @Override
    @OnClick({R.id.goods_release_pic, R.id.goods_release_good_model, R.id.goods_release_good_type,
            R.id.goods_release_good_brand, R.id.goods_release_good_specification, R.id.goods_release_good_gold,
            R.id.goods_release_good_angel_bean, R.id.goods_release_good_deadline, R.id.goods_release_good_freight,
            R.id.goods_release_good_detail})
    public void onClick(View view) {
        // Each row click opens its picker with its own request code; the chosen value arrives
        // later in onActivityResult.
        switch (view.getId()) {
            case R.id.goods_release_pic:
                // Fresco's memory and disk caches are cleared before a new main picture is picked.
                Fresco.getImagePipeline().clearCaches();
                // Without read permission only the permission request is made, and the picker
                // dialog does not open on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            Constants.REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE);
                } else {
                    // onActivityResult relies on exactly these codes.
                    UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, this);
                }
                break;
            case R.id.goods_release_good_model:
                // 商品模板
                UIUtils.openActivityForResult(this, GoodModelActivity.class, null, Constants.REQUEST_CODE_SELECT_GOOD_MODEL);
                break;
            case R.id.goods_release_good_type:
                // 商品类型
                UIUtils.openActivityForResult(this, ClassifyListActivity.class, null, Constants.REQUEST_CODE_SELECT_GOOD_CLASSIFY);
                break;
            case R.id.goods_release_good_brand:
                // 商品品牌
                Bundle bundle = new Bundle();
                // The brand list arrives from setGoodBrandVisible; that callback also shows this
                // row, so the list is in place before the row can be tapped.
                bundle.putSerializable("good_brand_list", (Serializable) goodBrandList);
                UIUtils.openActivityForResult(this, GoodBrandActivity.class, bundle, Constants.REQUEST_CODE_SELECT_GOOD_BRAND);
                break;
            case R.id.goods_release_good_specification:
                // 商品规格
                Bundle specialBundle = new Bundle();
                // Same pattern as the brand row: setGoodSpecificationVisible stores the list and
                // shows the row.
                specialBundle.putSerializable("good_special_list", (Serializable) goodSpecificationList);
                UIUtils.openActivityForResult(this, SpecificationActivity.class, specialBundle, Constants.REQUEST_CODE_SELECT_GOOD_SPECIAL);
                break;
            case R.id.goods_release_good_gold:
                // 抵扣金
                UIUtils.openActivityForResult(this, GoodGoldActivity.class, null, Constants.REQUEST_CODE_FREIGHT_GOLD);
                break;

            case R.id.goods_release_good_angel_bean:
                // 感恩豆比例
                UIUtils.openActivityForResult(this, GoodAngelBeanActivity.class, null, Constants.REQUEST_CODE_ANGEL_BEAN);
                break;
            case R.id.goods_release_good_deadline:
                // 售后期限
                UIUtils.openActivityForResult(this, GoodDeadLineActivity.class, null, Constants.REQUEST_CODE_SELECT_DEAD_LINE);
                break;
            case R.id.goods_release_good_freight:
                // 运费设置
                UIUtils.openActivityForResult(this, LogisticsActivity.class, new Bundle(), Constants.REQUEST_CODE_FREIGHT_MODEL);
                break;
            case R.id.goods_release_good_detail:
                // 商品详情图片
                Bundle detailImgBundle = new Bundle();
                // The current detail photos, or null for a new goods, go to the picker so it can
                // show what is already chosen.
                detailImgBundle.putSerializable("GOOD_Detail_image_list", (Serializable) mGoodsDetailPhotoVoList);
                UIUtils.openActivityForResult(this, DetailImageActivity.class, detailImgBundle, Constants.REQUEST_CODE_SELECT_DETAIL_IMAGE);
                break;
            case R.id.goods_release_good_detail2:
                // 商品详情
                Bundle goodDetailContentBundle = new Bundle();
                // Existing detail text is passed only when it is non-empty, so a new goods opens
                // the editor with no content extra.
                if (!TextUtils.isEmpty(mGoodDetailContent)) {
                    goodDetailContentBundle.putSerializable("return_good_detail_content", mGoodDetailContent);
                }
                UIUtils.openActivityForResult(this, DetailImage2Activity.class, goodDetailContentBundle, Constants.REQUEST_CODE_SELECT_GOOD_DETAIL);
                break;

            // Prices, weight and volume go through formatPoint before submit, while stock and the
            // texts are sent as typed.
            case R.id.goods_release_good_btn_depository:
                // 放入仓库
                String goodTitle = mGoodsReleaseGoodTitle.getText().toString().trim();
                String goodCaption = mGoodsReleaseGoodCaption.getEditTextStr();
                String goodPromotion = mGoodsReleaseGoodPromotion.getEditTextStr();
                String goodPrice = StringFormatUtils.formatPoint(mGoodsReleaseGoodPrice.getEditTextStr());
                String goodCurrentPrice = StringFormatUtils.formatPoint(mGoodsReleaseGoodCurrentPrice.getEditTextStr());
                String goodDepository = mGoodsReleaseGoodDepository.getEditTextStr();
                String goodWeight = StringFormatUtils.formatPoint(mGoodsReleaseGoodWeight.getEditTextStr());
                String goodVolume = StringFormatUtils.formatPoint(mGoodsReleaseGoodVolume.getEditTextStr());

                // 判断感恩豆比例是否填写

                if (TextUtils.isEmpty(mGoodsReleaseGoodAngelBean.getTextviewWithDesContent())) {
                    ShowToast.show(UIUtils.getContext(), "请选择感恩豆比例");
                    return;
                }

                // Specification is required only while its row is visible, that is, while the
                // presenter has reported specification data for the category.
                if (mGoodsReleaseGoodSpecification.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mSpecialId)) {
                    ShowToast.show(UIUtils.getContext(), "请选择商品规格");
                    return;
                }

                // The argument 1 before goodsId marks this submit as storing the goods in the
                // warehouse; the release button sends 0 instead.
                mIGoodReleasePresenterCompl.requestGoodRelease(mMainPhotoId, imgFiles, goodTitle, mFreightId,
                        mTransportTemplateId, mGoodRate, mClassId, mBrandId,
                        mPropertyId, mSpecialId, mModelId, mDeadLineVo, mGoodsDetailPhotoVoList, mImageFiles, mGoodDetailContent,
                        goodCaption, goodPromotion, goodPrice, goodCurrentPrice, goodDepository, goodWeight, goodVolume, isRecommend,
                        mBeanRate, 1, goodsId);
                break;
            // Same reads and checks as the warehouse button; only the flag passed to the presenter
            // differs.
            case R.id.goods_release_good_btn_release:

                // 发布商品
                String goodTitle2 = mGoodsReleaseGoodTitle.getText().toString().trim();
                String goodCaption2 = mGoodsReleaseGoodCaption.getEditTextStr();
                String goodPromotion2 = mGoodsReleaseGoodPromotion.getEditTextStr();
                String goodPrice2 = StringFormatUtils.formatPoint(mGoodsReleaseGoodPrice.getEditTextStr());
                String goodCurrentPrice2 = StringFormatUtils.formatPoint(mGoodsReleaseGoodCurrentPrice.getEditTextStr());
                String goodDepository2 = mGoodsReleaseGoodDepository.getEditTextStr();
                String goodWeight2 = StringFormatUtils.formatPoint(mGoodsReleaseGoodWeight.getEditTextStr());
                String goodVolume2 = StringFormatUtils.formatPoint(mGoodsReleaseGoodVolume.getEditTextStr());

                // 判断感恩豆比例是否填写

                if (TextUtils.isEmpty(mGoodsReleaseGoodAngelBean.getTextviewWithDesContent())) {
                    ShowToast.show(UIUtils.getContext(), "请选择感恩豆比例");
                    return;
                }

                if (mGoodsReleaseGoodSpecification.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mSpecialId)) {
                    ShowToast.show(UIUtils.getContext(), "请选择商品规格");
                    return;
                }
                // Flag 0 marks a release; all other arguments match the warehouse submit.
                mIGoodReleasePresenterCompl.requestGoodRelease(mMainPhotoId, imgFiles, goodTitle2, mFreightId,
                        mTransportTemplateId, mGoodRate, mClassId, mBrandId,
                        mPropertyId, mSpecialId, mModelId, mDeadLineVo, mGoodsDetailPhotoVoList, mImageFiles, mGoodDetailContent,
                        goodCaption2, goodPromotion2, goodPrice2, goodCurrentPrice2, goodDepository2, goodWeight2, goodVolume2, isRecommend,
                        mBeanRate, 0, goodsId);
                break;

            case R.id.head_back:
                // Leaving the screen is handled by the presenter instead of finishing directly.
                mIGoodReleasePresenterCompl.close();
                break;
            default:
                break;
        }
    }

    /**
     * <p>
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is used only by the camera and gallery; every other picker answers with its
        // own result code, which the chain below matches.
        String img_path = null;
        //获取图片成功
        if (resultCode == RESULT_OK) {
            //从相册选择图片
            if (requestCode == Constants.REQUEST_GALLERY) {
                // The gallery Uri is resolved to a file path by querying the media store's DATA
                // column.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                //查询多媒体数据库
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                // 获得用户选择的图片的索引值
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                actualimagecursor.moveToFirst();
                // 最后根据索引值获取图片路径
                img_path = actualimagecursor.getString(actual_image_column_index);
                // A picture with no file path (DATA is null) is copied through its Uri, and the
                // copy is deleted below with tempFile.
                if (img_path == null) {
                    tempFile = ImageFactory.compressPic(this, uri);
                    img_path = tempFile == null ? null : tempFile.getAbsolutePath();
                }
            } else if (requestCode == Constants.REQUEST_CAMERA) {
                // 拍摄的照片文件路径
                tempFile = new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME);
                // The camera writes to a fixed file in the external storage root; tempFile points
                // at it so it can be deleted once the JPEG copy is saved.
                img_path = tempFile.getAbsolutePath();
            }
            // The picture is compressed from its path, shown stretched to fit, and saved as
            // main_image.jpg, which becomes the upload file.
            Bitmap bitmap = ImageFactory.comp(img_path);

            mGoodsReleasePic.setImageBitmap(bitmap);
            mGoodsReleasePic.setScaleType(ImageView.ScaleType.FIT_XY);
            //            文件名
            goodImageFile = FileUtils.saveBitmapToJPEG(bitmap, "main_image.jpg");
            //            图片文件
            imgFiles.put("1", goodImageFile);

            // The camera file or gallery copy is removed; the upload uses the separate
            // goodImageFile.
            if (tempFile != null) {
                tempFile.delete();
            }
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_CLASSIFY) {
            // 选择分类界面回调
            String className = data.getStringExtra("class_name");
            // Brand and specification belong to a category, so they are cleared only when the id
            // changes: from 5 to 7 clears them, picking 5 again keeps them.
            if (mClassId != data.getLongExtra("class_id", 0)) {
                mGoodsReleaseGoodBrand.setTextviewWithDesContent("");
                mBrandId = 0;
                mGoodsReleaseGoodSpecification.setTextviewWithDesContent("");
                mSpecialId = null;
                mPropertyId = null;
            }
            // A missing class_id extra gives 0.
            mClassId = data.getLongExtra("class_id", 0);
            mGoodsReleaseGoodType.setTextviewWithDesContent(className);

            // 商品类型变化 重新获取商品品牌和商品规格
            mIGoodReleasePresenterCompl.requestGoodBrand(mClassId);

            // The new category's lists replace the old ones through the presenter callbacks.
            mIGoodReleasePresenterCompl.requestSpecificationData(mClassId);
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_BRAND) {
            // 返回商品品牌
            String brandName = data.getStringExtra("good_brand_name");
            // A missing brand id gives 0, which counts as no brand.
            mBrandId = data.getLongExtra("good_brand_id", 0);
            System.out.println("brand id = " + mBrandId);
            mGoodsReleaseGoodBrand.setTextviewWithDesContent(brandName);
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_SPECIAL) {
            // 返回规格
            mSpecialId = data.getStringExtra("good_special_id");
            // Both ids must come back together; the submit check looks only at mSpecialId.
            mPropertyId = data.getStringExtra("good_special_property_id");
            mGoodsReleaseGoodSpecification.setTextviewWithDesContent("已选择");

        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_MODEL) {
            // 返回商品模板
            String modelName = data.getStringExtra("good_model_name");
            // Module id defaults to 0 when the extra is missing.
            mModelId = data.getIntExtra("good_model_id", 0);

            mGoodsReleaseGoodModel.setTextviewWithDesContent(modelName);
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_DEAD_LINE) {
            // 返回售后期限
            mDeadLineVo = ((DeadLineVo) data.getSerializableExtra("good_dead_line_bean"));
            // The period object supplies its own label, so no code mapping like setAfterSalePeriod
            // is needed here.
            mGoodsReleaseGoodDeadline.setTextviewWithDesContent(mDeadLineVo.getRefundServerTimeDes());
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_DETAIL_IMAGE) {
            // 返回商品详情图片
            // 商品详情图片文件
            mImageFiles = (Map<String, File>) data.getSerializableExtra("GOOD_Detail_image_file");
            // 已选择的图片
            mGoodsDetailPhotoVoList = (List<GoodsViewPhotoVoList>) data.getSerializableExtra("GOOD_Detail_image_return_list");
            // 商品详情图片显示 已选择
            mGoodsReleaseGoodDetail.setTextviewWithDesContent("已选择");
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_FREIGHT_MODEL) {
            // 返回运费设置
            mTransportTemplateId = (Long) data.getSerializableExtra("select_freight_model_id");
            // The template id arrives boxed; the label only marks that a template was chosen.
            mGoodsReleaseGoodFreight.setTextviewWithDesContent("已选择");
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_GOLD) {
            // 返回抵扣金设置
            mGoodRate = (Double) data.getSerializableExtra("good_gold");
            // The returned rate is a fraction, formatted as a percent such as 0.2 to "20%".
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMinimumFractionDigits(0);

            mGoodsReleaseGoodGold.setTextviewWithDesContent(nt.format(mGoodRate));
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_ANGEL_BEAN) {
            // 返回感恩豆比例
            mBeanRate = (Double) data.getSerializableExtra("good_angel_bean");
            // Same percent formatting as the gold rate; filling this label is what the submit
            // check for the bean rate looks for.
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMinimumFractionDigits(0);
            mGoodsReleaseGoodAngelBean.setTextviewWithDesContent(nt.format(mBeanRate));
        } else if (resultCode == Constants.RESPONSE_CODE_SELECT_GOOD_DETAIL_CONTENT) {
            // 返回商品详情
            mGoodDetailContent = data.getStringExtra("add_good_detail_content");
            // The text itself is kept in mGoodDetailContent; the row only shows that content was
            // added.
            mGoodsReleaseGoodDetail2.setTextviewWithDesContent("已添加");
        }
    }

    /**
     * Stores the brand list for the picker and shows the brand row; runOnUiThread lets the
     * presenter call this from any thread.
     */
    @Override
    public void setGoodBrandVisible(List<GoodsType2BrandViewBVo> data, String specificationIds) {
        //品牌 view可见
        this.specificationIds = specificationIds;
        goodBrandList = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodsReleaseGoodBrand.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the specification list and shows the row, which also makes a specification choice
     * required on submit.
     */
    @Override
    public void setGoodSpecificationVisible(List<GoodsSpecPorpertyVo> data) {
        //规格 view可见
        goodSpecificationList = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodsReleaseGoodSpecification.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hiding the row also turns off the specification-required check in both submit paths.
     */
    @Override
    public void setGoodSpecificationInVisible() {
        //  规格view 不可见
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodsReleaseGoodSpecification.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Success is reported only as a String event on the default EventBus; this screen stays open
     * here.
     */
    @Override
    public void notifyReleaseSuccess() {
        // 发布商品成功
        EventBus.getDefault().post("发布成功");


    }

    /**
     * Fired by both radio groups, including the default checks in initView and the edit-mode
     * checks.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.goods_release_good_recommend_1:
                isRecommend = true;
                break;

            case R.id.goods_release_good_recommend_2:
                isRecommend = false;
                break;

            // Free shipping needs no template, so the freight row is hidden.
            case R.id.goods_release_freight_model_1:
                mGoodsReleaseGoodFreight.setVisibility(View.GONE);
                //包邮
                mFreightId = 1;
                break;
            // Fixed postage also hides the template row.
            case R.id.goods_release_freight_model_2:
                //固定邮费
                mGoodsReleaseGoodFreight.setVisibility(View.GONE);
                mFreightId = 2;
                break;

            // Template mode shows the freight row so a template can be picked through
            // LogisticsActivity.
            case R.id.goods_release_freight_model_3:
                //运费模板
                mGoodsReleaseGoodFreight.setVisibility(View.VISIBLE);
                mFreightId = 0;
                break;

            default:
                break;
        }

    }
}
