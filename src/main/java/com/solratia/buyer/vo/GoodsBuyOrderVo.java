/*
 * Carries the data for creating a goods order. Its fields are grouped as initial values (cart id,
 * goods ids and counts, address, note, invoice and the goodsIdAndTransType value) and as result
 * values (order id, total price, tn, pay type, order ids), with payment password, spec and voucher
 * data alongside. Several getters turn null into a neutral value such as an empty string or zero,
 * so callers can read them without checks. The others return the stored value unchanged.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 
 * Description:商品相关订单生成 GoodsBuyOrderVo.java
 * 
 */
public class GoodsBuyOrderVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -5873490926304088801L;
    /** 初次生成时 * **/
    private String cartUUID;// 购物车uuid(唯一值)
    /**
     * goodsIds and goodsCounts are plain strings, and this class does no parsing or pairing of
     * them.
     */
    private String goodsIds;
    private String goodsCounts;
    private Long addressId;
    private String msg;
    private String invoice;// 发票内容（无票、个人、单位）
    private BigDecimal goodsIdAndTransType;// 商品id和配送方式
    private boolean directBuy;// 立即购买

    /* 返回结果参数 */

    private Long orderId;
    private BigDecimal sumPrice;
    private String tn;
    /* 支付方式 */
    private String payType;
    
    private String orderIds;
    
    private String passWord; //支付密码

    /* 商品规格(可无) */
    private String specInfo;
    
    /* 代金券金额，是否可用代金券 */
    private BigDecimal voucherMoney;
    private Integer isvoucher;
    
    /**
     * Returns the raw Integer, which is null when never set, and unboxing it to int without a
     * check would throw NullPointerException.
     */
    public Integer isvoucher() {
		return isvoucher;
	}

	public void setIsvoucher(Integer isvoucher) {
		this.isvoucher = isvoucher;
	}

	public BigDecimal getVoucherMoney() {
		return voucherMoney;
	}

	public void setVoucherMoney(BigDecimal voucherMoney) {
		this.voucherMoney = voucherMoney;
	}

	public String getSpecInfo() {
        return specInfo;
    }

    public void setSpecInfo(String specInfo) {
        this.specInfo = specInfo;
    }


    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getOrderIds() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both come back as
        // "". A string of spaces passes through unchanged.
        return TextUtils.isEmpty(orderIds) ? "" : orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getGoodsCounts() {
        return goodsCounts;
    }

    public void setGoodsCounts(String goodsCounts) {
        this.goodsCounts = goodsCounts;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInvoice() {
        return TextUtils.isEmpty(invoice) ? "" : invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public BigDecimal getGoodsIdAndTransType() {
        // A null value becomes new BigDecimal(0) with scale 0, which prints as "0". getSumPrice's
        // default prints as "0.00" instead.
        return goodsIdAndTransType == null ? new BigDecimal(0) : goodsIdAndTransType;
    }

    public void setGoodsIdAndTransType(BigDecimal goodsIdAndTransType) {
        this.goodsIdAndTransType = goodsIdAndTransType;
    }

    public boolean isDirectBuy() {
        return directBuy;
    }

    public void setDirectBuy(boolean directBuy) {
        this.directBuy = directBuy;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getSumPrice() {
        // The default is built from the string "0.00", so it has scale 2 and prints as "0.00". It
        // equals BigDecimal.ZERO under compareTo but not under equals, because equals also
        // compares scale.
        return sumPrice != null ? sumPrice : new BigDecimal("0.00");
    }

    public void setSumPrice(BigDecimal sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCartUUID() {
        return cartUUID;
    }

    public void setCartUUID(String cartUUID) {
        this.cartUUID = cartUUID;
    }

}
