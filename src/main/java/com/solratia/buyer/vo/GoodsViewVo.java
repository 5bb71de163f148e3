/*
 * Holds the data for one goods detail view: goods, store and shopkeeper ids, names and photo
 * fields, original and current price, inventory, promotion and detail text, cart count, favorite
 * flag, sales number, rates, fees, storeQQ, and lists of photos and specs. Most numeric and text
 * getters replace null with zero, a fixed default or "", so the values can be shown directly. Ids,
 * photo fields, expressFee, storeQQ, cartGoodsCount, isFavorite and both lists come back as stored
 * and may be null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * Description:GoodsViewVo.java 商品详情
 * 
 */
public class GoodsViewVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long storeId;
    private String storeName;
    private String photoName;
    private String photoPath;
    private String goodsName;
    private BigDecimal goodsPrice;// 原价
    private BigDecimal goodsCurrentPrice;// 现价
    private Integer goodsInventory; // 商品库存
    private String salesPromotion; // 商品销售促进
    private String goodsDetails; // 商品详情信息
    private Integer cartGoodsCount; // 购物车商品数量
    private Long shopkeeperId;// 店主用户id
    private List<GoodsViewPhotoVoList> goodsViewPhotoVoList;
    private Integer isFavorite;
    private Integer goodsSalenum;
    private BigDecimal goodRate;
    private Integer isdou;
    private BigDecimal douBeanRate;
    /**
     * goodsTransfee is an Integer while expressFee further down is a String. They are separate
     * fields, and nothing here converts between them.
     */
    private Integer goodsTransfee;

    public Integer getGoodsTransfee() {
        return goodsTransfee == null ? 0 : goodsTransfee;
    }

    public void setGoodsTransfee(Integer goodsTransfee) {
        this.goodsTransfee = goodsTransfee;
    }
    
    public BigDecimal getDouBeanRate() {
        // Null becomes a scale-0 zero, so an unset rate acts as zero in BigDecimal arithmetic
        // instead of causing a NullPointerException.
        return douBeanRate == null ? new BigDecimal(0) : douBeanRate;
    }

    public void setDouBeanRate(BigDecimal douBeanRate) {
        this.douBeanRate = douBeanRate;
    }

    public Integer getIsdou() {
        // isdou reads as 0 when null, so an unset flag and a stored 0 look the same.
        return isdou == null ? 0 : isdou;
    }

    public void setIsdou(Integer isdou) {
        this.isdou = isdou;
    }
    
    /**
     * @return the goodRate
     */
    public BigDecimal getGoodRate() {
        // Unlike the other BigDecimal getters, a null goodRate reads as 0.2 rather than zero, so
        // an unset rate cannot be told apart from a stored 0.2.
        return goodRate == null ? new BigDecimal("0.2") : goodRate;
    }

    /**
     * @param goodRate the goodRate to set
     */
    public void setGoodRate(BigDecimal goodRate) {
        this.goodRate = goodRate;
    }

    /**
     * expressFee is held as text and returned as is, null included, so code that needs a number
     * must parse it itself.
     */
    private String expressFee;// 快递邮费

    public String getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    private String storeQQ;// 店铺QQ
    public String getStoreQQ() {
        return storeQQ;
    }

    public void setStoreQQ(String storeQQ) {
        this.storeQQ = storeQQ;
    }

    public Integer getGoodsSalenum() {
        return goodsSalenum == null ? 0 : goodsSalenum;
    }

    public void setGoodsSalenum(Integer goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public BigDecimal getGoodsCurrentPrice() {
        // new BigDecimal(0.0) is exactly zero with scale 0 and prints as "0", whereas
        // getGoodsPrice defaults to "0.00". The two defaults therefore print differently unless
        // formatted.
        return goodsCurrentPrice == null ? new BigDecimal(0.0) : goodsCurrentPrice;
    }

    public void setGoodsCurrentPrice(BigDecimal goodsCurrentPrice) {
        this.goodsCurrentPrice = goodsCurrentPrice;
    }

    public Long getShopkeeperId() {
        return shopkeeperId;
    }

    public void setShopkeeperId(Long shopkeeperId) {
        this.shopkeeperId = shopkeeperId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return TextUtils.isEmpty(storeName) ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public List<GoodsViewPhotoVoList> getGoodsViewPhotoVoList() {
        return goodsViewPhotoVoList;
    }

    public void setGoodsViewPhotoVoList(List<GoodsViewPhotoVoList> goodsViewPhotoVoList) {
        this.goodsViewPhotoVoList = goodsViewPhotoVoList;
    }

    public BigDecimal getGoodsPrice() {
        // An unset original price reads as 0.00 with scale 2.
        return goodsPrice != null ? goodsPrice : new BigDecimal("0.00");
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return TextUtils.isEmpty(goodsName) ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getGoodsInventory() {
        // Null inventory reads as 0, which callers cannot tell apart from a stored stock of 0.
        return goodsInventory == null ? 0 : goodsInventory;
    }

    public void setGoodsInventory(Integer goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    public String getSalesPromotion() {
        return TextUtils.isEmpty(salesPromotion) ? "" : salesPromotion;
    }

    public void setSalesPromotion(String salesPromotion) {
        this.salesPromotion = salesPromotion;
    }

    /**
     * Each element is a GoodsViewSpecVoList holding one spec name and its property values. The
     * field is declared among the methods but works like the other fields.
     */
    private List<GoodsViewSpecVoList> goodsViewSpecVoList;

    public List<GoodsViewSpecVoList> getGoodsViewSpecVoList() {
        return goodsViewSpecVoList;
    }

    public void setGoodsViewSpecVoList(List<GoodsViewSpecVoList> goodsViewSpecVoList) {
        this.goodsViewSpecVoList = goodsViewSpecVoList;
    }

    public String getGoodsDetails() {
        return TextUtils.isEmpty(goodsDetails) ? "" : goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public Integer getCartGoodsCount() {
        // Unlike the other counts, cartGoodsCount has no null default, so unboxing it to int when
        // unset throws NullPointerException.
        return cartGoodsCount;
    }

    public void setCartGoodsCount(Integer cartGoodsCount) {
        this.cartGoodsCount = cartGoodsCount;
    }

    public Integer getIsFavorite() {
        // isFavorite is also returned raw and may be null, so check it before comparing it with an
        // int.
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

}
