/*
 * Drives the goods-release screen: it fetches brand and spec lists for a chosen class and passes
 * them to the view, and runs a release in stages. requestGoodRelease copies the form into fields
 * and checks required values in order, stopping at the first gap with a toast. It then either
 * reuses an existing main photo id or uploads new main image files, and may upload new detail
 * images next. The upload callbacks share isFirst to tell the main-photo reply from the detail
 * reply, and mSb gathers photo ids across these steps until releaseGood posts the whole form. Each
 * failing upload or release path closes the progress dialog opened at the start.
 */
package com.solratia.seller.goods_release.main.presenter;

import android.text.TextUtils;

import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.UploadFilesVo;
import com.solratia.seller.base.IUploadFileResponseResult;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandViewBVo;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandVo;
import com.solratia.seller.goods_release.brand.model.GoodsType2SpecificationViewVo;
import com.solratia.seller.goods_release.deadline.model.DeadLineVo;
import com.solratia.seller.goods_release.main.model.GoodsPostTradeVo;
import com.solratia.seller.goods_release.main.protocol.GoodBrandProtocol;
import com.solratia.seller.goods_release.main.protocol.GoodReleaseProtocol;
import com.solratia.seller.goods_release.main.protocol.GoodSpecificationProtocol;
import com.solratia.seller.goods_release.main.protocol.IGoodBrandResult;
import com.solratia.seller.goods_release.main.protocol.IGoodReleaseResult;
import com.solratia.seller.goods_release.main.protocol.IGoodSpecificationResult;
import com.solratia.seller.goods_release.main.view.IGoodReleaseView;
import com.solratia.seller.goods_release.specification.model.GoodsSpecPorpertyVo;
import com.solratia.seller.protocol.UploadProtocol;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The callbacks read the fields set by the latest requestGoodRelease, so a second release started
 * before the first one finishes would overwrite the values the first one still needs.
 */
public class IGoodReleasePresenterCompl implements IGoodReleasePresenter, IGoodBrandResult, IGoodSpecificationResult, IUploadFileResponseResult,IGoodReleaseResult {

    private IGoodReleaseView mIGoodReleaseView;
    /**
     * True only from sending the main-photo upload until its reply or failure; onUploadFileSuccess
     * checks it to treat a reply as the main photo rather than the detail batch.
     */
    private boolean isFirst = false;
    /**
     * Comma-separated photo ids sent as goodsMainPhotoId: main photo first, then detail photos,
     * e.g. main 12 and details 34, 56 give "12,34,56". Cleared at each send.
     */
    private StringBuilder mSb = new StringBuilder();
    private String goodTitle;
    private int goodsTransfee;
    private long transportTemplateId;
    private double beanRate;
    private double goodRate;
    private long classId;
    private long brandId;
    private String propertyId;
    private String specialId;
    private int modelId;
    private DeadLineVo deadLineVo;
    private String goodCaption;
    private String goodPromotion;
    private String goodPrice;
    private String goodCurrentPrice;
    private String goodDepository;
    private String goodWeight;
    private String goodVolume;
    private boolean isRecommend;
    private int goodsStatus;
    private long goodsId;
    private List<GoodsViewPhotoVoList> goodsDetailPhotoVoList;
    private Map<String, File> imageFiles;
    private String goodDetailContent;

    public IGoodReleasePresenterCompl(IGoodReleaseView iGoodReleaseView) {
        this.mIGoodReleaseView = iGoodReleaseView;
    }

    @Override
    public void close() {
        mIGoodReleaseView.close();
    }

    @Override
    public void initView() {
        mIGoodReleaseView.initView();
    }

    @Override
    public void requestGoodBrand(long classId) {
        Map<String, Object> map = UIUtils.getRequestMap();
        map.put("goodsTypeBrandTypeId", classId);
        GoodBrandProtocol mBrandProtocol = new GoodBrandProtocol("goods_class_brand.do", map, IGoodReleasePresenterCompl.this);
        mBrandProtocol.sendHttpPost();
    }

