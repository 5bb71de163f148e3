package com.solratia.seller.trade_management.ongoing.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One order row of the seller's order lists, handed on whole to the detail, delivery and pay
 * screens. orderType "2000" marks an offline (O2O) goods order; orderStatus follows the order
 * codes (10 unpaid, 20 to ship, ...).
 */
public class SellerOrderViewVo implements Serializable {
    private Long orderId;
    private Long itemId;
    private String orderType;
    private Integer orderStatus;
    private Long addtime;
    private String goodsName;
    private Integer goodsCount;
    private String photoPath;
    private String photoName;
    private BigDecimal totalprice;
    private BigDecimal goodRate;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    /**
     * Money getters return 0.00 instead of null, so the pay screen can multiply them without a
     * null check.
     */
    public BigDecimal getTotalprice() {
        return totalprice == null ? new BigDecimal("0.00") : totalprice;
    }

    public void setTotalprice(BigDecimal totalprice) {
        this.totalprice = totalprice;
    }

    public BigDecimal getGoodRate() {
        return goodRate == null ? new BigDecimal("0.00") : goodRate;
    }

    public void setGoodRate(BigDecimal goodRate) {
        this.goodRate = goodRate;
    }
}
