/*
 * Holds the state of a goods purchase: the chosen goods id, property and count, the douPrice
 * deduction and express fee, the resulting payment and voucher, plus the cart id, address list and
 * per-store goods list. Numeric getters turn a null field into zero, so amounts can be added
 * without null checks. The id, cart and list getters return their fields unchanged.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * Description:商品购买 GoodsBuyVo.java
 * 
 */
public class GoodsBuyVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1592294546890101721L;
    
    /* 豆豆商品的属性 */
    private Long goodsId;// 商品id
    private String goodsProperty;// 商品属性值选择
    private Integer goodsCount;// 商品数量
    private BigDecimal douPrice;// 豆豆抵扣的金额
    private BigDecimal expressFee;// 快递运费
    
    /* 返回属性 */
    private BigDecimal payment;// 最终结算
    private BigDecimal voucher;// 代金券

    public BigDecimal getDouPrice() {
        // Null reads as new BigDecimal(0) with scale 0. For example, an express fee of 10.00 plus
        // this default gives 10.00, because BigDecimal addition keeps the larger scale.
        return douPrice == null ? new BigDecimal(0) : douPrice;
    }

    public void setDouPrice(BigDecimal douPrice) {
        this.douPrice = douPrice;
    }

    public BigDecimal getExpressFee() {
        return expressFee == null ? new BigDecimal(0) : expressFee;
    }

    public void setExpressFee(BigDecimal expressFee) {
        this.expressFee = expressFee;
    }

    public BigDecimal getVoucher() {
        return voucher == null ? new BigDecimal(0) : voucher;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }


    private String cartUUID;// 购物车uuid--唯一标识

    private List<AddressVoList> addressVoList; // 收货地址

    private List<GoodsBuyVoList> goodsBuyVoList; // 商品信息列表

    public String getCartUUID() {
        return cartUUID;
    }

    public void setCartUUID(String cartUUID) {
        this.cartUUID = cartUUID;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsProperty() {
        // Null and an empty string both read as "".
        return TextUtils.isEmpty(goodsProperty) ? "" : goodsProperty;
    }

    public void setGoodsProperty(String goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public Integer getGoodsCount() {
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public BigDecimal getPayment() {
        // The default is "0.00" with scale 2, rather than the scale-0 zero used by the fee getters
        // above, so an unset payment prints with two decimals.
        return payment != null ? payment : new BigDecimal("0.00");
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public List<AddressVoList> getAddressVoList() {
        return addressVoList;
    }

    public void setAddressVoList(List<AddressVoList> addressVoList) {
        this.addressVoList = addressVoList;
    }

    public List<GoodsBuyVoList> getGoodsBuyVoList() {
        return goodsBuyVoList;
    }

    public void setGoodsBuyVoList(List<GoodsBuyVoList> goodsBuyVoList) {
        this.goodsBuyVoList = goodsBuyVoList;
    }

}
