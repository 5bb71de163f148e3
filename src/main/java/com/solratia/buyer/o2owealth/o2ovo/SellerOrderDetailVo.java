/*
 * Carries one offline order's detail both ways for seller_order_detail.do: the order id, when it
 * was placed, the store, the buyer's name and phone, the total price and the single goods item.
 * Members inherited from BaseVo come along with these. Only the total has a default, zero. Every
 * other getter returns its field as stored, so any of them can be null when the reply leaves it
 * out.
 */
package com.solratia.buyer.o2owealth.o2ovo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

/**
 * Request and reply of seller_order_detail.do: one offline (O2O) order with its single goods item.
 */
public class SellerOrderDetailVo extends BaseVo {

    //订单号 (sent as text, and passed on as text to the pay screen)
    private String orderId;

    //下单时间
    private Long addtime;

    //门店名称
    private String storeName;

    //买家姓名和电话
    private String buyerUserTruename;
    /**
     * Returned as stored, so it can be null when the reply has no phone.
     */
    private String buyerUserTelephone;

    //订单总价
    private BigDecimal totalprice;

    //商品
    private String goodsName;
    /**
     * Unlike the total, price and count have no zero default, so a caller that multiplies them
     * must check both for null first.
     */
    private BigDecimal goodsPrice;
    private Integer goodsCount;
    private String photoPath;
    private String photoName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A boxed Long, so it is null when the reply has no time.
     */
    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBuyerUserTruename() {
        return buyerUserTruename;
    }

    public void setBuyerUserTruename(String buyerUserTruename) {
        this.buyerUserTruename = buyerUserTruename;
    }

    public String getBuyerUserTelephone() {
        return buyerUserTelephone;
    }

    public void setBuyerUserTelephone(String buyerUserTelephone) {
        this.buyerUserTelephone = buyerUserTelephone;
    }

    /**
     * An unset amount reads as zero, so the total shows "0" rather than "null".
     */
    public BigDecimal getTotalprice() {
        // A new zero is built on each call and never stored, so the field stays null until
        // setTotalprice runs.
        if(totalprice==null){
            return new BigDecimal(0);
        }
        return totalprice;
    }

    public void setTotalprice(BigDecimal totalprice) {
        this.totalprice = totalprice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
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
}
