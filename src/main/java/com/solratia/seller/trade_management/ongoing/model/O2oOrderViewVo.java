/*
 * View model for one O2O order row: buyer contact, goods, prices, status and photo location, plus
 * the BaseVo fields. It is plain getter and setter pairs, except that the three BigDecimal getters
 * put 0.00 in place of a missing amount. That lets callers add or display prices without null
 * checks, while toString still shows the raw stored values.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

public class O2oOrderViewVo extends BaseVo{
    /**
     * Order time is kept as a raw long; no unit or conversion is applied here.
     */
    private long addtime;
    private String mark;
    private String buyerUserTelephone;
    private String buyerUserTruename;
    private int goodsCount;
    private String goodsName;
    private BigDecimal goodsPrice;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    private String orderId;
    private int orderStatus;
    private String photoName;
    private String photoPath;

    /**
     * Amounts may stay null in the fields; only the getters supply a default.
     */
    private BigDecimal shipPrice;
    private BigDecimal totalprice;

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getBuyerUserTelephone() {
        return buyerUserTelephone;
    }

    public void setBuyerUserTelephone(String buyerUserTelephone) {
        this.buyerUserTelephone = buyerUserTelephone;
    }

    public String getBuyerUserTruename() {
        return buyerUserTruename;
    }

    public void setBuyerUserTruename(String buyerUserTruename) {
        this.buyerUserTruename = buyerUserTruename;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        // A null price returns a new BigDecimal of 0.00, scale 2, on each call, and the field
        // itself stays null. So setGoodsPrice(null) followed by getGoodsPrice() gives 0.00, but
        // toString prints null.
        return goodsPrice == null ? new BigDecimal("0.00") : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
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

    public BigDecimal getShipPrice() {
        // Same null-to-0.00 default as the goods price.
        return shipPrice == null ? new BigDecimal("0.00") : shipPrice;
    }

    public void setShipPrice(BigDecimal shipPrice) {
        this.shipPrice = shipPrice;
    }

    public BigDecimal getTotalprice() {
        // Same default. The total is read as stored; it is never computed here from goods price,
        // count and shipping.
        return totalprice == null ? new BigDecimal("0.00") : totalprice;
    }

    public void setTotalprice(BigDecimal totalprice) {
        this.totalprice = totalprice;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset amounts show as null rather than 0.00; mark is left out
        // of the text.
        return "O2oOrderViewVo{" +
                "addtime=" + addtime +
                ", buyerUserTelephone='" + buyerUserTelephone + '\'' +
                ", buyerUserTruename='" + buyerUserTruename + '\'' +
                ", goodsCount=" + goodsCount +
                ", goodsName='" + goodsName + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", orderId='" + orderId + '\'' +
                ", orderStatus=" + orderStatus +
                ", photoName='" + photoName + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", shipPrice=" + shipPrice +
                ", totalprice=" + totalprice +
                '}';
    }
}
