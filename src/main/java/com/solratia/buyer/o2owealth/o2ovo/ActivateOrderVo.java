/*
 * Carries the data of one order activation on top of BaseVo: the order and address ids, the two
 * amounts, the bought goods and their counts packed into strings, and the payment, transaction,
 * cart, password, invoice and message values. The two amount getters never return null and report
 * zero when the field is unset. Every other getter returns the stored value unchanged.
 */
package com.solratia.buyer.o2owealth.o2ovo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

public class ActivateOrderVo extends BaseVo {

    //订单Id
    private Long 		orderId;

    //购买金额
    private BigDecimal sumPrice;

    //购买的商品id
    private String 		goodsIds;

    //购买的商品数量
    private String   	goodsCounts;

    //地址ID
    private Long    	addressId;

    //留言
    private String  	msg;

    //发票信息
    private String      invoice;

    //是否是直接购买的商品
    private boolean directBuy;

    //付款方式
    private String payType;

    //交易流水号
    private String tn;

    //商品id
    private String goodsIdAndTransType;

    //CartUUID
    private String cartUUID;

    //PassWord
    private String passWord;

    //订单激活金额
    private BigDecimal orderActivateFee;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getGoodsCounts() {
        return goodsCounts;
    }

    public void setGoodsCounts(String goodsCounts) {
        this.goodsCounts = goodsCounts;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getGoodsIdAndTransType() {
        return goodsIdAndTransType;
    }

    public void setGoodsIdAndTransType(String goodsIdAndTransType) {
        this.goodsIdAndTransType = goodsIdAndTransType;
    }

    /**
     * directBuy is a primitive, so a new object reports false until setDirectBuy is called.
     */
    public boolean isDirectBuy() {
        return directBuy;
    }

    public void setDirectBuy(boolean directBuy) {
        this.directBuy = directBuy;
    }

    public BigDecimal getSumPrice() {
        // An unset amount reads as zero, so callers can add or compare without a null check; a new
        // BigDecimal is built on each such call and the field itself stays null.
        if(sumPrice==null){
            return new BigDecimal(0);
        }
        return sumPrice;
    }

    /**
     * Passing null is allowed and brings back the zero reading of getSumPrice.
     */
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

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public BigDecimal getOrderActivateFee() {
        // Same rule as getSumPrice: a null fee is reported as zero, so the getter cannot tell an
        // unset fee from a real fee of zero.
        if(orderActivateFee==null){
            return new BigDecimal(0);
        }
        return orderActivateFee;
    }

    public void setOrderActivateFee(BigDecimal orderActivateFee) {
        this.orderActivateFee = orderActivateFee;
    }
}
