/*
 * Shopping-cart response: a per-store list of cart groups, the cart's identifier string, a goods
 * id and count kept as strings, and price figures for the exchange amount, shipping and voucher.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/*购物车VO */
public class CartVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 4302712083503069705L;

    private BigDecimal douPrice;//注册兑换额
    private String goodsId;//商品编号
    private String goodsCount;//商品数量
    private BigDecimal expressFee;//运费
    private BigDecimal voucher;//优惠券金额
    private List<CartVoList> cartVoList;
    private String cartUUID;

    public BigDecimal getDouPrice() {
        return douPrice;
    }

    public void setDouPrice(BigDecimal douPrice) {
        this.douPrice = douPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * No default: a missing shipping fee returns null, so arithmetic on it needs a check first.
     */
    public BigDecimal getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(BigDecimal expressFee) {
        this.expressFee = expressFee;
    }

    /**
     * Only the voucher is defaulted, and to a scale-0 zero rather than the 0.00 used elsewhere;
     * compareTo treats the two as equal but equals does not, since BigDecimal.equals also compares
     * scale.
     */
    public BigDecimal getVoucher() {
        return voucher == null ? new BigDecimal(0) : voucher;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }

    public List<CartVoList> getCartVoList() {
        return cartVoList;
    }

    public void setCartVoList(List<CartVoList> cartVoList) {
        this.cartVoList = cartVoList;
    }


    /**
     * 购物车UUID
     */
    public String getCartUUID() {
        return cartUUID;
    }

    /**
     * 购物车UUID
     */
    public void setCartUUID(String cartUUID) {
        this.cartUUID = cartUUID;
    }
}
