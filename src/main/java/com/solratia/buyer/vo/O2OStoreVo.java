/*
 * Combines a store and one of its goods into a single flat record, with a distance string, store
 * contact and rating fields, and goods name, price, rating and photo fields. Unlike most sibling
 * types here it does not extend BaseVo and declares no serialVersionUID. Getters for the numeric
 * fields substitute zero when the field is null, while every String getter returns the raw value,
 * null included.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

public class O2OStoreVo {
    /**
     * distance is text, so ordering by it as a String puts "10" before "9"; numeric sorting needs
     * a parse by the caller.
     */
    private String   distance;
    private Long     storeId;    // 店铺id
    private String   storeName;    //店铺名称;
    private String storeAddress;     // 地址
    private  String  storeLogoPath;                    // 图像
    private  String storeLogoName;
    private  String storeInfo;                     // 店铺信息
    private  String storeQq;                  // QQ号码
    private  String  storeTelephone;                 // 手机号码
    private  BigDecimal storeDescriptionEvaluate ;       //店铺描述评价
    private  BigDecimal storeServiceEvaluate ;      //店铺服务评价
    private  Integer   storeCredit;

    private  Long   goodsId;
    private String  goodsName;
    /**
     * goodsFee is a String rather than a BigDecimal, so it holds whatever text was set and any
     * arithmetic needs a parse.
     */
    private  String goodsFee;
    private String  goodsInfo;
    private BigDecimal  goodsDescriptionEvaluate ;       //商品描述评价
    private BigDecimal  goodsServiceEvaluate;
    private String  goodsPhotoName;                    // 商品主图
    /**
     * The accessors follow this spelling as getGoodsPhtotPath and setGoodsPhtotPath, so renaming
     * the field means renaming both.
     */
    private String  goodsPhtotPath;                   // 商品主图
    public Long getStoreId()   {
        return storeId;
    }

    public void setStoreId(Long storeId)   {
        this.storeId = storeId;
    }

    public String getDistance()   {
        return distance;
    }

    public void setDistance(String distance)   {
        this.distance = distance;
    }

    /**
     * A missing credit reads as 0 so unboxing never throws NullPointerException; as a result an
     * unset credit and a real 0 look the same.
     */
    public Integer getStoreCredit()   {
       return   storeCredit==null ? 0:storeCredit;
    }

    public void setStoreCredit(Integer storeCredit)   {
        this.storeCredit = storeCredit;
    }

    public Long getGoodsId()   {
        // Same null-to-zero rule: an unset goodsId reads as 0L, so callers can only spot a missing
        // goods entry by testing for 0L.
        return  goodsId==null ?0L:goodsId;
    }

    public void setGoodsId(Long goodsId)   {
        this.goodsId = goodsId;
    }

    public String getStoreAddress()   {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress)   {
        this.storeAddress = storeAddress;
    }

    public String getStoreName()   {
        return storeName;
    }

    public void setStoreName(String storeName)   {
        this.storeName = storeName;
    }

    public String getStoreInfo()   {
        return storeInfo;
    }

    public void setStoreInfo(String storeInfo)   {
        this.storeInfo = storeInfo;
    }

    public String getStoreQq()   {
        return storeQq;
    }

    public void setStoreQq(String storeQq)   {
        this.storeQq = storeQq;
    }

    public String getStoreTelephone()   {
        return storeTelephone;
    }

    public void setStoreTelephone(String storeTelephone)   {
        this.storeTelephone = storeTelephone;
    }

    public BigDecimal getStoreDescriptionEvaluate()   {
        // When unset, each call builds a new BigDecimal 0 of scale 0, printing "0"; the field
        // stays null, so the default is not remembered between calls.
        return storeDescriptionEvaluate==null ? new BigDecimal(0) :storeDescriptionEvaluate;
    }

    public void setStoreDescriptionEvaluate(BigDecimal storeDescriptionEvaluate)   {
        this.storeDescriptionEvaluate = storeDescriptionEvaluate;
    }

    public BigDecimal getStoreServiceEvaluate()   {
        // Same zero default as getStoreDescriptionEvaluate.
        return storeServiceEvaluate==null ? new BigDecimal(0) :storeServiceEvaluate;
    }

    public void setStoreServiceEvaluate(BigDecimal storeServiceEvaluate)   {
        this.storeServiceEvaluate = storeServiceEvaluate;
    }

    public String getStoreLogoName()   {
        return storeLogoName;
    }

    public void setStoreLogoName(String storeLogoName)   {
        this.storeLogoName = storeLogoName;
    }

    public String getStoreLogoPath()   {
        return storeLogoPath;
    }

    public void setStoreLogoPath(String storeLogoPath)   {
        this.storeLogoPath = storeLogoPath;
    }

    public String getGoodsFee()   {
        return goodsFee;
    }

    public void setGoodsFee(String goodsFee)   {
        this.goodsFee = goodsFee;
    }

    public String getGoodsName()   {
        return goodsName;
    }

    public void setGoodsName(String goodsName)   {
        this.goodsName = goodsName;
    }

    public String getGoodsInfo()   {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo)   {
        this.goodsInfo = goodsInfo;
    }

    public BigDecimal getGoodsDescriptionEvaluate()   {
        // Same zero default, with scale 0, as the store rating getters.
        return goodsDescriptionEvaluate ==null ?new BigDecimal(0) :goodsDescriptionEvaluate;
    }

    public void setGoodsDescriptionEvaluate(BigDecimal goodsDescriptionEvaluate)   {
        this.goodsDescriptionEvaluate = goodsDescriptionEvaluate;
    }

    public BigDecimal getGoodsServiceEvaluate()   {
        // Same zero default as getGoodsDescriptionEvaluate.
        return goodsServiceEvaluate==null ?new BigDecimal(0) :goodsServiceEvaluate;
    }

    public void setGoodsServiceEvaluate(BigDecimal goodsServiceEvaluate)   {
        this.goodsServiceEvaluate = goodsServiceEvaluate;
    }

    public String getGoodsPhotoName()   {
        return goodsPhotoName;
    }

    public void setGoodsPhotoName(String goodsPhotoName)   {
        this.goodsPhotoName = goodsPhotoName;
    }

    public String getGoodsPhtotPath()   {
        return goodsPhtotPath;
    }

    public void setGoodsPhtotPath(String goodsPhtotPath)   {
        this.goodsPhtotPath = goodsPhtotPath;
    }
}
