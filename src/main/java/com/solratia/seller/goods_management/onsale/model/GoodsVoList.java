/*
 * Holds the data for one goods entry: ids, names, prices, rates, photos, stock, status and flags,
 * with a plain getter and setter for each. Most getters for numeric and Boolean fields turn a null
 * field into a default, such as 0, a zero BigDecimal or false, so callers can use the value
 * without a null check. String fields, the photo list and goodsRecommend are returned exactly as
 * stored and can be null. The O2O flag is reachable through two getter and setter pairs that share
 * one field.
 */
package com.solratia.seller.goods_management.onsale.model;

import com.solratia.buyer.vo.GoodsViewPhotoVoList;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implementing Serializable means every field type must also be serializable, including the
 * elements of goodsDetailPhotoVoList.
 */
public class GoodsVoList implements Serializable {

    /**
     * Kept as a String rather than a number, and returned as stored without any default.
     */
    private String currentPage;
    private BigDecimal goodsCurrentPrice;
    private Long goodsClassId;
    private Long goodsBrandId;
    private String goodsClassName;
    private String goodsBrandName;
    private Long mainPhotoId;
    /**
     * The getter returns the same list object that was set, or null if none was set.
     */
    private List<GoodsViewPhotoVoList> goodsDetailPhotoVoList;
    private Integer refundServerTime;
    private Long goodsTransportId;
    private Integer goodsTransfee;
    private BigDecimal beanRate;
    private BigDecimal goodRate;
    private String goodsModules;
    private String goodsDetails;
    private Long goodsId;
    private String photoName;
    private String photoPath;
    private String goodsName;
    private BigDecimal goodsPrice;
    private Integer moduleId;
    private String goodsInfo;
    private Integer goodsInventory;

    private Integer goodsStatus;
    private Boolean storeRecommend;

    private Integer isO2oDoods;
    /**
     * A primitive long, so it is 0 until set and its getter needs no null handling.
     */
    private long addTime;
    private String salesPromotion;
    private BigDecimal goodsVolume;
    private BigDecimal goodsWeight;
    private String aftermarket;
    private Boolean goodsRecommend;

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    /**
     * For example, an unset transport fee reads as 0 rather than null.
     */
    public Integer getGoodsTransfee() {
        return goodsTransfee == null ? 0 : goodsTransfee;
    }

    public void setGoodsTransfee(Integer goodsTransfee) {
        this.goodsTransfee = goodsTransfee;
    }

    public String getGoodsModules() {
        return goodsModules;
    }

    public void setGoodsModules(String goodsModules) {
        this.goodsModules = goodsModules;
    }

    public BigDecimal getGoodRate() {
        // new BigDecimal(0.00) builds a zero with scale 0 on every call, so compare results with
        // compareTo: zero with scale 0 is not equals to new BigDecimal("0.00").
        return goodRate == null ? new BigDecimal(0.00) : goodRate;
    }

    public void setGoodRate(BigDecimal goodRate) {
        this.goodRate = goodRate;
    }

    public BigDecimal getBeanRate() {
        return beanRate == null ? new BigDecimal(0.00) : beanRate;
    }

    public void setBeanRate(BigDecimal beanRate) {
        this.beanRate = beanRate;
    }

    public Long getGoodsTransportId() {
        return goodsTransportId == null ? 0 : goodsTransportId;
    }