    /**
     * On returnCode "1" with a nonempty brand list, this joins the specification ids without a
     * trailing comma (ids 3, 7, 9 give "3,7,9") and hands both to the view; a null or empty brand
     * list leaves the view untouched, and any other code shows the server message.
     */
    @Override
    public void onGoodBrandSuccess(String result) {
        Gson gson = new Gson();
        GoodsType2BrandVo goodsType2BrandVo = gson.fromJson(result, GoodsType2BrandVo.class);
        if (goodsType2BrandVo.getReturnCode().equals("1")) {
            List<GoodsType2BrandViewBVo> goodsType2BrandViewBVoList = goodsType2BrandVo.getGoodsType2BrandViewBVoList();
            if (goodsType2BrandViewBVoList != null ) {
                if (goodsType2BrandViewBVoList.size() != 0) {
                    List<GoodsType2SpecificationViewVo> goodsType2SpecificationViewVoList = goodsType2BrandVo.getGoodsType2SpecificationViewVoList();
                    StringBuilder sb = new StringBuilder();
                    if (goodsType2SpecificationViewVoList != null && goodsType2SpecificationViewVoList.size() > 0) {
                        for (int i = 0; i < goodsType2SpecificationViewVoList.size(); i++) {
                            if (i != (goodsType2SpecificationViewVoList.size() - 1)) {
                                sb.append(goodsType2SpecificationViewVoList.get(i).getSpecificationId() + ",");
                            } else {
                                sb.append(goodsType2SpecificationViewVoList.get(i).getSpecificationId());
                            }
                        }
                    }
                    // sb is the empty string when the specification list is null or empty, and the
                    // view still gets the brand list.
                    mIGoodReleaseView.setGoodBrandVisible(goodsType2BrandViewBVoList, sb.toString());

                }

            }
        } else {
            mIGoodReleaseView.showToast(goodsType2BrandVo.getResultMsg());
        }
    }

    @Override
    public void onGoodBrandFail() {

    }

    @Override
    public void requestSpecificationData(Long classId) {
        Map<String, Object> map = UIUtils.getRequestMap();
        map.put("goodsIficationId", classId);
        GoodSpecificationProtocol goodSpecificationProtocol = new GoodSpecificationProtocol("goods_spec_porperty.do", map, IGoodReleasePresenterCompl.this);
        goodSpecificationProtocol.sendHttpPost();
    }

    /**
     * The spec section is shown only for returnCode "1" with a nonempty list; a null list, an
     * empty list and any other code all hide it.
     */
    @Override
    public void onGoodSpecificationSuccess(String result) {
        Gson gson = new Gson();
        GoodsSpecPorpertyVo goodsSpecPorpertyVo = gson.fromJson(result, GoodsSpecPorpertyVo.class);
        if (goodsSpecPorpertyVo.getReturnCode().equals("1")) {
            List<GoodsSpecPorpertyVo> goodsSpecPorpertyVoList = goodsSpecPorpertyVo.getGoodsSpecPorpertyVoList();
            if (goodsSpecPorpertyVoList != null) {
                if (goodsSpecPorpertyVoList.size() != 0) {
                    mIGoodReleaseView.setGoodSpecificationVisible(goodsSpecPorpertyVoList);
                } else {
                    mIGoodReleaseView.setGoodSpecificationInVisible();
                }
            } else {
                mIGoodReleaseView.setGoodSpecificationInVisible();
            }
        } else {
            mIGoodReleaseView.setGoodSpecificationInVisible();
        }
    }

    @Override
    public void onGoodSpecificationFail() {

    }

