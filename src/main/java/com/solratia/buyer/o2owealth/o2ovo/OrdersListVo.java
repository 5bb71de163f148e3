package com.solratia.buyer.o2owealth.o2ovo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One offline (O2O) order row of a store's order list: buyer, goods and the store's rate.
 */
public class OrdersListVo implements Serializable {

    private static final long serialVersionUID = -6086331412598722911L;

    //订单号, digits only: the list parses it with Long.parseLong
    private String orderId;

    //买家姓名
    private String userName;

    //买家电话
    private String mobile;

    //商品名称
    private String goodsName;

    //商品单价
    private BigDecimal goodsPrice;

    //商品数量
    private Integer goodsCount;

    //商品图片
    private String goodsPhotoPath;
    private String goodsPhotoName;

    //让利比例
    private BigDecimal goodRate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Price, count and rate read as zero when unset, so the total and the rate can be computed
     * without a null check.
     */
    public BigDecimal getGoodsPrice() {
        if(goodsPrice==null){
            return new BigDecimal(0);
        }
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getGoodsCount() {
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsPhotoPath() {
        return goodsPhotoPath;
    }

    public void setGoodsPhotoPath(String goodsPhotoPath) {
        this.goodsPhotoPath = goodsPhotoPath;
    }

    public String getGoodsPhotoName() {
        return goodsPhotoName;
    }

    public void setGoodsPhotoName(String goodsPhotoName) {
        this.goodsPhotoName = goodsPhotoName;
    }

    public BigDecimal getGoodRate() {
        if(goodRate==null){
            return new BigDecimal(0);
        }
        return goodRate;
    }

    public void setGoodRate(BigDecimal goodRate) {
        this.goodRate = goodRate;
    }
}