    public void setGoodsTransportId(Long goodsTransportId) {
        this.goodsTransportId = goodsTransportId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public BigDecimal getGoodsCurrentPrice() {
        // An unset current price reads as zero, the same as a price that was set to zero.
        return goodsCurrentPrice == null ? new BigDecimal(0.00) : goodsCurrentPrice;
    }

    public void setGoodsCurrentPrice(BigDecimal goodsCurrentPrice) {
        this.goodsCurrentPrice = goodsCurrentPrice;
    }

    public Long getGoodsClassId() {
        return goodsClassId == null ? 0 : goodsClassId;
    }

    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public Long getGoodsBrandId() {
        return goodsBrandId == null ? 0 : goodsBrandId;
    }

    public void setGoodsBrandId(Long goodsBrandId) {
        this.goodsBrandId = goodsBrandId;
    }

    public String getGoodsClassName() {
        return goodsClassName;
    }

    public void setGoodsClassName(String goodsClassName) {
        this.goodsClassName = goodsClassName;
    }

    public String getGoodsBrandName() {
        return goodsBrandName;
    }

    public void setGoodsBrandName(String goodsBrandName) {
        this.goodsBrandName = goodsBrandName;
    }

    public Long getMainPhotoId() {
        return mainPhotoId == null ? 0 : mainPhotoId;
    }

    public void setMainPhotoId(Long mainPhotoId) {
        this.mainPhotoId = mainPhotoId;
    }

    public List<GoodsViewPhotoVoList> getGoodsDetailPhotoVoList() {
        return goodsDetailPhotoVoList;
    }

    public void setGoodsDetailPhotoVoList(List<GoodsViewPhotoVoList> goodsDetailPhotoVoList) {
        this.goodsDetailPhotoVoList = goodsDetailPhotoVoList;
    }

    public Integer getRefundServerTime() {
        return refundServerTime == null ? 0 : refundServerTime;
    }

    public void setRefundServerTime(Integer refundServerTime) {
        this.refundServerTime = refundServerTime;
    }

    /**
     * An unset store recommendation reads as false.
     */
    public Boolean getStoreRecommend() {
        return storeRecommend == null ? false : storeRecommend;
    }

    public void setStoreRecommend(Boolean storeRecommend) {
        this.storeRecommend = storeRecommend;
    }

    /**
     * The conditional mixes the int 0 with a Long, so it is evaluated as long and boxed back. The
     * null check runs first, so a null goodsId is never unboxed and reads as 0.
     */
    public Long getGoodsId() {
        return goodsId == null ? 0 : goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice == null ? new BigDecimal(0.00) : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getModuleId() {
        return moduleId == null ? 0 : moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public Integer getGoodsInventory() {
        return goodsInventory == null ? 0 : goodsInventory;
    }

    public void setGoodsInventory(Integer goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    /**
     * An unset status reads as 0, so callers cannot tell a missing status from a status of 0.
     */
    public Integer getGoodsStatus() {
        return goodsStatus == null ? 0 : goodsStatus;
    }

    public void setGoodsStatus(Integer goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * isO2oDoods and getIsO2oDoods read the same field with the same 0 default, and setO2oDoods
     * and setIsO2oDoods both write it.
     */
    public Integer isO2oDoods() {
        return isO2oDoods == null ? 0 : isO2oDoods;
    }

    public void setO2oDoods(Integer o2oDoods) {
        isO2oDoods = o2oDoods;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public Integer getIsO2oDoods() {
        return isO2oDoods == null ? 0 : isO2oDoods;
    }

    public void setIsO2oDoods(Integer isO2oDoods) {
        this.isO2oDoods = isO2oDoods;
    }

    public String getSalesPromotion() {
        return salesPromotion;
    }

    public void setSalesPromotion(String salesPromotion) {
        this.salesPromotion = salesPromotion;
    }

    public BigDecimal getGoodsVolume() {
        // Volume and weight default to new BigDecimal(0), a zero with scale 0.
        return goodsVolume == null ? new BigDecimal(0) : goodsVolume;
    }

    public void setGoodsVolume(BigDecimal goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public BigDecimal getGoodsWeight() {
        return goodsWeight == null ? new BigDecimal(0) : goodsWeight;
    }

    public void setGoodsWeight(BigDecimal goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getAftermarket() {
        return aftermarket;
    }

    public void setAftermarket(String aftermarket) {
        this.aftermarket = aftermarket;
    }

    /**
     * Unlike storeRecommend, this getter returns null when the field is unset, so unboxing the
     * result into a boolean throws NullPointerException.
     */
    public Boolean getGoodsRecommend() {
        return goodsRecommend;
    }

    public void setGoodsRecommend(Boolean goodsRecommend) {
        this.goodsRecommend = goodsRecommend;
    }
}