    @Override
    public void requestGoodRelease(Long mainPhotoId, Map<String, File> imgFiles, final String goodTitle, int goodsTransfee, long transportTemplateId,
                                   double goodRate, long classId, long brandId, String propertyId, String specialId,
                                   final int modelId, final DeadLineVo deadLineVo, final List<GoodsViewPhotoVoList> goodsDetailPhotoVoList,
                                   Map<String, File> imageFiles, String goodDetailContent, String goodCaption,
                                   String goodPromotion, String goodPrice, String goodCurrentPrice, String goodDepository,
                                   String goodWeight, String goodVolume,
                                   final boolean isRecommend, final double beanRate, final int goodsStatus, final long goodsId) {

        // Arguments are stored before validation because the upload callbacks and releaseGood run
        // later and read them from fields; mainPhotoId and imgFiles are used only within this
        // call.
        this.goodTitle = goodTitle;
        this.goodsTransfee = goodsTransfee;
        this.transportTemplateId = transportTemplateId;
        this.classId = classId;
        this.brandId = brandId;
        this.propertyId = propertyId;
        this.specialId = specialId;
        this.modelId = modelId;
        this.deadLineVo = deadLineVo;
        this.goodCaption = goodCaption;
        this.goodPromotion = goodPromotion;
        this.goodPrice = goodPrice;
        this.goodCurrentPrice = goodCurrentPrice;
        this.goodDepository = goodDepository;
        this.goodWeight = goodWeight;
        this.goodVolume = goodVolume;
        this.isRecommend = isRecommend;
        this.beanRate = beanRate;
        this.goodRate = goodRate;
        this.goodsStatus = goodsStatus;
        this.goodsId = goodsId;
        this.goodsDetailPhotoVoList = goodsDetailPhotoVoList;
        this.imageFiles = imageFiles;
        this.goodDetailContent = goodDetailContent;
        // A main photo counts as present if an id exists or imgFiles has entries; imgFiles must
        // not be null, since size() is called on it here and below.
        if (mainPhotoId == null && imgFiles.size() == 0) {
            mIGoodReleaseView.showToast("请选择一个商品主图");
            return;
        }
        if (TextUtils.isEmpty(goodTitle)) {
            mIGoodReleaseView.showToast("请编辑商品标题");
            return;
        }
        // A modelId or classId of 0 means nothing was picked.
        if (modelId == 0) {
            mIGoodReleaseView.showToast("请选择商品模块");
            return;
        }
        if (classId == 0) {
            mIGoodReleaseView.showToast("请选择商品类目");
            return;
        }
        // Shipping passes when a fee is set or, with fee 0, a template is chosen; fee 0 with
        // template 5 passes, while fee 0 with template 0 stops here.
        if (goodsTransfee == 0 && transportTemplateId == 0) {
            mIGoodReleaseView.showToast("请选择运费模板");
            return;
        }

        if (deadLineVo == null) {
            mIGoodReleaseView.showToast("请选择售后期限");
            return;
        }
        // This stops only when both detail sources are null; an empty list with null imageFiles
        // passes and then contributes no detail ids.
        if (goodsDetailPhotoVoList == null && imageFiles == null) {
            mIGoodReleaseView.showToast("请选择商品详情图片");
            return;
        }
        if (TextUtils.isEmpty(goodDetailContent)) {
            mIGoodReleaseView.showToast("请添加商品详情内容");
            return;
        }
        if (TextUtils.isEmpty(goodCaption)) {
            mIGoodReleaseView.showToast("请编辑商品说明");
            return;
        }
        if (TextUtils.isEmpty(goodPromotion)) {
            mIGoodReleaseView.showToast("请编辑商品促销信息(没有填无)");
            return;
        }
        if (TextUtils.isEmpty(goodPrice)) {
            mIGoodReleaseView.showToast("请设置商品价格");
            return;
        }
        // goodCurrentPrice, goodWeight and goodVolume are optional and not checked; releaseGood
        // sends them only when filled in.
        if (TextUtils.isEmpty(goodDepository)) {
            mIGoodReleaseView.showToast("请编辑商品库存");
            return;
        }

        // The dialog opens only after every check has passed, so no early return leaves it
        // showing.
        mIGoodReleaseView.showDialog();
        // Each send starts a fresh id list, so a retry does not repeat the ids of the last one.
        mSb.setLength(0);
        // A newly picked main picture is uploaded even when the good already has one.
        if (mainPhotoId != null && imgFiles.size() == 0) {
            // The existing main id goes first, with a comma ready for the detail ids appended
            // after it.
            mSb.append(mainPhotoId + ",");
            if (imageFiles == null) {
                // With no new detail files, the existing detail list is posted straight away and
                // releaseGood appends its ids.
                releaseGood(goodsDetailPhotoVoList);
            } else {
                // With new detail files, existing detail ids are appended here with trailing
                // commas and the uploaded ids follow in releaseGood: main 12 and details 34, 56
                // give "12,34,56,", and an uploaded 78 makes "12,34,56,78".
                if (goodsDetailPhotoVoList != null && goodsDetailPhotoVoList.size() > 0) {
                    for (int j = 0; j < goodsDetailPhotoVoList.size(); j++) {
                        mSb.append(goodsDetailPhotoVoList.get(j).getId()).append(",");
                    }
                }
                upLoadDetailImages();
            }

        } else {
            // Main photo has to be uploaded first; the detail images follow in onUploadFileSuccess
            Map<String, Object> map = UIUtils.getRequestMap();
            map.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
            // Set before the upload starts so that its reply is read as the main photo.
            isFirst = true;
            UploadProtocol uploadProtocol = new UploadProtocol(IGoodReleasePresenterCompl.this, "upload_post_trade.do", map, imgFiles);
            uploadProtocol.uploadFile();
        }

    }

