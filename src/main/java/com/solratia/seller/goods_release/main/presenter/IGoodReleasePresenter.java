package com.solratia.seller.goods_release.main.presenter;

import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.seller.base.BasePresenter;
import com.solratia.seller.goods_release.deadline.model.DeadLineVo;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IGoodReleasePresenter extends BasePresenter {


    void requestGoodBrand(long classId);

    void requestSpecificationData(Long classId);

    /**
     * Validates the release form and, once any needed image uploads finish, posts it; goodsStatus is
     * always sent and goodsId only when nonzero.
     */
    void requestGoodRelease(Long mainPhotoId, Map<String, File> imgFiles, String goodTitle, int goodsTransfee, long transportTemplateId, double goodRate, long classId, long brandId, String propertyId, String specialId, int modelId, DeadLineVo deadLineVo, List<GoodsViewPhotoVoList> goodsDetailPhotoVoList, Map<String, File> imageFiles, String goodDetailContent, String goodCaption, String goodPromotion, String goodPrice, String goodCurrentPrice, String goodDepository, String goodWeight, String goodVolume, boolean isRecommend, double beanRate,int goodsStatus,long goodsId);
}