    /**
     * With isFirst set, the reply is the main photo; otherwise it is the detail batch, whose photo
     * list goes to releaseGood.
     */
    @Override
    public void onUploadFileSuccess(String result) {
        if (isFirst) {
            Gson gson = new Gson();
            UploadFilesVo uploadFilesVo = gson.fromJson(result, UploadFilesVo.class);
            // A code other than "1" or no returned photo ends the release: the flag is reset, the
            // dialog closed and the server message shown.
            if (!"1".equals(uploadFilesVo.getReturnCode()) || uploadFilesVo.getPhotoVoLists() == null
                    || uploadFilesVo.getPhotoVoLists().isEmpty()) {
                isFirst = false;
                mIGoodReleaseView.closeDialog();
                mIGoodReleaseView.showToast(uploadFilesVo.getResultMsg());
                return;
            }
            // Only the first returned id is used, even if several main files were uploaded.
            mSb.append(uploadFilesVo.getPhotoVoLists().get(0).getId() + ",");
            isFirst = false;
            // Without new detail images the good is released at once with the ones it has.
            if (imageFiles == null) {
                releaseGood(goodsDetailPhotoVoList);
            } else {
                // Same id handling as the path with an existing main photo, so mSb looks the same
                // whichever way the main id was obtained.
                if (goodsDetailPhotoVoList != null && goodsDetailPhotoVoList.size() > 0) {
                    for (int j = 0; j < goodsDetailPhotoVoList.size(); j++) {
                        mSb.append(goodsDetailPhotoVoList.get(j).getId()).append(",");
                    }
                }
                upLoadDetailImages();
            }
        } else {
            Gson gson = new Gson();
            UploadFilesVo uploadFilesVo = gson.fromJson(result, UploadFilesVo.class);
            // On "1" the uploaded detail ids are appended after whatever mSb already holds; on any
            // other code the dialog closes and the release stops with the server message.
            if (uploadFilesVo.getReturnCode().equals("1")) {
                List<GoodsViewPhotoVoList> photoVoLists = uploadFilesVo.getPhotoVoLists();
                releaseGood(photoVoLists);
            } else {
                mIGoodReleaseView.closeDialog();
                mIGoodReleaseView.showToast(uploadFilesVo.getResultMsg());
            }
        }
    }

    /**
     * Uploads the stored imageFiles to the same endpoint as the main photo; isFirst is false by
     * this point, so the reply takes the detail branch of onUploadFileSuccess.
     */
    private void upLoadDetailImages() {
        Map<String, Object> map = UIUtils.getRequestMap();
        map.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
        UploadProtocol uploadProtocol = new UploadProtocol(IGoodReleasePresenterCompl.this, "upload_post_trade.do", map, imageFiles);
        uploadProtocol.uploadFile();
    }

    @Override
    public void onUploadFileFail() {
        // Resetting isFirst keeps the next upload reply from being read as a main photo; no toast
        // is shown on this path.
        isFirst = false;
        mIGoodReleaseView.closeDialog();
    }

    @Override
    public void onGoodReleaseSuccess(String result) {
        // The dialog closes before the reply is parsed, whatever code comes back.
        mIGoodReleaseView.closeDialog();
        Gson gson = new Gson();
        GoodsPostTradeVo goodsPostTradeVo = gson.fromJson(result, GoodsPostTradeVo.class);
        if (goodsPostTradeVo.getReturnCode().equals("1")) {
            // goodsStatus 0 and 1 get different toasts, and
            // notifyReleaseSuccess runs only for 0 with a nonzero goodsId.
            if(goodsStatus == 0){
                mIGoodReleaseView.showToast("发布成功,0-1个工作日审核通过后将会显示，请耐心等待");
                if(goodsId != 0){
                    mIGoodReleaseView.notifyReleaseSuccess();
                }
            }else if(goodsStatus == 1){
                mIGoodReleaseView.showToast("已放入仓库,0-1个工作日审核通过后将会显示，请耐心等待");
            }
            // The screen closes after any "1" reply, including goodsStatus values other than 0 and
            // 1, which get no toast.
            mIGoodReleaseView.close();
        } else {
            // On a failing code the screen stays open with the message, and a retry rebuilds mSb
            // from scratch.
            mIGoodReleaseView.showToast(goodsPostTradeVo.getResultMsg());
        }
    }

    @Override
    public void onGoodReleaseFail() {
        mIGoodReleaseView.closeDialog();
    }

    /**
     * Appends the given photo ids to mSb, comma-separated with no trailing comma, then builds the
     * post from the stored fields; photoVoLists must not be null.
     */
    private void releaseGood(List<GoodsViewPhotoVoList> photoVoLists) {
        for (int i = 0; i < photoVoLists.size(); i++) {
            if (i != (photoVoLists.size() - 1)) {
                mSb.append(photoVoLists.get(i).getId()).append(",");
            } else {
                mSb.append(photoVoLists.get(i).getId());
            }
        }
        Map<String, Object> map = UIUtils.getRequestMap();
        // classId goes as a String, while the fee, rates and template id go as numbers.
        map.put("goodsClassId", String.valueOf(classId));
        map.put("goodsTransfee", goodsTransfee);
        // The template id is sent only with a zero fee, so a fee of 10 posts no goodsTransportId.
        if (goodsTransfee == 0) {
            map.put("goodsTransportId", transportTemplateId);
        }
        map.put("beanRate", beanRate);
        map.put("goodRate", goodRate);
        if (brandId != 0) {
            map.put("goodsTypeId", String.valueOf(brandId));
        }
        // propertyId is sent only together with a nonempty specialId.
        if (!TextUtils.isEmpty(specialId)) {
            map.put("goodsSpecId", specialId);
            map.put("goodsProperty", propertyId);
        }
        map.put("goodsName", goodTitle);
        map.put("goodsInfo", goodCaption);
        map.put("salesPromotion", goodPromotion);
        // goodPrice was checked only for emptiness, so text that is not a decimal number makes
        // this constructor throw NumberFormatException.
        map.put("goodsFee", new BigDecimal(goodPrice));
        // Left out when empty or exactly "0.00"; "0" or "0.0" would still be sent.
        if (!TextUtils.isEmpty(goodCurrentPrice) && !"0.00".equals(goodCurrentPrice)) {
            map.put("goodsCurrentPrice", new BigDecimal(goodCurrentPrice));
        }
        // Integer.parseInt throws NumberFormatException for stock text that is not a whole number,
        // such as "5.5".
        map.put("goodsInventory", Integer.parseInt(goodDepository));
        map.put("goodsMainPhotoId", mSb.toString());
        // Weight and volume are left out when empty or exactly "0".
        if (!TextUtils.isEmpty(goodWeight) && !"0".equals(goodWeight)) {
            map.put("goodsWeight", goodWeight);
        }
        if (!TextUtils.isEmpty(goodVolume) && !"0".equals(goodVolume)) {
            map.put("goodsVolume", goodVolume);
        }
        // deadLineVo is non-null here because requestGoodRelease stops on null before any upload.
        map.put("refundServerTime", deadLineVo.getRefundServerTime());
        map.put("goodsStatus", goodsStatus);
        map.put("storeRecommend", isRecommend);
        map.put("moduleId", modelId);
        if (goodsId != 0) {
            map.put("goodsId", goodsId);
        }
        map.put("goodsDetails", goodDetailContent);
        map.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
        // This instance is passed as the callback, so the reply reaches onGoodReleaseSuccess or
        // onGoodReleaseFail above.
        GoodReleaseProtocol goodReleaseProtocol = new GoodReleaseProtocol("post_trade.do", map, IGoodReleasePresenterCompl.this);
        goodReleaseProtocol.sendHttpPost();

    }
}
